/*
 * Reports an action's outcome: a Bundle on success, otherwise a message.
 */
package com.dalterio.framework.callback;

import android.os.Bundle;

public interface RSActionCallback {
    void onSuccess(Bundle bundle);

    void onFailed(String msg);

    void onCancel(String msg);
}
