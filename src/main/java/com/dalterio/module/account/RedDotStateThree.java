package com.dalterio.module.account;

/**
 * Process-wide red dot flag of the customer-service entry, set by online notices and cleared when the entry is opened.
 */
public class RedDotStateThree {

    /**
     * Only in memory: a new process starts without the dot.
     */
    public static boolean kfRedDot = false;

    public static boolean isKfRedDotOn() {
        return kfRedDot;
    }

    public static void reset() {
        kfRedDot = false;
    }
}
