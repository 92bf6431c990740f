// Stand-in for the logger library repackaged as com.solrotra.sdk.libs.logger
// (PrettyFormatStrategy): writes a message to android.util.Log under its tag, after the thread
// name (when asked) and the given number of caller stack frames.
package com.solrotra.sdk.libs.logger;

import android.util.Log;

/**
 * Draws no box borders and splits the message only at line breaks, unlike the library; the Builder
 * defaults to no thread info, no frames and tag Logger, where the library shows both.
 */
public class PrettyFormatStrategy {
    private final boolean showThreadInfo;
    private final int methodCount;
    private final String tag;

    private PrettyFormatStrategy(Builder builder) {
        this.showThreadInfo = builder.showThreadInfo;
        this.methodCount = builder.methodCount;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    void log(int priority, String message) {
        if (showThreadInfo) {
            Log.println(priority, tag, "Thread: " + Thread.currentThread().getName());
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int printed = 0;
        for (StackTraceElement frame : trace) {
            if (printed >= methodCount) {
                break;
            }
            String cls = frame.getClassName();
            if (cls.startsWith(getClass().getPackage().getName()) || cls.startsWith("java.lang.Thread")
                    || cls.startsWith("dalvik.system.VMStack")) {
                continue;
            }
            Log.println(priority, tag, "  at " + frame);
            printed++;
        }
        for (String line : String.valueOf(message).split("\n")) {
            Log.println(priority, tag, line);
        }
    }

    public static class Builder {
        private boolean showThreadInfo;
        private int methodCount;
        private String tag = "Logger";

        public Builder showThreadInfo(boolean show) {
            this.showThreadInfo = show;
            return this;
        }

        public Builder methodCount(int count) {
            this.methodCount = count;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public PrettyFormatStrategy build() {
            return new PrettyFormatStrategy(this);
        }
    }
}
