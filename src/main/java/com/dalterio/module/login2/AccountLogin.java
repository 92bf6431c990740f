/*
 * Runs an account-and-password login that must pass a captcha check first, acting as the logout
 * view of LogoutContract so showLogoutResult is the entry point. The credentials become a JSON
 * body that is handed to CaptchaVerifier, and only its success callback sends the real login
 * request through SmsApi.accountLogin. The reply data goes to LoginManager to finish the login,
 * after which a login event is reported and the view is closed. Captcha and request failures reach
 * the view through onError2, and cancelling the captcha restores the view's state.
 */
package com.dalterio.module.login2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.CaptchaVerifier;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.LogoutContract;
import com.dalterio.module.login.view.AccountSwitchView;
import com.dalterio.module.toutiao.TouTiaoSdk;

import org.json.JSONException;

public class AccountLogin implements LogoutContract.LogoutView {
    /**
     * Supplies the activity, the host dialog's loginMode and the error, close and restore
     * callbacks used by every step below.
     */
    AccountSwitchView view;

    public AccountLogin(AccountSwitchView view) {
        this.view = view;
    }

    /**
     * Despite the contract's name, this starts the captcha-guarded login for the given account and
     * password; it returns at once and every outcome arrives on a callback.
     */
    @Override
    public void showLogoutResult(final String account, final String password) {

        String reqParamJson = null;
        try {
            // This body only gives the captcha service the request parameters for the
            // "account_login" scene; the login request builds its own below.
            reqParamJson = LoginUtil.buildLoginBody(view.getActivity(), account, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CaptchaVerifier.verify(view.getActivity(), "account_login", reqParamJson, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                String captcha = bundle.getString("capt_token");
                String ticket = bundle.getString("verify_ticket");
                // Login-count flag sent with the request: a stored login-times value of "0" gives
                // "1", any other value gives "2".
                String loginTime = SdkPrefs.getRsdkSdkLoginTimes(view.getActivity()).equals("0") ? "1" : "2";

                String loginParamJson = "";
                try {
                    // Built again inside the callback; if it fails, the error goes to both
                    // LoginManager and the view and no request is sent.
                    loginParamJson = LoginUtil.buildLoginBody(view.getActivity(), account, password);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginManager.getInstance().onLoginFail(view.getActivity(), "make request error.", view.host.getDialog().loginMode);
                    view.onError2(0, "make request error.");
                    return;
                }

                // A non-empty verify ticket is appended after a dot, so token "abc" and ticket
                // "xyz" are sent as "abc.xyz"; with no ticket the token goes alone.
                if (!TextUtils.isEmpty(ticket)) {
                    captcha = captcha + "." + ticket;
                }
                SmsApi.accountLogin(view.getActivity(), loginParamJson, loginTime,
                        1, 5000, captcha, new JsonHttpCallback() {
                    @Override
                    public void handleFailure(int code, String message) {
                        LoginManager.getInstance().onLoginFail(view.getActivity(), message, view.host.getDialog().loginMode);
                        view.onError2(code, message);
                    }

                    @Override
                    public void onDataReceived(ApiResponse apiResponse) {
                        // The response code is not inspected here; the data, the normal login URL,
                        // the plain password and the dialog's loginMode all go straight to
                        // LoginManager.
                        LoginManager.getInstance().handleLoginResponse(view.getActivity(), ServerUrls.normalLoginUrl,
                                apiResponse.data, password, view.host.getDialog().loginMode, new LoginManager.LoginCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // Reports a login event with this screen's label before
                                        // closing the view.
                                        TouTiaoSdk.getInstance((Context) view.getActivity()).login("游戏账号", true);
                                        view.close();
                                    }

                                    @Override
                                    public void onFailed(String msg) {
                                        view.onError2(0, msg);
                                    }
                                });
                    }
                });
            }

            @Override
            public void onCancel() {
                // Cancelling the captcha sends no request and only asks the view to restore its
                // previous state.
                view.restoreState();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.onError2(errorCode, errorMsg);
            }
        });

    }

    /**
     * Lifecycle hooks required by the contract; nothing here needs starting or stopping.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }


}
