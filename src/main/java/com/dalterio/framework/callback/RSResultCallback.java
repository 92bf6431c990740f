/*
 * Reports an operation's outcome: a Bundle on success, or a failure message.
 */
package com.dalterio.framework.callback;

import android.os.Bundle;

public interface RSResultCallback {
    void onSuccess(Bundle bundle);

    void onFail(String msg);
}
