/*
 * Drives binding a phone number for the BindContract.BindPresenter held in view. checkPassword
 * yields an f_token, requestBindCode asks for a code for the mobile, and bindPhone submits that
 * code. Each step reports success through its own view method. Every failure goes to onSubmit with
 * a step tag (check, code or bind_phone) plus the server's or a fixed message.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.contract.BindContract;
import com.dalterio.module.track.TrackReporter;

public class PhoneBindPresenterImpl implements BindContract.BindView {

    private Activity activity;
    private BindContract.BindPresenter view;

    public PhoneBindPresenterImpl(Activity activity, BindContract.BindPresenter presenter) {
        this.activity = activity;
        this.view = presenter;
    }

    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void checkPassword(String password) {
        try {
            AccountApi.changePassword(activity, password, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onSubmit("check", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.body);
                        String fToken = object.getString("f_token");
                        // The f_token read here is handed on with the server message; a missing
                        // f_token throws and is reported with passwordCheckUrl under the check
                        // tag.
                        view.onBindRequested(fToken, response.message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.passwordCheckUrl);
                        view.onSubmit("check", "校验密码服务端数据解析异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onSubmit("check", "校验密码数据组装异常！");
        }
    }

    @Override
    public void requestBindCode(String mobile, String fToken) {
        // fToken is not sent; the access token comes from UserInfo.accessToken, with "bind" as the purpose.
        AccountApi.delegateRequest(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg){
                view.onSubmit("code", msg);
            }
            @Override
            public void onDataReceived(ApiResponse response) {
                // Success passes only the server message to onInputChanged; failures of this
                // request carry the code tag.
                view.onInputChanged(response.message);
            }
        }, mobile, "bind", UserInfo.accessToken);
    }

    @Override
    public void bindPhone(String fToken, String msg, String code, String mobile) {
        try {
            // mobile is not sent here; verifyMobileBinding receives msg, fToken and code in that
            // order.
            AccountApi.verifyMobileBinding(activity, msg, fToken, code, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onSubmit("bind_phone", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    // Success goes to onCodeRequested with the server message; the body is not
                    // read.
                    view.onCodeRequested(response.message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onSubmit("bind_phone", "绑定手机组装数据异常！");
        }
    }
}
