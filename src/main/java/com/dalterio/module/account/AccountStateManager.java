package com.dalterio.module.account;

import com.dalterio.module.permission.state.LoginFlags;

/**
 * Combines the state holders of this package with the login flags.
 */
public class AccountStateManager {

    /** Returns true if any of the state holders reports an active state. */
    public static boolean anyActive() {
        // The || chain stops at the first true term, so AccountStateFlags.updateActive and the
        // later checks run only when every earlier term is false.
        return SessionState.isSessionInvalid()
                || AccountStateFlags.updateActive()
                || MessageSource.isMessageRedDotOn()
                || GiftSource.isGiftRedDotOn()
                || RedDotStateThree.isKfRedDotOn()
                || LoginFlags.isPending();
    }

    /** Resets every state holder. */
    public static void resetAll() {
        SessionState.clearState();
        AccountStateFlags.resetFlags();
        MessageSource.reset();
        GiftSource.reset();
        RedDotStateThree.reset();
        LoginFlags.clearPending();
    }
}
