/*
 * Implements the SDK entry points behind SdkManager. init builds the float window manager and exit
 * controller, while login, account binding, account center and pay wrap the caller's callbacks
 * before handing off to the login, exit and pay managers. A successful login or bind starts a
 * heartbeat loop on the main-thread handler that reports role info every 30 to 60 seconds. That
 * handler is cleared by ActionResponseCallback, by auto-login success, by onDestroy and by the
 * next startCountdown. Lifecycle hooks touch the float window manager only while it exists, so
 * releaseModules turns them into no-ops until init runs again.
 */
package com.dalterio.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.common.api.CommonApi;
import com.dalterio.module.exit.ExitController;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.AccountStateManager;
import com.dalterio.module.account.view.SafeBindPage;
import com.dalterio.module.login.LoginManager;

import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.vip.VipSocketManager;
import com.dalterio.module.pay.PayManager;
import com.dalterio.module.pay.PayOrderManager;
import com.dalterio.module.share.RastarShareCore;
import com.dalterio.module.splash.StartupManager;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.sdk.payinfo.PayInfoBean;
import com.dalterio.sdk.payinfo.UserInfoBean;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkImpl implements SdkCore {
    private ExitController accountModule;
    /**
     * Main-thread handler that carries the heartbeat loop; it is package-visible because
     * ActionResponseCallback clears it when the server orders an exit.
     */
    final Handler handler;
    /**
     * The heartbeat runnable is kept in a field so that its own run can post it again.
     */
    private Runnable retryTask;
    private Context context;
    private RSResultCallback autoLoginCallback;
    private RSResultCallback loginCallback;
    private RSActionCallback loginActionCallback;
    private RSActionCallback payActionCallback;
    private RSActionCallback bindActionCallback;
    private RSActionCallback accountCallback;
    /**
     * Extra parameters sent with every heartbeat, until the next startCountdown sets them back to
     * null.
     */
    private HashMap<String, String> extraParams;
    /**
     * Null before init and after releaseModules; callers mostly check it before use.
     */
    private FloatWindowManager moduleManager;

    public SdkImpl(Context context) {
        handler = new Handler(Looper.getMainLooper());
        // init casts this constructor context to Activity, so it must be an Activity.
        this.context = context;
    }

    /**
     * 释放接管注销独立模块
     */
    private void releaseModules() {
        StartupManager.getInstance().release();
        LoginManager.getInstance().dismissDialogs();
        PayManager.getInstance().clearCallback();
        // Nulling accountModule lets accountCenter build a fresh ExitController the next time it
        // is used.
        if (null != accountModule) {
            accountModule.onExited();
            accountModule = null;
        }
        // Once moduleManager is null, the lifecycle hooks below skip their float window work.
        if (null != moduleManager) {
            moduleManager.destroy();
            moduleManager = null;
        }
    }

    /**
     * The hooks from here through onBackground each make one float window call, and only when
     * moduleManager exists. SdkManager maps its own lifecycle names onto them.
     */
    public void onStart() {
        if (null != moduleManager) {
            moduleManager.showPanelH();
        }
    }


    public void onRestart2() {
        if (null != moduleManager) {
            moduleManager.showPanelI();
        }
    }

    public void onStop() {
        if (null != moduleManager) {
            moduleManager.showPanelF();
        }
    }

    public void onPreLoad() {
        if (moduleManager != null) {
            moduleManager.showBall();
        }
    }

    public void onNewIntent() {
        if (moduleManager != null) {
            moduleManager.pauseBall();
        }
    }

    public FloatWindowManager getModule() {
        return moduleManager;
    }

    public void onRestart() {
        if (null != moduleManager) {
            moduleManager.showIdDialog();
        }
    }

    public void onResume4() {
        if (moduleManager != null) {
            moduleManager.showVisitorBindDialog();
        }
    }

    public void onForeground() {
        if (null != moduleManager) {
            moduleManager.showPanelD();
        }
    }

    public void onBackground() {
        if (null != moduleManager) {
            moduleManager.showPanelE();
        }
    }

    /**
     * 游戏恢复
     */
    @Override
    public void onResume3() {
        // Any Throwable from the share module is printed and swallowed, so the float ball and
        // TouTiao calls below still run.
        try {
            RastarShareCore.getInstance().onResume();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (null != moduleManager) {
            moduleManager.resumeBall();
        }
        if (context != null) {
            // Resuming ends the TouTiao session, while onPause starts one.
            TouTiaoSdk.getInstance(context).endSession();
        }
    }

    /**
     * 游戏暂停
     */
    @Override
    public void onPause() {
        if (null != moduleManager) {
            moduleManager.onPause();
        }

        if (context != null) {
            TouTiaoSdk.getInstance(context).startSession();
        }
    }

    @Override
    public void onDestroy() {
        String appKey = IntentUtils.getConfigValue(context, "RS_UM_APPKEY");
        String channel = IntentUtils.getConfigValue(context, "RS_UM_CHANNEL");
        // The share API is released only when both the app key and the channel are configured.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(channel)) {
            UMShareAPI.get(context).release();
        }
        // 停止Socket
        VipSocketManager.getInstance().stop(context);
        releaseModules();
        // Clearing the handler last stops the heartbeat loop and any other queued callbacks.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void bindAccount(Context context, RSActionCallback bindCallback) {
        // The float ball is paused during the switch and shown again on cancel or failure. On
        // success it is refreshed through fetchUserInfo instead.
        if (null != moduleManager) {
            moduleManager.pauseBall();
        }
        bindActionCallback = new RSActionCallback() {
            @Override
            public void onCancel(String message) {
                bindCallback.onCancel(message);
                if (null != moduleManager) {
                    moduleManager.showBall();
                }
            }

            @Override
            public void onFailed(String message) {
                bindCallback.onFailed(message);
                if (null != moduleManager) {
                    moduleManager.showBall();
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (null != SdkImpl.this.context) {
                    // The TouTiao user id is the account id when that is non-empty, otherwise the
                    // uid.
                    TouTiaoSdk.getInstance(SdkImpl.this.context).setUserId(
                            !TextUtils.isEmpty(UserInfo.accountId) ? UserInfo.accountId : UserInfo.uid);
                }
                AccountStateManager.resetAll();
                bindCallback.onSuccess(bundle);
                if (null != moduleManager) {
                    moduleManager.fetchUserInfo(true);
                    // The VIP socket is stopped only while the float window manager exists.
                    VipSocketManager.getInstance().stop(SdkImpl.this.context);
                }
                try {
                    // Restarts the heartbeat for the new account. An exception here is printed, so
                    // the order handling below still runs.
                    startCountdown(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With TouTiao enabled, order polling stops, and any saved orders file is loaded
                // and scheduled again for the new account with false.
                if (TouTiaoSdk.getInstance(SdkImpl.this.context).isEnabled()) {
                    PayOrderManager.getInstance(SdkImpl.this.context).stopPolling();
                    if (PayOrderManager.getInstance(SdkImpl.this.context).hasOrdersFile()) {
                        PayOrderManager.getInstance(SdkImpl.this.context).scheduleOrders(PayOrderManager.getInstance(SdkImpl.this.context).loadOrders(SdkImpl.this.context), false);
                    }
                }
            }
        };
        // Casts the caller's context to Activity, so a non-Activity context throws
        // ClassCastException.
        LoginManager.getInstance().switchAccount((Activity) context, bindActionCallback);
    }

    @Override
    public void accountCenter(Context context, RSActionCallback exitCallback) {
        accountCallback = new RSActionCallback() {
            @Override
            public void onCancel(String message) {
                exitCallback.onCancel(message);
            }

            @Override
            public void onFailed(String message) {
                exitCallback.onFailed(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                // A confirmed exit tears down the modules and stops the VIP socket before the
                // game's callback runs.
                releaseModules();
                VipSocketManager.getInstance().stop(SdkImpl.this.context);
                exitCallback.onSuccess(bundle);
            }
        };
        // Rebuilt lazily because releaseModules nulls it.
        if (accountModule == null) {
            accountModule = new ExitController(context);
        }
        accountModule.showExitFlow(accountCallback);
    }

    /**
     * 检查密码及触发密码校验流程的实现
     */
    public void checkPayPassword() {
        // Does nothing before init or after release, because the dialogs come from the float
        // window manager.
        if (null != moduleManager) {
            SmsApi.queryBindState(context, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.body);
                        // Missing fields default to is_empty true and an empty pwd, which sends
                        // the flow into verifyPassword with "". When is_empty is false, the
                        // safe-bind dialog opens directly instead.
                        boolean is_empty = true;
                        String pwd = "";
                        if (object.has("is_empty")) {
                            is_empty = object.getBoolean("is_empty");
                        }
                        if (object.has("pwd")) {
                            pwd = object.getString("pwd");
                        }
                        if (!is_empty) {
                            moduleManager.showSafeBindDialog();
                        } else {
                            verifyPassword(pwd);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON, or that has the wrong value types, is
                        // reported against the check-empty URL.
                        TrackReporter.reportResponseError(context, ServerUrls.thirdCheckEmptyUrl);
                    }
                }

                // Request failures are ignored, so no dialog appears.
                @Override
                public void handleFailure(int retCode, String retMsg) {

                }
            });
        }
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        // Results go to the float window first, then to both share SDKs. A Throwable from either
        // share SDK is printed and skipped.
        if (null != moduleManager) {
            moduleManager.onActivityResult(requestCode, resultCode, data);
        }
        if (context != null) {
            try {
                UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
                RastarShareCore.getInstance().onActivityResult(requestCode, resultCode, data);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (null != moduleManager) {
            moduleManager.onConfigurationChanged();
        }
    }

    @Override
    public void init(Context context, String gameId, final RSResultCallback callback) {
        loginCallback = new RSResultCallback() {
            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
            }
        };

        // StartupManager receives the wrapper, which forwards both outcomes unchanged to the
        // caller.
        StartupManager.getInstance().init(context, loginCallback);

        // These use the constructor context, not the init parameter. SdkManager passes the same
        // context to both.
        moduleManager = new FloatWindowManager((Activity) this.context);
        accountModule = new ExitController(this.context);
        LoginManager.getInstance().preloadLoginPage((Activity) this.context);
    }

    @Override
    public void autoLogin(final RSResultCallback callback) {
        autoLoginCallback = new RSResultCallback() {
            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (null != context) {
                    TouTiaoSdk.getInstance(context).setUserId(null);
                }

                // Auto-login success stops any running heartbeat and clears the TouTiao user id.
                // It does not start a new heartbeat.
                handler.removeCallbacksAndMessages(null);
                callback.onSuccess(bundle);

                if (TouTiaoSdk.getInstance(context).isEnabled()) {
                    PayOrderManager.getInstance(context).stopPolling();
                }
            }
        };

        // The wrapper is only registered here; LoginManager decides when it fires.
        LoginManager.getInstance().setResultCallback(autoLoginCallback);
    }

    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        // Each field is written to SdkPrefs separately, and a null userInfo throws at the first
        // getter.
        SdkPrefs.setRoleId(context, userInfo.getRoleId());
        SdkPrefs.setRoleName(context, userInfo.getRoleName());
        SdkPrefs.setRoleLevel(context, userInfo.getRoleLevel());
        SdkPrefs.setServerId(context, userInfo.getServerId());
        SdkPrefs.setServerName(context, userInfo.getServerName());
        SdkPrefs.setBalance(context, userInfo.getBalance());
        SdkPrefs.setVip(context, userInfo.getVip());
        SdkPrefs.setPartyName(context, userInfo.getPartyName());
        SdkPrefs.setExtra(context, userInfo.getExtra());
    }

    @Override
    public void login(Context context, RSActionCallback callback) {
        if (null != moduleManager) {
            moduleManager.pauseBall();
        }
        loginActionCallback = new RSActionCallback() {
            @Override
            public void onCancel(String message) {
                callback.onCancel(message);
                if (null != moduleManager) {
                    moduleManager.showBall();
                }
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
                if (null != moduleManager) {
                    moduleManager.showBall();
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                if (null != SdkImpl.this.context) {
                    TouTiaoSdk.getInstance(SdkImpl.this.context)
                            .setUserId(!TextUtils.isEmpty(UserInfo.accountId) ? UserInfo.accountId : UserInfo.uid);
                }
                AccountStateManager.resetAll();
                callback.onSuccess(bundle);

                if (null != moduleManager) {
                    moduleManager.fetchUserInfo(true);
                    VipSocketManager.getInstance().stop(SdkImpl.this.context);
                }

                try {
                    // Heartbeat requests use this login call's context, not the constructor one.
                    startCountdown(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TouTiaoSdk.getInstance(SdkImpl.this.context).isEnabled()) {
                    PayOrderManager.getInstance(SdkImpl.this.context).stopPolling();
                    if (PayOrderManager.getInstance(SdkImpl.this.context).hasOrdersFile()) {
                        PayOrderManager.getInstance(SdkImpl.this.context).scheduleOrders(PayOrderManager.getInstance(SdkImpl.this.context).loadOrders(SdkImpl.this.context), false);
                    }
                }
            }
        };

        LoginManager.getInstance().startLogin((Activity) context, loginActionCallback);
    }

    @Override
    public void pay(Context context, PayInfoBean payInfo, RSActionCallback callback) {
        payActionCallback = new RSActionCallback() {
            @Override
            public void onCancel(String message) {
                callback.onCancel(message);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                callback.onSuccess(bundle);
            }
        };
        // Payment proceeds only when LoginManager reports a logged-in user. Otherwise the caller
        // gets onFailed synchronously with a fixed message.
        if (LoginManager.getInstance().isLoggedIn()) {
            PayManager.getInstance().pay((Activity) context, payInfo, payActionCallback);
        } else {
            payActionCallback.onFailed("充值失败，用户未登录！");
        }
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * 校验密码
     */
    private void verifyPassword(String pwd) {
        try {
            // changePassword can throw JSONException while building the request. The outer catch
            // handles that case with a different toast.
            AccountApi.changePassword(context, pwd, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        JSONObject object = new JSONObject(response.body);
                        // The returned f_token and the "Third" login type are stored in
                        // SafeBindPage's static fields before the dialog opens.
                        SafeBindPage.fToken = object.getString("f_token");
                        SafeBindPage.loginType = "Third";
                        moduleManager.showSafeBindDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(context, ServerUrls.passwordCheckUrl);
                        ToastUtils.showShort(context, "校验密码服务端数据解析异常！");
                    }
                }

                @Override
                public void handleFailure(int retCode, String retMsg) {
                    // A failure shows a toast only when the server sent a message.
                    if (!TextUtils.isEmpty(retMsg)) {
                        ToastUtils.showShort(context, "校验密码服务端数据解析异常！");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort(context, "校验密码数据组装异常！");
        }
    }

    private void reportEvents(Context context, ArrayList<com.dalterio.module.autologin.data.UserInfo> events) {
        // Saves the accounts in reverse list order; for three events the indices visited are 2, 1,
        // 0.
        for (int i = 0; i < events.size(); i++) {
            SysAccountStore.saveAccount(context, events.get(events.size() - 1 - i));
        }
    }

    private void startCountdown(final Context context) {
        // Clearing extraParams and all handler callbacks first leaves only one heartbeat loop
        // alive after each login or bind.
        extraParams = null;
        handler.removeCallbacksAndMessages(null);
        final Random random = new Random();
        retryTask = new Runnable() {
            @Override
            public void run() {
                // Each tick sends a heartbeat allowing three retries and then reposts itself. The
                // first run is posted with zero delay.
                sendHeartbeat(context, 3);
                handler.postDelayed(retryTask, randomDelay(random));
            }
        };
        handler.postDelayed(retryTask, 0);
    }

    void sendHeartbeat(Context context, int retries) {
        // The timestamp and the 12-character nonce go to the server and also to
        // ActionResponseCallback, which uses the nonce to verify the signed reply.
        String serverDateMs = "" + TimeUtils.getCurrentTime();
        String nonce = IntentUtils.randomString(12);
        CommonApi.reportRoleInfo(context, serverDateMs, nonce, extraParams, new ActionResponseCallback(this, nonce, context, retries));
    }

    /**
     * 随机产生下次请求的延时时长，30s-60s
     */
    private int randomDelay(Random random) {
        // nextInt(31) yields 0 to 30, so the delay is 30 000 to 60 000 ms inclusive; for example,
        // a draw of 17 gives 47 000 ms.
        return (30 + random.nextInt(30 + 1)) * 1000;
    }
}
