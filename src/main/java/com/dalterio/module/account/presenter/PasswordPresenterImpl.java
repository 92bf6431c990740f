/*
 * Runs a two-step password change against AccountApi for the AccountContract.AccountPresenter held
 * in view. checkPassword sends the current password and, on success, hands the f_token from the
 * reply to onInputChanged. submitNewPassword sends opt with an fToken to submitPasswordBinding and
 * reports success through onSubmit. Every failure in both methods, from the server or local, goes
 * to onCodeRequested, so that callback alone does not say which step failed.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.contract.AccountContract;
import com.dalterio.module.track.TrackReporter;

public class PasswordPresenterImpl implements AccountContract.AccountView {

    private AccountContract.AccountPresenter view;
    private Activity activity;

    public PasswordPresenterImpl(Activity activity, AccountContract.AccountPresenter presenter) {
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
                    view.onCodeRequested(msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.body);
                        // A reply without f_token makes getString throw, so it is treated as a
                        // parse error and reported with passwordCheckUrl.
                        String fToken = object.getString("f_token");
                        view.onInputChanged(fToken, response.message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.passwordCheckUrl);
                        view.onCodeRequested("校验密码服务端数据解析异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onCodeRequested("校验密码数据组装异常！");
        }
    }

    @Override
    public void submitNewPassword(String fToken, String opt) {
        try {
            // The argument order is opt before fToken, the reverse of this method's parameters;
            // swapping them would send each value in the other's place.
            AccountApi.submitPasswordBinding(activity, opt, fToken, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onCodeRequested(msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    // The body is not parsed and the code is not checked; only the message reaches
                    // onSubmit.
                    view.onSubmit(response.message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onCodeRequested("修改密码数据组装异常！");
        }
    }
}
