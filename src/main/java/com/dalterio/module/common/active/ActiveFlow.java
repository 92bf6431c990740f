/*
 * Decides whether the app must be activated with a code before continuing, and calls
 * ActiveCallback.onComplete when it need not be. The encrypted config is decrypted and parsed. An
 * empty config, a state that is empty or "0", or a parse failure completes at once. Otherwise the
 * server is asked whether the code is already active: "1" completes, while any other answer, a bad
 * response or a network failure opens the activation-code dialog with the callback.
 */
package com.dalterio.module.common.active;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.view.dialog.BounceEnter.BounceTopEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.common.ActiveCodeDialog;
import com.dalterio.module.common.api.AccountApi;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveFlow {
    final static String TAG = "Active";

    public static void runActiveFlow(final Context context, String appActiveEnc, final ActiveCallback callback) {
        if (TextUtils.isEmpty(appActiveEnc)) {
            callback.onComplete();
            return;
        }
        String appActive = CryptoUtils.decrypt(context, appActiveEnc);
        LogUtils2.log(TAG, "doActiveFlow. --> " + appActive);
        try {
            JSONObject object = new JSONObject(appActive);
            String state = object.getString("state");
            final String url = object.getString("url");
            // Only the code id, url and this key are used later. The other getString calls still
            // require their keys, so a config missing any of them throws and ends in onComplete.
            final String aQQKey = object.getString("a_qq_group_key");
            object.getString("i_qq_group_key");
            object.getString("i_qq_group_num");
            object.getString("start");
            object.getString("end");
            final String codeId = object.getString("code_id");
            if (TextUtils.isEmpty(state) || state.equals("0")) {
                callback.onComplete();
                return;
            }

            AccountApi.checkCodeState(context, codeId, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    // The response body is decrypted with CryptoUtils, the same way as the config,
                    // before it is parsed.
                    String body = CryptoUtils.decrypt(context, response.body);
                    try {
                        JSONObject object = new JSONObject(body);
                        String active = object.getString("active");
                        object.getString("uid");
                        if (!TextUtils.isEmpty(active) && active.equals("1")) {
                            callback.onComplete();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils2.log(TAG, "check active exception. --> " + e.toString());
                    }
                    // This is reached on any answer other than "1" and on a JSON error, so the
                    // user is asked for a code whenever activation cannot be confirmed.
                    showActiveDialog(context, codeId, url, aQQKey, callback);
                }

                @Override
                public void handleFailure(int statusCode, String rawResponse) {
                    LogUtils2.log(TAG, "check active onFailHandle. --> " + rawResponse);
                    showActiveDialog(context, codeId, url, aQQKey, callback);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils2.log(TAG, "parse appActive exception. --> " + e.toString());
            callback.onComplete();
        }
    }

    public static void showActiveDialog(Context context, String codeId, String url, String aQQKey, ActiveCallback callback) {
        // The context must be an Activity, or this cast throws ClassCastException.
        new ActiveCodeDialog((Activity) context, codeId, url, aQQKey, callback)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new ZoomOutExit())
                .show();
    }

    public interface ActiveCallback {
        void onComplete();
    }
}
