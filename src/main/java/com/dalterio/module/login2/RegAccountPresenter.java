/*
 * Handles the account registration view. close() asks the server for an account using device info.
 * showAccount builds a login body, passes a captcha for the "reg_account" scene, and then
 * registers through SmsApi.verifyLoginCaptcha. A successful response goes to
 * LoginManager.handleLoginResponse, and its onSuccess hides loading, reports a register event and
 * closes the view. Failures are reported to LoginManager.onLoginFail and to the view's onError2.
 * Code 500 additionally calls switchAccount.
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
import com.dalterio.module.autologin.contract.AccountContract;
import com.dalterio.module.login.view.AccountRegisterView;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.toutiao.TouTiaoSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class RegAccountPresenter implements AccountContract.AccountView {
    /**
     * Package-visible. Every method reads its Activity and login mode from it, so it must be set
     * for the presenter to work.
     */
    AccountRegisterView view;
    public RegAccountPresenter(AccountRegisterView view) {
        this.view=view;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void close() {
        // ask the server for an account and put it into the form
        SmsApi.postDeviceInfo(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                // bindAccount gets every failure message. Code 500 also calls switchAccount.
                view.bindAccount(msg);
                if(code == 500){
                    view.switchAccount(msg);
                }
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                // Only code 200 fills in the form. Any other code reaching here is ignored and the
                // view gets no call.
                if(result.code == 200){
                    String account = null;

                    try{
                        JSONObject otherData = new JSONObject(result.data);
                        // getString throws when "account" is missing, so a reply without it is
                        // reported as a parse error rather than loading null.
                        account = otherData.getString("account");
                        view.loadAccount(account);
                    }catch (JSONException e){
                        e.printStackTrace();
                        TrackReporter.reportResponseError(view.getActivity(), ServerUrls.getAccountUrl);
                        view.bindAccount("data parse error.");
                    }

                }
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void showAccount(final String account, final String password) {
        String postData =null;

        // The account and password are turned into the body before the captcha, so a JSONException
        // stops the flow before any dialog is shown.
        try {
            postData = LoginUtil.buildLoginBody(view.getActivity(),account,password);
        } catch (JSONException e) {
            e.printStackTrace();
            LoginManager.getInstance().onLoginFail(view.getActivity(), "make request error.",view.host.getDialog().loginMode);
            view.onError2(0,"make request error.");
            return;
        }

        // Copied into a final local so the inner callback can read it.
        final String post_data = postData;
        // The built body is passed to the captcha along with the "reg_account" scene.
        CaptchaVerifier.verify(view.getActivity(), "reg_account", postData, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                String captToken = bundle.getString("capt_token");
                String verifyTicket = bundle.getString("verify_ticket");
                String loginTimes = SdkPrefs.getRsdkSdkLoginTimes(view.getActivity());
                // A login count of "0" gives "1", and any other value gives "2".
                String loginUser = loginTimes.equals("0") ? "1" : "2";
                SmsApi.verifyLoginCaptcha(view.getActivity(), new JsonHttpCallback() {
                    @Override
                    public void handleFailure(int code,String msg) {
                        LoginManager.getInstance().onLoginFail(view.getActivity(), msg,view.host.getDialog().loginMode);
                        view.onError2(code,msg);
                        if(code == 500){
                            view.switchAccount(msg);
                        }
                    }

                    @Override
                    public void onDataReceived(ApiResponse result) {
                        // The password is passed on with the response, and the target URL is the
                        // account-registration one.
                        LoginManager.getInstance().handleLoginResponse(view.getActivity(), ServerUrls.accountRegUrl, result.data, password,view.host.getDialog().loginMode, new LoginManager.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                view.hideLoading();
                                // A register event, never a login event, is reported here, because
                                // this path only creates accounts.
                                TouTiaoSdk.getInstance((Context) view.getActivity()).register("云帆账号",true);
                                view.close();
                            }

                            @Override
                            public void onFailed(String msg) {
                                view.onError2(0,msg);
                            }
                        });
                    }
                },post_data,loginUser, 1,5000,TextUtils.isEmpty(verifyTicket)?captToken:captToken+"."+verifyTicket);
            }

            @Override
            public void onCancel() {
                // Cancelling the captcha only restores the view. No login failure is recorded.
                view.restoreState();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A captcha failure reaches the view but not LoginManager.onLoginFail, unlike a
                // failure of the registration request itself.
                view.onError2(code,msg);
            }
        });
    }
}
