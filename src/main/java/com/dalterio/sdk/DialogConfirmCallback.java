/*
 * Confirming the tip dialog shown for a verified exit action tells LoginManager to notify logout.
 */
package com.dalterio.sdk;

import com.dalterio.module.common.TipsDialog;
import com.dalterio.module.login.LoginManager;

class DialogConfirmCallback implements TipsDialog.TipsConfirmListener {

    final ActionResponseCallback callback;

    DialogConfirmCallback(ActionResponseCallback actionResponseCallback) {
        this.callback = actionResponseCallback;
    }

    @Override
    public void onConfirm() {
        LoginManager.getInstance().notifyLogout();
    }
}
