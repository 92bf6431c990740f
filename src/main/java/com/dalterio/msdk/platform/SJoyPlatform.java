/*
 * Keeps every PlatformCore default except extended API calls, which only show the received
 * bundle's text in a toast.
 */
package com.dalterio.msdk.platform;

import android.os.Bundle;

import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.msdk.platform.api.PlatformCore;

public class SJoyPlatform extends PlatformCore {


    @Override
    public void mCallExtendsAPI(Bundle bundle) {
        DialogUtils.showToast(mContext,"mCallExtendsAPI bundle --> "+bundle.toString());
    }

}
