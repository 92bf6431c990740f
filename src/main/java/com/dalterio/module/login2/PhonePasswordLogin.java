/*
 * Logs in with a phone number and password with no captcha step, acting as CaptchaContract's view
 * so showCaptcha is the entry point. It builds the JSON body, sends SmsApi.accountLogin with an
 * empty captcha string, and passes a 200 reply to LoginManager with the normal login URL. On
 * success the view closes and a login event and tracking node are reported. Failures go to
 * onError2, and a 500 failure also asks the view to refresh its captcha with the server message.
 */
package com.dalterio.module.login2;

import android.content.Context;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.CaptchaContract;
import com.dalterio.module.login.view.PasswordLoginPage;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.toutiao.TouTiaoSdk;

import org.json.JSONException;

public class PhonePasswordLogin implements CaptchaContract.CaptchaView {
    private PasswordLoginPage view;

    public PhonePasswordLogin(PasswordLoginPage view) {
        this.view = view;
    }

    @Override
    public void showCaptcha(String phone, final String password) {
        // "1" for the first login on this device, "2" afterwards
        String loginTime = SdkPrefs.getRsdkSdkLoginTimes(view.getActivity()).equals("0") ? "1" : "2";

        // If the body cannot be built, the view gets a fixed error and no request is sent;
        // LoginManager.onLoginFail is not called in this flow.
        String loginParams = "";
        try {
            loginParams = LoginUtil.buildLoginBody(view.getActivity(), phone, password);
        } catch (JSONException e) {
            e.printStackTrace();
            view.onError2(0, "make request error.");
            return;
        }

        // The empty string takes the captcha token's place, since no captcha verification runs
        // before this request.
        SmsApi.accountLogin(view.getActivity(), loginParams, loginTime,
                1, 5000, "", new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String message) {
                // Request failures are shown only on the view; LoginManager is not told, and code
                // 500 also triggers refreshCaptcha with the message.
                view.onError2(code, message);
                if (code == 500) {
                    view.refreshCaptcha(message);
                }
            }

            @Override
            public void onDataReceived(ApiResponse apiResponse) {
                // Parsed replies with any code other than 200 end here without notifying the view.
                if (apiResponse.code == 200) {
                    LoginManager.getInstance().handleLoginResponse(view.getActivity(), ServerUrls.normalLoginUrl,
                            apiResponse.data, password, view.host.getDialog().loginMode, new LoginManager.LoginCallback() {
                                @Override
                                public void onSuccess() {
                                    // Closes the view, then reports the login event and the
                                    // tracking node, all using view.getActivity().
                                    view.close();
                                    TouTiaoSdk.getInstance((Context) view.getActivity()).login("手机号密码", true);
                                    TrackReporter.reportNode(view.getActivity(), "login_password_login_login_done");
                                }

                                @Override
                                public void onFailed(String msg) {
                                    view.onError2(0, msg);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
