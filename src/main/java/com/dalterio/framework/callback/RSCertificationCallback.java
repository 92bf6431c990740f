/*
 * Reports certification: a Bundle on success, or an error code and message.
 */
package com.dalterio.framework.callback;

import android.os.Bundle;

public interface RSCertificationCallback {
    void onSuccess(Bundle bundle);

    void onFailed(int code, String msg);
}
