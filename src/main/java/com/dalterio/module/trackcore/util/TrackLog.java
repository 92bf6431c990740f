/*
 * Gates Android logging behind a static debug flag and tag; every log method is a no-op unless
 * isDebug is true. Settings come from building a TrackLog through its Builder: the private
 * constructor copies the builder's values into the static fields, so the latest build applies to
 * all callers.
 */
package com.dalterio.module.trackcore.util;

import android.util.Log;

/**
 * @describe输出日志
 */

public class TrackLog {

    /**
     * Static and shared by every call; only the constructor changes these two fields.
     */
    private static String TAG = "AppTrackLog";
    private static boolean isDebug = false;

    public static void debug(String message, Throwable throwable) {
        if (isDebug)
            Log.d(TAG, message, throwable);
    }

    public static void debug(String message) {
        if (isDebug)
            Log.d(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        if (isDebug)
            Log.e(TAG, message, throwable);
    }

    public static void error(String message) {
        if (isDebug)
            Log.e(TAG, message);
    }

    public static void info(String message, Throwable throwable) {
        if (isDebug)
            Log.i(TAG, message, throwable);
    }

    public static void info(String message) {
        if (isDebug)
            Log.i(TAG, message);
    }

    public static void verbose(String message, Throwable throwable) {
        if (isDebug)
            Log.v(TAG, message, throwable);
    }

    public static void verbose(String message) {
        if (isDebug)
            Log.v(TAG, message);
    }

    public static void warn(String message, Throwable throwable) {
        if (isDebug)
            Log.w(TAG, message, throwable);
    }

    public static void warn(String message) {
        if (isDebug)
            Log.w(TAG, message);
    }

    private TrackLog(Builder builder) {
        TAG = builder.TAG;
        isDebug = builder.isDebug;
    }

    public static class Builder {
        private String TAG = "AppTrackLog";

        /**
         * 是否开启debug模式
         */
        private boolean isDebug = false;

        public boolean isDebug() {
            return isDebug;
        }

        public Builder setTag(String tag) {
            TAG = tag;
            return this;
        }

        public String getTag() {
            return TAG;
        }

        public Builder setDebug(boolean debug) {
            isDebug = debug;
            return this;
        }

        /**
         * Building is what applies the settings; the returned instance holds no state of its own.
         */
        public TrackLog build() {
            return new TrackLog(this);
        }
    }

}
