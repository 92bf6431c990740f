/*
 * Loads and submits user-center data for the account screen. Each view method starts one
 * asynchronous AccountApi or SmsApi request with an anonymous JsonHttpCallback. The callback
 * parses the JSON string in response.data into a small data holder and hands it to the controller
 * given to the constructor. When a request, or the parsing of its response, fails, the controller
 * hears back through a callback tagged by section, such as onActionSelected with "VIP",
 * "BASE_INFO", "EXTRA_INFO" or "BIND_INFO". Parse failures are also sent to TrackReporter with the
 * endpoint they came from. Beyond its two fields, the only state it touches is the static
 * SessionState flags written by showSecurityCenter.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.contract.UserCenterContract;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.data.AccountInfo;
import com.dalterio.module.data.PersonalInfo;
import com.dalterio.module.account.data.UserProfile;
import com.dalterio.module.account.data.VipInfo;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.account.storage.SmsApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户中心Presenter类（展示数据）
 */
public class AccountInfoPresenterImpl implements UserCenterContract.UserCenterView {

    /**
     * Passed to every API call and to TrackReporter and SdkPrefs; the controller receives every
     * result or error this class produces.
     */
    private Activity activity;
    private UserCenterContract.UserCenterPresenter controller;

    public AccountInfoPresenterImpl(Activity activity, UserCenterContract.UserCenterPresenter controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void showEmptyState() {
        // Fetches VIP data through AccountApi.getUserInfo and, on code 200, builds a VipInfo from
        // seven string keys before passing it to openGiftPage.
        try {
            AccountApi.getUserInfo(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    // Only code 200 is parsed; any other code arriving here leads to no controller
                    // call at all.
                    if (response.code == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);

                            VipInfo vip = new VipInfo();
                            // getString throws when a key is missing, so a body lacking even one
                            // of the seven keys produces no VipInfo and goes to the catch below.
                            vip.balance = jsonObject.getString("balance");
                            vip.totalMoney = jsonObject.getString("total_money");
                            vip.diffMoney = jsonObject.getString("diff_money");
                            vip.vipLevel = jsonObject.getString("vip_level");
                            vip.upperLevel = jsonObject.getString("upper_level");
                            // The server key is read exactly as spelled, "precent".
                            vip.percent = jsonObject.getString("precent");
                            vip.balanceScore = jsonObject.getString("balance_score");

                            controller.openGiftPage(vip);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A parse failure is logged against ServerUrls.vipInfoUrl, then the
                            // controller gets the "VIP" tag with a null message.
                            TrackReporter.reportResponseError(activity, ServerUrls.vipInfoUrl);
                            controller.onActionSelected("VIP", null);
                        }
                    }
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    // The failure text in errorMsg is not forwarded; the controller always gets
                    // null here.
                    controller.onActionSelected("VIP", null);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // Runs if the AccountApi call itself throws, before any callback; this is the only
            // "VIP" path that passes a message.
            controller.onActionSelected("VIP", "VIP数据组装异常！");
        }
    }

