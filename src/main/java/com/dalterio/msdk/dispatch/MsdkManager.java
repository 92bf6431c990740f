/*
 * Entry point the game calls for every SDK feature: it forwards Activity lifecycle events to an
 * optional GameLifeCycleLike and to the PlatformCore, and lets feature calls through only once the
 * static init and login flags allow them. doInit loads configs, sets up logging and HTTP, wraps
 * the game's callback and starts an async chain: checkNetworkAndInit, then switchHost and
 * fetchHybridConfig, then protocol consent, then initSdkCore, SdkInitHandle and finally
 * initPlatform. The platform reports back through the wrapped callback, which sets the static
 * flags the gates read. Most platform calls are posted to a main-looper Handler. checkPolicy is an
 * alternate pre-init path that makes doInit skip setup it already did.
 */
package com.dalterio.msdk.dispatch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.solrotra.sdk.libs.logger.AndroidLogAdapter;
import com.solrotra.sdk.libs.logger.Logger;
import com.solrotra.sdk.libs.logger.PrettyFormatStrategy;
import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSPolicyResult;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiHostManager;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.utils.ping.PingManager;
import com.dalterio.framework.utils.ping.PingResult;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.SjoysApplication;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.common.DebugDialog;
import com.dalterio.module.common.ExitDialog;
import com.dalterio.module.common.NetworkErrorDialog;
import com.dalterio.module.common.ProtocolConfirmDialog;
import com.dalterio.module.common.UserProtocolDialog;
import com.dalterio.module.common.WebDialog2;
import com.dalterio.module.exit.ExitController;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.module.googletranslate.GoogleTranslateManager;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.online.OnLineManager;
import com.dalterio.module.chat.ChatManager;
import com.dalterio.module.role.LevelUpManager;
import com.dalterio.module.role.RoleRenameManager;
import com.dalterio.module.vip.VipSocketManager;
import com.dalterio.module.testcore.RastarTestAbs;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.trackcore.RastarTrackResult;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.init.SdkInitHandle;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.msdk.model.MUmengConfig;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfig;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.platform.PlatformHelper;
import com.dalterio.msdk.platform.api.GameLifeCycleLike;
import com.dalterio.msdk.platform.api.PlatformCore;
import com.dalterio.msdk.platform.ysdk.ScreenCaptureDrawable;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.NetworkUtils;
import com.dalterio.open.common.TimeUtil;
import com.dalterio.open.main.OpenHttpUtils;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK功能调用入口管理类
 */
public class MsdkManager implements MsdkInterface {

    private static final String TAG = "MsdkManager";
    /**
     * SDK生命周期接口管理类
     */
    private GameLifeCycleLike lifeCycle;
    /**
     * APP全局上下文
     */
    public static Context appContext;

    /**
     * Tag given to PrettyFormatStrategy in initLogger, so it only appears when debug logging is
     * turned on.
     */
    private static final String LOGGER_TAG = "RaStar";

    /**
     * 初始化成功标志
     */
    private static boolean isInitSuccess = false;

    /**
     * 登录成功标志
     */
    private static boolean isLoginSuccess = false;

    /**
     * 退出登录成功标志
     */
    private static boolean isLogoutSuccess = false;

    /**
     * SDK初始化流程管理对象
     */
    private SdkInitHandle initManager;

    /**
     * Static and public; onResume sets it true and nothing in this class sets it back to false.
     */
    public static boolean sdkResumed = false;

    /**
     * 当前的上下文
     */
    private Context context;

    /**
     * SDK初始化参数配置类对象
     */
    private AppBean appConfig;

    /**
     * 游戏参数配置类对象
     */
    private MacBean gameBean;

    /**
     * 平台类对象
     */
    private PlatformCore platform;

    /**
     * SDK API调用回调接口管理类对象
     */
    private SJoyMsdkCallback msdkCallback;

    /**
     * 执行登录调用时的标志
     */
    private static boolean isInit2Login = false;

    /**
     * 执行切换账号操作时的标志
     */
    private static boolean isInit2Switch = false;

    /**
     * Set true as soon as ApiHostManager reports a host ready; while true, checkNetworkAndInit
     * skips the network and hybrid-config round trip and calls initSdkCore directly. The init path
     * clears it on hybrid-config failure, and checkPolicy clears it before its own network check.
     */
    boolean serviceTimeSynced = false;

    /**
     * Set by checkPolicy and checkPolicyLegacy and never cleared here; once true, doInit skips its
     * own signature check and its logger and HTTP setup, because the policy path has already done
     * both.
     */
    private boolean isSdkCheckPolicy = false;

    /**
     * Bound to the main looper, so every posted Runnable runs on the UI thread in the order it was
     * posted, even when the game calls an API from another thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 调用API反防抖最小通过时间（单位：毫秒）
     */
    private int callApiMinTime = 300;

    /**
     * 初始化调用的上次执行时间
     */
    private long initApiLastTime = 0;
    /**
     * 登录调用的上次执行时间
     */
    private long loginApiLastTime = 0;
    /**
     * 切换账号调用的上次执行时间
     */
    private long switchApiLastTime = 0;
    /**
     * 支付调用的上次执行时间
     */
    private long payApiLastTime = 0;
    /**
     * 退出调用的上次执行时间
     */
    private long exitApiLastTime = 0;

    /**
     * Debug pay-confirmation dialog, built on first use with the context current at that moment
     * and reused afterwards with new content and listener.
     */
    private DebugDialog commonDialog;

    /**
     * Protocol consent dialog; unlike commonDialog it is dismissed and rebuilt on every
     * showLoginConfirm call.
     */
    private UserProtocolDialog confirmDialog;

    /**
     * Second-chance dialog shown when the user disagrees with the protocol; rebuilt on every
     * showTipDialog call.
     */
    private ProtocolConfirmDialog tipDialog;

    /**
     * With this constructor lifeCycle stays null, so lifecycle events go only to the platform.
     */
    public MsdkManager() {

    }

    /**
     * The lifeCycle given here receives onCreate from doInit and every later lifecycle event,
     * always before the platform does.
     */
    public MsdkManager(GameLifeCycleLike lifeCycle) {
        if (lifeCycle != null) {
            this.lifeCycle = lifeCycle;
        }
    }

