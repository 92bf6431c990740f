/*
 * Runs the password-reset verification steps for the reset view. It sends a "findpwd" SMS code,
 * then checks the entered code and retrieves the f_token that the reset step needs. Both methods
 * report through the view: verifyPhone carries build and parse errors, fetchCode carries a failed
 * code check, and requestReset or submitPassword carry success. Both methods depend on the view
 * field being set.
 */
package com.dalterio.module.login2;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.PasswordContract;
import com.dalterio.module.login.view.ForgetPasswordVerifyView;
import com.dalterio.module.login.view.PhoneAuthCodeView;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 重置密码的presenter，两个view的逻辑合并到一个presenter中
 */
public class ResetPasswordPresenter implements PasswordContract.PasswordView {

    /**
     * Only set by the ForgetPasswordVerifyView constructor. Each constructor sets just one of the
     * two fields.
     */
    private ForgetPasswordVerifyView view;
    /**
     * Only set by the PhoneAuthCodeView constructor, and no method here reads it.
     */
    private PhoneAuthCodeView loginView;

    public ResetPasswordPresenter(ForgetPasswordVerifyView view){
        this.view = view;
    }

    public ResetPasswordPresenter(PhoneAuthCodeView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }



    @Override
    public void showPasswordHint(String account) {
        // Failure text goes to verifyPhone and the success message goes to requestReset.
        SmsApi.sendMobileVcodeWithCaptcha(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.verifyPhone(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                view.requestReset(result.message);
            }
        }, account, "findpwd",null);
    }

    /**
     * 校验验证码，成功后取得重置密码用的 f_token
     *
     * @param account
     * @param mobile
     * @param verifyCode
     * @param verifyToken
     */
    @Override
    public void showResetResult(String account, String mobile, String verifyCode, final String verifyToken) {
        // The body is built from the account and mobile. If building fails, the error is shown and
        // no request is sent.
        String postData = null;

        try {
            postData = LoginUtil.buildBindBody(view.getActivity(),account,mobile);
        } catch (JSONException e) {
            e.printStackTrace();
            view.verifyPhone("make request error.");
            return;
        }

        // The code, its token and the body are sent together. The server's f_token is only read on
        // success.
        SmsApi.sendFindPwdVcode(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.fetchCode(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                try {
                    JSONObject otherData = new JSONObject(result.data);
                    // A missing "f_token" throws, so the view never receives a null token.
                    String fToken = otherData.getString("f_token");

                    view.submitPassword(fToken,result.message);

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is tracked against the code-check URL and
                    // shown as "data parse error.".
                    TrackReporter.reportResponseError(view.getActivity(), ServerUrls.verifyCodeCheckUrl);
                    view.verifyPhone("data parse error.");
                }
            }
        },verifyCode,verifyToken,postData);
    }
}
