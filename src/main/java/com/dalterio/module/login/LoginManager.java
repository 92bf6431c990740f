/*
 * Runs the SDK's user login, account switching and post-login checks from one lazily created
 * singleton. startLogin sends first-time or session-less users to carrier one-tap phone auth,
 * sends returning users with auto-login enabled to loginByLocalAccount, and shows the switch
 * dialog to everyone else; one-tap only works after preloadLoginPage has prepared authHelper and
 * tokenListener. Every successful server reply goes through handleLoginResponse. It rebuilds the
 * static UserInfo, SdkPrefs, the saved session and the account store, then chains ID-verification
 * dialogs, the activation flow, server-driven web and phone-binding dialogs and the WelcomeDialog.
 * Whichever step finishes the flow reports through loginCallback or switchCallback. The instance
 * fields activity, the three dialog references, oneKeyLogin, loginInProgress and isLoggedIn are
 * shared by all of these callbacks, so each flow overwrites the previous one's state.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.BounceEnter.BounceTopEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.MenuConfig;
import com.dalterio.module.account.view.SafeBindPage;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.CaptchaVerifier;
import com.dalterio.module.common.BindPhoneDialog;
import com.dalterio.module.common.IdVerifyDialog;
import com.dalterio.module.common.MinorNoticeDialog;
import com.dalterio.module.common.UnfreezeAccountDialog;
import com.dalterio.module.common.active.ActiveFlow;
import com.dalterio.module.common.TipsDialog.TipsConfirmListener;
import com.dalterio.module.common.WebDialog.WebDismissListener;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.autologin.data.LoginResult;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.login.view.PlatformLoginView;
import com.dalterio.module.online.OnLineManager;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.sdk.SdkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each flow keeps its state in instance fields on this one object and its user identity in the
 * static UserInfo fields, so starting a new login or switch replaces whatever the previous one
 * left behind.
 */
public class LoginManager {
    public static final String TAG = "User";
    /**
     * Set once by createInstance and never cleared, so the same manager and its dialog references
     * live for the whole process.
     */
    private static LoginManager instance;

    //非新注册账号登录时为 true
    public static boolean isLoginDone;

    /**
     * Internal hook for handleLoginResponse. onSuccess fires after the new session is persisted
     * but before any verification or welcome dialog. onFailed fires only from the parse-error
     * path, and only while loginDialog is showing.
     */
    public interface LoginCallback {
        void onSuccess();

        void onFailed(String errorMsg);
    }

    private LoginManager() {
    }

