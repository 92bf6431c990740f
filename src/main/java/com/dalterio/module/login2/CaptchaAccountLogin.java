/*
 * Drives a captcha-guarded account login for a RastarLoginView screen, plus a token check that
 * opens that screen. requestCaptcha queries token info and, on a parsed reply, asks the view to
 * show the account login form. showAccountItem then takes an account and password, passes the JSON
 * login body to CaptchaVerifier, and on captcha success sends SmsApi.accountLogin with the joined
 * captcha token. A 200 reply goes to LoginManager, after which the view closes and a tracking node
 * and login event are reported. Cancelling the captcha restores the view, and a request failing
 * with code 500 also makes the view reload its account list from the server message.
 */
package com.dalterio.module.login2;

import android.app.Activity;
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
import com.dalterio.module.autologin.contract.AccountListContract;
import com.dalterio.module.login.view.RastarLoginView;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.msdk.dispatch.MsdkManager;

import org.json.JSONException;

import java.io.UnsupportedEncodingException;

public class CaptchaAccountLogin implements AccountListContract.AccountListView {

    /**
     * Supplies the activity, the host dialog's loginMode and the error, close, restore and
     * list-loading callbacks.
     */
    RastarLoginView view;

    public CaptchaAccountLogin(RastarLoginView view) {
        this.view = view;
    }

    /**
     * Despite its name, this shows no captcha: it asks the server for token info and on success
     * switches the view to the account login form, while failures go to onError rather than
     * onError2.
     */
    public void requestCaptcha() {
        SmsApi.queryTokenInfo(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String msg) {
                view.onError(code, msg);
            }

            @Override
            public void onDataReceived(ApiResponse apiResponse) throws JSONException, UnsupportedEncodingException {
                view.showAccountLogin();
            }
        });
    }

    /**
     * Left empty; this class touches the account list only through view.loadAccountList after a
     * 500 failure.
     */
    @Override
    public void showAccountList(String s) {
    }

    /**
     * Entry point for logging in with account s and password; the activity chosen below is used
     * for the captcha, the rebuilt body, prefs, LoginManager and tracking.
     */
    @Override
    public void showAccountItem(final String s, final String password) {

        // fall back to the SDK context when the view has no activity
        final Activity activity;
        if (view.getActivity() != null) {
            activity = view.getActivity();
        } else {
            activity = (Activity) MsdkManager.appContext;
        }

        String reqParamJson = null;
        try {
            // Built with view.getActivity() rather than the fallback, and used only as the captcha
            // service's request parameters for the "account_login" scene.
            reqParamJson = LoginUtil.buildLoginBody(view.getActivity(), s, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CaptchaVerifier.verify(activity, "account_login", reqParamJson, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                String captcha = bundle.getString("capt_token");
                String ticket = bundle.getString("verify_ticket");

                // Same login-count flag as the other flows: a stored login-times value of "0"
                // gives "1", anything else gives "2".
                String loginTime = SdkPrefs.getRsdkSdkLoginTimes(activity).equals("0") ? "1" : "2";

                String loginParamJson = "";
                try {
                    // Rebuilt with the chosen activity; on failure the error goes to LoginManager
                    // and the view and the method returns without a request.
                    loginParamJson = LoginUtil.buildLoginBody(activity, s, password);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoginManager.getInstance().onLoginFail(activity, "make request error.", view.host.getDialog().loginMode);
                    view.onError2(0, "make request error.");
                    return;
                }
                // Appends the verify ticket after a dot when it is non-empty, so "abc" and "xyz"
                // become "abc.xyz".
                if (!TextUtils.isEmpty(ticket)) {
                    captcha = captcha + "." + ticket;
                }
                SmsApi.accountLogin(activity, loginParamJson, loginTime,
                        1, 5000, captcha, new JsonHttpCallback() {
                    @Override
                    public void handleFailure(int code, String message) {
                        LoginManager.getInstance().onLoginFail(activity, message, view.host.getDialog().loginMode);
                        view.onError2(code, message);
                        // After the error is shown, code 500 also passes the server message to the
                        // view's account list loader.
                        if (code == 500) {
                            view.loadAccountList(message);
                        }
                    }

                    @Override
                    public void onDataReceived(ApiResponse apiResponse) {
                        // Only code 200 proceeds; any other parsed code ends here with no call to
                        // the view.
                        if (apiResponse.code == 200) {
                            LoginManager.getInstance().handleLoginResponse(activity, ServerUrls.normalLoginUrl,
                                    apiResponse.data, password, view.host.getDialog().loginMode, new LoginManager.LoginCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // Closes the view first, then records the tracking
                                            // node and the login event; the event uses
                                            // view.getActivity(), not the chosen activity.
                                            view.close();
                                            TrackReporter.reportNode(activity, "login_rastar_account_login_done");
                                            TouTiaoSdk.getInstance((Context) view.getActivity()).login("星辉账号", true);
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
            public void onCancel() {
                // Cancelling the captcha sends nothing and only restores the view.
                view.restoreState();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.onError2(errorCode, errorMsg);
            }
        });
    }

    /**
     * Left empty, as are the lifecycle hooks below; the contract requires them but this flow does
     * not use them.
     */
    @Override
    public void showAccountDetail(String s, String s1, String s2) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
