package com.dalterio.framework.utils;

import android.content.Context;

import com.dalterio.open.common.TimeUtil;

/**
 * The SDK clock: the device time corrected by the server time once it is known (TimeUtil), in
 * milliseconds. Callers use several names for "now".
 */
public class TimeUtils {

    public static void setServerTime(Long serverTimeMillis) {
        // Later calls to nowMillis use this server time.
        TimeUtil.initServiceTime(serverTimeMillis);
    }

    public static long nowMillis() {
        return TimeUtil.getCurrentServiceTime();
    }

    public static long currentTimestamp() {
        return nowMillis();
    }

    public static long getTimestamp() {
        return nowMillis();
    }

    public static long currentTime() {
        return nowMillis();
    }

    public static long currentTimeMillis() {
        return nowMillis();
    }

    public static long getCurrentTime() {
        return nowMillis();
    }

    public static long now() {
        return nowMillis();
    }

    /**
     * Tells how long ago the last login (ms) was, e.g. "3分钟前登录".
     */
    public static void formatLoginTime(Context context, long lastLoginTime, ImageLoadCallback callback) {
        // A login time in the future counts as 0 minutes. E.g. 90 minutes gives 1 hour, and 1500
        // minutes gives 1 day.
        long minutes = Math.max(0, nowMillis() - lastLoginTime) / 60000;
        String text;
        if (minutes < 1) {
            text = "刚刚登录";
        } else if (minutes < 60) {
            text = minutes + "分钟前登录";
        } else if (minutes < 24 * 60) {
            text = (minutes / 60) + "小时前登录";
        } else {
            text = (minutes / (24 * 60)) + "天前登录";
        }
        if (callback != null) {
            callback.onResult(text);
        }
    }

    /**
     * Receives the text made by formatLoginTime.
     */
    public interface ImageLoadCallback {
        void onResult(String text);
    }
}
