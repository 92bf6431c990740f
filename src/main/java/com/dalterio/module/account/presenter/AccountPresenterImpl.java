/*
 * Implements the account screen's requests: bind info, third-party bind info, password state,
 * third-party bind and unbind, and a password check. Each one is an AccountApi or SmsApi call with
 * a JsonHttpCallback. Every result goes back to the MainContract.MainPresenter held in view, with
 * success and failure going to different methods of it. Response bodies are parsed as JSON
 * objects. A parse failure is reported to TrackReporter with the matching ServerUrls entry and
 * then sent to the view's failure method with a null or fixed message. loadBindInfo also writes
 * flags into the static SessionState.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.contract.MainContract;
import com.dalterio.module.data.AccountInfo;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenterImpl implements MainContract.MainView {

    /**
     * Holds the presenter given to the constructor; every callback result for this class is
     * delivered here.
     */
    private MainContract.MainPresenter view;
    private Activity activity;

    public AccountPresenterImpl(Activity activity, MainContract.MainPresenter presenter) {
        this.activity = activity;
        this.view = presenter;
    }

    /**
     * attach and detach do nothing, so no state is set up or released around the requests.
     */
    @Override
    public void attach() {

    }

    @Override
    public void detach() {

    }

    @Override
    public void loadBindInfo() {
        try {
            AccountApi.checkBindScene(activity, new JsonHttpCallback() {

                @Override
                public void handleFailure(int code, String errorMsg) {
                    // Both server failure and success set SessionState.forceLogout when SdkPrefs
                    // reports a visitor, so a visitor is flagged whatever the reply.
                    if (SdkPrefs.isSdkBooleanVisitor(activity)) {
                        SessionState.forceLogout = true;
                    }
                    view.onItemClick(errorMsg);
                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        AccountInfo info = new AccountInfo();
                        JSONObject object = new JSONObject(response.body);
                        // A present mobile marks real-name as done, and a present id marks a
                        // password as set. An absent key leaves that info field unset and the flag
                        // untouched (never reset to false), so a body of {} opens the page with an
                        // empty AccountInfo.
                        if (object.has("mobile")) {
                            String mobile = object.getString("mobile");
                            info.mobile = mobile;
                            SessionState.realNameDone = true;
                        }
                        if (object.has("id")) {
                            String id = object.getString("id");
                            info.id = id;
                            SessionState.passwordSet = true;
                        }
                        if (SdkPrefs.isSdkBooleanVisitor(activity)) {
                            SessionState.forceLogout = true;
                        }
                        view.openPage(info);
                    } catch (JSONException e) {
                        // A body that is not a JSON object lands here: the error is reported with
                        // bindInfoUrl and the view gets a null message.
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.bindInfoUrl);
                        view.onItemClick(null);
                    }
                }
            });
        } catch (JSONException e) {
            // Reached when checkBindScene itself throws JSONException; the view then gets
            // onItemClick(null).
            e.printStackTrace();
            view.onItemClick(null);
        }

    }

    @Override
    public void loadThirdBindInfo() {
        try {
            SmsApi.checkVname(activity, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code, String errorMsg) {
                    // Failures here go to onSubmit rather than onItemClick, which keeps
                    // third-party results apart from loadBindInfo's.
                    view.onSubmit(errorMsg);
                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        AccountInfo info = new AccountInfo();
                        JSONObject object = new JSONObject(response.body);
                        // wxu and qqu are each optional; a missing one leaves that uid unset in
                        // the AccountInfo handed to openDetailPage.
                        if(object.has("wxu")) {
                            info.wechatUid = object.getString("wxu");
                        }
                        if(object.has("qqu")) {
                            info.qqUid = object.getString("qqu");
                        }
                        view.openDetailPage(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.thirdBindInfoUrl);
                        view.onSubmit(null);
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onSubmit(null);
        }
    }

    @Override
    public void loadPasswordState() {
        // This call sits in no try block, so queryBindState declares no checked JSONException,
        // unlike the calls in the other loaders.
        SmsApi.queryBindState(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                view.onError(errorMsg);
            }

            @Override
            public void onDataReceived(ApiResponse response) {
                try {
                    // Defaults apply when keys are absent: is_empty true and pwd empty, so a body
                    // of {} reports onToggleChanged(true, "").
                    boolean isEmpty = true;
                    String pwd = "";
                    JSONObject object = new JSONObject(response.body);
                    if (object.has("is_empty")) {
                        isEmpty = object.getBoolean("is_empty");
                    }
                    if (object.has("pwd")) {
                        pwd = object.getString("pwd");
                    }
                    view.onToggleChanged(isEmpty, pwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                    TrackReporter.reportResponseError(activity, ServerUrls.thirdCheckEmptyUrl);
                    view.onError(null);
                }
            }
        });
    }

    @Override
    public void bindThirdAccount(String clickId, String uid, String method) {
        // The body of a successful bind is not read; onRefresh only signals success. clickId, uid
        // and method follow the callback in SmsApi.bindAccount's argument order.
        SmsApi.bindAccount(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                view.onCancel(errorMsg);
            }

            @Override
            public void onDataReceived(ApiResponse response) {
                view.onRefresh();
            }
        }, clickId, uid, method);
    }

    @Override
    public void unbindThirdAccount(String clickId, String uid) {
        SmsApi.unbindAccount(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                view.onDismiss(errorMsg);
            }

            @Override
            public void onDataReceived(ApiResponse response) {
                // Success is reported through onUnbound without reading the body.
                view.onUnbound();
            }
        }, clickId, uid);
    }

    @Override
    public void checkPassword(String password) {
        try {
            AccountApi.changePassword(activity, password, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code,String msg){
                    view.onFinish(msg);
                }
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.body);
                        // getString throws when f_token is absent, so a reply without it takes the
                        // parse-error path and is reported with passwordCheckUrl.
                        String fToken = object.getString("f_token");
                        view.onTabSelected(fToken, response.message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.passwordCheckUrl);
                        // Parse and request failures go to onFinish with fixed messages, while
                        // server failures pass the server's msg through unchanged.
                        view.onFinish("校验密码服务端数据解析异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            view.onFinish("校验密码数据组装异常！");
        }
    }
}
