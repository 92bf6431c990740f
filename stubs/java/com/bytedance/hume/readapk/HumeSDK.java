// Stand-in for the ByteDance channel reader com.bytedance.hume.readapk.HumeSDK (no registry
// serves it): the channel is written into an APK by ByteDance's packaging tool; this build has
// none, so the channel is empty (the caller then keeps md_id from its ini file).
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }
}
