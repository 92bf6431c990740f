/*
 * Completes a third-party platform login from an openId, token and platform type, acting as
 * ProtocolContract's view so showProtocol is the entry point. A single SmsApi.thirdLogin call
 * carries the login-count flag, an empty string and the credentials, and its callback has three
 * outlets. Code 600010 is handled in onResponseParsed, which records a failed login and hands the
 * response to view.applyProtocol, while handleFailure ignores that code. Other failures reach
 * LoginManager and onError2, with 500 also reloading the protocol view. Received data goes to
 * LoginManager with the third-party URL; on success a login or register event is reported by
 * platform type before the view closes.
 */
package com.dalterio.module.login2;

import android.content.Context;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.ProtocolContract;
import com.dalterio.module.login.view.PlatformLoginView;
import com.dalterio.module.toutiao.TouTiaoSdk;

public class ThirdPartyLogin implements ProtocolContract.ProtocolView {
    private PlatformLoginView view;

    public ThirdPartyLogin(PlatformLoginView view) {
        this.view = view;
    }

    @Override
    public void showProtocol(String openId, String token, final String thirdType) {
        // Login-count flag: a stored login-times value of "0" gives "1", any other value gives
        // "2".
        String loginTime = SdkPrefs.getRsdkSdkLoginTimes(view.getActivity()).equals("0") ? "1" : "2";

        SmsApi.thirdLogin(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int errorCode, String message) {
                // Code 600010 is left to onResponseParsed; every other code is recorded as a
                // failed login and shown on the view.
                if (errorCode != 600010) {
                    LoginManager.getInstance().onLoginFail(view.getActivity(), message, view.host.getDialog().loginMode);
                    view.onError2(errorCode, message);
                    // Code 500 also reloads the protocol view with the server message.
                    if (errorCode == 500) {
                        view.loadProtocol(message);
                    }
                }
            }

            @Override
            public void onDataReceived(ApiResponse apiResponse) {
                // There is no password in this flow, so an empty string is passed, with the
                // third-party URL in the place the other flows use the normal login URL.
                LoginManager.getInstance().handleLoginResponse(view.getActivity(), ServerUrls.thirdLoginUrl,
                        apiResponse.data, "", view.host.getDialog().loginMode, new LoginManager.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                // The platform comes from the static PlatformLoginView.loginType:
                                // "7" and "4" each report an event with their own label, a login
                                // when LoginManager.isLoginDone is true and a register otherwise;
                                // any other type reports nothing but still closes the view.
                                if ("7".equals(PlatformLoginView.loginType)) {
                                    if(LoginManager.isLoginDone) {
                                        TouTiaoSdk.getInstance((Context) view.getActivity()).login("QQ", true);
                                    }else {
                                        TouTiaoSdk.getInstance((Context) view.getActivity()).register("QQ", true);
                                    }
                                } else if ("4".equals(PlatformLoginView.loginType)) {
                                    if(LoginManager.isLoginDone) {
                                        TouTiaoSdk.getInstance((Context) view.getActivity()).login("微信", true);
                                    }else {
                                        TouTiaoSdk.getInstance((Context) view.getActivity()).register("微信", true);
                                    }
                                }
                                view.close();

                            }

                            @Override
                            public void onFailed(String msg) {
                                view.onError2(0, msg);
                            }
                        });
            }

            @Override
            public void onResponseParsed(ApiResponse apiResponse) {
                // Only code 600010 acts here, recording the failed login and passing the whole
                // response to applyProtocol.
                if (apiResponse.code == 600010) {
                    LoginManager.getInstance().onLoginFail(view.getActivity(), apiResponse.message, view.host.getDialog().loginMode);
                    view.applyProtocol(apiResponse);
                }
            }
        }, loginTime, "", openId, token, thirdType);
    }

    /**
     * Empty lifecycle hooks required by the contract.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
