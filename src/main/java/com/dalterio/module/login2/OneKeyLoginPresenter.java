/*
 * Drives the main login view's phone-based flows. These are one-key login, a token-state check,
 * and a captcha-guarded SMS code request. oneKeyLogin uses the app-wide MsdkManager.appContext
 * rather than the view. It reports failures to whichever LoginManager callback is active, the
 * switch-account callback or the normal one. Code 600010 is handled separately: an unfreeze dialog
 * is shown, and if the user confirms and the account lookup succeeds, one-key login is started
 * again through LoginManager. Every use of the view inside oneKeyLogin is guarded for null, while
 * the other methods call the view directly.
 */
package com.dalterio.module.login2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.CaptchaVerifier;
import com.dalterio.module.common.UnfreezeAccountDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.AccountListContract;
import com.dalterio.module.login.view.MainLoginView;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.msdk.dispatch.MsdkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginPresenter implements AccountListContract.AccountListView {

    private int timeoutMillis = 60000;
    /**
     * Package-visible and may be null. Only oneKeyLogin checks it before each use.
     */
    MainLoginView view;
    public OneKeyLoginPresenter(MainLoginView view){
        this.view= view;
    }

    @Override
    public void onStart() {

    }

    public void oneKeyLogin(final String mobile) {
        // All work here uses the application-wide context, which is cast to Activity in later
        // calls, so the flow does not depend on the view being attached.
        final Context context = MsdkManager.appContext;
        String loginTimes = SdkPrefs.getRsdkSdkLoginTimes(context);

        // A login count of "0" sends "1", and any other stored count sends "2".
        String loginUser = loginTimes.equals("0") ? "1" : "2";

        SmsApi.oneClickLogin(context, loginUser,mobile, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                // 600010 is skipped here because onResponseParsed below shows the unfreeze dialog
                // for that code.
                if (code != 600010) {
                    // Only one outer callback is notified: the switch-account callback while a
                    // switch is in progress, and otherwise the normal login callback.
                    if(LoginManager.getInstance().isSwitchLogin()){
                        LoginManager.getInstance().getSwitchCallback().onFailed(msg);
                    }else{
                        LoginManager.getInstance().getLoginCallback().onFailed(msg);
                    }
                    // The last argument is true for a normal login and false during an account
                    // switch.
                    LoginManager.getInstance().onLoginFail((Activity) MsdkManager.appContext, msg,!LoginManager.getInstance().isSwitchLogin());

                    if(view!=null){
                        view.onError2(code,msg);
                        // For code 500 the view also gets loadAccountList with the same message.
                        if(code ==500){
                            view.loadAccountList(msg);
                        }
                    }
                }
            }

            @Override
            public void onDataReceived(final ApiResponse result) {
                // No password is passed because one-key login has none. The mode flag is derived
                // from isSwitchLogin, as on the failure path.
                LoginManager.getInstance().handleLoginResponse((Activity) MsdkManager.appContext, ServerUrls.oneClickRegUrl, result.data, null, !LoginManager.getInstance().isSwitchLogin(), new LoginManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            JSONObject uInfoData = null;
                            if (jsonObject.has("u_info")) {
                                // The u_info block is decrypted with the key from ConfigDecryptor
                                // before its is_reg flag is read.
                                String u_info =  CryptoUtils.decrypt(jsonObject.getString("u_info"), ConfigDecryptor.getInstance().getConfig(MsdkManager.appContext));
                                uInfoData = new JSONObject(u_info);
                            }
                            if (uInfoData.has("is_reg")) {
                                // is_reg equal to "true" reports the registration node and the
                                // register event. Anything else reports the login node and the
                                // login event.
                                if (TextUtils.equals("true", uInfoData.getString("is_reg"))) {
                                    TrackReporter.reportNode(MsdkManager.appContext,"login_button_localnumber_reg_done_new");
                                    TouTiaoSdk.getInstance(MsdkManager.appContext).register("一键登录",true);
                                } else {
                                    TrackReporter.reportNode(MsdkManager.appContext,"login_button_localnumber_done_new");
                                    TouTiaoSdk.getInstance(MsdkManager.appContext).login("一键登录",true);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(view!=null){
                            view.close();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        if(view!=null){
                            view.onError2(0,msg);
                        }
                    }
                });
            }

            @Override
            public void onResponseParsed(final ApiResponse result) {
                // Only code 600010 is acted on here. Other codes fall through to handleFailure or
                // onDataReceived.
                if (result.code == 600010) {
                    // Without the application context no dialog can be shown, so the response is
                    // dropped.
                    if(MsdkManager.appContext==null){
                        return;
                    }
                    new UnfreezeAccountDialog(MsdkManager.appContext, new UnfreezeAccountDialog.UnfreezeCallback() {
                        @Override
                        public void onConfirm() {
                            // Confirming with no response data does nothing. The dialog closes
                            // without any failure being reported.
                            if (TextUtils.isEmpty(result.data)) {
                                return;
                            }

                            String vname=null;

                            try {
                                JSONObject callbackResult = new JSONObject(result.data);
                                String u_info = JsonUtils.getString(callbackResult, "u_info");
                                // vname sits inside the encrypted u_info block, so it has to be
                                // decrypted first. A JSON error leaves vname null, and the check
                                // below then stops the flow.
                                String uInfoStr = CryptoUtils.decrypt(u_info, ConfigDecryptor.getInstance().getConfig(MsdkManager.appContext));
                                JSONObject retData = new JSONObject(uInfoStr);
                                vname = JsonUtils.getString(retData, "vname");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if(TextUtils.isEmpty(vname)){
                                return;
                            }
                            // After a successful user-info lookup, a toast is shown and the whole
                            // one-key login starts again from LoginManager.
                            AccountApi.fetchUserInfo(MsdkManager.appContext, vname, new JsonHttpCallback() {
                                @Override
                                public void onDataReceived(ApiResponse result) throws JSONException, UnsupportedEncodingException {
                                    Context appContext = MsdkManager.appContext;
                                    ToastUtils.showShort(appContext, appContext.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success",appContext)));
                                    LoginManager.getInstance().startOneKeyLogin((Activity) MsdkManager.appContext);
                                }

                                @Override
                                public void handleFailure(int code,String msg) {
                                    // A failed lookup is reported the same way as a login failure,
                                    // through the active callback, onLoginFail and the view.
                                    if(LoginManager.getInstance().isSwitchLogin()){
                                        LoginManager.getInstance().getSwitchCallback().onFailed(msg);
                                    }else{
                                        LoginManager.getInstance().getLoginCallback().onFailed(msg);
                                    }
                                    LoginManager.getInstance().onLoginFail((Activity) MsdkManager.appContext, msg,!LoginManager.getInstance().isSwitchLogin());
                                    if(view!=null){
                                        view.onError2(code,msg);
                                    }
                                }
                            });


                        }

                        @Override
                        public void onRefuse() {
                            // Refusing the unfreeze ends the login with the server's 600010
                            // message, using the same reporting steps as handleFailure.
                            if(LoginManager.getInstance().isSwitchLogin()){
                                LoginManager.getInstance().getSwitchCallback().onFailed(result.message);
                            }else{
                                LoginManager.getInstance().getLoginCallback().onFailed(result.message);
                            }
                            LoginManager.getInstance().onLoginFail((Activity) MsdkManager.appContext, result.message,!LoginManager.getInstance().isSwitchLogin());
                            if(view!=null){
                                view.onError2(result.code,result.message);
                                if(result.code ==500){
                                    view.loadAccountList(result.message);
                                }
                            }
                        }
                    }).setMessage(result.message)
                            .show();
                }
            }
        });
    }


    @Override
    public void onStop() {

    }

    @Override
    public void showAccountItem(String account, String password) {

    }

    @Override
    public void showAccountDetail(String account, String password, String bindMobile) {

    }

    public void loadLoginState(){
        // Checks the current token with the server. On failure the code and message go to
        // updateAccount; on success the view shows the account login.
        SmsApi.queryTokenInfo(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.updateAccount(code,msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) throws JSONException, UnsupportedEncodingException {
                view.showAccountLogin();
            }
        });
    }


    @Override
    public void showAccountList(final String mobile) {
        final Activity activity;
        // Falls back to the application context, cast to Activity, when the view has no Activity.
        if(view.getActivity()!=null){
            activity = view.getActivity();
        }else{
            activity = (Activity) MsdkManager.appContext;
        }


        // The mobile number is checked first. Only a valid number leads to the captcha and the SMS
        // request.
        SmsApi.checkMobileValid(activity, mobile, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String msg) {
                view.removeAccount(code,msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) throws JSONException {
                // Without an Activity the captcha cannot be shown, so the view is told and the
                // flow stops.
                if(activity==null){
                    view.removeAccount(0,"activity is null");
                    return;
                }
                //弹出验证码弹框
                CaptchaVerifier.verify(activity, "sms_login", "", new CaptchaCallback() {
                    @Override
                    public void onSuccess(Bundle bundleToResult) {
                        String captToken = bundleToResult.getString("capt_token");
                        String verifyTicket = bundleToResult.getString("verify_ticket");

                        // The ticket is appended after a dot when present. For example, token
                        // "abc" with ticket "xyz" sends "abc.xyz", and token "abc" with an empty
                        // ticket sends "abc".
                        SmsApi.sendMobileVcode(activity, mobile, "login", null, TextUtils.isEmpty(verifyTicket)?captToken:captToken+"."+verifyTicket, new JsonHttpCallback() {
                            @Override
                            public void handleFailure(int code,String msg) {
                                view.selectAccount(code,msg);
                            }

                            @Override
                            public void onDataReceived(ApiResponse result) throws JSONException {
                                view.renameAccount(result.message);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the captcha only restores the view state. No error is
                        // reported.
                        view.restoreState();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Captcha failures and SMS send failures both go to selectAccount.
                        view.selectAccount(code,msg);
                    }
                });
            }
        });
    }
}
