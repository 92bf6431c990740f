/*
 * Sends the VIP report by requesting the logged-in user's info through AccountApi.getUserInfo. The
 * reply or failure is only logged, and verify returns no result to its caller. The single instance
 * is created lazily, with double-checked locking on a volatile field.
 */
package com.dalterio.module.vip;

import android.content.Context;
import android.util.Log;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;

import org.json.JSONException;

/**
 * VIP data report: once a role has entered the game, the logged-in user's VIP info is
 * requested from the account server (ServerUrls.URL_USER_INFO), which records the report.
 */
public class VipApi {
    private static final String TAG = "VipApi";
    /**
     * volatile, so a thread that reads instance outside the lock sees a fully constructed object.
     */
    private static volatile VipApi instance;

    private VipApi() {
    }

    public static VipApi getInstance() {
        if (instance == null) {
            synchronized (VipApi.class) {
                if (instance == null) {
                    instance = new VipApi();
                }
            }
        }
        return instance;
    }

    public void verify(Context context) {
        try {
            AccountApi.getUserInfo(context, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    Log.d(TAG, "vip report --> code " + response.code + " data " + response.data);
                }

                @Override
                public void handleFailure(int code, String message) {
                    Log.d(TAG, "vip report fail --> code " + code + " msg " + message);
                }
            });
        } catch (JSONException e) {
            // A JSONException thrown by getUserInfo is only printed, and no report callback runs
            // for that call.
            e.printStackTrace();
        }
    }
}
