package com.dalterio.module.account;

import com.dalterio.module.account.storage.UserInfo;

/**
 * Session state flags.
 */
public class SessionState {

    public static boolean tokenValid;

    public static boolean sessionActive;

    public static boolean phoneBound;
    public static boolean emailBound;
    public static boolean realNameDone;
    public static boolean passwordSet;

    public static boolean guestMode;
    public static boolean forceLogout;

    public static void clearState() {
        tokenValid = false;
        sessionActive = false;
        phoneBound = false;
        emailBound = false;
        guestMode = false;
        forceLogout = false;
        realNameDone = false;
        passwordSet = false;
    }

    /**
     * True for a non-guest without a valid token. Otherwise the completeness check runs unless
     * UserInfo.skipSessionCheck is set, and it also updates sessionActive.
     */
    public static boolean isSessionInvalid() {
        return (!guestMode && !tokenValid) || (!UserInfo.skipSessionCheck && updateSessionFlag());
    }

    /**
     * Sets {@link #sessionActive} when (realNameDone or phoneBound) and (passwordSet or emailBound).
     *
     * @return the negation of the new {@link #sessionActive}
     */
    public static boolean updateSessionFlag() {
        // For example, phoneBound with passwordSet makes the session active, while phoneBound with
        // realNameDone alone does not.
        sessionActive = realNameDone || phoneBound;
        sessionActive = sessionActive && (passwordSet || emailBound);
        return !sessionActive;
    }

    /**
     * True while the account-safety red dot applies: the bindings are incomplete and the check is
     * not skipped.
     */
    public static boolean isBindReminderEnabled() {
        return !UserInfo.skipSessionCheck && updateSessionFlag();
    }

    /**
     * Every guest rule needs two of the four binding or setup flags together. forceLogout blocks
     * when paired with either a valid token or guest mode.
     */
    public static boolean hasBlockingState() {
        if (forceLogout && tokenValid) {
            return true;
        }
        if (guestMode && forceLogout) {
            return true;
        }
        if (guestMode && phoneBound && emailBound) {
            return true;
        }
        if (guestMode && realNameDone && emailBound) {
            return true;
        }
        if (guestMode && passwordSet && phoneBound) {
            return true;
        }
        if (guestMode && passwordSet && realNameDone) {
            return true;
        }
        return false;
    }
}
