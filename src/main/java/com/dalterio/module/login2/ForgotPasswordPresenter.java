/*
 * Submits a password-reset request for the reset page. It builds a login body from the account and
 * new password, then sends it with the recovery token through SmsApi.verifyFToken. The result is
 * either cancelQuickLogin with the error text or startQuickLogin with the server message.
 */
package com.dalterio.module.login2;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.QuickLoginContract;
import com.dalterio.module.login.view.ResetPwdPage;

import org.json.JSONException;

public class ForgotPasswordPresenter implements QuickLoginContract.QuickLoginView {
    private ResetPwdPage view;
    public ForgotPasswordPresenter(ResetPwdPage view) {
        this.view = view;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showQuickLogin(String account, String password, final String token) {
        String postData = null;
        try {
            // The same body builder is used for logging in with an account and password. If it
            // throws, the page is told and nothing is sent.
            postData =LoginUtil.buildLoginBody(view.getActivity(),account,password);
        } catch (JSONException e) {
            e.printStackTrace();
            view.cancelQuickLogin("make request error.");
            return;
        }
        // The token comes from the caller and is passed through unchanged after the body.
        SmsApi.verifyFToken(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.cancelQuickLogin(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                view.startQuickLogin(result.message);
            }
        },postData,token);
    }
}
