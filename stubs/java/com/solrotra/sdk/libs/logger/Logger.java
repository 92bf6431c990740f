// Stand-in for the logger library repackaged as com.solrotra.sdk.libs.logger (Logger): hands
// each message to the adapters added so far; with none added nothing is written.
package com.solrotra.sdk.libs.logger;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Logger {
    private static final List<AndroidLogAdapter> adapters = new CopyOnWriteArrayList<>();

    private Logger() {
    }

    public static void addLogAdapter(AndroidLogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void i(String message) {
        log(Log.INFO, message);
    }

    public static void e(String message) {
        log(Log.ERROR, message);
    }

    private static void log(int priority, String message) {
        for (AndroidLogAdapter adapter : adapters) {
            adapter.log(priority, message);
        }
    }
}
