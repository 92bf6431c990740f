package com.dalterio.framework.log;

import android.util.Log;

/**
 * SDK log helper over android.util.Log.
 */
public class LogUtils2 {
    private static final String defaultTag = "RSDK";

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into "null", because the Log methods reject a null
        // message.
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(defaultTag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs a message meant for the report log (channel platform messages).
     */
    public static void report(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
