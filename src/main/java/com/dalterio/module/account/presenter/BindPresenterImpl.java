/*
 * Handles the binding steps of the profile screen: sending a bind SMS, checking a name value, and
 * binding by account password or by phone code. Each method makes one asynchronous request and
 * turns its result into one controller callback. Successes pass response.message or flags derived
 * from the body, and failures pass errorMsg or a fixed text. The class holds only the activity and
 * the controller; UserInfo.accessToken is read statically when the SMS is sent.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.contract.ProfileContract;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.account.storage.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定操作Presenter类（展示数据）
 */
public class BindPresenterImpl implements ProfileContract.ProfileView {

    private Activity activity;
    private ProfileContract.ProfilePresenter controller;

    public BindPresenterImpl(Activity activity, ProfileContract.ProfilePresenter controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Sends a bind SMS. The token is the captcha value, and the access token comes from
     * UserInfo.accessToken.
     */
    @Override
    public void showMessage(String token) {
        SmsApi.sendMobileVcodeWithCaptcha(activity, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                // Any response reaching this callback counts as sent, and its message goes to
                // onAvatarPicked; failures go to onCancel.
                controller.onAvatarPicked(response.message);
            }

            @Override
            public void handleFailure(int status, String errorMsg) {
                controller.onCancel(errorMsg);
            }
        }, token, "bind", UserInfo.accessToken);
    }

    @Override
    public void showDialog(String form, String fValue) {
        // Sends the form type and field value for checking, then maps the string "code" inside
        // response.data, not response.code, to two flags for the controller.
        SmsApi.queryVnameType(activity, form, fValue, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                try {
                    boolean isSubmittable = false;
                    boolean canHide = false;
                    JSONObject jsonObject = new JSONObject(response.data);
                    // Without a "code" key no controller call is made at all, not even an error.
                    if (jsonObject.has("code")) {
                        // The mapping is: "200" gives (submittable false, hide true), "201" gives
                        // (false, false), and "202" or "203" gives (true, true). Any other value
                        // keeps the defaults (false, false).
                        switch (jsonObject.getString("code")) {
                            case "200":
                                isSubmittable = false;
                                canHide = true;
                                break;
                            case "201":
                                isSubmittable = false;
                                canHide = false;
                                break;
                            case "202":
                            case "203":
                                isSubmittable = true;
                                canHide = true;
                                break;
                        }
                        controller.onCheckChanged(isSubmittable, canHide, response.message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    TrackReporter.reportResponseError(activity, ServerUrls.queryBindUrl);
                    // A parse failure is logged against ServerUrls.queryBindUrl, and a fixed text
                    // is shown through onFieldClick, the same channel used for request failures.
                    controller.onFieldClick("数据解析错误！");
                }
            }

            @Override
            public void handleFailure(int status, String errorMsg) {
                controller.onFieldClick(errorMsg);
            }
        });
    }

    @Override
    public void showPicker(String idName, String password) {
        try {
            // Binds by account name and password; both results carry the "ACCOUNT" tag, with
            // success going to onFieldChanged and failure to onSubmit.
            AccountApi.loginWithPassword(activity, idName, password, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    controller.onFieldChanged("ACCOUNT", response.message);
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onSubmit("ACCOUNT", errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onSubmit("ACCOUNT", "账号绑定数据组装异常！");
        }
    }

    @Override
    public void showConfirmDialog(String phone, String smsCode, String vPass) {
        try {
            // Binds by phone, SMS code and password; it follows the same split as showPicker but
            // uses the "PHONE" tag.
            AccountApi.loginWithVerifyCode(activity, phone, smsCode, vPass, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    controller.onFieldChanged("PHONE", response.message);
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onSubmit("PHONE", errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onSubmit("PHONE", "手机绑定数据组装异常！");
        }
    }
}
