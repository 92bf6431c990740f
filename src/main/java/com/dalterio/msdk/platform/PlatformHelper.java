/*
 * Checks the configured cch_id against fixed ranges: 215 returns true, 222 false, and non-numeric
 * text throws NumberFormatException.
 */
package com.dalterio.msdk.platform;

import android.content.Context;

import com.dalterio.msdk.SJoyMSDK;

public class PlatformHelper {

    /**
     * 是否是自有平台（按渠道号判断多个自有平台）
     */
    public static boolean isRaStarPlatform(Context activity) {
        int cchId = Integer.parseInt(SJoyMSDK.getInstance().getAppConfig(activity).getCch_id());
        return cchId == 100 || cchId == 185 || (cchId >= 212 && cchId <= 221) || (cchId >= 807 && cchId <= 1006);
    }

}
