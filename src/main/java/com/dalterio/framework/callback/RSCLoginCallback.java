/*
 * Reports a login: a Bundle on success, a failure message, or a platform switch.
 */
package com.dalterio.framework.callback;

import android.os.Bundle;

public interface RSCLoginCallback {
    void onSuccess(Bundle bundle);

    void onFail(String msg);

    void onSwitchPlatform();
}
