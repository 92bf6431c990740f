// Stand-in for the maker's utility class com.dalterio.open.common.TimeUtil: the server clock,
// kept as an offset from the device clock once the server time is known (milliseconds).
package com.dalterio.open.common;

public class TimeUtil {
    private static volatile long offset = 0;

    /** A null time leaves the clock as it is. */
    public static void initServiceTime(Long serviceTimeMillis) {
        if (serviceTimeMillis != null) {
            offset = serviceTimeMillis - System.currentTimeMillis();
        }
    }

    public static long getCurrentServiceTime() {
        return System.currentTimeMillis() + offset;
    }
}
