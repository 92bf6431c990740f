package com.dalterio.module.account;

/**
 * Account state flags; {@link #active} is true while any of the other flags is set.
 */
public class AccountStateFlags {

    public static boolean active;
    public static boolean phoneLinked;
    public static boolean emailLinked;
    public static boolean idVerified;
    public static boolean passwordChanged;

    public static void resetFlags() {
        active = false;
        phoneLinked = false;
        emailLinked = false;
        idVerified = false;
        passwordChanged = false;
    }

    /**
     * Recomputes {@link #active} from the other flags.
     *
     * @return the new value of {@link #active}
     */
    public static boolean updateActive() {
        // Must be called before reading active, because the reset and setters of the other flags
        // do not update it.
        active = phoneLinked || emailLinked || idVerified || passwordChanged;
        return active;
    }
}
