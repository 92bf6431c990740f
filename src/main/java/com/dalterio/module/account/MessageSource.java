package com.dalterio.module.account;

/**
 * Process-wide red dot flag of the news/message entry, set by online notices and cleared when the entry is opened.
 */
public class MessageSource {

    /**
     * Only in memory: a new process starts without the dot.
     */
    public static boolean messageRedDot = false;

    public static boolean isMessageRedDotOn() {
        return messageRedDot;
    }

    public static void reset() {
        messageRedDot = false;
    }
}
