/*
 * Writes warning-level log lines under tags prefixed "H5MiCRO_" only while the compile-time switch
 * is on; with it false, as set, sendLog does nothing.
 */
package com.solrotra.sdk.wrapper.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 *  日志
 */
public class LogUtils {

    private static final boolean Log_Switch = false;
    private static final String TAG_PREFIX = "H5MiCRO_";

    public static void sendLog(String tag, String msg) {
        if (Log_Switch) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(TAG_PREFIX + tag, msg);
            }
        }
    }
}
