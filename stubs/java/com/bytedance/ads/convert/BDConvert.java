// Stand-in for the ByteDance conversion SDK class com.bytedance.ads.convert.BDConvert (no
// registry serves it): bound to the AppLog instance whose events it would attribute.
package com.bytedance.ads.convert;

import android.content.Context;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert instance = new BDConvert();
    private AppLog appLog;

    public static BDConvert getInstance() {
        return instance;
    }

    public void init(Context context, AppLog appLog) {
        this.appLog = appLog;
    }
}
