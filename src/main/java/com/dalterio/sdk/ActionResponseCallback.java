/*
 * Handles the reply to one heartbeat request sent by SdkImpl.sendHeartbeat, keeping that request's
 * nonce, context and remaining retry count. A failure with code 0 posts a RetryRunnable one second
 * later, which sends the heartbeat again with one fewer retry. A reply whose action is "exit" or
 * "returnLoginHome" is acted on only when its sign matches an MD5 sign computed locally. When it
 * matches, the online socket closes, the heartbeat loop stops and a tip dialog leads to logout.
 */
package com.dalterio.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.module.common.TipsDialog;
import com.dalterio.module.online.OnLineManager;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ActionResponseCallback extends JsonHttpCallback {

    final SdkImpl sdkImpl;
    final String nonce;
    final Context context;
    final int retries;

    ActionResponseCallback(SdkImpl sdkImpl, String nonce, Context context, int retry) {
        this.sdkImpl = sdkImpl;
        this.nonce = nonce;
        this.context = context;
        this.retries = retry;
    }

    @Override
    public void handleFailure(int retCode, String retMsg) {
        // Only return code 0 is retried. Starting from 3, retries run 2, 1 and 0, so one request
        // is followed by at most three retries before temp reaches -1.
        if (retCode == 0) {
            int temp = retries - 1;
            if (temp >= 0) {
                final int next = temp;
                // The retry is posted on a new main-thread Handler rather than sdkImpl.handler, so
                // clearing sdkImpl.handler does not remove a retry that is already posted.
                new Handler(Looper.getMainLooper()).postDelayed(new RetryRunnable(this, next), 1000);
            }
        }
    }

    @Override
    public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
        JSONObject object = new JSONObject(response.body);
        String action = object.optString("action");
        String tipMsg = object.optString("tipMsg");
        String serverDateMs = object.optString("serverDateMs");
        String sign = object.optString("sign");
        switch (action) {
            case "exit":
            case "returnLoginHome":
                // The sign covers the three reply fields plus the nonce this request sent, so a
                // signed reply only verifies against its own request's nonce.
                final HashMap<String, String> signMap = new HashMap<>();
                signMap.put("action", action);
                signMap.put("tipMsg", tipMsg);
                signMap.put("serverDateMs", serverDateMs);
                signMap.put("nonce", nonce);
                ConfigDecryptor decryptor = ConfigDecryptor.getInstance();
                String computeSign = RequestSigner.computeMd5Sign(signMap, decryptor.getConfig(context));
                if (sign.equals(computeSign)) {
                    // 关闭Socket连接
                    OnLineManager.getInstance().close(context);
                    // Removing every callback on the shared handler stops the periodic heartbeat
                    // task started by SdkImpl.startCountdown.
                    sdkImpl.handler.removeCallbacksAndMessages(null);
                    new TipsDialog(context, true, "type", tipMsg, new DialogConfirmCallback(this))
                            .show();
                }
                break;
        }
    }
}