    /**
     * Forwarded only after platform init has succeeded; before that the bundle is dropped with no
     * result to the caller. The bundle must be non-null because toString is called on it for the
     * log line.
     */
    @Override
    public void callExtendsAPI(Bundle bundle) {
        logDebug("callExtendsAPI do. bundle --> " + bundle.toString());
        // SjoysApplication.rastarTest is an optional test harness; when it is set, each public API
        // reports its own name to it before doing anything else, and this happens whether or not
        // the call is later rejected.
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("callExtendsAPI");
        }
        // The check runs on the caller's thread, but the platform call itself runs later on the
        // main thread.
        if (platformInitialized()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.callExtendsAPI(bundle);
                }
            });
        }
    }

    /**
     * Ends in onExitGameSuccess or onExitGameFail on the wrapped callback, except when doInit has
     * never run, in which case it returns with no callback at all.
     */
    @Override
    public void doExitGame(final Context context) {
        logDebug("doExitGame do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("doExitGame");
        }
        // msdkCallback exists only after doInit has reached wrapCallback, so an exit requested
        // earlier is ignored.
        if (msdkCallback == null) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Debounce: if the last accepted call was at 1000 ms, a call at 1250 gives 250 < 300 and
        // reports failure; the timestamp is left at 1000, so a call at 1310 gives 310 and passes.
        if (currentTime - exitApiLastTime < callApiMinTime) {
            msdkCallback.onExitGameFail();
            return;
        }
        exitApiLastTime = currentTime;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs rather than when the call was made; if the
                // platform is not ready by then, the SDK's own ExitDialog asks the user and
                // reports through msdkCallback.
                if (platformInitialized()) {
                    platform.doExitGame(context);
                } else {
                    showExitDialog(context);
                }
            }
        });

    }

    /**
     * Needs an Activity context, because it is cast to Activity for OpenHttpUtils and for the test
     * harness. The steps run in this order: configs, signature check, SDK tag, logging and HTTP,
     * session reset, callback wrap, lifeCycle.onCreate, debounce, then the async init chain.
     */
    @Override
    public void doInit(final Context context, String gvi, final SJoyMsdkCallback callback) {
        this.context = context;
        appContext = context;
        // context and appContext are replaced even when init has already succeeded and the method
        // returns here; in that case the new callback is not wrapped.
        if (platformInitialized()) {
            return;
        }
        // Loaded only once per instance; checkPolicy overwrites it unconditionally.
        if (appConfig == null) {
            appConfig = MAppConfig.initConfig(this.context);
        }
        // The game encrypt key is stored before the signature check, so it is saved even when the
        // check then stops init.
        SdkPrefs.setAKey(this.context, appConfig.getGameEncryptAppKey());
        // Runs only for the SdkPrefs.isSdkRastar configuration and only if no policy check ran
        // first. On a signature mismatch a dialog the user cannot cancel is shown and init stops
        // here.
        if (!isSdkCheckPolicy && SdkPrefs.isSdkRastar(context)) {
            if (!IntentUtils.checkSignature(this.context, appConfig)) {
                new AlertDialog.Builder(this.context)
                        .setMessage("非正版应用")
                        .setCancelable(false)
                        .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The raw game callback is used because msdkCallback has not been
                                // wrapped yet at this point; the callback may be null here.
                                if (callback != null) {
                                    callback.onExitGameSuccess();
                                }
                            }
                        })
                        .show();
                return;
            }
        }
        if (gameBean == null) {
            gameBean = MacConfig.initConfig(this.context);
        }
        //初始化友盟参数
        MUmengConfig.initPlatformUmengConfig(this.context);
        //初始化SDK标识
        if (TextUtils.isEmpty(HttpUtils.userSdkTag)) {
            // Built only once per process because HttpUtils.userSdkTag is static; both checkPolicy
            // variants overwrite it unconditionally.
            HttpUtils.userSdkTag = IntentUtils.buildSdkTag(this.context, ConfigDecryptor.getInstance().getConfig(this.context));
        }
        //初始化Logger，Track和Http
        if (!isSdkCheckPolicy) {
            // && binds tighter than ||, so debug mode is on when the game config exists with
            // logger switch 1, or whenever SdkPrefs reports test mode, even with no game config.
            if (gameBean != null && gameBean.getLoggerSwitch() == 1 || SdkPrefs.isSdkTest(context)) {
                //开启调试模式
                initLogger(true);
                HttpUtils.setDebugEnabled(true);
                //初始化OpenHttpUtils
                OpenHttpUtils.getInstance().initDebug(((Activity) context).getApplication());
            } else {
                //关闭调试模式
                initLogger(false);
                HttpUtils.setDebugEnabled(false);
                //初始化OpenHttpUtils
                OpenHttpUtils.getInstance().init(((Activity) context).getApplication());
            }
        }
        //清除Session数据
        clearSessionCache();
        //是否初始化成功
        isInitSuccess = false;
        //是否登录成功
        isLoginSuccess = false;
        //是否退出成功
        isLogoutSuccess = false;
        // A new wrapper replaces msdkCallback on every doInit that gets this far. This must come
        // before the debounce check so that a rejected fast call reaches the game through the
        // wrapper, which also clears SdkInitHandle's started flag.
        wrapCallback(callback);
        // Runs before the debounce check, so a call rejected as too fast has still sent onCreate
        // to lifeCycle and has still cleared the session and the flags above.
        if (lifeCycle != null) {
            lifeCycle.onCreate(context);
        }
        //判断上次API调用的时间，与当前时间进行比对，如果相差的时间小于300毫秒，回调错误数据，拦截本次执行
        long currentTime = System.currentTimeMillis();
        // Same 300 ms rule as the other APIs: with the last accepted init at 5000 ms, a call at
        // 5200 fails with "init fail. api call fast." and leaves initApiLastTime at 5000.
        if (currentTime - initApiLastTime < callApiMinTime) {
            if (msdkCallback != null) {
                msdkCallback.onInitFail("init fail. api call fast.");
            } else {
                callback.onInitFail("init fail. api call fast.");
            }
            return;
        }
        initApiLastTime = currentTime;
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.init((Activity) this.context);
            test.notifyChange("doInit");
        }
        // Starts the async chain; the result reaches the game later through onInitSuccess or
        // onInitFail on the wrapper.
        checkNetworkAndInit(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onActivityResult");
        }
        // This request code finishes the current Activity, if there is one, and then ends the
        // process with status 1; the result is not forwarded to lifeCycle or the platform.
        if (requestCode == 8881234) {
            if (context == null) {
                System.exit(1);
                return;
            }
            ((Activity) context).finish();
            System.exit(1);
        }
        // Before doInit has set a context, results are neither logged nor forwarded.
        if (context == null) {
            return;
        }
        logDebug("onActivityResult do. requestCode --> " + requestCode + " resultCode --> " + resultCode);
        if (lifeCycle != null) {
            lifeCycle.onActivityResult(context, requestCode, resultCode, data);
        }
        if (null != platform) {
            platform.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Unlike onActivityResult there is no context check, so lifeCycle receives a null context if
     * this arrives before doInit.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        logDebug("onConfigurationChanged do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onConfigurationChanged");
        }
        if (lifeCycle != null) {
            lifeCycle.mOnConfigurationChanged(context, newConfig);
        }
        if (null != platform) {
            platform.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Stops the test harness. lifeCycle and the platform are told only once doInit has set a
     * context.
     */
    @Override
    public void onDestroy() {
        logDebug("onDestroy do.");

        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onDestroy");
            test.stopTest();
        }
        // Set before the context check, so the flag is set again even when doInit never ran in
        // this Activity.
        SdkInitHandle.firstLaunch = true;
        if (context == null) {
            return;
        }
        if (lifeCycle != null) {
            lifeCycle.onDestroy(context);
        }
        if (null != platform) {
            platform.onDestroy();
        }
    }

    /**
     * lifeCycle is called before the platform; as in most lifecycle forwards here, a null context
     * is passed through if doInit has not run yet.
     */
    @Override
    public void onNewIntent(Intent data) {
        logDebug("onNewIntent do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onNewIntent");
        }
        if (lifeCycle != null) {
            lifeCycle.onNewIntent(context, data);
        }
        if (null != platform) {
            platform.onNewIntent(data);
        }
    }

    /**
     * Same forwarding order as the other lifecycle methods: the test harness first, then
     * lifeCycle, then the platform if one is assigned.
     */
    @Override
    public void onPause() {
        logDebug("onPause do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onPause");
        }
        if (lifeCycle != null) {

            lifeCycle.onPause(context);
        }
        if (null != platform) {
            platform.onPause();
        }
    }

    /**
     * The request code, permissions and grant results reach lifeCycle first and then the platform,
     * both unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onRequestPermissionsResult");
        }
        logDebug("onRequestPermissionsResult do.");
        if (lifeCycle != null) {
            lifeCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (null != platform) {
            platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Forwarded to lifeCycle's onReStart and then to the platform's onRestart.
     */
    @Override
    public void onRestart() {
        logDebug("onRestart do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onRestart");
        }
        if (lifeCycle != null) {
            lifeCycle.onReStart(context);
        }
        if (null != platform) {
            platform.onRestart();
        }
    }

    /**
     * Records the time in SdkInitHandle.splashShowTime on every resume, before forwarding.
     */
    @Override
    public void onResume() {
        sdkResumed = true;
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onResume");
        }
        SdkInitHandle.splashShowTime = System.currentTimeMillis();
        logDebug("onResume do.");
        // onResume writes type "1" into the shared online ping message and onStop writes type "2",
        // so whichever of the two ran last decides what the next ping carries.
        OnLineManager.PING_MESSAGE = "{\"action\":\"ping\",\"type\":\"1\"}";
        if (lifeCycle != null) {
            lifeCycle.onResume(context);
        }
        if (null != platform) {
            platform.onResume();
        }
    }

    /**
     * Forwards start to lifeCycle and then the platform; nothing is gated on init.
     */
    @Override
    public void onStart() {
        logDebug("onStart do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onStart");
        }
        if (lifeCycle != null) {
            lifeCycle.onStart(context);
        }
        if (null != platform) {
            platform.onStart();
        }
    }

    /**
     * Changes the ping message before the stop is forwarded, so lifeCycle and the platform already
     * see type "2".
     */
    @Override
    public void onStop() {
        logDebug("onStop do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onStop");
        }
        OnLineManager.PING_MESSAGE = "{\"action\":\"ping\",\"type\":\"2\"}";
        if (lifeCycle != null) {
            lifeCycle.onStop(context);
        }
        if (null != platform) {
            platform.onStop();
        }
    }

    /**
     * The only lifecycle forward that skips lifeCycle and the test harness; it goes to the
     * platform alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (null != platform) {
            platform.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Requires both a successful init and a logged-in user; otherwise the request is dropped with
     * no callback.
     */
    @Override
    public void openSdkCustomerService(final Context context) {
        logDebug("openSdkCustomerServer do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("openSdkCustomerService");
        }
        if (platformInitialized() && isLoginSuccess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.openSdkCustomerService(context);
                }
            });
        }
    }

    /**
     * Needs only a successful init, not a login, unlike customer service.
     */
    @Override
    public void openSdkWebPage(final Context context, final String targetUrl, final String type) {
        logDebug("openSdkWebPage do. targetUrl --> " + targetUrl + " type --> " + type);
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("openSdkWebPage");
        }
        if (platformInitialized()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.openSdkWebPage(context, targetUrl, type);
                }
            });
        }
    }

    /**
     * Role reports need init and login; the test harness hears about the call even when the report
     * is dropped.
     */
    @Override
    public void roleCreate(final HashMap<String, String> infos) {
        logDebug("roleCreate do. infos --> " + IntentUtils.mapToString(infos));
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("roleCreate");
            test.notifyRoleChange("roleCreate", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            reportRoleCreate(infos);
        }
    }

    /**
     * Same gate as roleCreate; when it passes, reportRoleEnter forwards the map to the platform on
     * the main thread.
     */
    @Override
    public void roleEnterGame(final HashMap<String, String> infos) {
        logDebug("roleEnterGame do. infos --> " + IntentUtils.mapToString(infos));
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("roleEnterGame");
            test.notifyRoleChange("roleEnterGame", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            reportRoleEnter(infos);
        }
    }

    /**
     * When the gate passes, the update goes to the platform and, if a roleName is present, also to
     * the rename manager.
     */
    @Override
    public void roleUpdate(final HashMap<String, String> infos) {
        logDebug("roleUpdate do. infos --> " + IntentUtils.mapToString(infos));
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("roleUpdate");
            test.notifyRoleChange("roleUpdate", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            reportRoleUpdate(infos);
        }
    }

    /**
     * When the gate passes, the upgrade feeds the level tracker, the platform and, if conditions
     * allow, the level-up sender.
     */
    @Override
    public void roleUpgrade(final HashMap<String, String> infos) {
        logDebug("roleUpgrade do. infos --> " + IntentUtils.mapToString(infos));
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("roleUpgrade");
            test.notifyRoleChange("roleUpgrade", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            reportRoleUpgrade(infos);
        }
    }

    /**
     * The type string and map reach the platform unchanged, on the main thread, only once init and
     * login have succeeded.
     */
    @Override
    public void submitExtendsInfo(final String type, final HashMap<String, String> infos) {
        logDebug("submitExtendsInfo do. type --> " + type + " infos --> " + infos);

        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("submitExtendsInfo");
            test.notifyRoleChange("submitExtendsInfo", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            sendExtendsInfo(type, infos);
        }
    }

    /**
     * Leads to platform.userLogin either at once or after a re-init; the result comes back through
     * onLoginSuccess or onLoginFail on the wrapper.
     */
    @Override
    public void userLogin(final Context context) {
        logDebug("userLogin do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("userLogin");
        }
        // Set by the wrapper's onLogoutSuccess and cleared by a login or switch success; after a
        // logout, login is served as an account switch with its own debounce timer.
        if (isLogoutSuccess) {
            userSwitch(context);
        } else {
            TrackReporter.trackRunLog(context, "login");
            long currentTime = System.currentTimeMillis();
            // Example: a login at 2000 ms followed by one at 2100 gives 100 < 300, so onLoginFail
            // fires; with no wrapped callback the call is dropped silently.
            if (currentTime - loginApiLastTime < callApiMinTime) {
                //判断上次API调用的时间，与当前时间进行比对，如果相差的时间小于300毫秒，回调错误数据，拦截本次执行
                if (msdkCallback != null) {
                    msdkCallback.onLoginFail("login fail. api call fast.");
                }
                return;
            }
            loginApiLastTime = currentTime;
            // The timestamp is updated before this check, so a login deferred through re-init
            // still blocks another login for 300 ms.
            if (!platformInitialized()) {
                //未初始化成功
                isInit2Login = true;
                reinitSdk();
                return;
            }
            doLogin(context);
        }
    }

    @Override
    public void userPay(final Context context, final HashMap<String, String> infos) {
        logDebug("userPay do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("userPay");
            test.notifyRoleChange("userPay", infos);
        }
        TrackReporter.trackRunLog(context, "pay");
        // The "pay" run log is sent even when the gate below rejects the call.
        if (platformInitialized() && isLoginSuccess) {
            //判断上次API调用的时间，与当前时间进行比对，如果相差的时间小于300毫秒，回调错误数据，拦截本次执行
            long currentTime = System.currentTimeMillis();
            if (currentTime - payApiLastTime < callApiMinTime) {
                msdkCallback.onPayFail("pay fail. api call fast.");
                return;
            }
            payApiLastTime = currentTime;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    confirmPay(context, infos);
                }
            });
        } else {
            // Covers both "init not done" and "not logged in" with the same failure message.
            if (msdkCallback != null) {
                msdkCallback.onPayFail("支付失败，用户未登录！");
            }
        }
    }

    @Override
    public void userSwitch(final Context context) {
        logDebug("userSwitch do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("userSwitch");
        }
        TrackReporter.trackRunLog(context, "login");
        long currentTime = System.currentTimeMillis();
        // Debounce uses its own timestamp, separate from login's, so a login at 1000 ms followed
        // by a switch at 1100 still passes.
        if (currentTime - switchApiLastTime < callApiMinTime) {
            //判断上次API调用的时间，与当前时间进行比对，如果相差的时间小于300毫秒，回调错误数据，拦截本次执行
            if (msdkCallback != null) {
                msdkCallback.onUserSwitchFail("user switch fail. api call fast.");
            }
            return;
        }
        switchApiLastTime = currentTime;
        // isInit2Switch makes the wrapper's onInitSuccess call switchUser once the re-init
        // succeeds, unless a pending login takes priority.
        if (!platformInitialized()) {
            //未初始化成功
            isInit2Switch = true;
            reinitSdk();
            return;
        }
        switchUser(context);
    }

    /**
     * SDK初始化流程
     */
    private void initSdkCore() {
        // A new SdkInitHandle is created on every call; when its flow finishes, onInitFinished
        // calls initPlatform, which in turn leads to onInitSuccess or onInitFail on msdkCallback.
        initManager = new SdkInitHandle(context, appConfig, gameBean, msdkCallback, new SdkInitHandle.InitCallback() {
            @Override
            public void onInitFinished() {
                initPlatform();
            }
        });
        // The two branches differ only in whether initUmeng runs first; the init flow is always
        // started before tracking, and tracking later triggers fetchInitConfig.
        if (SdkPrefs.isSdkRastar(context)) {
            //初始化友盟SDK
            initUmeng();
            //启动SDK初始化流程
            initManager.startInitFlow(true);
            //初始化数据上报
            initTracking();
        } else {
            //启动SDK初始化流程
            initManager.startInitFlow(true);
            //初始化数据上报
            initTracking();
        }
    }

    /**
     * 初始化数据上报
     */
    public void initTracking() {
        // initManager must already exist, which initSdkCore ensures because it builds initManager
        // before calling here. Nothing below runs until the OAID lookup reports back; then, on the
        // main thread, activation and the run log are sent, the first-init flag is cleared and the
        // init config is fetched.
        TrackReporter.initOaid(context, new RastarTrackResult() {
            @Override
            public void onResult() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same debug rule as in doInit: debug when the game config has logger
                        // switch 1 or test mode is on; the resulting flag is the last argument to
                        // initActive.
                        if (gameBean != null && gameBean.getLoggerSwitch() == 1 || SdkPrefs.isSdkTest(context)) {
                            TrackReporter.initActive(context, SdkPrefs.getAppId(context), SdkPrefs.getCchId(context), SdkPrefs.getMdId(context), SdkPrefs.getAKey(context), true);
                        } else {
                            TrackReporter.initActive(context, SdkPrefs.getAppId(context), SdkPrefs.getCchId(context), SdkPrefs.getMdId(context), SdkPrefs.getAKey(context), false);
                        }
                        TrackReporter.trackRunLog(context, "init");
                        TouTiaoSdk.getInstance(context).init2((Activity) context);
                        // Clearing this flag is what lets getDeviceId return a real ID; before it
                        // is cleared, getDeviceId returns "".
                        SdkPrefs.setSdkIsFirstInit(context, false);
                        initManager.fetchInitConfig(context, 1, 1, 5000);
                    }
                });
            }
        });
    }

    /**
     * 平台初始化
     */
    private synchronized void initPlatform() {
        // The platform field is assigned before platform init completes, so platformInitialized
        // stays false until the wrapper's onInitSuccess sets isInitSuccess; calls that only check
        // platform != null may run before that.
        platform = SJoyMSDK.getPlatform();
        platform.setPlatformConfig(gameBean);
        //调用平台初始化
        platform.doInit(context, ConfigDecryptor.getInstance().getConfig(context), msdkCallback);
    }

    /**
     * 检查平台是否初始化成功
     *
     * @return
     */
    private boolean platformInitialized() {
        // Both parts are needed: platform is assigned in initPlatform before its init succeeds,
        // and isInitSuccess is static, so it can be true while this instance has no platform.
        return isInitSuccess && platform != null;
    }

    /**
     * 清除缓存的Session数据
     */
    private void clearSessionCache() {
        // Blanks every stored login value (name, display name, password, user id, token), resets
        // the visitor flag and clears the in-memory UserInfo, so no earlier session survives a new
        // doInit.
        SdkPrefs.setUsername(context, "");
        SdkPrefs.setUservname(context, "");
        SdkPrefs.setPwd(context, "");
        SdkPrefs.setUserId(context, "");
        SdkPrefs.setSdkBooleanVisitor(context, false);
        SdkPrefs.setToken(context, "");
        UserInfo.clear();
    }

    /**
     * 重新初始化SDK
     */
    private void reinitSdk() {
        // Used by login and switch when the platform is not ready; the pending isInit2Login or
        // isInit2Switch flag is what finishes the request after init.
        logDebug("SDK未初始化，正在重新初始化！");
        // Only when no init is running: the flow is re-armed and the init request sent again.
        if (initManager != null && !SdkInitHandle.isInitStarted()) {
            initManager.startInitFlow(false);
            // The config is fetched only if startInitFlow really marked a flow as started; the
            // wrapper's onInitSuccess and onInitFail clear that mark, which lets a later reinitSdk
            // run again.
            if (SdkInitHandle.isInitStarted()) {
                initManager.fetchInitConfig(context, 1, 1, 5000);
            }
        }
    }

    /**
     * 是否支持实名认证页面
     *
     * @return true 支持
     */
    public boolean isSupportCertificationPage() {
        // Returns false unless init, login and the platform's own support all hold; only then is
        // the platform asked about the page.
        logDebug("isSupportCertificationPage-->isSupportCertification()-->" + isSupportCertification());
        //判断平台是否支持实名认证页面 true 支持 false 不支持
        return isSupportCertification() ? platform.isSupportCertificationPage() : false;
    }

    /**
     * 调用接口能否获取用户信息
     *
     * @return true 能 false  否
     */
    public boolean isSupportCertificationInfo() {
        // Same three-part gate as the page check, then the platform decides whether info can be
        // fetched.
        logDebug("isSupportCertificationInfo-->isSupportCertification()-->" + isSupportCertification());
        //判断平台是否支持获取实名认证信息 true 能 false  否
        return isSupportCertification() ? platform.isSupportCertificationInfo() : false;
    }

    /**
     * 判断平台是否支持实名认证功能
     *
     * @return true 支持 false 不支持
     */
    private boolean isSupportCertification() {
        // Short-circuit order matters: platform is dereferenced only after platformInitialized has
        // shown it is non-null.
        return platformInitialized() && isLoginSuccess && platform.isSupportCertification();
    }

    /**
     * 初始化友盟SDK
     */
    private void initUmeng() {
        // Returns at once when either the app key or the channel value is empty, so QQ and WeChat
        // sharing are then not configured either.
        String appkey = IntentUtils.getMetaValue(context, "RS_UM_APPKEY");
        String channel = IntentUtils.getMetaValue(context, "RS_UM_CHANNEL");
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(channel)) {
            return;
        }
        UMConfigure.init(context, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        //设置QQ分享ID和分享Key
        String qq = IntentUtils.getMetaValue(context, "RS_QQ_APPID");
        String qqkey = IntentUtils.getMetaValue(context, "RS_QQ_APPKEY");
        // QQ sharing is set up only when both the id and the key are present; the FileProvider
        // authority passed is the package name followed by ".fileprovider".
        if (!TextUtils.isEmpty(qq) && !TextUtils.isEmpty(qqkey)) {
            PlatformConfig.setQQZone(qq, qqkey);
            Tencent.setIsPermissionGranted(true);
            //设置QQ分享FileProvider
            PlatformConfig.setQQFileProvider(context.getPackageName() + ".fileprovider");
        }
        //设置微信分享ID和分享Key
        String wx = IntentUtils.getMetaValue(context, "RS_WEIXIN_APPID");
        String wxkey = IntentUtils.getMetaValue(context, "RS_WEIXIN_APPKEY");
        // WeChat follows the same rule: both id and key must be non-empty, and the same
        // ".fileprovider" authority is used.
        if (!TextUtils.isEmpty(wx) && !TextUtils.isEmpty(wxkey)) {
            PlatformConfig.setWeixin(wx, wxkey);
            //设置微信分享FileProvider
            PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");
        }
        //设置日志开关
        UMConfigure.setLogEnabled(SdkPrefs.isSdkTest(context));
        //设置分享自动获取用户信息
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(context).setShareConfig(config);
    }

    /**
     * 执行登录
     *
     * @param context
     */
    private void doLogin(final Context context) {
        // platform is dereferenced without a check, so callers only reach here after
        // platformInitialized or from onInitSuccess.
        handler.post(new Runnable() {
            @Override
            public void run() {
                platform.userLogin(context);
            }
        });
    }

    /**
     * 上传用户额外信息
     *
     * @param type
     * @param infos
     */
    private void sendExtendsInfo(final String type, final HashMap<String, String> infos) {
        // Posted so the platform receives extra info on the main thread, in order with other
        // posted role reports.
        handler.post(new Runnable() {
            @Override
            public void run() {
                platform.submitExtendsInfo(type, infos);
            }
        });
    }

    /**
     * 支付确认框
     *
     * @param context
     * @param info
     */
    public void confirmPay(final Context context, final HashMap<String, String> info) {
        // Runs on the main thread from userPay. With a debug app config the order is first shown
        // for confirmation: confirm goes on to payWithParams, cancel reports "pay_cancel";
        // otherwise it pays straight away.
        final String money = info.get("money");
        final String outTradeNo = info.get("order_no");
        final String outTradeName = info.get("order_name");
        final String attach = info.get("order_ext");
        final String roleId = info.get("role_id");
        final String roleName = info.get("role_name");
        final String roleLevel = info.get("role_level");
        final String serverId = info.get("server_id");
        final String serverName = info.get("server_name");
        // Missing or empty prepare_id becomes "" so the summary shows a blank, while the other
        // missing keys print as "null" through string concatenation.
        final String prepareId = (TextUtils.isEmpty(info.get("prepare_id")) ? "" : info.get("prepare_id"));

        // Example summary line: money "6" gives "充值金额：6元"; each field takes its own line.
        if (appConfig.isDebug()) {
            String sp = "";
            sp += ("充值金额：" + money + "元\n");
            sp += ("订单单号：" + outTradeNo + "\n");
            sp += ("商品名称：" + outTradeName + "\n");
            sp += ("拓展数据：" + attach + "\n");
            sp += ("角色ID：" + roleId + "\n");
            sp += ("角色名称：" + roleName + "\n");
            sp += ("角色等级：" + roleLevel + "\n");
            sp += ("服务器ID：" + serverId + "\n");
            sp += ("服务器名：" + serverName + "\n");
            sp += ("预支付Id：" + prepareId + "\n");
            showConfirmDialog(sp, new DebugDialog.DebugListener() {
                @Override
                public void onConfirm() {
                    payWithParams(context, info);

                }

                @Override
                public void onCancel() {
                    msdkCallback.onPayFail("pay_cancel");
                }
            });
        } else {
            payWithParams(context, info);
        }
    }

    /**
     * 执行支付
     *
     * @param context
     * @param info
     */
    private void payWithParams(Context context, HashMap<String, String> info) {
        // Every one of the eight keys read here must be non-empty; order_ext and prepare_id are
        // optional. Missing "server_name", for example, gives onPayFail("支付参数为空") and no platform
        // call.
        final String money = info.get("money");
        final String outTradeNo = info.get("order_no");
        final String outTradeName = info.get("order_name");
        final String roleId = info.get("role_id");
        final String roleName = info.get("role_name");
        final String roleLevel = info.get("role_level");
        final String serverId = info.get("server_id");
        final String serverName = info.get("server_name");
        if (TextUtils.isEmpty(money) || TextUtils.isEmpty(outTradeNo)
                || TextUtils.isEmpty(outTradeName) || TextUtils.isEmpty(roleId)
                || TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleLevel)
                || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(serverName)) {
            msdkCallback.onPayFail("支付参数为空");
        } else {
            if (null != platform) {
                // Passes the field context from doInit, not the context argument, to the platform.
                platform.userPay(this.context, info);
            }
        }
    }

    /**
     * 上报角色创建
     *
     * @param infos 角色信息
     */
    private void reportRoleCreate(final HashMap<String, String> infos) {
        // Reads "roleId" in camelCase, unlike pay's snake_case keys; any exception from the
        // TouTiaoSdk call is printed and swallowed so that the platform still receives the report.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    TouTiaoSdk.getInstance(context).createGameRole(infos.get("roleId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                platform.roleCreate(infos);
            }
        });
    }

    /**
     * 上报角色升级
     *
     * @param infos 角色信息
     */
    private void reportRoleUpgrade(final HashMap<String, String> infos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A roleLevel of "12" gives 12; a null or non-numeric value such as "Lv12"
                    // throws NumberFormatException, which is caught, and the platform is still
                    // called.
                    TouTiaoSdk.getInstance(context).updateLevel(Integer.parseInt(infos.get("roleLevel")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                platform.roleUpgrade(infos);
                try {
                    // The level-up message is sent only when both roleLevel and timeLevelUp are
                    // present and the online connection is up; otherwise it is skipped with no
                    // retry.
                    String roleLevel = infos.get("roleLevel");
                    String timeLevelUp = infos.get("timeLevelUp");
                    if (!TextUtils.isEmpty(roleLevel) && !TextUtils.isEmpty(timeLevelUp)) {
                        boolean status = OnLineManager.getInstance().isConnected();
                        if (status) {
                            LevelUpManager.getInstance(context).sendLevelUp(infos);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报角色更新
     *
     * @param infos 角色信息
     */
    private void reportRoleUpdate(final HashMap<String, String> infos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The platform always gets the update first; the rename message follows only when
                // roleName is non-empty, and its exceptions are swallowed.
                platform.roleUpdate(infos);
                try {
                    String roleName = infos.get("roleName"); //角色名称
                    if (!TextUtils.isEmpty(roleName)) {
                        RoleRenameManager.getInstance(context).sendRoleRename(infos);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上报角色进入游戏中
     *
     * @param infos 角色信息
     */
    private void reportRoleEnter(final HashMap<String, String> infos) {
        // No extra reporting here; the map goes to the platform unchanged on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                platform.roleEnterGame(infos);
            }
        });
    }

    /**
     * With debug false nothing is registered, so Logger gets no adapter from this method.
     */
    private void initLogger(boolean debug) {
        if (debug) {
            PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                    .showThreadInfo(true)
                    .methodCount(5)
                    .tag(LOGGER_TAG)
                    .build();
            Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));
        }
    }

    /**
     * 执行切换账号操作
     *
     * @param context
     */
    private void switchUser(final Context context) {
        // Callers guarantee platform is non-null: userSwitch checks platformInitialized, and
        // onInitSuccess runs only after initPlatform.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag stays true after this switch until the next onInitSuccess clears it, so
                // a later successful init also runs switchUser unless a login is pending.
                isInit2Switch = true;
                platform.userSwitch(context);
            }
        });
    }

    /**
     * 检查网络状态并初始化SDK
     *
     * @param context
     */
    private void checkNetworkAndInit(final Context context) {
        // Either runs initSdkCore directly or ends in initSdkCore, or in consent handling, after
        // the server time is synced.
        if (serviceTimeSynced) {
            initSdkCore();
            return;
        }
        // With no connection, a popup offers retry, and each retry calls this method again;
        // nothing proceeds until the user retries with a network available.
        boolean conn = NetworkUtils.isConnected(context);
        if (!conn) {
            DialogUtils.showPopup(context, new NetworkErrorDialog.NetworkErrorListener() {
                @Override
                public void onRetry() {
                    checkNetworkAndInit(context);
                }
            });
        } else {
            // The flag is set as soon as a host is ready, before the hybrid config arrives. If
            // that fetch fails, a toast is shown, the flag is cleared and init failure is
            // reported to the game.
            ApiHostManager.getInstance().switchHost(context, 1, new PlatformReadyListener() {
                @Override
                public void onReady() {
                    serviceTimeSynced = true;
                    ApiHostManager.getInstance().fetchHybridConfig(context, 1, 1, 5000, new JsonHttpCallback() {
                        @Override
                        public void handleFailure(int errorCode, String msg) {
                            ToastUtils.showShort(context, msg);
                            // Clearing the flag sends the next doInit through the full network
                            // path again instead of the fast path.
                            serviceTimeSynced = false;
                            if (msdkCallback != null) {
                                msdkCallback.onInitFail(msg);
                            }
                        }

                        @Override
                        public void onDataReceived(ApiResponse rawResponse) throws org.json.JSONException, java.io.UnsupportedEncodingException {
                            JSONObject json = new JSONObject(rawResponse.content);
                            // Reads "service_time_ms" from the hybrid config body and passes the
                            // same value to both time utilities, so they share one server clock.
                            Long serviceTime = JsonUtils.getLong(json, "service_time_ms");
                            TimeUtils.setServerTime(serviceTime);

                            TimeUtil.initServiceTime(serviceTime);
                            // If the user has already accepted the protocol on this device,
                            // consent is skipped; otherwise the server decides whether the consent
                            // dialog is needed.
                            if (SdkPrefs.isSdkUserProtocal(context)) {
                                initSdkCore();
                            } else {
                                checkServiceStatus();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Decides consent before init. If the agreement request fails, the default consent dialog is
     * shown; if it succeeds, data.state 1 shows the dialog built with the response, and any other
     * state starts init at once.
     */
    private void checkServiceStatus() {
        ApiHostManager.getInstance().fetchAgreementUrl(context, 1, 1, 5000, new RSHttpCallback() {
            @Override
            public void onFail(int errorCode, String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only agreeing continues init, and it stores acceptance so later launches
                        // skip consent; the empty onDisagree is never reached, because
                        // showLoginConfirm handles disagreement itself.
                        showLoginConfirm(context, null, new UserProtocolDialog.UserProtocolListener() {
                            @Override
                            public void onAgree() {
                                SdkPrefs.setSdkUserProtocal(context, true);
                                initSdkCore();
                            }

                            @Override
                            public void onDisagree() {

                            }
                        });
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject json = new JSONObject(response);
                            JSONObject dataJson = JsonUtils.getJsonObject(json, "data");
                            int state = JsonUtils.getInt(dataJson, "state");
                            // The whole response string, not just one field, is passed as the
                            // dialog's title argument.
                            if (state == 1) {
                                showLoginConfirm(context, response, new UserProtocolDialog.UserProtocolListener() {
                                    @Override
                                    public void onAgree() {
                                        SdkPrefs.setSdkUserProtocal(context, true);
                                        initSdkCore();
                                    }

                                    @Override
                                    public void onDisagree() {

                                    }
                                });
                            } else {
                                initSdkCore();
                            }
                        } catch (JSONException e) {
                            // A malformed body is only printed, so neither the dialog nor
                            // initSdkCore runs and the game gets no init result.
                            e.printStackTrace();
                        }
                    }
                });


            }
        });
    }

    /**
     * 登出角色
     */
    public void logoutRole() {
        // Closes the online connection, and for the isSdkRastar configuration also stops the VIP
        // socket; the login flags are left unchanged.
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("logoutRoleOnline");
        }
        OnLineManager.getInstance().close((Context) null);
        if (context != null) {
            if (SdkPrefs.isSdkRastar(context)) {
                VipSocketManager.getInstance().stop(null);
            }
        }
    }

    private void showExitDialog(Context context) {
        // With a null context no dialog is shown and no exit result reaches the game.
        if (context != null) {
            new ExitDialog(context, new ExitController.ExitListener() {
                @Override
                public void onQuit() {
                    if (msdkCallback != null) {
                        msdkCallback.onExitGameSuccess();
                    }
                }

                @Override
                public void onContinue() {
                    if (msdkCallback != null) {
                        msdkCallback.onExitGameFail();
                    }
                }
            }).dimEnabled(true).show();
        }
    }

    /**
     * The listener is never called when init has not succeeded; the bundle must be non-null for
     * the log line.
     */
    public void callExtendsAPI(final Context context, final Bundle bundle, final OnExtendResultListener<RSExtendResult> listener) {
        logDebug("callExtendsAPI do. bundle --> " + bundle.toString());
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("callExtendsAPI");
        }
        if (platformInitialized()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.callExtendsAPI(context, bundle, listener);
                }
            });
        }
    }

    public void onActivityReady(Activity activity) {

    }

    /**
     * No gate of its own; submitRoleTask checks init and login before posting.
     */
    private void submitRoleTaskAsync(final HashMap<String, String> infos) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                platform.submitRoleTask(infos);
            }
        });
    }

    /**
     * 提交角色任务数据
     */
    public void submitRoleTask(HashMap<String, String> infos) {
        // Same gate as the role reports: the test harness always hears of it, the platform only
        // after init and login.
        logDebug("submitRoleTask do. infos --> " + infos);
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("submitRoleTask");
            test.notifyRoleChange("submitRoleTask", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            submitRoleTaskAsync(infos);
        }
    }

    /**
     * 获取设备ID
     *
     * @param context
     * @return
     */
    public String getDeviceId(Context context) {
        // Returns "" until initTracking has cleared the first-init flag after the OAID result,
        // which shows device IDs are read only after tracking setup.
        if (SdkPrefs.isSdkIsFirstInit(context)) {
            logDebug("API 调用时机过早无法获取设备ID");
            return "";
        }
        return DeviceIdentifier.getInstance().getDeviceId(context);
    }

    /**
     * Needs init but not login; when the gate fails the listener is never called.
     */
    public void translateText(final String text, final String sourceLang, final String targetLang, final GoogleTranslateListener listener) {
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("googleTranslate");
        }
        if (platformInitialized()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleTranslateManager.getInstance().googleTranslate(text, sourceLang, targetLang, listener);
                }
            });
        }
    }

    /**
     * Same gate as translateText; the detection request is posted to the main thread.
     */
    public void detectLanguage(final String text, final GoogleTranslateListener listener) {
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("googleDetectLanguage");
        }
        if (platformInitialized()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleTranslateManager.getInstance().googleDetectLanguage(text, listener);
                }
            });
        }
    }

    /**
     * Same gate as translateText; the support check is posted to the main thread.
     */
    public void checkLanguageSupport(final String sourceLang, final String targetLang, final GoogleTranslateListener listener) {
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("googleCheckSupportLanguage");
        }
        if (platformInitialized()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GoogleTranslateManager.getInstance().googleCheckSupportLanguage(sourceLang, targetLang, listener);
                }
            });
        }
    }

    /**
     * No init or login gate; the URL is built from WebPageUrls.errorPageUrl with device info and
     * an empty extra value, and opened as a common web page.
     */
    public void openAgreementPage(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                DialogUtils.openWebPageWithType(activity, RequestSigner.buildDeviceInfoUrl(activity, WebPageUrls.errorPageUrl, ""), "web_type_common");
            }
        });
    }

    /**
     * Returns "" unless init and login succeeded. It prefers UserInfo.egOpenId when non-empty and
     * otherwise returns UserInfo.openId exactly as stored, with no check on that value.
     */
    public String getOpenId() {
        String openId = "";
        if (platformInitialized() && isLoginSuccess) {
            try {
                String egOpenId = UserInfo.egOpenId;
                if (!TextUtils.isEmpty(egOpenId)) {
                    openId = egOpenId;
                } else {
                    String mOpenId = UserInfo.openId;
                    openId = mOpenId;
                }
            } catch (Exception e) {
                logDebug("无法获取用户openid");
                logDebug("SDK 未登录");
            }

        } else {
            logDebug("SDK 未登录");
        }
        return openId;
    }

    /**
     * Every log line here goes through LogUtils2 with TAG "MsdkManager".
     */
    private void logDebug(String log) {
        LogUtils2.debug(TAG, log);
    }

    private void showConfirmDialog(String content, DebugDialog.DebugListener listener) {
        // A visible dialog is dismissed first, so each call shows exactly one pay confirmation.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
        }
        if (commonDialog == null) {
            commonDialog = new DebugDialog(context, content, listener);
            commonDialog
                    .showAnim(new BounceBottomEnter())
                    .dismissAnim(new ZoomOutExit())
                    .dimEnabled(true);
        } else {
            // A reused dialog keeps the context it was first built with, even if doInit has since
            // changed the context field.
            commonDialog.updateData(content, listener);
        }
        commonDialog.show();
    }

    /**
     * 显示实名认证页面
     *
     * @param callback 结果回调
     */
    public void openCertificationPage(final RSResultCallback callback) {
        // Requires init and login; the callback is never called when the gate fails.
        logDebug("showCertificationPage do ");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("showCertificationPage");
        }
        if (platformInitialized() && isLoginSuccess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.showCertificationPage(callback);
                }
            });
        }

    }

    /**
     * 获取实名认证信息
     *
     * @param callback 结果回调
     */
    public void fetchCertificationInfo(final RSResultCallback callback) {
        // Same gate as the certification page; the platform fills the callback on the main thread.
        logDebug("getCertificationInfo do ");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("getCertificationInfo");
        }
        if (platformInitialized() && isLoginSuccess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.getCertificationInfo(callback);
                }
            });
        }

    }

    /**
     * 上报聊天数据
     */
    public void submitChatData(HashMap<String, String> infos) {
        // Only after init and login, and only when all seven keys are non-empty, is the chat sent;
        // it runs on the calling thread, not posted, and its exceptions are swallowed.
        logDebug("sumitChatData do. infos --> " + IntentUtils.mapToString(infos));
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("sumitChatData");
            test.notifyRoleChange("sumitChatData", infos);
        }
        if (platformInitialized() && isLoginSuccess) {
            String where = infos.get("where");
            String guild_id = infos.get("guild_id");
            String message = infos.get("message");
            String rolelevel = infos.get("role_level");
            String vip = infos.get("vip");
            String ispay = infos.get("pay");
            String chat_timestamp = infos.get("chat_timestamp");
            if (!TextUtils.isEmpty(where) && !TextUtils.isEmpty(message) && !TextUtils.isEmpty(guild_id) && !TextUtils.isEmpty(rolelevel) && !TextUtils.isEmpty(vip) && !TextUtils.isEmpty(ispay) && !TextUtils.isEmpty(chat_timestamp)) {

                try {
                    ChatManager.getInstance(context).sendChat(infos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 上报在线角色数据
     */
    public void reportOnlineRole(final Activity activity) {
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("onlineGameRole");
        }
        // No init or login gate; the null checks on platform and activity run only when the
        // Runnable executes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != platform && activity != null) {
                    platform.onlineGameRole(activity);
                }
            }
        });

    }

    /**
     * 冻结当前登录的账号（初始化配置下发的冻结接口），冻结成功后按注销通知游戏
     */
    public void freezeAccount(final Activity activity) {
        // Asks the server to freeze the current account using the stored token and device ID; on a
        // response the server's message is shown and the logout is passed on to the game, and on
        // failure only the message is shown.
        logDebug("freezeSDKAccountAction do.");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("freezeSDKAccountAction");
        }
        // Silently returns before init, before login, or without an Activity.
        if (!platformInitialized() || !isLoginSuccess || activity == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", SdkPrefs.getToken(activity));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(activity));
        // The parameters are signed by RequestSigner before the GET request; both callbacks post
        // to the main thread because they show toasts and notify login state.
        HttpUtils.requestGet(ServerUrls.freezeUserUrl, RequestSigner.signBasicParams(activity, params), new JsonHttpCallback() {
            @Override
            public void onDataReceived(final ApiResponse response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(activity, response.msg);
                        // The game learns of the freeze through the normal logout notification,
                        // not through a freeze-specific callback.
                        LoginManager.getInstance().notifyLogout();
                    }
                });
            }

            @Override
            public void handleFailure(int errorCode, final String msg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(activity, msg);
                    }
                });
            }
        });
    }

    /**
     * 获取实名验证用户信息
     *
     * @param callback 结果回调
     */
    public void fetchVerifyUserInfo(final RSCertificationCallback callback) {
        // Requires init and login; the platform answers through the certification callback.
        logDebug("getVerifyUserInfo do ");
        RastarTestAbs test = SjoysApplication.rastarTest;
        if (test != null) {
            test.notifyChange("getVerifyUserInfo");
        }
        if (platformInitialized() && isLoginSuccess) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platform.getVerifyUserInfo(callback);
                }
            });
        }
    }

    /**
     * Differs from checkPolicy in three ways: the SDK tag is built from authKey instead of the
     * decrypted config, result is passed straight to checkNetworkPolicy, and no OAID lookup is
     * started.
     */
    @Deprecated
    public void checkPolicyLegacy(Context ctx, String authKey, RSPolicyResult result) {
        if (ctx == null || result == null) {
            return;
        }
        // Cleared here; checkNetworkPolicy sets it once a host is ready, which later lets doInit's
        // checkNetworkAndInit go straight to initSdkCore.
        serviceTimeSynced = false;
        // Set before any other work and never reset, so every later doInit on this instance skips
        // its own signature check and its logging and HTTP setup.
        isSdkCheckPolicy = true;
        //初始化应用参数
        appConfig = MAppConfig.initConfig(ctx);
        if (SdkPrefs.isSdkRastar(ctx)) {
            if (!IntentUtils.checkSignature(ctx, appConfig)) {
                new AlertDialog.Builder(ctx)
                        .setMessage("非正版应用")
                        .setCancelable(false)
                        .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Quitting from the signature dialog exits the app and then ends
                                // the process with status 0.
                                AppUtils.exitApp();
                                System.exit(0);
                            }
                        })
                        .show();
                return;
            }
        }
        // Unlike doInit, the key is stored only after the signature check passes.
        SdkPrefs.setAKey(ctx, appConfig.getGameEncryptAppKey());
        gameBean = MacConfig.initConfig(ctx);
        //初始化SDK标识
        HttpUtils.userSdkTag = IntentUtils.buildSdkTag(ctx, authKey);
        if (gameBean != null && gameBean.getLoggerSwitch() == 1 || SdkPrefs.isSdkTest(ctx)) {
            //开启调试
            initLogger(true);
            HttpUtils.setDebugEnabled(true);
            OpenHttpUtils.getInstance().initDebug(((Activity) ctx).getApplication());
        } else {
            initLogger(false);
            HttpUtils.setDebugEnabled(false);
            OpenHttpUtils.getInstance().init(((Activity) ctx).getApplication());
        }
        // Consent already stored means result 0 is reported at once, with no network call.
        if (SdkPrefs.isSdkUserProtocal(ctx)) {
            result.onResult(0);
        } else {
            checkNetworkPolicy(ctx, result);
        }
    }

    /**
     * Prepares the SDK before doInit: config, signature check, key, SDK tag, logging and HTTP,
     * then consent. result receives 0 once consent is already stored or is given.
     */
    public void checkPolicy(Context ctx, RSPolicyResult result) {
        if (ctx == null || result == null) {
            return;
        }
        serviceTimeSynced = false;
        isSdkCheckPolicy = true;
        //初始化应用参数
        appConfig = MAppConfig.initConfig(ctx);
        // Same signature gate as doInit but without the isSdkCheckPolicy exemption; quitting exits
        // the app and ends the process.
        if (SdkPrefs.isSdkRastar(ctx)) {
            if (!IntentUtils.checkSignature(ctx, appConfig)) {
                new AlertDialog.Builder(ctx)
                        .setMessage("非正版应用")
                        .setCancelable(false)
                        .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.exitApp();
                                System.exit(0);
                            }
                        })
                        .show();
                return;
            }
        }
        // Config, key, SDK tag and logging are set up here; doInit will skip repeating this
        // because isSdkCheckPolicy is now true.
        SdkPrefs.setAKey(ctx, appConfig.getGameEncryptAppKey());
        gameBean = MacConfig.initConfig(ctx);
        //初始化SDK标识
        HttpUtils.userSdkTag = IntentUtils.buildSdkTag(ctx, ConfigDecryptor.getInstance().getConfig(ctx));
        if (gameBean != null && gameBean.getLoggerSwitch() == 1 || SdkPrefs.isSdkTest(ctx)) {
            //开启调试
            initLogger(true);
            HttpUtils.setDebugEnabled(true);
            OpenHttpUtils.getInstance().initDebug(((Activity) ctx).getApplication());
        } else {
            initLogger(false);
            HttpUtils.setDebugEnabled(false);
            OpenHttpUtils.getInstance().init(((Activity) ctx).getApplication());
        }
        // Returns right away with 0 when consent is stored; otherwise waits for the network and
        // the consent flow.
        if (SdkPrefs.isSdkUserProtocal(ctx)) {
            result.onResult(0);
        } else {
            // The wrapper ignores the type it receives, always reports 0, and then starts the OAID
            // lookup, whose completion is only logged.
            checkNetworkPolicy(ctx, new RSPolicyResult() {
                @Override
                public void onResult(int type) {
                    result.onResult(0);
                    TrackReporter.initOaid(ctx.getApplicationContext(), new RastarTrackResult() {
                        @Override
                        public void onResult() {
                            logDebug("-->oaid finish!");
                        }
                    });
                }
            });
        }
    }

    /**
     * Mirrors checkNetworkAndInit but always asks the server about consent and ends in
     * result.onResult(0) instead of initSdkCore.
     */
    private void checkNetworkPolicy(final Context context, final RSPolicyResult result) {
        boolean conn = NetworkUtils.isConnected(context);
        if (!conn) {
            DialogUtils.showPopup(context, new NetworkErrorDialog.NetworkErrorListener() {
                @Override
                public void onRetry() {
                    checkNetworkPolicy(context, result);
                }
            });
        } else {
            ApiHostManager.getInstance().switchHost(context, 1, new PlatformReadyListener() {
                @Override
                public void onReady() {
                    serviceTimeSynced = true;
                    // The flag is already true when this request starts.
                    ApiHostManager.getInstance().fetchHybridConfig(context, 1, 1, 5000, new JsonHttpCallback() {
                        @Override
                        public void handleFailure(int errorCode, String msg) {
                            // On failure only a toast is shown: the flag is not cleared and result
                            // is never called, so the caller waits with no answer.
                            ToastUtils.showShort(context, msg);
                        }

                        @Override
                        public void onDataReceived(ApiResponse rawResponse) throws org.json.JSONException, java.io.UnsupportedEncodingException {
                            JSONObject json = new JSONObject(rawResponse.content);
                            Long serviceTime = JsonUtils.getLong(json, "service_time_ms");
                            TimeUtils.setServerTime(serviceTime);
                            TimeUtil.initServiceTime(serviceTime);
                            // Runs only after the server time is set; the consent rules are the
                            // same as in checkServiceStatus, and agreeing also stores acceptance.
                            ApiHostManager.getInstance().fetchAgreementUrl(context, 1, 1, 5000, new RSHttpCallback() {
                                @Override
                                public void onFail(int errorCode, String msg) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showLoginConfirm(context, null, new UserProtocolDialog.UserProtocolListener() {
                                                @Override
                                                public void onAgree() {
                                                    SdkPrefs.setSdkUserProtocal(context, true);
                                                    result.onResult(0);
                                                }

                                                @Override
                                                public void onDisagree() {

                                                }
                                            });
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(String response) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject json = new JSONObject(response);
                                                JSONObject dataJson = JsonUtils.getJsonObject(json, "data");
                                                int state = JsonUtils.getInt(dataJson, "state");
                                                if (state == 1) {
                                                    showLoginConfirm(context, response, new UserProtocolDialog.UserProtocolListener() {
                                                        @Override
                                                        public void onAgree() {
                                                            SdkPrefs.setSdkUserProtocal(context, true);
                                                            result.onResult(0);
                                                        }

                                                        @Override
                                                        public void onDisagree() {

                                                        }
                                                    });
                                                } else {
                                                    result.onResult(0);
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });


                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Any visible consent dialog is dismissed and replaced. An empty or null title uses the
     * default dialog, otherwise the title constructor.
     */
    private void showLoginConfirm(Context ctx, String title, UserProtocolDialog.UserProtocolListener listener) {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
        // Nulling the field before rebuilding means confirmDialog always points to the dialog from
        // the latest call.
        confirmDialog = null;
        if (TextUtils.isEmpty(title)) {
            confirmDialog = new UserProtocolDialog(ctx)
                    .setListener(new UserProtocolDialog.UserProtocolListener() {
                        @Override
                        public void onAgree() {
                            listener.onAgree();
                        }

                        @Override
                        public void onDisagree() {
                            // The caller's onDisagree is never called; disagreement always leads
                            // to the second-chance dialog instead.
                            showTipDialog(ctx, new ProtocolConfirmDialog.ProtocolCallback() {
                                @Override
                                public void onConfirm() {
                                    // Confirming reopens consent with the same arguments, so the
                                    // user can loop between the two dialogs until they agree or
                                    // refuse.
                                    showLoginConfirm(ctx, title, listener);
                                }

                                @Override
                                public void onRefuse() {
                                    // Refusing exits the app, the only way to leave consent
                                    // without agreeing.
                                    AppUtils.exitApp();
                                }
                            });
                        }
                    })
                    .dimEnabled(true);
        } else {
            confirmDialog = new UserProtocolDialog(ctx, title)
                    .setListener(new UserProtocolDialog.UserProtocolListener() {
                        @Override
                        public void onAgree() {
                            listener.onAgree();
                        }

                        @Override
                        public void onDisagree() {
                            showTipDialog(ctx, new ProtocolConfirmDialog.ProtocolCallback() {
                                @Override
                                public void onConfirm() {
                                    showLoginConfirm(ctx, title, listener);
                                }

                                @Override
                                public void onRefuse() {
                                    AppUtils.exitApp();
                                }
                            });
                        }
                    })
                    .dimEnabled(true);
        }
        confirmDialog.show();
    }

    /**
     * Any showing tip dialog is dismissed before a new one is created with the given callback.
     */
    private void showTipDialog(Context context, ProtocolConfirmDialog.ProtocolCallback callback) {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
        // Rebuilt each time so the dialog always uses the latest context and callback.
        tipDialog = new ProtocolConfirmDialog(context, callback);
        tipDialog.dimEnabled(true).show();
    }

    public void showRaStarNotice(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both checks run when the Runnable executes, so a logout posted before it wins;
                // the page is the user-info URL built from WebPageUrls.policyPageUrl.
                if (PlatformHelper.isRaStarPlatform(activity) && isLoginSuccess) {
                    new WebDialog2(activity, false, RequestSigner.buildUserInfoUrl(activity, WebPageUrls.policyPageUrl)).show();
                }
            }
        });

    }

    /**
     * 设置截屏处理回调
     *
     * @param drawable
     */
    public void setScreenCapture(ScreenCaptureDrawable drawable) {
        // Ignored before initPlatform has assigned a platform; after that it is forwarded even if
        // platform init has not succeeded yet.
        if (null != platform) {
            platform.setScreenCaptureDrawable(drawable);
        }
    }

    /**
     * Like setScreenCapture, it depends only on platform being assigned, not on init having
     * succeeded.
     */
    public void setServiceIssueListener(RSServiceIssueCallback listener) {
        if (null != platform) {
            platform.setServiceIssueListener(listener);
        }
    }

    /**
     * 包装SDK回调
     *
     * @param callback
     */
    private void wrapCallback(final SJoyMsdkCallback callback) {
        // Decorates the game's callback: each event updates the static flags, records a track
        // event and then calls the game's method. The game's callback is called with no null
        // check, so doInit needs a non-null callback before any event arrives.
        msdkCallback = new SJoyMsdkCallback() {
            @Override
            public void onInitSuccess() {
                // Order matters: the flag is set before the game hears of success, so APIs the
                // game calls inside onInitSuccess already pass the init gate.
                isInitSuccess = true;
                //设置初始化中的标志
                SdkInitHandle.setInitStarted(false);
                TrackReporter.trackRunLog(context, "init_success");
                callback.onInitSuccess();
                // A pending login wins over a pending switch: userLogin and then userSwitch, both
                // made before init, end in doLogin alone.
                if (isInit2Login) {
                    doLogin(context);//初始化后自动登录
                } else if (isInit2Switch) {
                    switchUser(context);//初始化后自动切换账号
                }
                // Both flags are cleared after the dispatch, so a deferred login or switch runs at
                // most once per successful init.
                isInit2Login = false;
                isInit2Switch = false;
                //功能监控，开始执行
                RastarTestAbs test = SjoysApplication.rastarTest;
                if (test != null) {
                    // The test harness casts the context to Activity here, so monitoring starts
                    // only after a successful init.
                    test.startTest((Activity) context);
                    test.notifyChange("onInitSuccess(初始化成功)");
                }
            }

            @Override
            public void onInitFail(String msg) {
                RastarTestAbs test = SjoysApplication.rastarTest;
                if (test != null) {
                    test.notifyChange("onInitFail(初始化失败)");
                }
                // Clearing the started mark lets a later reinitSdk, started by login or switch,
                // try again.
                isInitSuccess = false;
                //设置初始化中的标志
                SdkInitHandle.setInitStarted(false);
                TrackReporter.trackError(context, "error_init", msg);
                callback.onInitFail(msg);
            }

            @Override
            public void onLoginSuccess(Bundle extra) {
                isLoginSuccess = true;
                isLogoutSuccess = false;
                TrackReporter.trackRunLog(context, "login_success");
                callback.onLoginSuccess(extra);
                // Ping monitoring starts with the SdkConfig values only if it is not already
                // running, so repeated logins do not start a second loop.
                if (!PingManager.getInstance().isRunning()) {
                    PingManager.getInstance()
                            .setServerUrl(SdkConfig.serverUrl)
                            .setCacheSize(SdkConfig.cacheSize)
                            .setEnabled(SdkConfig.enabled)
                            .setPollInterval(SdkConfig.pollInterval)
                            .setTimeout(SdkConfig.timeout)
                            .start(trackerCallback);
                }
            }

            @Override
            public void onLoginFail(String msg) {
                TrackReporter.trackError(context, "error_loin", msg);
                callback.onLoginFail(msg);
            }

            @Override
            public void onPaySuccess(Bundle extra) {
                callback.onPaySuccess(extra);
            }

            @Override
            public void onPayFail(String msg) {
                TrackReporter.trackError(context, "error_pay", msg);
                callback.onPayFail(msg);
            }

            @Override
            public void onUserSwitchSuccess(Bundle extra) {
                isLoginSuccess = true;
                isLogoutSuccess = false;
                TrackReporter.trackRunLog(context, "login_success");
                callback.onUserSwitchSuccess(extra);
                if (!PingManager.getInstance().isRunning()) {
                    PingManager.getInstance()
                            .setServerUrl(SdkConfig.serverUrl)
                            .setCacheSize(SdkConfig.cacheSize)
                            .setEnabled(SdkConfig.enabled)
                            .setPollInterval(SdkConfig.pollInterval)
                            .setTimeout(SdkConfig.timeout)
                            .start(trackerCallback);

                }
            }

            @Override
            public void onUserSwitchFail(String msg) {
                TrackReporter.trackError(context, "error_switch", msg);
                callback.onUserSwitchFail(msg);
            }

            @Override
            public void onLogoutSuccess() {
                isLoginSuccess = false;
                isLogoutSuccess = true;
                TrackReporter.trackRunLog(context, "logout");
                callback.onLogoutSuccess();
                // Disabling ping, together with isLoginSuccess now being false, stops
                // trackerCallback from starting another round when the current one finishes.
                PingManager.getInstance().setEnabled(false);
            }

            @Override
            public void onLogoutFail(String msg) {
                callback.onLogoutFail(msg);
            }

            @Override
            public void onExitGameSuccess() {
                // A "logout" run log is recorded only when no user is logged in at exit time.
                if (!isLoginSuccess) {
                    TrackReporter.trackRunLog(context, "logout");
                }
                callback.onExitGameSuccess();
            }

            @Override
            public void onExitGameFail() {
                callback.onExitGameFail();
            }

        };
    }

    /**
     * Each ping result is reported with the stored user ID, the min, max and average delay, a
     * fixed 0, the loss rate and the target. When a round finishes, another round is started while
     * a user is still logged in, so pinging runs continuously until logout.
     */
    private PingManager.PingListener trackerCallback = new PingManager.PingListener() {
        @Override
        public void onResult(PingResult request) {
            // The user ID is read from SdkPrefs at report time, so it reflects the account logged
            // in when the result arrives.
            TrackReporter.trackNetworkPing(SdkPrefs.getUserId(context), request.minDelay, request.maxDelay, request.avgDelay, 0, request.lossRate, request.target);
        }

        @Override
        public void onFinish() {
            // Restarts with the current SdkConfig values, so changes to them take effect from the
            // next round.
            if (isLoginSuccess) {
                PingManager.getInstance()
                        .setServerUrl(SdkConfig.serverUrl)
                        .setCacheSize(SdkConfig.cacheSize)
                        .setEnabled(SdkConfig.enabled)
                        .setPollInterval(SdkConfig.pollInterval)
                        .setTimeout(SdkConfig.timeout)
                        .start(trackerCallback);
            }
        }

        @Override
        public void onError(Exception e) {
            // Errors are only logged; no restart happens here, so an error that is not followed by
            // onFinish ends the ping loop.
            logDebug("----->onError:");
        }
    };

    /**
     * Passed to ApiHostManager.switchHost by checkNetworkAndInit and checkNetworkPolicy; its
     * onReady is where both continue to the hybrid config request.
     */
    public interface PlatformReadyListener {
        void onReady();
    }
}
