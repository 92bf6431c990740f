package com.dalterio.framework.utils;

import java.util.UUID;

public class RandomUtils {

    /**
     * A random string that is unique on this device (a random UUID).
     */
    public static String randomString() {
        // A random version-4 UUID: 36 characters, including four dashes.
        return UUID.randomUUID().toString();
    }
}
