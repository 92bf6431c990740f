/*
 * Runs when the check_mobile request from SmsApi.sendMobileVcodeWithCaptcha returns data, and then
 * starts the captcha step. It holds the caller's callback, scene type, mobile number and access
 * token, which CaptchaListener and VcodeSendCallback later read through their reference to it.
 */
package com.dalterio.module.account.storage;

import android.content.Context;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.captcha.CaptchaVerifier;

import org.json.JSONException;

class CaptchaSendCallback extends JsonHttpCallback {

    final Context context;
    final JsonHttpCallback callback;
    final String type;
    final String mobile;
    final String accessToken;

    CaptchaSendCallback(Context context, JsonHttpCallback callback, String type, String mobile, String accessToken) {
        this.context = context;
        this.callback = callback;
        this.type = type;
        this.mobile = mobile;
        this.accessToken = accessToken;
    }


    @Override
    public void handleFailure(int errorCode, String errorMsg) {
        callback.onFail(errorCode, errorMsg);
    }

    @Override
    public void onDataReceived(ApiResponse response) throws JSONException {
        if (context == null) {
            if (callback != null) {
                callback.onFail(0, "activity is null");
            }
            return;
        }
        // The response body is not read. The raw type is mapped to its captcha scene name here, so
        // "bind" becomes "sms_bind".
        CaptchaVerifier.verify(context, SmsApi.mapSmsType(type), "", new CaptchaListener(this));

    }
}