    @Override
    public void showLoading() {
        // Fetches the base profile and, on code 200, passes avatar and nickname, both required, in
        // a UserProfile to openOrderPage.
        try {
            AccountApi.submitUserInfo(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    if (response.code == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);
                            UserProfile profile = new UserProfile();
                            profile.avatar = jsonObject.getString("avatar");
                            profile.nickname = jsonObject.getString("nickname");

                            controller.openOrderPage(profile);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse failures are logged against ServerUrls.userInfoByUidUrl and
                            // reported with the "BASE_INFO" tag.
                            TrackReporter.reportResponseError(activity, ServerUrls.userInfoByUidUrl);
                            controller.onActionSelected("BASE_INFO", null);
                        }
                    }
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onActionSelected("BASE_INFO", null);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onActionSelected("BASE_INFO", null);
        }
    }

    @Override
    public void hideLoading() {
        // Fetches extra personal details and, on code 200, passes sex, birthday, country, province
        // and city, all required keys, in a PersonalInfo to openDetailPage.
        try {
            AccountApi.fetchSecurityInfo(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    if (response.code == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.data);
                            PersonalInfo person = new PersonalInfo();
                            person.sex = jsonObject.getString("sex");
                            person.birthday = jsonObject.getString("birthday");
                            person.country = jsonObject.getString("country");
                            person.province = jsonObject.getString("province");
                            person.city = jsonObject.getString("city");

                            controller.openDetailPage(person);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TrackReporter.reportResponseError(activity, ServerUrls.extraInfoUrl);
                            controller.onActionSelected("EXTRA_INFO", null);
                        }
                    }
                }

                // This failure callback makes no controller call, so a failed request produces no
                // "EXTRA_INFO" report; only parse and call-time errors do.
                @Override
                public void handleFailure(int status, String errorMsg) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onActionSelected("EXTRA_INFO", null);
        }
    }

    @Override
    public void showSecurityCenter() {
        try {
            // Fetches binding state; unlike the methods above, the body is parsed without checking
            // response.code.
            AccountApi.checkBindScene(activity, new JsonHttpCallback() {

                @Override
                public void onDataReceived(ApiResponse response) {
                    AccountInfo account = null;
                    try {
                        account = new AccountInfo();
                        JSONObject jsonObject = new JSONObject(response.data);
                        // Each key is optional: a present "mobile" sets SessionState.realNameDone
                        // and a present "id" sets SessionState.passwordSet. These flags are only
                        // ever set to true here, never cleared.
                        if (jsonObject.has("mobile")) {
                            account.mobile = jsonObject.getString("mobile");
                            SessionState.realNameDone = true;
                        }

                        if (jsonObject.has("id")) {
                            account.id = jsonObject.getString("id");
                            SessionState.passwordSet = true;
                        }

                        // Visitor accounts get forceLogout on success and on request failure, but
                        // not when the body fails to parse, because the exception skips this
                        // check.
                        if (SdkPrefs.isSdkBooleanVisitor(activity)) {
                            SessionState.forceLogout = true;
                        }

                        // The AccountInfo is passed even when it is empty, for example for a body
                        // of {}.
                        controller.openPage(account);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.bindInfoUrl);
                        controller.onActionSelected("BIND_INFO", null);
                    }
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    if (SdkPrefs.isSdkBooleanVisitor(activity)) {
                        SessionState.forceLogout = true;
                    }
                    controller.onActionSelected("BIND_INFO", null);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onActionSelected("BIND_INFO", null);
        }
    }

    @Override
    public void showProfile() {
        // Asks the server for a yes/no state; on code 200 the toggle is true only when data is
        // exactly "true". Data of "1", "TRUE" or null all give false.
        AccountApi.submitToken(activity, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                if (response.code == 200) {
                    boolean checked = "true".equals(response.data);
                    controller.onToggleChanged(checked);
                }
            }

            @Override
            public void handleFailure(int status, String errorMsg) {
                controller.onActionSelected("CHECK_SIGN_IN", null);
            }
        });
    }

    @Override
    public void showLogoutConfirm() {
        // On code 200 the server's message text goes to onItemClick; a failure forwards errorMsg
        // with the "SIGN_IN" tag.
        AccountApi.submitTokenAlt(activity, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                if (response.code == 200) {
                    controller.onItemClick(response.message);
                }
            }

            @Override
            public void handleFailure(int status, String errorMsg) {
                controller.onActionSelected("SIGN_IN", errorMsg);
            }
        });
    }

    @Override
    public void showSettings() {
        // Queries the bind state through SmsApi; no response.code check is made before parsing.
        SmsApi.queryBindState(activity, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.data);
                    // Defaults apply when keys are absent: a body of {"pwd":"x"} gives
                    // onSwitchChanged(true, "x"), and a body of {} gives (true, "").
                    boolean isEmpty = true;
                    if (jsonObject.has("is_empty")) {
                        isEmpty = jsonObject.getBoolean("is_empty");
                    }
                    String pwd = "";
                    if (jsonObject.has("pwd")) {
                        pwd = jsonObject.getString("pwd");
                    }
                    controller.onSwitchChanged(isEmpty, pwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                    TrackReporter.reportResponseError(activity, ServerUrls.thirdCheckEmptyUrl);
                    // Both error paths use onRefresh: null for a parse failure, and the server's
                    // errorMsg for a request failure.
                    controller.onRefresh(null);
                }
            }

            @Override
            public void handleFailure(int status, String errorMsg) {
                controller.onRefresh(errorMsg);
            }
        });
    }

    @Override
    public void showMessage(String vPass) {
        try {
            // Sends the entered password for checking; the "f_token" key is required, and it goes
            // to onTabSelected together with the response message.
            AccountApi.changePassword(activity, vPass, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.data);
                        String fToken = jsonObject.getString("f_token");
                        controller.onTabSelected(fToken, response.message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.passwordCheckUrl);
                        // Every error path ends in onCancel, with a fixed text for parse or build
                        // failures and errorMsg for request failures.
                        controller.onCancel("校验密码服务端数据解析异常！");
                    }
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onCancel(errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onCancel("校验密码数据组装异常！");
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }
}
