/*
 * Routes the result of the captcha check started by CaptchaSendCallback. On success it fetches a
 * new token and passes the captcha bundle on to VcodeSendCallback. Cancel (reported as code 400)
 * or failure goes to the caller's callback when that callback is non-null.
 */
package com.dalterio.module.account.storage;

import android.os.Bundle;

import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.common.api.AccountApi;

class CaptchaListener implements CaptchaCallback {

    final CaptchaSendCallback sendCallback;

    CaptchaListener(CaptchaSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void onSuccess(Bundle data) {
        AccountApi.fetchToken(sendCallback.context, new VcodeSendCallback(this, data));
    }

    @Override
    public void onCancel() {
        if (sendCallback.callback != null) {
            sendCallback.callback.onFail(400, "获取验证码失败");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (sendCallback.callback != null) {
            sendCallback.callback.onFail(code, msg);
        }
    }
}
