/*
 * Final step of the captcha-gated SMS send. After CaptchaListener receives captcha success, this
 * callback handles the token response and builds the mobile_vcode request from the captcha bundle
 * plus the state held by listener.sendCallback. The reply goes to the original caller's callback.
 */
package com.dalterio.module.account.storage;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestConfig;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.common.api.AccountApi;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class VcodeSendCallback extends JsonHttpCallback {

    final CaptchaListener listener;
    final Bundle bundle;

    VcodeSendCallback(CaptchaListener listener, Bundle bundle) {
        this.listener = listener;
        this.bundle = bundle;
    }

    @Override
    public void onDataReceived(ApiResponse response) throws JSONException {
        if (!TextUtils.isEmpty(response.body)) {
            JSONObject jsonObject = new JSONObject(response.body);
            String token = JsonUtils.getString(jsonObject, "token");
            // Bundle.getString returns null for a missing key, and TextUtils.isEmpty treats null
            // as empty, so absent captcha fields are simply left out.
            String captToken = bundle.getString("capt_token");
            String verifyTicket = bundle.getString("verify_ticket");
            HashMap<String, String> params = new HashMap<>();
            params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(listener.sendCallback.context));
            params.put("mobile", listener.sendCallback.mobile);
            params.put("token", token);
            params.put("sdk_ver", SdkPrefs.getSdkVersion(listener.sendCallback.context));
            if (!TextUtils.isEmpty(captToken)) {
                // The verify ticket is appended only to a non-empty captcha token. Token "abc"
                // with ticket "xyz" sends "abc.xyz", and with no ticket sends "abc". An empty
                // token sends no capt_token, even when a ticket exists.
                String sendCapt = !TextUtils.isEmpty(verifyTicket) ? captToken + "." + verifyTicket : captToken;
                params.put("capt_token", sendCapt);
            }
            // The raw scene type is sent here, not the mapped name that went to CaptchaVerifier.
            params.put("type", listener.sendCallback.type);
            if (!TextUtils.isEmpty(listener.sendCallback.accessToken)) {
                params.put("access_token", listener.sendCallback.accessToken);
            }
            RequestSigner.signParamsV2(listener.sendCallback.context, params);
            RequestConfig config = new RequestConfig();
            config.retryCount = 1;
            config.timeoutMillis = 5000;
            config.method = "POST";
            config.url = ServerUrls.mobileUrl;
            config.apiName = "mobile_vcode";
            AccountApi.sendRequest(listener.sendCallback.context, 1, params, config, listener.sendCallback.callback);
        }
    }

    /**
     * A token failure at this stage is passed on to the caller's callback.
     */
    @Override
    public void handleFailure(int errorCode, String errorMsg) {
        listener.sendCallback.callback.handleFailure(errorCode, errorMsg);
    }
}
