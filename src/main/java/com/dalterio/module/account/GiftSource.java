package com.dalterio.module.account;

/**
 * Process-wide red dot flag of the gift entry, set by online notices and cleared when the entry is opened.
 */
public class GiftSource {

    /**
     * Only in memory: a new process starts without the dot.
     */
    public static boolean giftRedDot = false;

    public static boolean isGiftRedDotOn() {
        return giftRedDot;
    }

    public static void reset() {
        giftRedDot = false;
    }
}