    /**
     * Reached only when getInstance saw a null instance; checking again inside the class lock
     * makes concurrent first callers receive the same object.
     */
    private static LoginManager createInstance() {
        synchronized (LoginManager.class) {
            if (instance == null) {
                instance = new LoginManager();
            }
        }
        return instance;
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            return createInstance();
        }
        return instance;
    }

    /**
     * The Activity passed to the most recent startLogin or switchAccount. Callbacks, bindAccount
     * and savePassword read it, so they rely on a login having been started.
     */
    Activity activity;

    /**
     * Becomes true only when a login is finalised (WelcomeDialog dismissed, or a local-account
     * success callback). handleLoginResponse, notifyLogout and dismissDialogs reset it to false.
     */
    boolean isLoggedIn = false;
    /**
     * The single WelcomeDialog currently shown. Every method that shows one first dismisses and
     * drops the previous instance, so at most one exists at a time.
     */
    WelcomeDialog passwordDialog;
    /**
     * Set true by startLogin and switchAccount. It is cleared when a login is finalised, by
     * onLoginFail, or by setLoginInProgress.
     */
    boolean loginInProgress = false;
    private LoginDialog loginDialog;
    private IdVerifyDialog confirmDialog;
    /**
     * True only for flows started by switchAccount; startLogin resets it to false.
     */
    private boolean switchLogin = false;
    /**
     * Receives an empty Bundle from notifyLogout, which signals that the game must log the user
     * out; nothing is sent if it was never set.
     */
    RSResultCallback resultCallback;

    /**
     * Used after real-name verification succeeds. Confirming the dialog runs notifyLogout so the
     * game drops the current session and the user logs in again.
     */
    public void onRealNameVerified() {
        DialogUtils.showAnimatedChoiceDialog(activity, "实名认证成功，请重新登录游戏！", new TipsConfirmListener() {
            @Override
            public void onConfirm() {
                getInstance().notifyLogout();
            }
        });
    }

    /**
     * Clears the logged-in flag, lets SdkManager run onResume2, and then notifies the game. The
     * Bundle is always empty; the call itself is the signal.
     */
    public void notifyLogout() {
        isLoggedIn = false;
        SdkManager.getInstance().onResume2();
        if (resultCallback != null) {
            resultCallback.onSuccess(new Bundle());
        }
    }

    /**
     * Each dialog is dismissed only if it is showing, but the reference is always nulled, so the
     * next show call builds a fresh dialog. It also clears isLoggedIn.
     */
    public void dismissDialogs() {
        isLoggedIn = false;
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;

        if (passwordDialog != null && passwordDialog.isShowing()) {
            passwordDialog.dismiss();
        }
        passwordDialog = null;

        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = null;
    }

    /**
     * Asks the server whether the account already has a password. If it has, control goes straight
     * to SdkManager.onForeground. If not, the returned pwd is verified first through
     * verifyPassword. For example, {"is_empty":false} goes to onForeground, while {} is treated as
     * not set and calls verifyPassword("").
     */
    private void checkPasswordStatus(final Activity activity) {
        SmsApi.queryBindState(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                // The toast uses the manager's stored activity, not this method's parameter.
                ToastUtils.showShort(LoginManager.this.activity, errorMsg);
            }

            @Override
            public void onDataReceived(ApiResponse response) {
                try {
                    JSONObject data = new JSONObject(response.body);
                    //未设置：is_empty 为 true，缺省时按未设置处理
                    boolean isEmpty = data.has("is_empty") ? data.getBoolean("is_empty") : true;

                    // A missing pwd field becomes an empty string, which is then passed to
                    // verifyPassword when the password is not set.
                    String pwd = data.has("pwd") ? data.getString("pwd") : "";
                    if (!isEmpty) {
                        SdkManager.getInstance().onForeground();
                    } else {
                        verifyPassword(pwd);
                    }

                } catch (JSONException e) {
                    // A malformed reply only produces a tracked error against thirdCheckEmptyUrl;
                    // neither branch runs.
                    e.printStackTrace();
                    TrackReporter.reportResponseError(activity, ServerUrls.thirdCheckEmptyUrl);
                }
            }
        });
    }

    public boolean isLoginInProgress() {
        return loginInProgress;
    }

    public LoginDialog getLoginDialog() {
        return loginDialog;
    }

    /**
     * Chosen by the useLoginCallback flag in handleLoginResponse and showPasswordDialog:
     * loginCallback for startLogin flows, switchCallback for switchAccount flows.
     */
    RSActionCallback switchCallback;
    RSActionCallback loginCallback;

    /**
     * Bound to the main looper, so the delayed refreshBackButton calls and the deferred one-tap
     * start run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 显示平台账号登录界面
     */
    final void showRastarLoginDialog(Activity activity) {
        // Any existing login dialog is dismissed and dropped first, so only one LoginDialog ever
        // exists.
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, "rastar_login", true);
        loginDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();

        // refreshBackButton is posted 1 ms later so that it runs in a later main-loop message,
        // after show() has returned. Any exception it throws is swallowed.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loginDialog.refreshBackButton("rastar_login");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    /**
     * Same replace, show and deferred-refresh pattern as showRastarLoginDialog, but it opens the
     * "switch" page with the extra "switch_tag" argument.
     */
    private void showSwitchDialog(Activity activity) {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, "switch", true, "switch_tag");
        loginDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loginDialog.refreshBackButton("switch");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }

    public RSActionCallback getLoginCallback() {
        return loginCallback;
    }

    public RSActionCallback getSwitchCallback() {
        return switchCallback;
    }

    /**
     * Exchanges a carrier token for an SDK session. The option is "1" while the stored login count
     * is still "0", and "2" afterwards. handleLoginResponse raises that count, so on a fresh
     * install the first call sends "1" and every later call sends "2".
     */
    private void loginByPhoneToken(final String token) {
        String option = SdkPrefs.getRsdkSdkLoginTimes(activity).equals("0") ? "1" : "2";
        SmsApi.oneClickLogin(activity, option, token, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                // Code 600010 is skipped here because onResponseParsed below handles it with the
                // unfreeze dialog; every other failure is toasted and reported to loginCallback.
                if (code != 600010) {
                    ToastUtils.showShort(activity, errorMsg);
                    if (loginCallback != null) {
                        loginCallback.onFailed(errorMsg);
                    }
                    getInstance().onLoginFail(activity, errorMsg, true);
                }
            }

            @Override
            public void onDataReceived(final ApiResponse response) {
                // The password argument is null, so the stored password becomes whatever mpwd the
                // server returns. The onSuccess below runs after the session is saved and only
                // reports whether this was a registration or a login.
                getInstance().handleLoginResponse(activity, ServerUrls.oneClickRegUrl, response.body, null, true, new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            // The body is parsed again, and u_info decrypted again, only to read
                            // is_reg for tracking; any exception here is printed and does not
                            // affect the login.
                            JSONObject data = new JSONObject(response.body);
                            JSONObject uinfo = null;
                            if (data.has("u_info")) {
                                String decrypted = CryptoUtils.decrypt(data.getString("u_info"),
                                        ConfigDecryptor.getInstance().getConfig(activity));
                                uinfo = new JSONObject(decrypted);
                            }
                            if (uinfo.has("is_reg")) {
                                // is_reg is compared as the string "true", so "true" takes the
                                // registration events and any other value takes the login events.
                                if (TextUtils.equals("true", uinfo.getString("is_reg"))) {
                                    TrackReporter.reportNode(activity, "login_button_localnumber_reg_done_new");
                                    TouTiaoSdk.getInstance(activity).register("一键登录", true);
                                } else {
                                    TrackReporter.reportNode(activity, "login_button_localnumber_done_new");
                                    TouTiaoSdk.getInstance(activity).login("一键登录", true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }
                });
            }

            @Override
            public void onResponseParsed(final ApiResponse response) {
                // This hook sees every parsed reply, but only code 600010 gets handling here. It
                // shows UnfreezeAccountDialog with the server's message.
                if (response.code == 600010) {
                    if (activity == null) {
                        return;
                    }
                    UnfreezeAccountDialog dialog = new UnfreezeAccountDialog(activity, new UnfreezeAccountDialog.UnfreezeCallback() {
                        @Override
                        public void onConfirm() {
                            //解冻平台账号
                            if (TextUtils.isEmpty(response.body)) {
                                // Confirming with an empty body does nothing; the flow silently
                                // stops without a callback.
                                return;
                            }
                            //解密返回的 u_info，获取vname
                            String vname = null;
                            try {
                                // The vname comes from the encrypted u_info, decrypted with the
                                // key from ConfigDecryptor. If parsing fails, vname stays null and
                                // the next check ends the confirm handler.
                                String u_info = CryptoUtils.decrypt(JsonUtils.getString(new JSONObject(response.body), "u_info"), ConfigDecryptor.getInstance().getConfig(activity));
                                vname = JsonUtils.getString(new JSONObject(u_info), "vname");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (TextUtils.isEmpty(vname)) {
                                return;
                            }

                            // The common AccountApi is written out in full because the imported
                            // AccountApi belongs to the account module. On success the flow toasts
                            // and restarts one-tap login, which is still subject to the 3-second
                            // throttle in startOneKeyLogin.
                            com.dalterio.module.common.api.AccountApi.fetchUserInfo(activity, vname, new JsonHttpCallback() {
                                @Override
                                public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                                    ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success", activity)));
                                    startOneKeyLogin(activity);
                                }

                                @Override
                                public void handleFailure(int code, String errMsg) {
                                    if (loginCallback != null) {
                                        loginCallback.onFailed(errMsg);
                                    }
                                    getInstance().onLoginFail(activity, errMsg, true);
                                }
                            });
                        }

                        @Override
                        public void onRefuse() {
                            // Refusing ends the login: the game gets a fixed cancel message while
                            // onLoginFail logs the server's message.
                            if (loginCallback != null) {
                                loginCallback.onFailed("用户退出登录");
                            }
                            getInstance().onLoginFail(activity, response.message, true);
                        }
                    });
                    dialog.setMessage(response.message).show();
                }
            }
        });
    }


    public void setSwitchLogin(boolean switchLogin) {
        this.switchLogin = switchLogin;
    }

    public boolean isSwitchLogin() {
        return switchLogin;
    }

    public boolean isLoggedIn() {
        return isLoggedIn;
    }

    /**
     * Turns the current guest into a named account whose vname and uname are both the given
     * username, keeping the uid. The in-memory fields change first. If no saved session exists,
     * the method returns before the account store is updated or the re-login prompt appears.
     */
    public void bindAccount(String username, String password) {
        UserInfo.userName = username;
        UserInfo.vname = username;
        UserInfo.isGuest = false;

        com.dalterio.module.autologin.data.UserInfo account = new com.dalterio.module.autologin.data.UserInfo();
        account.setUName(username);
        account.setVName(username);
        account.setUid(UserInfo.uid);
        account.setPwd(password);
        account.setVisitor(false);

        // The saved session is the JSON written by handleLoginResponse; only its vname and pwd are
        // replaced, and other fields are kept.
        String saveJson = LoginUtil.loadSavedSession(activity);

        // 更新sp保存的用户信息-最近一次登陆的游戏账号
        if (saveJson == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(saveJson);
            json.put("vname", username);
            json.put("pwd", password);
            LoginUtil.saveEncryptedSession(activity, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The account store entry is written only after the session update. A JSON error in the
        // session step is printed and does not stop this write.
        SysAccountStore.saveAccount(activity, account);

        DialogUtils.showAnimatedChoiceDialog(activity, "账号绑定成功，请重新登录游戏！", new TipsConfirmListener() {
            @Override
            public void onConfirm() {
                getInstance().notifyLogout();
            }
        });
    }

    /**
     * Set just before accelerateLoginPage is called. startOneKeyLogin waits until preloadTimeout
     * ms have passed since then before opening the auth page.
     */
    private long lastPreloadTime = 0;
    private final long preloadTimeout = 3000L; // 预加载有效期（ms）
    /**
     * Time of the last accepted startOneKeyLogin call; calls within 3000 ms of it are ignored.
     */
    private long lastLoginTime = 0;


    public void setResultCallback(RSResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * ① 开始登录
     * @param activity 要启动登录
     * @param callback 主要传递最终结果
     */
    public void startLogin(Activity activity, RSActionCallback callback) {
        // Starting a login resets the flow state: switch mode off, new callback, progress flag on.
        this.activity = activity;
        loginInProgress = true;
        switchLogin = false;
        loginCallback = callback;
        // True only in the branch below that calls loginByLocalAccount: not a first login, a saved
        // session exists, and auto-login is allowed. The value is later handed to WelcomeDialog,
        // and while true it stops handleLoginResponse from showing showPasswordDialog.
        oneKeyLogin = !SdkPrefs.isRsdkFirstLogin(activity) && !TextUtils.isEmpty(LoginUtil.loadSavedSession(activity)) && SdkPrefs.isRsdkUserSupportAutoLogin(activity);
        //首次登录或本地没有最近账号时使用一键登录
        if (SdkPrefs.isRsdkFirstLogin(activity) || TextUtils.isEmpty(LoginUtil.loadSavedSession(activity))) {
            // Used on first login or when no session is saved. Without a successful
            // preloadLoginPage this falls back to the main login dialog.
            startOneKeyLogin(activity);
        } else if (!TextUtils.isEmpty(LoginUtil.loadSavedSession(activity))) {//本地是否存在账户密码
            // A saved session with auto-login allowed logs in silently; without it the user picks
            // an account on the switch page.
            if (SdkPrefs.isRsdkUserSupportAutoLogin(activity)) {
                loginByLocalAccount(activity);//自动登录
            } else {
                showSwitchDialog(activity);//切换界面
            }
        }
    }

    /**
     * Prepares carrier one-tap login: it builds tokenListener, registers a tracking-only click
     * listener, initialises authHelper and pre-fetches the number. If any precondition fails, or
     * anything throws, authHelper and tokenListener stay as they were. While they are null,
     * startOneKeyLogin falls back to the main login dialog.
     */
    public void preloadLoginPage(final Activity activity) {
        try {
            // One-tap needs a configured client secret, a SIM card and a network connection;
            // without them preloading is skipped entirely.
            if (TextUtils.isEmpty(SdkConfig.clientSecretKey) || !IntentUtils.hasSimCard(activity) || !IntentUtils.isNetworkConnected(activity)) {
                return;
            }
            //初始化监听器
            tokenListener = new TokenResultListener() {
                // On code 700001 the auth page is closed and the main login dialog opens instead.
                // On 700000 loginCallback receives a cancel. Any other code is tracked, toasted
                // and also leads to the main dialog. Dialogs are shown through runOnUiThread.
                @Override
                public void onTokenFailed(String s) {
                    LogUtils2.log(TAG, "不支持认证：" + s);
                    TokenRet tokenRet = null;
                    try {
                        tokenRet = TokenRet.fromJson(s);
                        if ("700001".equals(tokenRet.getCode())) { // 点击授权页的“切换登录方式”按钮，改为显示主登录界面
                            authHelper.quitLoginPage();
                            authHelper.setAuthListener(null);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showMainLoginDialog(activity);
                                }
                            });
                            return;
                        }
                        // The 700001 case has already returned, so this branch covers every
                        // failure code except 700000.
                        if (!"700000".equals(tokenRet.getCode())) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TrackReporter.reportNode(activity, "fail_login_home_takeano");
                                    // 获取登录token失败，换种方式登录吧！
                                    ToastUtils.showShort(activity, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", activity)));
                                    showMainLoginDialog(activity);//重新唤起登录界面
                                }
                            });
                        }
                        if ("700000".equals(tokenRet.getCode())) {
                            loginCallback.onCancel("用户取消操作");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The listener is detached after a failure so later events from the shared
                    // helper are ignored until startOneKeyLogin attaches it again.
                    authHelper.quitLoginPage();
                    authHelper.setAuthListener(null);
                }

                @Override
                public void onTokenSuccess(String s) {
                    try {
                        TokenRet tokenRet = TokenRet.fromJson(s);
                        if ("600001".equals(tokenRet.getCode())) {//唤起授权页成功的回调
                            LogUtils2.log(TAG, "唤起授权页成功：" + s);
                            TrackReporter.reportNode(activity, "show_prefetch_pagenumber_index");
                            TrackReporter.reportNode(activity, "success_login_home_takeano");
                        }
                        if ("600000".equals(tokenRet.getCode())) {//获取token成功的回调
                            LogUtils2.log(TAG, "获取token成功");
                            token = tokenRet.getToken();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loginByPhoneToken(token);
                                }
                            });
                            authHelper.quitLoginPage();
                            authHelper.setAuthListener(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Only records tracking for auth-page UI clicks, mapping each code to a node name. For
            // 700003 the node is reported only when the JSON says isChecked is true, and 700007 is
            // only logged.
            AuthUIControlClickListener uiControlClickListener = new AuthUIControlClickListener() {
                @Override
                public void onClick(String s, Context context, String s1) {
                    LogUtils2.log(TAG, "OnUIControlClick:code=" + s + "+ json:" + s1);
                    switch (s) {
                        case "700001":
                            TrackReporter.reportNode(activity, "click_selectanother_loginmethod_new");
                            break;
                        case "700002":
                            TrackReporter.reportNode(activity, "click_button_localnumber_oneclick");
                            break;
                        case "700003":
                            try {
                                JSONObject json = new JSONObject(s1);
                                if (JsonUtils.getBoolean(json, "isChecked")) {
                                    TrackReporter.reportNode(activity, "click_prefetch_pagenumber_user_agreement");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "700006":
                            TrackReporter.reportNode(activity, "show_prefetch_pagenumber_policy_index");
                            break;
                        case "700007":
                            Log.e(TAG, "授权页协议二次弹窗已关闭");
                            break;
                        case "700008":
                            TrackReporter.reportNode(activity, "click_prefetch_pagenumber_policy_yes");
                            break;
                        default:
                            break;
                    }
                }
            };
            // The helper is created with tokenListener, but startOneKeyLogin calls setAuthListener
            // again each time because the token callbacks clear it with setAuthListener(null).
            authHelper = PhoneNumberAuthHelper.getInstance(activity, tokenListener);
            authHelper.getReporter().setLoggerEnable(false);//关闭sdk控制台日志打印
            authHelper.setAuthSDKInfo(SdkConfig.clientSecretKey);
            authHelper.setUIClickListener(uiControlClickListener);
            //预取号
            lastPreloadTime = TimeUtils.currentTimeMillis();
            // The pre-fetch result is only logged. Success is not required; startOneKeyLogin only
            // checks how much time has passed since this call.
            authHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String vendor) {
                    LogUtils2.log(TAG, "onTokenSuccess:s=" + vendor);
                }

                @Override
                public void onTokenFailed(String vendor, String error) {
                    LogUtils2.log(TAG, "onTokenFailed:s=" + vendor);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * 切换账号
     * @param activity 当前界面
     * @param callback 切换结果回调
     */
    public void switchAccount(Activity activity, RSActionCallback callback) {
        // A switch always clears oneKeyLogin and routes success through switchCallback. Any open
        // login dialog is replaced.
        this.activity = activity;
        loginInProgress = true;
        oneKeyLogin = false;
        switchLogin = true;
        switchCallback = callback;
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        // The "switch" page appears only when the account store has entries and a saved session
        // exists; otherwise the "main_login" page is shown. Both are built with false as the third
        // argument, unlike the other show methods.
        if (SysAccountStore.loadAccounts(activity) != null && !SysAccountStore.loadAccounts(activity).isEmpty()
                && !TextUtils.isEmpty(LoginUtil.loadSavedSession(activity))) {
            loginDialog = new LoginDialog(activity, "switch", false);
            loginDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loginDialog.refreshBackButton("switch");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        } else {
            loginDialog = new LoginDialog(activity, "main_login", false);
            loginDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        loginDialog.refreshBackButton("main_login");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1);
        }
    }

    /**
     * Created only by preloadLoginPage; while it is null, startOneKeyLogin shows the main login
     * dialog instead.
     */
    private TokenResultListener tokenListener;

    PhoneNumberAuthHelper authHelper;
    /**
     * Holds the last token received with code 600000; loginByPhoneToken is given this value.
     */
    String token;

    /**
     * Replaces any current login dialog with the "main_login" page. It is the fallback whenever
     * one-tap is unavailable, fails or is abandoned.
     */
    private void showMainLoginDialog(Activity activity) {
        if (loginDialog != null) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = null;
        }
        loginDialog = new LoginDialog(activity, "main_login", true);
        loginDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loginDialog.refreshBackButton("main_login");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1);
    }


    /**
     * Opens the carrier auth page if preloading succeeded, and shows the main login dialog
     * otherwise. Repeated calls within 3000 ms are dropped. The page is opened at least
     * preloadTimeout ms after preloading started, deferring the open if necessary.
     */
    public void startOneKeyLogin(final Activity activity) {
        try {
            if (TextUtils.isEmpty(SdkConfig.clientSecretKey) || !IntentUtils.hasSimCard(activity) || !IntentUtils.isNetworkConnected(activity) || authHelper == null || tokenListener == null) {
                showMainLoginDialog(activity);
                return;
            }
            // A dropped call shows nothing and reports nothing. For example, a second tap at
            // t=11000 after an accepted call at t=9000 returns here, because 2000 < 3000.
            if (TimeUtils.currentTimeMillis() - lastLoginTime < 3000) {
                return;
            }

            lastLoginTime = TimeUtils.currentTimeMillis();
            // Measures time since preloadLoginPage. For example, with a preload at t=10000 and
            // this call at t=14000, elapsed is 4000 and the page opens now. A call at t=11200
            // gives elapsed 1200 and waits 1800 ms.
            long elapsed = TimeUtils.currentTimeMillis() - lastPreloadTime;

            if (elapsed > preloadTimeout) {
                // The listener is attached again because earlier token callbacks detached it from
                // the shared helper.
                authHelper.setAuthListener(tokenListener);
                OneKeyLoginConfigurator configurator = new OneKeyLoginConfigurator(authHelper, activity);
                configurator.configureAuthPage();

                // Landscape screens pass false and portrait screens pass true to
                // keepAuthPageLandscapeFullSreen.
                if (ScreenUtils.isLandscape(activity)) {
                    authHelper.keepAuthPageLandscapeFullSreen(false);
                } else {
                    authHelper.keepAuthPageLandscapeFullSreen(true);
                }
                authHelper.setAuthPageUseDayLight(false);
                authHelper.keepAllPageHideNavigationBar();
                authHelper.expandAuthPageCheckedScope(true);
                int timeout = 5000;// 拉起授权页超时时间，单位毫秒
                authHelper.getLoginToken(activity, timeout);
            } else {
                // Since elapsed is at most 3000 here, the delay 3000 - elapsed is never negative.
                // The deferred block repeats exactly the immediate branch's setup.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        authHelper.setAuthListener(tokenListener);
                        OneKeyLoginConfigurator configurator = new OneKeyLoginConfigurator(authHelper, activity);
                        configurator.configureAuthPage();

                        if (ScreenUtils.isLandscape(activity)) {
                            authHelper.keepAuthPageLandscapeFullSreen(false);
                        } else {
                            authHelper.keepAuthPageLandscapeFullSreen(true);
                        }
                        authHelper.setAuthPageUseDayLight(false);
                        authHelper.keepAllPageHideNavigationBar();
                        authHelper.expandAuthPageCheckedScope(true);
                        int timeout = 5000;// 拉起授权页超时时间，单位毫秒
                        authHelper.getLoginToken(activity, timeout);
                    }
                }, 3000 - elapsed);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showMainLoginDialog(activity);

        }
    }

    /**
     * Used when the user chooses to change the password or abandons captcha. It drops the one-tap
     * state and shows the switch page.
     */
    void fallbackToSwitch(Activity activity) {
        oneKeyLogin = false;
        showSwitchDialog(activity);
    }

    /**
     * 自动登录
     *
     * @param activity
     */
    final void loginByLocalAccount(final Activity activity) {
        // Logs in with the saved session. The whole session JSON is encrypted and sent, not just
        // its vname and pwd. The option value follows the same login-count rule as
        // loginByPhoneToken, "1" before the first stored login and "2" after.
        String option = SdkPrefs.getRsdkSdkLoginTimes(activity).equals("0") ? "1" : "2";
        String content = LoginUtil.loadSavedSession(activity);
        // Without a saved session the method returns quietly, with no callback and no dialog.
        if (content == null) {
            return;
        }

        String username;
        String password;
        try {
            JSONObject body = new JSONObject(content);
            username = JsonUtils.getString(body, "vname");
            password = JsonUtils.getString(body, "pwd");

        } catch (JSONException e) {
            e.printStackTrace();
            // A session that is not valid JSON fails the login with a fixed message before any
            // request is made.
            loginCallback.onFailed("make request error.");
            return;
        }
        // Final copies let the nested callbacks reuse the account name, the password and the
        // original session text for the captcha retry and the unfreeze retry.
        final String accountRef = username;
        final String pwdRef = password;
        final String finalJson = content;
        // The trailing empty string is where the captcha retry below passes its combined token, so
        // the first attempt carries none.
        SmsApi.accountLogin(activity, CryptoUtils.encrypt(content, ConfigDecryptor.getInstance().getConfig(activity)),
                option, 1, 5000, "", new JsonHttpCallback() {
                    @Override
                    public void onResponseParsed(ApiResponse response) {
                        // Code 22028 leads to captcha handling. If is_captcha_enabled is 1,
                        // CaptchaVerifier runs with the server's action. Any other value sends the
                        // user to the platform login dialog.
                        if (response.code == 22028) {
                            try {
                                JSONObject data = new JSONObject(response.body);
                                String action = JsonUtils.getString(data, "action");
                                final int isCaptchaEnabled = JsonUtils.getInt(data, "is_captcha_enabled");
                                if (activity == null) {
                                    return;
                                }

                                if (isCaptchaEnabled == 1) {
                                    CaptchaVerifier.verify(activity, action, CryptoUtils.encrypt(finalJson, ConfigDecryptor.getInstance().getConfig(activity)), new CaptchaCallback() {
                                        @Override
                                        public void onSuccess(Bundle bundle) {
                                            // The retry token is "capt_token.verify_ticket", or
                                            // just capt_token when there is no ticket. For
                                            // example, "abc" and "xyz" give "abc.xyz".
                                            final String captToken = bundle.getString("capt_token");
                                            final String verifyTicket = bundle.getString("verify_ticket");

                                            if (passwordDialog != null) {
                                                if (passwordDialog.isShowing()) {
                                                    passwordDialog.dismiss();
                                                }
                                                passwordDialog = null;
                                            }

                                            // After a passed captcha, the WelcomeDialog appears
                                            // before the retry. Dismissing it normally sends the
                                            // login again with the captcha token; choosing to
                                            // modify the password abandons it for the switch page.
                                            passwordDialog = new WelcomeDialog(activity, oneKeyLogin, accountRef, new WelcomeDialog.DismissCallback() {
                                                @Override
                                                public void onDismiss(boolean modifyPassword) {
                                                    if (!modifyPassword) {
                                                        SmsApi.accountLogin(activity, CryptoUtils.encrypt(finalJson, ConfigDecryptor.getInstance().getConfig(activity)),
                                                                option, 1, 5000, TextUtils.isEmpty(verifyTicket) ? captToken : captToken + "." + verifyTicket, new JsonHttpCallback() {

                                                                    @Override
                                                                    public void handleFailure(int code, final String errorMsg) {
                                                                        // On retry failure, 600010 offers the unfreeze
                                                                        // dialog, and any other code opens the platform
                                                                        // login dialog with one-tap state cleared.
                                                                        switch (code) {
                                                                            case 600010:
                                                                                if (LoginManager.this.activity == null) {
                                                                                    return;
                                                                                }
                                                                                UnfreezeAccountDialog dialog = new UnfreezeAccountDialog(LoginManager.this.activity, new UnfreezeAccountDialog.UnfreezeCallback() {
                                                                                    @Override
                                                                                    public void onConfirm() {
                                                                                        // After unfreezing, loginByLocalAccount starts over
                                                                                        // from the saved session, so the new attempt carries
                                                                                        // no captcha token.
                                                                                        com.dalterio.module.common.api.AccountApi.fetchUserInfo(LoginManager.this.activity, accountRef, new JsonHttpCallback() {
                                                                                            @Override
                                                                                            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                                                                                                ToastUtils.showShort(LoginManager.this.activity, LoginManager.this.activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_success", LoginManager.this.activity)));
                                                                                                loginByLocalAccount(LoginManager.this.activity);
                                                                                            }

                                                                                            @Override
                                                                                            public void handleFailure(int code, String errMsg) {
                                                                                                if (loginCallback != null) {
                                                                                                    loginCallback.onFailed(errMsg);
                                                                                                }
                                                                                                getInstance().onLoginFail(LoginManager.this.activity, errMsg, true);
                                                                                            }
                                                                                        });
                                                                                    }

                                                                                    @Override
                                                                                    public void onRefuse() {
                                                                                        if (loginCallback != null) {
                                                                                            loginCallback.onFailed("用户退出登录");
                                                                                        }
                                                                                        getInstance().onLoginFail(LoginManager.this.activity, errorMsg, true);
                                                                                    }
                                                                                });
                                                                                dialog.setMessage(errorMsg).show();
                                                                                break;
                                                                            default:
                                                                                oneKeyLogin = false;
                                                                                showRastarLoginDialog(activity);
                                                                                break;
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onDataReceived(ApiResponse response) {
                                                                        // handleLoginResponse calls this onSuccess before
                                                                        // its verification chain, so the game gets its
                                                                        // Bundle here. The chain's own showPasswordDialog
                                                                        // runs only while oneKeyLogin is false.
                                                                        handleLoginResponse(activity, ServerUrls.normalLoginUrl, response.body, pwdRef, true, new LoginCallback() {
                                                                            @Override
                                                                            public void onSuccess() {
                                                                                isLoggedIn = true;
                                                                                SdkPrefs.setFwBallSwitch(activity, true);
                                                                                loginInProgress = false;

                                                                                final Bundle bundle = new Bundle();
                                                                                // The game receives the openid when one exists and
                                                                                // falls back to the uid otherwise.
                                                                                bundle.putString("uid", TextUtils.isEmpty(UserInfo.accountId) ? UserInfo.uid : UserInfo.accountId);
                                                                                bundle.putString("uname", UserInfo.userName);
                                                                                bundle.putString("vname", UserInfo.vname);
                                                                                bundle.putString("token", UserInfo.accessToken);
                                                                                loginCallback.onSuccess(bundle);
                                                                                FloatWindowManager.dismissAll();
                                                                                TouTiaoSdk.getInstance(activity).login("晨光账号", true);
                                                                            }

                                                                            @Override
                                                                            public void onFailed(String errorMsg) {
                                                                                loginCallback.onFailed("data parse error.");
                                                                            }
                                                                        });
                                                                    }
                                                                });
                                                    } else {
                                                        fallbackToSwitch(activity);
                                                    }
                                                }
                                            });
                                            passwordDialog.show();
                                        }

                                        @Override
                                        public void onCancel() {
                                            fallbackToSwitch(activity);
                                        }

                                        @Override
                                        public void onFailure(int errorCode, String errorMsg) {
                                            fallbackToSwitch(activity);
                                        }
                                    });

                                } else {
                                    // Captcha is required but disabled, so the user logs in by
                                    // hand.
                                    oneKeyLogin = false;
                                    showRastarLoginDialog(activity);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onDataReceived(ApiResponse response) {
                        // The welcome dialog is shown first; the server reply is only applied to
                        // the session once it is dismissed without a password change.
                        showVerifyDialog(activity, accountRef, response.body, pwdRef);
                    }

                    @Override
                    public void handleFailure(int code, final String errorMsg) {
                        // The first switch opens the platform login dialog for every code except
                        // 22028, which onResponseParsed handles, and 600010, which the second
                        // switch handles.
                        switch (code) {
                            case 22028:
                            case 600010:
                                break;
                            default:
                                oneKeyLogin = false;
                                showRastarLoginDialog(activity);
                                break;
                        }
                        switch (code) {
                            // Offers unfreezing; a confirmed unfreeze repeats loginByLocalAccount,
                            // and a refusal or a failed unfreeze ends the login through
                            // loginCallback and onLoginFail.
                            case 600010:
                                if (LoginManager.this.activity == null) {
                                    return;
                                }
                                UnfreezeAccountDialog dialog = new UnfreezeAccountDialog(LoginManager.this.activity, new UnfreezeAccountDialog.UnfreezeCallback() {
                                    @Override
                                    public void onConfirm() {
                                        com.dalterio.module.common.api.AccountApi.fetchUserInfo(LoginManager.this.activity, accountRef, new JsonHttpCallback() {
                                            @Override
                                            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                                                ToastUtils.showShort(LoginManager.this.activity, LoginManager.this.activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_success", LoginManager.this.activity)));
                                                loginByLocalAccount(LoginManager.this.activity);
                                            }

                                            @Override
                                            public void handleFailure(int code, String errMsg) {
                                                if (loginCallback != null) {
                                                    loginCallback.onFailed(errMsg);
                                                }
                                                getInstance().onLoginFail(LoginManager.this.activity, errMsg, true);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onRefuse() {
                                        if (loginCallback != null) {
                                            loginCallback.onFailed("用户退出登录");
                                        }
                                        getInstance().onLoginFail(LoginManager.this.activity, errorMsg, true);
                                    }
                                });
                                dialog.setMessage(errorMsg).show();
                                break;

                        }
                    }
                });
    }

    /**
     * Stores a new password in three places: prefs, the saved session JSON, and the account store.
     * With no saved session only the prefs value changes, because the method returns before the
     * other two writes.
     */
    public void savePassword(String password) {
        SdkPrefs.setPwd(activity, password);

        String saveJson = LoginUtil.loadSavedSession(activity);

        // 更新sp保存的用户信息-最近一次登陆的游戏账号
        if (saveJson == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(saveJson);
            json.put("pwd", password);
            LoginUtil.saveEncryptedSession(activity, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The store entry is rebuilt from the current static UserInfo fields, so it belongs to
        // whichever account is logged in now.
        com.dalterio.module.autologin.data.UserInfo account = new com.dalterio.module.autologin.data.UserInfo();
        account.setUName(UserInfo.userName);
        account.setVName(UserInfo.vname);
        account.setUid(UserInfo.uid);
        account.setPwd(password);
        account.setVisitor(false);

        SysAccountStore.saveAccount(activity, account);
    }

    /**
     * Sends the password through AccountApi.changePassword. On success the returned f_token is
     * kept in SafeBindPage with loginType "Third" before SdkManager.onForeground runs. A
     * JSONException while building the request is caught by the outer handler and toasted.
     */
    private void verifyPassword(String password) {
        try {
            AccountApi.changePassword(activity, password, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code, String errorMsg) {
                    ToastUtils.showShort(LoginManager.this.activity, errorMsg);
                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject data = new JSONObject(response.body);

                        // A reply without f_token throws here, so onForeground is skipped and the
                        // parse error is tracked and toasted.
                        SafeBindPage.fToken = data.getString("f_token");
                        SafeBindPage.loginType = "Third";
                        SdkManager.getInstance().onForeground();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.passwordCheckUrl);
                        ToastUtils.showShort(activity, "校验密码服务端数据解析异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(activity, "校验密码数据组装异常！");
        }
    }

    public void setLoginInProgress(boolean inProgress) {
        LoginManager.this.loginInProgress = inProgress;
    }

    /**
     * Set by startLogin, cleared by switchAccount, fallbackToSwitch and the manual-login
     * fallbacks. It is passed to each WelcomeDialog, and while it is true handleLoginResponse
     * skips showPasswordDialog.
     */
    boolean oneKeyLogin;

    /**
     * 平台用户登录返回数据
     *
     * @param activity          上下文
     * @param url               登录url
     * @param data              返回数据
     * @param pwd               服务端未返回昵称时，将本地输入的作为密码
     * @param useLoginCallback  true 时回调登录回调，否则回调切换账号回调
     * @param loginCallbackBack 内部使用的
     */
    public void handleLoginResponse(final Activity activity, String url, String data, String pwd, final boolean useLoginCallback, final LoginCallback loginCallbackBack) {
        // All stored identity is wiped before parsing, so if the reply is invalid no earlier user
        // remains logged in.
        isLoggedIn = false;
        UserInfo.clear();
        SdkPrefs.setUserId(activity, "");
        SdkPrefs.setUsername(activity, "");
        SdkPrefs.setUservname(activity, "");
        SdkPrefs.setPwd(activity, "");
        SdkPrefs.setSdkBooleanVisitor(activity, false);
        SdkPrefs.setToken(activity, "");
        final LoginResult loginResult = LoginResult.fromJson(data, activity);
        try {

            // The raw reply is kept for its app_active and dialog fields, which are read after the
            // verification dialogs close.
            JSONObject data2 = new JSONObject(data);
            JSONObject uinfo = new JSONObject();
            UserInfo.accessToken = loginResult.getAccessToken();
            UserInfo.uInfo = loginResult.getUInfo();
            // u_info is decrypted with the config key. If the result is not JSON, uinfo stays
            // empty: is_reg tracking is skipped and the saved session holds only pwd.
            String decryptData = CryptoUtils.decrypt(UserInfo.uInfo, ConfigDecryptor.getInstance().getConfig(activity));
            try {
                uinfo = new JSONObject(decryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            UserInfo.uid = loginResult.getAccount().getUid();
            UserInfo.accountId = loginResult.getAccount().getOpenid();
            UserInfo.userName = loginResult.getAccount().getUname();
            UserInfo.vname = loginResult.getAccount().getVname();
            UserInfo.loginType = loginResult.getAccount().getRegType();
            String mpwd = loginResult.getAccount().getMpwd();
            UserInfo.nickName = loginResult.getAccount().getVname();
            UserInfo.bindInfo = loginResult.getAccount().getBindInfoRaw();
            UserInfo.groupId = loginResult.getGroupInfo().getIQqGroupNum();
            UserInfo.groupName = loginResult.getGroupInfo().getIQqGroupKey();
            // When is_reg is present, isLoginDone records whether this was an existing account.
            // Tracking events are sent only for PlatformLoginView login types "7" and "4".
            if (uinfo.has("is_reg")) {
                if (loginResult.getAccount().isReg()) {
                    isLoginDone = false;
                    if ("7".equals(PlatformLoginView.loginType)) {
                        TrackReporter.reportNode(activity, "login_login_home_qq_reg_done");
                    } else if ("4".equals(PlatformLoginView.loginType)) {
                        TrackReporter.reportNode(activity, "login_login_home_reg_done");
                    }
                } else {
                    isLoginDone = true;
                    if ("7".equals(PlatformLoginView.loginType)) {
                        TrackReporter.reportNode(activity, "login_login_home_qq_done");
                    } else if ("4".equals(PlatformLoginView.loginType)) {
                        TrackReporter.reportNode(activity, "login_login_home_done");
                    }
                }
            }

            // A password returned by the server replaces the one passed in. For example, one-tap
            // passes null, so with mpwd "x" the stored password becomes "x".
            if (!TextUtils.isEmpty(mpwd)) {
                pwd = mpwd;
            }

            com.dalterio.module.autologin.data.UserInfo account = new com.dalterio.module.autologin.data.UserInfo();
            account.setUName(UserInfo.userName);
            account.setVName(UserInfo.vname);
            account.setUid(UserInfo.uid);
            account.setPwd(pwd);

            // Registration type "3" marks a guest, both in UserInfo and in the stored account
            // record.
            if (UserInfo.loginType.equals("3")) {
                UserInfo.isGuest = true;
                account.setVisitor(true);
            } else {
                UserInfo.isGuest = false;
                account.setVisitor(false);
            }

            // The per-account login count goes up from the stored entry, for example from 4 to 5,
            // or starts at 1 for a new vname. This lookup uses the manager's activity field rather
            // than the parameter.
            com.dalterio.module.autologin.data.UserInfo oldAccount = SysAccountStore.findByVname(this.activity, UserInfo.vname);
            if (oldAccount == null) {
                account.setLoginTimes(1);
            } else {
                account.setLoginTimes(oldAccount.getLoginTimes() + 1);
            }
            account.setLastLoginTime(TimeUtils.currentTimeMillis());
            SysAccountStore.upsertAccount(this.activity, account);

            // 更新sp保存的用户信息-最近一次登陆的游戏账号
            SdkPrefs.setUserId(activity, UserInfo.uid);
            // These prefs are the ones cleared at the top of this method; they now describe the
            // new user.
            SdkPrefs.setUsername(activity, UserInfo.userName);
            SdkPrefs.setUservname(activity, UserInfo.vname);
            SdkPrefs.setPwd(activity, pwd);
            SdkPrefs.setSdkBooleanVisitor(activity, UserInfo.isGuest);
            SdkPrefs.setToken(activity, UserInfo.accessToken);
            SdkPrefs.setRsdkIsFirstLogin(activity, false);
            // The device-wide login count is kept as a string and incremented, for example "0" to
            // "1". A non-numeric value throws here and lands in the catch below.
            SdkPrefs.setRsdkSdkLoginTimes(activity, String.valueOf(Integer.parseInt(SdkPrefs.getRsdkSdkLoginTimes(activity)) + 1));
            // The saved session is the decrypted u_info plus pwd; loginByLocalAccount later sends
            // it and reads its vname and pwd.
            uinfo.put("pwd", pwd);
            LoginUtil.saveEncryptedSession(activity, uinfo.toString());


            MenuConfig.parseMenu(loginResult.getMenu());
            // The caller's success hook runs before any verification dialog appears.
            loginCallbackBack.onSuccess();

            final JSONObject _data = data2;
            final Bundle bundle = new Bundle();
            bundle.putString("uid", TextUtils.isEmpty(UserInfo.accountId) ? UserInfo.uid : UserInfo.accountId);
            bundle.putString("uname", UserInfo.userName);
            bundle.putString("vname", UserInfo.vname);
            bundle.putString("token", UserInfo.accessToken);
            // Order after login: identity checks, then the activation flow for app_active, then
            // the server dialogs. The password dialog also shows at that point unless oneKeyLogin
            // is set. showServerDialog does not wait, so both can appear together.
            handleLoginState(activity, loginResult, new IdVerifyDialog.VerifyCallback() {
                @Override
                public void onClosed() {
                    String app_active = "";
                    try {
                        if (data2.has("app_active")) {
                            app_active = data2.getString("app_active");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ActiveFlow.runActiveFlow(activity, app_active, new ActiveFlow.ActiveCallback() {
                        @Override
                        public void onComplete() {
                            showServerDialog(activity, _data);
                            if (!oneKeyLogin) {
                                showPasswordDialog(activity, UserInfo.vname, useLoginCallback, bundle);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception while applying the reply is logged and tracked against the request
            // URL. The result is reported to loginCallback or switchCallback, and to
            // loginCallbackBack only while loginDialog is showing.
            e.printStackTrace();
            LogUtils2.log(TAG, "login exception --> " + e.toString());
            TrackReporter.reportResponseError(activity, url);
            if (loginDialog != null && loginDialog.isShowing()) {
                loginCallbackBack.onFailed("data parse error.");
            }
            if (useLoginCallback) {
                loginCallback.onFailed("data parse error.");
            } else {
                switchCallback.onFailed("data parse error.");
            }
        }
    }

    /**
     * Keeps a single confirmDialog and replaces it on each call; minor is passed through to
     * IdVerifyDialog.
     */
    private void showConfirmDialog(Activity activity, boolean minor, IdVerifyDialog.VerifyCallback closeCallback) {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
            confirmDialog = null;
        }
        confirmDialog = new IdVerifyDialog(activity, minor, closeCallback);
        confirmDialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit())
                .dimEnabled(true).show();
    }

    /**
     * Reads the account's ID-card data to decide whether a verification dialog must come before
     * the rest of the login. Branches that show a dialog hand it closeCallback and return. Every
     * other outcome, including an exception, calls closeCallback.onClosed() at the end.
     */
    private void handleLoginState(Activity activity, LoginResult loginResult, IdVerifyDialog.VerifyCallback closeCallback) {
        try {
            // Values are turned into strings with String.valueOf so every comparison below is a
            // string comparison.
            String status = String.valueOf(loginResult.getAccount().getIdCardInfo().getState());
            String idNumber = String.valueOf(loginResult.getAccount().getIdCardInfo().getRealNameInfo().getIdNumber());
            int age = loginResult.getAccount().getIdCardInfo().getAge();
            String authType = String.valueOf(loginResult.getAccount().getIdCardInfo().getVerifyType());

            UserInfo.idNumber = idNumber;
            if (authType.equals("4")) {
                UserInfo.needRealName = true;
            }
            // An age of 0 is treated as no known age, so hasAge stays as it was.
            if (age != 0) {
                UserInfo.hasAge = true;
            }
            // State "3" always shows an IdVerifyDialog with minor set. That dialog is not stored
            // in confirmDialog, so dismissDialogs cannot close it.
            if (status.equals("3")) {
                IdVerifyDialog dialog = new IdVerifyDialog(activity, true, closeCallback);
                dialog.showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit())
                        .dimEnabled(true).show();
                return;
            }
            if (status.equals("0")) {
                // With state "0", idConfirm decides the dialog: "1" and "4" pass true, "2" passes
                // false, and "3" consults the force flag.
                String flag = String.valueOf(loginResult.getAccount().getIdCardInfo().getIdConfirm());
                // flag 为 "0" 或其他值时直接走后续流程
                if (flag.equals("1")) {
                    showConfirmDialog(activity, true, closeCallback);
                    return;
                } else if (flag.equals("2")) {
                    showConfirmDialog(activity, false, closeCallback);
                    return;
                } else if (flag.equals("3")) {
                    UserInfo.needConfirm = true;
                    // With force "1" the dialog is shown with true. Otherwise it is shown with
                    // false and waitingConfirm is set, so later online-status popups can show it
                    // again.
                    String subFlag = String.valueOf(loginResult.getAccount().getIdCardInfo().getForce());
                    if (subFlag.equals("1")) {
                        showConfirmDialog(activity, true, closeCallback);
                    } else {
                        showConfirmDialog(activity, false, closeCallback);
                        UserInfo.waitingConfirm = true;
                        // Later popups with state 1 or 2, or with state 3 and confirm_state 1 or
                        // 2, show the confirm dialog again, each time with a close callback that
                        // does nothing.
                        OnLineManager.getInstance().setPopupCallback(new OnLineManager.FcmPopupCallback() {
                            @Override
                            public void onPopupData(JSONObject data) throws JSONException {
                                int state = JsonUtils.getInt(data, "state");
                                switch (state) {
                                    case 1:
                                        showConfirmDialog(LoginManager.this.activity, true, new IdVerifyDialog.VerifyCallback() {
                                            @Override
                                            public void onClosed() {

                                            }
                                        });
                                        break;
                                    case 2:
                                        showConfirmDialog(LoginManager.this.activity, false, new IdVerifyDialog.VerifyCallback() {
                                            @Override
                                            public void onClosed() {

                                            }
                                        });
                                        break;
                                    case 3:
                                        if (JsonUtils.getInt(data, "confirm_state") == 1) {
                                            showConfirmDialog(LoginManager.this.activity, true, new IdVerifyDialog.VerifyCallback() {
                                                @Override
                                                public void onClosed() {

                                                }
                                            });
                                        } else if (JsonUtils.getInt(data, "confirm_state") == 2) {
                                            showConfirmDialog(LoginManager.this.activity, false, new IdVerifyDialog.VerifyCallback() {
                                                @Override
                                                public void onClosed() {

                                                }
                                            });
                                        }
                                        break;
                                }
                            }
                        });
                    }
                    return;
                } else if (flag.equals("4")) {
                    showConfirmDialog(activity, true, closeCallback);
                    return;
                }
            } else if (status.equals("1") && age < 18 && age > 0 && UserInfo.needRealName) {
                // For example, a verified user aged 16 with needRealName set gets this notice, and
                // the login continues through closeCallback below.
                new MinorNoticeDialog(this.activity).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        closeCallback.onClosed();
    }

    /**
     * Shows the logined web page when the reply's dialog object has a non-empty url, passing
     * whether its state is "1". Phone binding is checked after that page closes, or right away
     * when there is no page; with no dialog key nothing happens.
     */
    private void showServerDialog(final Activity activity, JSONObject data) {
        try {
            if (data.has("dialog")) {
                final JSONObject dialog = data.getJSONObject("dialog");
                if (dialog != null) {
                    if (dialog.has("logined")) {
                        final JSONObject logined = dialog.getJSONObject("logined");
                        if (logined != null && !TextUtils.isEmpty(JsonUtils.getString(logined, "url"))) {
                            final String url = JsonUtils.getString(logined, "url");

                            DialogUtils.showWebDialogWithListener(activity, "1".equals(JsonUtils.getString(logined, "state")), url, new WebDismissListener() {
                                @Override
                                public void onDismiss2() {
                                    try {
                                        checkMobileBind(dialog, activity);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            checkMobileBind(dialog, activity);
                        }
                    } else {
                        checkMobileBind(dialog, activity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismissing this dialog in either way finalises the login: flags are set, the float-ball
     * switch is enabled, the chosen callback receives the prepared Bundle, and the float windows
     * are closed.
     */
    private void showPasswordDialog(Activity activity, String accountName, final boolean useLoginCallback, final Bundle bundle) {
        if (passwordDialog != null) {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
            passwordDialog = null;
        }
        // The dialog is told to use its one-tap or first-login form when either oneKeyLogin or the
        // first-login pref is set.
        passwordDialog = new WelcomeDialog(activity, oneKeyLogin || SdkPrefs.isRsdkFirstLogin(activity), accountName, new WelcomeDialog.DismissCallback() {
            @Override
            public void onDismiss(boolean modifyPassword) {
                isLoggedIn = true;
                SdkPrefs.setFwBallSwitch(activity, true);
                loginInProgress = false;
                if (useLoginCallback) {
                    loginCallback.onSuccess(bundle);
                } else {
                    switchCallback.onSuccess(bundle);
                }
                FloatWindowManager.dismissAll();
            }
        });
        passwordDialog.show();
    }

    /**
     * Holds a successful local-account reply until the welcome dialog closes. A normal dismissal
     * applies it through handleLoginResponse and reports to loginCallback. Choosing to modify the
     * password discards it and opens the switch page.
     */
    private void showVerifyDialog(Activity activity, final String accountName, final String data, final String password) {
        if (passwordDialog != null) {
            if (passwordDialog.isShowing()) {
                passwordDialog.dismiss();
            }
            passwordDialog = null;
        }
        passwordDialog = new WelcomeDialog(activity, oneKeyLogin, accountName, new WelcomeDialog.DismissCallback() {
            @Override
            public void onDismiss(boolean modifyPassword) {
                if (!modifyPassword) {
                    handleLoginResponse(activity, ServerUrls.normalLoginUrl, data, password, true, new LoginCallback() {
                        @Override
                        public void onSuccess() {
                            isLoggedIn = true;
                            SdkPrefs.setFwBallSwitch(activity, true);
                            loginInProgress = false;

                            final Bundle bundle = new Bundle();
                            bundle.putString("uid", TextUtils.isEmpty(UserInfo.accountId) ? UserInfo.uid : UserInfo.accountId);
                            bundle.putString("uname", UserInfo.userName);
                            bundle.putString("vname", UserInfo.vname);
                            bundle.putString("token", UserInfo.accessToken);
                            loginCallback.onSuccess(bundle);
                            FloatWindowManager.dismissAll();
                            TouTiaoSdk.getInstance(activity).login("晨光账号", true);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            loginCallback.onFailed("data parse error.");
                        }
                    });
                } else {
                    fallbackToSwitch(activity);
                }
            }
        });
        passwordDialog.show();
    }

    /**
     * Only clears loginInProgress and logs; callers report the failure to the game themselves
     * before calling this.
     */
    public void onLoginFail(Activity context, String errorMsg, boolean isLoginFlow) {

        loginInProgress = false;
        LogUtils2.log(TAG, "LoginFail --> "
                + "\nerrorMsg --> " + errorMsg
                + "\nisLoginFlow --> " + isLoginFlow);
    }

    /**
     * Offers phone binding when mobile_bind.state is 1. Confirming leads to checkPasswordStatus,
     * which casts the context to Activity, so callers must pass an Activity.
     */
    private void checkMobileBind(JSONObject data, final Context context) throws JSONException {
        if (data.has("mobile_bind")) {
            JSONObject mobileBind = data.getJSONObject("mobile_bind");
            if (mobileBind != null && JsonUtils.getInt(mobileBind, "state") == 1) {
                BindPhoneDialog dialog = new BindPhoneDialog(context);
                dialog.setListener(new BindPhoneDialog.BindPhoneListener() {
                    @Override
                    public void onCancel() {
                        TrackReporter.reportNode(context, "ball_phone_button_no_new");
                    }

                    @Override
                    public void onConfirm() {
                        // Tracks the confirm click, then asks the server whether a password is
                        // already set before the binding continues.
                        TrackReporter.reportNode(context, "ball_phone_button_yes_new");
                        //请求服务查询是否默认密码
                        checkPasswordStatus((Activity) context);
                    }
                }).show();
                TrackReporter.reportNode(context, "ball_phone_new_index");

            }
        }
    }
}
