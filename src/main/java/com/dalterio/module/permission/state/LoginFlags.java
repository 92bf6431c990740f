/*
 * Process-wide pending flag: public and directly writable, read via isPending, reset via
 * clearPending.
 */
package com.dalterio.module.permission.state;

public class LoginFlags {

    public static boolean pending = false;

    public static boolean isPending() {
        return pending;
    }

    public static void clearPending() {
        pending = false;
    }
}
