/*
 * Binds a phone number or an existing account to the current session, and requests the SMS code
 * used for the phone binding. Each method makes one AccountApi or SmsApi call and forwards the
 * server's message text to the controller. Results are tagged by type: "CODE" for SMS sending,
 * "PHONE" for phone binding, and "ACCOUNT" or "ACTION" for account binding.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.contract.ResetPasswordContract;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.account.storage.UserInfo;

import org.json.JSONException;

/**
 * 手机与账号绑定操作的Presenter实现类
 */
public class BindCodePresenterImpl implements ResetPasswordContract.ResetView {

    private Activity activity;
    private ResetPasswordContract.ResetPresenter controller;

    public BindCodePresenterImpl(Activity activity, ResetPasswordContract.ResetPresenter controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void showMessage(String mobileCaptcha) {
        // Sends the SMS code for the "bind" scene. UserInfo.accessToken is read at call time, so
        // it must already be set.
        SmsApi.sendMobileVcodeWithCaptcha(activity, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                // Every response that reaches this callback is passed on as a success;
                // response.code is not inspected.
                controller.onPhoneEntered(response.message);
            }

            @Override
            public void handleFailure(int status, String errorMsg) {
                controller.onResetRequested("CODE", errorMsg);
            }
        }, mobileCaptcha, "bind", UserInfo.accessToken);
    }

    @Override
    public void showConfirmDialog(String phone, String smsCode, String newsPass) {
        try {
            // Binds by phone, SMS code and a new password; success goes to onPasswordEntered and
            // every failure to onResetRequested, both with the "PHONE" tag.
            AccountApi.loginWithVerifyCode(activity, phone, smsCode, newsPass, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    controller.onPasswordEntered("PHONE", response.message);
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onResetRequested("PHONE", errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onResetRequested("PHONE", "手机绑定数据组装异常！");
        }
    }

    @Override
    public void showDialog(String idName, String password) {
        try {
            AccountApi.loginWithPassword(activity, idName, password, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    // Success is tagged "ACCOUNT", but both failure paths below use the "ACTION"
                    // tag; a controller matching on tags must handle both.
                    controller.onPasswordEntered("ACCOUNT", response.message);
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onResetRequested("ACTION", errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onResetRequested("ACTION", "账号绑定数据组装异常！");
        }
    }
}
