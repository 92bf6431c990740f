/*
 * Handles confirming and changing a bound phone number for the ProtocolContract.ProtocolPresenter
 * held in view. Three methods ask AccountApi.delegateRequest for codes, using UserInfo.accessToken
 * and a purpose of confirm or bind. verifyCode checks a code and passes a fresh f_token to
 * onInputChanged. bindPhone and rebindPhone submit a code through different AccountApi calls. Each
 * success has its own view method, while every failure goes to onLinkClick with a numeric tag from
 * 1 to 6 naming the step, plus the server's or a fixed message.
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
import com.dalterio.module.contract.ProtocolContract;
import com.dalterio.module.track.TrackReporter;

public class PhoneVerifyPresenterImpl implements ProtocolContract.ProtocolView {

    private Activity activity;
    private ProtocolContract.ProtocolPresenter view;

    public PhoneVerifyPresenterImpl(Activity activity, ProtocolContract.ProtocolPresenter presenter) {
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
    public void requestConfirmCode(String mobile, String fToken) {
        // None of the three code requests sends fToken; only mobile, the purpose and
        // UserInfo.accessToken are passed.
        AccountApi.delegateRequest(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg){
                view.onLinkClick("1", msg);
            }
            @Override
            public void onDataReceived(ApiResponse response) {
               view.onAgree(response.message);
            }
        }, mobile, "confirm", UserInfo.accessToken);
    }

    @Override
    public void requestBindCode(String mobile, String fToken) {
        // requestBindCode and requestRebindCode send the same bind purpose and differ only in
        // their failure tags (2 and 3) and their success methods (onRefuse and onPageLoaded).
        AccountApi.delegateRequest(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg){
                view.onLinkClick("2", msg);
            }
            @Override
            public void onDataReceived(ApiResponse response) {
                view.onRefuse(response.message);
            }
        }, mobile, "bind", UserInfo.accessToken);
    }

    @Override
    public void requestRebindCode(String mobile, String fToken) {
        AccountApi.delegateRequest(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code,String msg){
                view.onLinkClick("3", msg);
            }
            @Override
            public void onDataReceived(ApiResponse response) {
                view.onPageLoaded(response.message);
            }
        }, mobile, "bind", UserInfo.accessToken);
    }

    @Override
    public void verifyCode(String fToken, String opt, String mobile) {
        try {
            // confirmBinding takes opt, fToken and mobile in that order.
            AccountApi.confirmBinding(activity, opt, fToken, mobile, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onLinkClick("4", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.body);
                        // This local fToken is the new token from the reply and hides the
                        // parameter. A missing f_token throws and is reported with
                        // verifyCodeCheckUrl under tag 4.
                        String fToken = object.getString("f_token");
                        view.onInputChanged(fToken, response.message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.verifyCodeCheckUrl);
                        view.onLinkClick("4","验证验证码解析服务端数据异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onLinkClick("4","验证验证码组装数据异常！");
        }
    }

    @Override
    public void rebindPhone(String fToken, String msg, String code, String mobile) {
        try {
            // Rebinding uses AccountApi.bindMobile, while bindPhone below uses
            // verifyMobileBinding. In both, mobile is not sent and success carries only the server
            // message.
            AccountApi.bindMobile(activity, msg, fToken, code, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onLinkClick("6", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    // A successful rebind reports through onError with the server message; its
                    // failures use tag 6.
                    view.onError(response.message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onLinkClick("6","改绑手机组装数据异常！");
        }
    }

    @Override
    public void bindPhone(String fToken, String msg, String code, String mobile) {
        try {
            AccountApi.verifyMobileBinding(activity, msg, fToken, code, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onLinkClick("5", msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    // A successful bind reports through onRetry with the server message; its
                    // failures use tag 5.
                    view.onRetry(response.message);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onLinkClick("5","绑定手机组装数据异常！");
        }
    }
}
