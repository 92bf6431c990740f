/*
 * Runs the SMS-code login flow for the phone code view. It first requests a "login" scene code,
 * then submits the mobile, code and optional password to SmsApi.smsLogin. A successful response
 * goes to LoginManager.handleLoginResponse, which calls back onSuccess or onFailed. On success,
 * the encrypted u_info block decides whether a registration event or a login event is reported
 * before the view closes. Login failures go both to LoginManager.onLoginFail and to the view's
 * onError2.
 */
package com.dalterio.module.login2;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.autologin.contract.BindMobileContract;
import com.dalterio.module.login.view.PhoneAuthCodeView;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.toutiao.TouTiaoSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements BindMobileContract.BindMobileView {

    private PhoneAuthCodeView view;
    public LoginPresenter(PhoneAuthCodeView view){
        this.view = view;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void showSmsSent(String mobile) {
        // Errors go to checkCode and the success message goes to sendSms. The trailing null is the
        // same extra argument the recovery presenters pass.
        SmsApi.sendMobileVcodeWithCaptcha(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                view.checkCode(msg);
            }

            @Override
            public void onDataReceived(ApiResponse result) {
                view.sendSms(result.message);
            }
        },mobile, "login",null);
    }

    @Override
    public void showBindResult(String mobile, String smsCode, final String password) {
        String loginTimes = SdkPrefs.getRsdkSdkLoginTimes(view.getActivity());

        // Marks a first-time user. A stored count of "0" gives "1", and any other value, such as
        // "3", gives "2".
        String loginUser = loginTimes.equals("0") ? "1" : "2";

        String postData = null;

        try {
            // With no password only the mobile is sent, using the body from buildVnameBody. With a
            // password, a full login body is built instead.
            postData = TextUtils.isEmpty(password)?LoginUtil.buildVnameBody(view.getActivity(),mobile):LoginUtil.buildLoginBody(view.getActivity(),mobile,password);
        } catch (JSONException e) {
            e.printStackTrace();
            // The dialog's login mode is passed so LoginManager can report the failure for the
            // right entry point.
            LoginManager.getInstance().onLoginFail(view.getActivity(), "make request error.",view.host.getDialog().loginMode);
            view.onError2(0,"make request error.");
            return;
        }
        SmsApi.smsLogin(view.getActivity(), new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg) {
                LoginManager.getInstance().onLoginFail(view.getActivity(), msg,view.host.getDialog().loginMode);
                view.onError2(code,msg);
                // Code 500 also triggers bindMobile after the general error is shown.
                if(code == 500){
                    view.bindMobile(msg);
                }
            }

            @Override
            public void onDataReceived(final ApiResponse result) {
                // The password is handed on so LoginManager can use it with the response. The raw
                // result.data is kept for onSuccess.
                LoginManager.getInstance().handleLoginResponse(view.getActivity(), ServerUrls.mobileRegUrl, result.data, password, view.host.getDialog().loginMode,new LoginManager.LoginCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            JSONObject jsonObject = new JSONObject(result.data);
                            JSONObject uInfoData = null;
                            if (jsonObject.has("u_info")) {
                                // u_info is decrypted with the key from ConfigDecryptor before it
                                // is parsed as JSON.
                                String u_info =  CryptoUtils.decrypt(jsonObject.getString("u_info"), ConfigDecryptor.getInstance().getConfig(view.getActivity()));
                                uInfoData = new JSONObject(u_info);
                            }
                            if (uInfoData.has("is_reg")) {
                                // An is_reg of "true" means the account was just created, so a
                                // register event is sent. Any other value is treated as an
                                // existing-account login.
                                if (TextUtils.equals("true", uInfoData.getString("is_reg"))) {
                                    TouTiaoSdk.getInstance((Context) view.getActivity()).register("手机号",true);
                                    TrackReporter.reportNode(view.getActivity(),"login_verification_code_login_reg_done");
                                } else {
                                    TouTiaoSdk.getInstance((Context) view.getActivity()).login("手机号",true);
                                    TrackReporter.reportNode(view.getActivity(),"login_verification_code_login_done");
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        view.close();
                    }

                    @Override
                    public void onFailed(String msg) {
                        view.onError2(0,msg);
                    }
                });
            }
        },postData,smsCode,loginUser);
    }
}
