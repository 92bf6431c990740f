/*
 * Routes each game-facing SDK call either to the in-house SdkManager or to the channel adapter
 * held in the static mPlatform, choosing per call through isToSelfFlow, which reads two SdkPrefs
 * flags. Results from both paths come back through mCallBack, a wrapper built in doInit that
 * forwards to the game's SJoyMsdkCallback and closes the online-duration tracker on login, logout,
 * exit and switch. Role events are cached in SdkPrefs and reported through TrackReporter; when the
 * role's creation time is missing, it is first fetched from the server, with one delayed retry.
 * Channel payments create an order on the server first, then hand the enriched map to the channel.
 * doInit has to run first, because it sets mContext and mCallBack, which nearly every method
 * dereferences.
 */
package com.dalterio.msdk.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.common.ExitDialog;
import com.dalterio.module.common.IdVerifyDialog;
import com.dalterio.module.common.PlatformVerifyDialog;
import com.dalterio.module.common.ServiceDialog;
import com.dalterio.module.exit.ExitController;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.online.OnLineManager;
import com.dalterio.module.pay.MoneyInputDialog;
import com.dalterio.module.pay.PayManager;
import com.dalterio.module.vip.VipApi;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.api.ServerApi;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.platform.api.PlatformCore;
import com.dalterio.msdk.platform.ysdk.ScreenCaptureDrawable;
import com.dalterio.sdk.SdkManager;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-instance dispatch state; only mPlatform and isGameActive are static, so every instance
 * shares those two.
 */
public class MsdkImpl implements MsdkInterface {

    /**
     * Channel adapter assigned through setPlatform. Channel-path calls dereference it, and so do
     * roleEnterGame, roleUpgrade, roleUpdate, submitExtendsInfo and callExtendsAPI in either flow,
     * so it must be set before any of them run.
     */
    public static PlatformCore mPlatform;

    /**
     * In-house SDK singleton, filled by doInitS. The self-flow login, pay, switch and exit paths
     * call doInitS lazily while this is still null, so the core exists even if doInit took the
     * channel path.
     */
    private SdkManager mSJoySdkCore;
    /**
     * Assigned only in doInit. isToSelfFlow reads prefs through it. The payment-switch and
     * verification paths cast it to Activity, so it is expected to be the game's Activity.
     */
    protected Context mContext;

    /**
     * Passed unchanged to ServerApi.createOrder in payPlatform as extra order data.
     */
    protected String payDataExtra; //支付额外参数
    /**
     * At most one amount picker is kept; userPay dismisses and replaces any earlier one before
     * showing a new one.
     */
    private MoneyInputDialog mSelectMoneyDialog;

    /**
     * Tag used by printMsg for every log line in this class.
     */
    private static final String MY_LOG = "Platform"; //日志 TAG

    /**
     * Last role map given to roleCreate, roleEnterGame or roleUpgrade. The caller's map object is
     * stored itself, not a copy. roleUpdate leaves it unchanged, and onlineGameRole reuses it.
     */
    protected HashMap<String, String> mCurrentRoleInfo; //当前角色

    //联运平台的回调事件
    protected SJoyMsdkCallback mCallBack;// 联运平台回调事件

    /**
     * doExitGame treats a null config the same as showExit == 1 and uses the channel or in-house
     * exit instead of the built-in dialog.
     */
    protected MacBean mConfig; //接口获取配置信息

    /**
     * Write-once holder: setScreenCaptureDrawable ignores later values once a non-null one is
     * stored.
     */
    private ScreenCaptureDrawable mScreenCaptureDrawable;  //截屏绘制接口实体

    //游戏是否在前台
    private static boolean isGameActive = false;

    @Override
    public void doInit(Context context, String str, SJoyMsdkCallback sJoyMsdkCallback) {
        // mContext and the wrapper callback must be in place before either init path starts,
        // because init results are reported through mCallBack.
        mContext = context;
        //联运平台回调
        initPlatformCallBack(sJoyMsdkCallback);

        //初始化 Init
        if (isToSelfFlow()){
            //走自己渠道
            printMsg("doInit S do.");
            doInitS(context);
        } else {
            //联运平台渠道
            printMsg("doInit M do.");
            mPlatform.mInit(context);
        }
    }

    /**
     * Wraps the game callback so both flows report through one object. Every method forwards to
     * the game. The login, logout, exit and switch successes first close OnLineManager, so a
     * running duration session ends before the game reacts.
     */
    private void initPlatformCallBack(final SJoyMsdkCallback sJoyMsdkCallback) {
        mCallBack = new SJoyMsdkCallback() {
            @Override
            public void onInitFail(String message) {
                sJoyMsdkCallback.onInitFail(message);
            }

            @Override
            public void onInitSuccess() {
                sJoyMsdkCallback.onInitSuccess();
            }

            @Override
            public void onLoginFail(String message) {
                sJoyMsdkCallback.onLoginFail(message);
            }

            @Override
            public void onLoginSuccess(Bundle loginInfo) {
                // Marks the game active on any successful login, in either flow; in self flow
                // nothing else sets this flag to true.
                isGameActive = true;
                // 登录成功后，自动关闭
                OnLineManager.getInstance().close(mContext);
                // In self flow the game receives a fresh Bundle holding only token and uid; a
                // result carrying token, uid and other keys reaches the game with just those two.
                // Channel results pass through unchanged.
                if (isToSelfFlow()){
                    Bundle bundle = new Bundle();
                    bundle.putString("token",loginInfo.getString("token"));
                    bundle.putString("uid",loginInfo.getString("uid"));
                    sJoyMsdkCallback.onLoginSuccess(bundle);
                }else{
                    sJoyMsdkCallback.onLoginSuccess(loginInfo);
                }
            }

            @Override
            public void onLogoutFail(String message) {
                sJoyMsdkCallback.onLogoutFail(message);
            }

            @Override
            public void onLogoutSuccess() {
                // 注销登录成功后，自动关闭
                OnLineManager.getInstance().close(mContext);
                sJoyMsdkCallback.onLogoutSuccess();
            }

            @Override
            public void onPayFail(String message) {
                sJoyMsdkCallback.onPayFail(message);
            }

            @Override
            public void onPaySuccess(Bundle bundle) {
                sJoyMsdkCallback.onPaySuccess(bundle);
            }

            @Override
            public void onExitGameFail() {
                sJoyMsdkCallback.onExitGameFail();
            }

            @Override
            public void onExitGameSuccess() {
                // 退出登录成功后，自动关闭
                OnLineManager.getInstance().close(mContext);
                sJoyMsdkCallback.onExitGameSuccess();
            }

            @Override
            public void onUserSwitchFail(String message) {
                sJoyMsdkCallback.onUserSwitchFail(message);
            }

            @Override
            public void onUserSwitchSuccess(Bundle loginInfo) {
                // 切换成功后，自动关闭
                OnLineManager.getInstance().close(mContext);
                // Same trimming as for login. In self flow this is fed by bindAccount in
                // userSwitchS.
                if (isToSelfFlow()){
                    Bundle bundle = new Bundle();
                    bundle.putString("token",loginInfo.getString("token"));
                    bundle.putString("uid",loginInfo.getString("uid"));
                    sJoyMsdkCallback.onUserSwitchSuccess(bundle);
                }else{
                    sJoyMsdkCallback.onUserSwitchSuccess(loginInfo);
                }
            }

        };
    }

    /**
     * 是否走自己渠道的标识
     * @return
     */
    private boolean isToSelfFlow(){
        // True when either the self-channel flag or the self-SDK-mode flag is set. It is re-read
        // on every call, so a prefs change moves later calls to the other path without
        // re-initialising.
        return SdkPrefs.isSelfChannel(mContext) || SdkPrefs.isSelfSdkMode(mContext);
    }

    /**
     * 走自己的渠道登录
     * @param context
     */
    private void userLoginS(final Context context){
        // If doInit took the channel path, the core is created here. This also re-runs
        // SdkManager.init, whose result reaches the game as an init success or failure event.
        if (mSJoySdkCore == null){
            //进行初始化操作
            doInitS(context);
        }

        // A cancel is reported as a login failure with the fixed message "login_cancel", so the
        // game handles both outcomes through onLoginFail.
        mSJoySdkCore.login(context, new RSActionCallback() {
            @Override
            public void onCancel(String msg) {
                printMsg("userLoginS onCancel. msg --> " + msg);
                mCallBack.onLoginFail("login_cancel");
            }

            @Override
            public void onSuccess(Bundle resultData) {
                printMsg("userLoginS onSuccess.");
                mCallBack.onLoginSuccess(resultData);
            }

            @Override
            public void onFailed(String errorMsg) {
                printMsg("userLoginS onFailed. errorMsg --> " + errorMsg);
                mCallBack.onLoginFail(errorMsg);
            }
        });
    }

    /**
     * 走自己渠道的初始化操作
     * @param context
     */
    private synchronized void doInitS(Context context){
        // Synchronized because doInit and the four lazy-init paths can all reach here. The config
        // JSON from ConfigDecryptor is handed to SdkManager.init as it is.
        mSJoySdkCore = SdkManager.getInstance();
        String json = ConfigDecryptor.getInstance().getConfig(context);
        //init
        mSJoySdkCore.init(context, json, new RSResultCallback() {
            @Override
            public void onSuccess(Bundle result) {
                printMsg("doInitS onSuccess.");
                mCallBack.onInitSuccess();
            }

            @Override
            public void onFail(String errorMsg) {
                printMsg("doInitS onFail. errorMsg --> " + errorMsg);
                mCallBack.onInitFail(errorMsg);
            }
        });

        //注销结果回调
        mSJoySdkCore.autoLogin(new RSResultCallback() {
            // The callback registered with autoLogin reports its outcomes as logout events, so the
            // game receives them through onLogoutSuccess and onLogoutFail, not through login
            // events.
            @Override
            public void onSuccess(Bundle result) {
                printMsg("doLogoutS onSuccess.");
                mCallBack.onLogoutSuccess();
            }

            @Override
            public void onFail(String errorMsg) {
                printMsg("doLogoutS onFail. errorMsg --> " + errorMsg);
                mCallBack.onLogoutFail(errorMsg);
            }
        });
    }

    @Override
    public void userLogin(Context context) {
        printMsg("userLogin do.");
        if (isToSelfFlow()) {
            printMsg("userLogin S do.");
            //走自己的渠道
            userLoginS(context);
        } else {
            printMsg("userLogin M do");
            mPlatform.mUserLogin(context);
        }
    }

    @Override
    public void userPay(final Context context, final HashMap<String, String> payInfo) {
        printMsg("userPay do. payInfos --> " + IntentUtils.formatInfos(payInfo));

        // A null map fails at once with a fixed message, before any routing or dialog.
        if (payInfo == null){
            mCallBack.onPayFail("\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a\uff01");
            return;
        }
        String money = payInfo.get("money");
        // A money value of exactly "0" opens an amount picker instead of paying; null or any other
        // value goes straight to routing. On confirm, the entered amount replaces "money" in the
        // same map and userPay runs again. Entering "30" therefore pays 30, while entering "0"
        // opens the picker again. Cancel reports "pay_cancel".
        if ("0".equals(money)){
            //弹窗进行选择金额 回调
            if (mSelectMoneyDialog != null && mSelectMoneyDialog.isShowing()){
                mSelectMoneyDialog.dismiss();
            }
            mSelectMoneyDialog = null;
            // The picker is built on mContext, not on the context argument; the context argument
            // is only used by the recursive userPay call.
            mSelectMoneyDialog = new MoneyInputDialog(mContext, new MoneyInputDialog.MoneyInputListener() {
                @Override
                public void onConfirm(String money) {
                    payInfo.remove("money");
                    payInfo.put("money", money);
                    userPay(context, payInfo);
                }

                @Override
                public void onCancel() {
                    mCallBack.onPayFail("pay_cancel");
                }
            }).showAnim(new BounceBottomEnter())
                    .dismissAnim(new ZoomOutExit())
                    .dimEnabled(true);
            mSelectMoneyDialog.show();
            return;
        }

        // Self flow pays through SdkManager directly. Channel flow first creates a server order in
        // payPlatform.
        if (isToSelfFlow()) {
            printMsg("userPay S do.");
            //走自己的渠道
            userPayS(context, payInfo);
        } else {
            printMsg("userPay M do.");
            payPlatform(context, payInfo);
        }
    }

    /**
     * 走自己的渠道的支付
     * @param payInfo
     * @param context
     */
    private void userPayS(Context context, HashMap<String, String> payInfo) {
        // Lazy init, as in userLoginS, covers the case where doInit used the channel path.
        if (mSJoySdkCore == null){
            //进行初始化操作
            doInitS(context);
        }

        // Copies snake_case keys into the bean. A missing key yields null, except prepare_id,
        // which becomes "" when it is absent or empty.
        PayInfoBean payInfoBean = new PayInfoBean();
        payInfoBean.setMoney(payInfo.get("money"));
        payInfoBean.setOrderNo(payInfo.get("order_no"));
        payInfoBean.setOrderName(payInfo.get("order_name"));
        payInfoBean.setOrderExt(payInfo.get("order_ext"));
        payInfoBean.setRoleId(payInfo.get("role_id"));
        payInfoBean.setRoleName(payInfo.get("role_name"));
        payInfoBean.setRoleLevel(payInfo.get("role_level"));
        payInfoBean.setServerId(payInfo.get("server_id"));
        payInfoBean.setServerName(payInfo.get("server_name"));
        payInfoBean.setPrepareId(TextUtils.isEmpty(payInfo.get("prepare_id")) ? "" : payInfo.get("prepare_id"));

        // A cancel maps to the fixed "pay_cancel" failure; other failures pass the SDK's message
        // through.
        mSJoySdkCore.pay(context, payInfoBean, new RSActionCallback() {
            @Override
            public void onCancel(String msg) {
                printMsg("userPayS onCancel. message --> " + msg);
                mCallBack.onPayFail("pay_cancel");
            }

            @Override
            public void onSuccess(Bundle resultData) {
                printMsg("userPayS onSuccess.");
                mCallBack.onPaySuccess(resultData);
            }

            @Override
            public void onFailed(String errorMsg) {
                printMsg("userPayS onFailed. message --> " + errorMsg);
                mCallBack.onPayFail(errorMsg);
            }
        });
    }

    @Override
    public void roleCreate(HashMap<String, String> roleInfo) {
        // Caches the role in prefs and reports a "create" action first. Only then does it forward
        // to the active flow.
        printMsg("roleCreate do. infos --> " + IntentUtils.formatInfos(roleInfo));
        //记录缓存
        updateRoleInfos(roleInfo);
        //角色信息收集上报
        TrackReporter.trackRoleAction(mContext, "create", roleInfo);
        mCurrentRoleInfo = roleInfo;

        // In self flow the role data reaches SdkManager only if the core already exists. Before
        // any init it stays in prefs and tracking alone.
        if (isToSelfFlow()) {
            printMsg("roleCreate S do.");
            //走自己的渠道
            if (mSJoySdkCore != null){
                mSJoySdkCore.setExtraParams(roleInfo);
            }
        } else {
            printMsg("roleCreate M do.");
            mPlatform.mRoleCreate(roleInfo);
        }
    }

    @Override
    public void roleEnterGame(final HashMap<String, String> roleInfo) {
        // A missing or "-1" timeCreate triggers a server lookup through handleRoleCreateTime; the
        // caching, tracking, channel notice, online tracking and VIP check then run inside its
        // callback. A valid value runs these steps at once. In both cases the caller's map is
        // modified in place.
        printMsg("roleEnterGame do. infos --> " + IntentUtils.formatInfos(roleInfo));

        //拿取角色创建时间
        String timeCreate = roleInfo.get("timeCreate");
        //如果创建时间字段为空或者-1
        if (TextUtils.isEmpty(timeCreate) || "-1".equals(timeCreate)) {
            handleRoleCreateTime(roleInfo, new RSResultCallback() {
                @Override
                public void onSuccess(Bundle result) {
                    //拿取返回create_time
                    String createTime = result.getString("create_time");
                    // On success the server time is written into the caller's map, and timeLevelUp
                    // is cleared to "".
                    roleInfo.put("timeCreate", createTime);
                    roleInfo.put("timeLevelUp", "");
                    printMsg("roleEnterGame createTime --> " + createTime);
                    //记录缓存
                    updateRoleInfos(roleInfo);
                    //角色信息收集上报
                    TrackReporter.trackRoleAction(mContext, "enter", roleInfo);
                    mCurrentRoleInfo = roleInfo;

                    //如果创建时间不为空
                    if (!TextUtils.isEmpty(mCurrentRoleInfo.get("timeCreate"))) {
                        mPlatform.mRoleEnterGame(roleInfo);
                    }
                    //启动在线时长统计
                    OnLineManager.obtainInstance(SdkManager.getInstance().getModule()).connect(mContext, roleInfo);
                    if (isToSelfFlow()){
                        //VIP数据上报
                        VipApi.getInstance().verify(mContext);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    // After both attempts fail, both times are stored as "-1". That is the same
                    // marker that triggers the lookup, so the next enter or upgrade call asks the
                    // server again.
                    roleInfo.put("timeCreate", "-1");
                    roleInfo.put("timeLevelUp", "-1");

                    //记录缓存
                    updateRoleInfos(roleInfo);
                    //角色信息收集上报
                    TrackReporter.trackRoleAction(mContext, "enter", roleInfo);
                    mCurrentRoleInfo = roleInfo;
                    // Unlike the success path, the channel is told here even though the creation
                    // time is unknown.
                    mPlatform.mRoleEnterGame(roleInfo);
                    //启动在线时长统计
                    OnLineManager.obtainInstance(SdkManager.getInstance().getModule()).connect(mContext, roleInfo);
                    if (isToSelfFlow()){
                        //VIP数据上报
                        VipApi.getInstance().verify(mContext);
                    }
                }
            });
        } else {
            //角色创建时间为有效值
            //记录缓存
            updateRoleInfos(roleInfo);
            //角色信息收集上报
            TrackReporter.trackRoleAction(mContext, "enter", roleInfo);
            mCurrentRoleInfo = roleInfo;
            // With a valid creation time, everything runs synchronously in the same order as the
            // lookup path.
            mPlatform.mRoleEnterGame(roleInfo);
            //启动在线时长统计
            OnLineManager.obtainInstance(SdkManager.getInstance().getModule()).connect(mContext, roleInfo);
            if (isToSelfFlow()){
                //VIP数据上报
                VipApi.getInstance().verify(mContext);
            }
        }
        // Runs as soon as the lookup has started, not after it answers. On the lookup path,
        // setExtraParams therefore sees the map before timeCreate has been filled in.
        if (isToSelfFlow()){
            printMsg("roleEnterGame S do.");
            //走自己的渠道
            if (mSJoySdkCore != null){
                mSJoySdkCore.setExtraParams(roleInfo);
            }
        }
    }

    @Override
    public void roleUpgrade(final HashMap<String, String> roleInfo) {
        // Same creation-time lookup as roleEnterGame, but it reports "up_level", stamps
        // timeLevelUp with the current time, and does not start online tracking or the VIP check.
        printMsg("roleUpgrade do. infos --> " + IntentUtils.formatInfos(roleInfo));

        //拿取角色创建时间
        String timeCreate = roleInfo.get("timeCreate");
        //如果创建时间字段为空或者-1
        if (TextUtils.isEmpty(timeCreate) || "-1".equals(timeCreate)) {
            handleRoleCreateTime(roleInfo, new RSResultCallback() {
                @Override
                public void onSuccess(Bundle result) {
                    // 拿取返回create_time
                    String createTime = result.getString("create_time");
                    roleInfo.put("timeCreate", createTime);
                    // Unix seconds from milliseconds: 1700000000123 / 1000 = 1700000000, stored as
                    // the string "1700000000".
                    roleInfo.put("timeLevelUp", System.currentTimeMillis() / 1000 + "");
                    printMsg("roleUpgrade createTime --> " + createTime);
                    // 记录缓存
                    updateRoleInfos(roleInfo);
                    //角色信息收集上报
                    TrackReporter.trackRoleAction(mContext, "up_level", roleInfo);
                    mCurrentRoleInfo = roleInfo;
                    //如果创建时间不为空
                    if (!TextUtils.isEmpty(mCurrentRoleInfo.get("timeCreate"))) {
                        mPlatform.mRoleUpgrade(roleInfo);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    roleInfo.put("timeCreate", "-1");
                    roleInfo.put("timeLevelUp", System.currentTimeMillis() / 1000 + "");

                    //记录缓存
                    updateRoleInfos(roleInfo);

                    //角色信息收集上报
                    TrackReporter.trackRoleAction(mContext, "up_level", roleInfo);

                    mCurrentRoleInfo = roleInfo;
                    // Also called in self flow, so mPlatform must be set even when the in-house
                    // SDK is in use.
                    mPlatform.mRoleUpgrade(roleInfo);
                }
            });
        } else {
            //角色创建时间为有效值
            //记录缓存
            updateRoleInfos(roleInfo);
            //角色信息收集上报
            TrackReporter.trackRoleAction(mContext, "up_level", roleInfo);
            mCurrentRoleInfo = roleInfo;
            mPlatform.mRoleUpgrade(roleInfo);
        }
        //走自己的渠道
        if (isToSelfFlow()) {
            printMsg("roleUpgrade S do.");
            if (mSJoySdkCore != null){
                mSJoySdkCore.setExtraParams(roleInfo);
            }
        }
    }

    @Override
    public void roleUpdate(HashMap<String, String> roleInfo) {
        printMsg("roleUpdate do. infos --> " + IntentUtils.formatInfos(roleInfo));

        // Writes prefs one key at a time instead of through updateRoleInfos, so the cached balance
        // and creation time are left as they were. It neither looks up the creation time nor
        // changes mCurrentRoleInfo.
        SdkPrefs.setRoleId(mContext, roleInfo.get("roleId"));
        SdkPrefs.setRoleName(mContext, roleInfo.get("roleName"));
        SdkPrefs.setRoleLevel(mContext, roleInfo.get("roleLevel"));
        SdkPrefs.setServerId(mContext, roleInfo.get("serverId"));
        SdkPrefs.setServerName(mContext, roleInfo.get("serverName"));
        SdkPrefs.setVip(mContext, roleInfo.get("vip"));
        SdkPrefs.setPartyName(mContext, roleInfo.get("partyName"));
        SdkPrefs.setExtra(mContext, roleInfo.get("extra"));
        SdkPrefs.setRealServerId(mContext, roleInfo.get("realServerId"));
        SdkPrefs.setRealServerName(mContext, roleInfo.get("realServerName"));

        //角色信息收集上报
        TrackReporter.trackRoleAction(mContext, "update", roleInfo);
        // Forwarded to the channel in both flows. In self flow the core additionally receives the
        // map as extra params.
        mPlatform.mRoleUpdate(roleInfo);

        if (isToSelfFlow()) {
            printMsg("roleUpdate S do.");
            if (mSJoySdkCore != null){
                mSJoySdkCore.setExtraParams(roleInfo);
            }
        }
    }


    /**
     * 获取认证用户信息
     *
     * @param callback
     */
    public void getVerifyUserInfo(final RSCertificationCallback callback){
        printMsg("getVerifyUserInfo do.");

        // Returns without any callback when mContext is null. In channel flow the method also ends
        // without calling back.
        if (mContext == null) return;

        if (isToSelfFlow()) {
            //自己的渠道 调用接口进行认证 返回数据
            try {
                // Catching Error as well as Exception means a failure while the request is set up
                // is only printed, and the callback never fires.
                AccountApi.fetchUserDetails(mContext, new JsonHttpCallback() {

                    @Override
                    public void onDataReceived(ApiResponse response) {
                        Bundle bundle = new Bundle();

                        callback.onSuccess(bundle);
                    }

                    @Override
                    public void handleFailure(int code, String errorMsg) {
                        callback.onFailed(code, errorMsg);
                    }
                });
            } catch (Error error){
                error.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * 判断是否支持认证信息
     *
     * @return
     */
    public boolean isSupportCertificationInfo() {
        // Self flow always answers false. In channel flow, NoSuchMethodError (raised when the
        // adapter class loaded at runtime lacks the method) and any other exception both end in
        // false.
        printMsg("isSupportCertificationInfo do.");
        //自家渠道
        if (isToSelfFlow()) {
            return false;
        }
        try {
            return mPlatform.mIsSupportCertificationInfo();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
            printMsg("isSupportCertificationInfo is NotFound.");
        } catch (Exception e){
            e.printStackTrace();
            printMsg("isSupportCertificationInfo is NotFound.");
        }
        return false;
    }

    /**
     * 获取认证信息
     *
     * @param callback
     */
    public void getCertificationInfo(final RSResultCallback callback) {
        printMsg("getCertificationInfo do.");
        //自己的渠道
        if (!isToSelfFlow()) {
            //联运平台的接口
            try {
                mPlatform.mGetCertificationInfo(callback);
            } catch (NoSuchMethodError e) {
                e.printStackTrace();
                printMsg("mGetCertificationInfo is NotFound.");
            } catch (Exception e) {
                e.printStackTrace();
                printMsg("mGetCertificationInfo is NotFound.");
            }
        } else {
            //自己的渠道 调用接口进行认证 返回数据
            if (mContext == null) return;

            try {
                AccountApi.fetchVersionInfo(mContext, new JsonHttpCallback() {

                    @Override
                    public void onDataReceived(ApiResponse response) {
                        try {
                            // Maps id_confirm as follows. "1" with an age gives rs_verify_code =
                            // age (age 18 gives 18) and rs_verifying false. "2" gives verifying
                            // true with code 0. "0" or "3" gives code 0. Any other value,
                            // including a missing field, uses age if one is present. With "1" or
                            // an unknown value but no age, and on a JSONException, no callback
                            // fires.
                            JSONObject json = new JSONObject(response.content);
                            String idConfirm = "";
                            if (json.has("id_confirm")) {
                                idConfirm = json.getString("id_confirm");
                            }
                            if(idConfirm.equals("1")){
                                // 成功实名认证
                                if(json.has("age")){
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("rs_verify_code", json.getInt("age"));
                                    bundle.putBoolean("rs_verifying",false);
                                    callback.onSuccess(bundle);
                                }
                            }else if(idConfirm.equals("2")){
                                // 实名认证中
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("rs_verifying", true);
                                bundle.putInt("rs_verify_code", 0);
                                callback.onSuccess(bundle);
                            }else if(idConfirm.equals("0") || idConfirm.equals("3")){
                                // 未实名认证和实名认证失败
                                Bundle bundle = new Bundle();
                                bundle.putInt("rs_verify_code", 0);
                                bundle.putBoolean("rs_verifying",false);
                                callback.onSuccess(bundle);
                            }else{
                                if(json.has("age")){
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("rs_verifying",false);
                                    bundle.putInt("rs_verify_code", json.getInt("age"));
                                    callback.onSuccess(bundle);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void handleFailure(int code, String errorMsg) {
                        // 若接口报错，则默认未实名用户
                        Bundle bundle = new Bundle();
                        bundle.putInt("rs_verify_code", 0);
                        bundle.putBoolean("rs_verifying",false);
                        callback.onSuccess(bundle);
                    }
                });

            } catch (Error error){
                error.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 退出游戏框
     *
     * @param context
     */
    @Override
    public void doExitGame(Context context) {
        printMsg("doExitGame do.");
        // A loaded config with any showExit other than 1 skips both SDK exits and shows the
        // built-in ExitDialog. Quit maps to exit success and Continue to exit failure.
        if (mConfig == null || mConfig.getShowExit() == 1) {
            if (isToSelfFlow()) {
                //走自己的渠道
                exitGameS(context);
            } else {
                mPlatform.mExitGame(context);
            }
            return;
        }
        showAndroidExit();
    }

    /**
     * 用户切换
     *
     * @param context
     */
    @Override
    public void userSwitch(Context context) {
        printMsg("userSwitch do.");
        // Self flow switches accounts through SdkManager.bindAccount. Channel flow delegates to
        // the adapter.
        if (isToSelfFlow()){
            userSwitchS(context);
            printMsg("userSwitch S do.");
        }else {
            mPlatform.mUserSwitch(context);
            printMsg("userSwitch M do");
        }
    }

    /**
     * 走自己的渠道的账号绑定的流程
     * @param context
     */
    private void userSwitchS(Context context){
        if (mSJoySdkCore == null){
            //进行初始化操作
            doInitS(context);
        }

        // A cancel becomes the fixed "switch_cancel" failure. A success goes through the wrapper,
        // which closes online tracking and trims the bundle to token and uid.
        mSJoySdkCore.bindAccount(context, new RSActionCallback() {
            @Override
            public void onCancel(String msg) {
                printMsg("userSwitchS onCancel. message --> " + msg);
                mCallBack.onUserSwitchFail("switch_cancel");
            }

            @Override
            public void onSuccess(Bundle resultData) {
                printMsg("userSwitchS onSuccess.");
                mCallBack.onUserSwitchSuccess(resultData);
            }

            @Override
            public void onFailed(String errorMsg) {
                printMsg("userSwitchS onFailed. message --> " + errorMsg);
                mCallBack.onUserSwitchFail(errorMsg);
            }
        });
    }

    /**
     * 走自己的渠道的退出流程
     * @param context
     */
    private void exitGameS(Context context){
        if (mSJoySdkCore == null){
            //进行初始化操作
            doInitS(context);
        }

        // Self-flow exit goes through accountCenter. Cancel and failure both map to
        // onExitGameFail, which takes no message, so their text reaches only the log.
        mSJoySdkCore.accountCenter(context, new RSActionCallback() {
            @Override
            public void onCancel(String msg) {
                printMsg("exitGameS onCancel. message --> " + msg);
                mCallBack.onExitGameFail();
            }

            @Override
            public void onSuccess(Bundle resultData) {
                printMsg("exitGameS onSuccess.");
                mCallBack.onExitGameSuccess();
            }

            @Override
            public void onFailed(String errorMsg) {
                printMsg("exitGameS onFailed. message --> " + errorMsg);
                mCallBack.onExitGameFail();
            }
        });

    }

    /**
     * 获取支付渠道数据
     *
     * @param context
     * @param infoMap
     */
    private void payPlatform(final Context context, final HashMap<String, String> infoMap) {
        // The server creates the order before the channel is involved. A success body is parsed by
        // handlePayReqSuccess; a failure body becomes the pay-failure message. The final locals
        // only alias the parameters for the anonymous callback.
        printMsg("payPlatform do.");
        final HashMap<String, String> map = infoMap;
        final Context context1 = context;
        ServerApi.createOrder(context, infoMap, payDataExtra, new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                handlePayReqSuccess(context1, content, map);
            }

            @Override
            public void onFail(int code, String content) {
                handlePayReqFail(context1, content);
            }
        });
    }

    /**
     * 调用联运平台角色信息提交接口
     *
     * @param roleInfos
     */
    @Override
    public void submitExtendsInfo(String submitType, HashMap<String, String> roleInfos) {
        printMsg("submitExtendsInfo do. infos --> " + IntentUtils.formatInfos(roleInfos));
        // Forwarded to the channel adapter in both flows, without caching or tracking.
        mPlatform.mSubmitExtendsInfo(submitType, roleInfos);
    }

    /**
     * 调用联运平台扩展接口
     *
     * @param bundle
     */
    @Override
    public void callExtendsAPI(Bundle bundle) {
        printMsg("callExtendsAPI do. bundle --> " + bundle.toString());
        mPlatform.mCallExtendsAPI(bundle);
    }

    /**
     * 调用扩展接口
     * @param bundle 输入数据集
     * @param listener 回调监听事件
     */
    public void callExtendsAPI(Context context, Bundle bundle, OnExtendResultListener<RSExtendResult> listener){
        printMsg("callExtendsAPI do. bundle --> " + bundle.toString());
    }


    @Override
    public void openSdkWebPage(Context context, String title, String type) {
        // The title argument is logged as the target URL and is what the dialog helpers receive.
        printMsg("openSdkWebPage do. targetUrl --> " + title + " type --> " + type);

        // Both arguments must be non-empty. "rs_web_dialog_type" opens the notice dialog; any
        // other type, such as "foo", opens a web page of type "web_type_common".
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type)) return;

        if (type.equals("rs_web_dialog_type")){
            //公告类弹窗
            DialogUtils.showNoticeDialog(context, title);
        } else {
            DialogUtils.openWebPageWithType(context, title, "web_type_common");
        }
    }

    public void showCertificationPage(final RSResultCallback callback) {
        printMsg("showCertificationPage do.");
        // Channel flow passes false as the adapter's second argument, and a missing adapter method
        // is only logged.
        if (!isToSelfFlow()) {
            try {
                mPlatform.mShowCertificationPage(callback, false);
            } catch(NoSuchMethodError e){
                e.printStackTrace();
                printMsg("mShowCertificationPage is NotFound.");
            } catch (Exception e) {
                e.printStackTrace();
                printMsg("mShowCertificationPage is NotFound.");
            }
        } else {
            try {
                // 已实名则直接返回，否则弹出实名认证填写
                if(UserInfo.realNameVerified){
                    printMsg("该用户已实名");
                    return;
                }
                // The cast requires mContext to be an Activity. A ClassCastException lands in the
                // catch below and is only printed.
                showRastarVerifyDialog((Activity) mContext, false, new IdVerifyDialog.VerifyCallback() {
                    @Override
                    public void onClosed() {
                        getCertificationInfo(new RSResultCallback() {
                            @Override
                            public void onSuccess(Bundle result) {
                                int code = result.getInt("rs_verify_code");
                                boolean verifying = result.getBoolean("rs_verifying");
                                // Fails with the fixed unverified message only when the user is
                                // neither verifying nor coded. For example, code 18 or verifying
                                // true reaches onSuccess with the same bundle.
                                // getCertificationInfo never calls onFail in self flow, so the
                                // empty handler below never runs from this path.
                                if (!verifying && code == 0) {
                                    callback.onFail("未实名");
                                } else {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                // Nothing to do
                            }
                        });
                    }
                });
            } catch (Error e){
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public boolean isSupportCertificationPage() {
        printMsg("isSupportCertificationPage do");
        // Same pattern as isSupportCertificationInfo: false in self flow, and false when the
        // adapter lacks the method or throws.
        if (isToSelfFlow()) {
            return false;
        }
        try {
            return mPlatform.mIsSupportCertificationPage();
        } catch(NoSuchMethodError e){
            e.printStackTrace();
            printMsg("isSupportCertificationPage is NotFound.");
        } catch(Exception e){
            e.printStackTrace();
            printMsg("isSupportCertificationPage is NotFound.");
        }
        return false;
    }

    /**
     * 判断是否支持认证
     *
     * @return
     */
    public boolean isSupportCertification() {
        // The self-flow check comes first, so the adapter is never consulted when the in-house SDK
        // is active.
        if (isToSelfFlow()) {
            return false;
        }
        try {
            return mPlatform.mIsSupportCertification();
        } catch(NoSuchMethodError e){
            e.printStackTrace();
            return false;
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 调用联运平台的认证信息的接口
     * @param callback
     */
    public void getPlatformCertificationInfo(final RSResultCallback callback) {
        // Does not check the flow, and only NoSuchMethodError is caught; any other exception from
        // the adapter propagates to the caller.
        try {
            mPlatform.mGetPlatformCertificationInfo(callback);
        } catch(NoSuchMethodError e){
            e.printStackTrace();
        }
    }

    /**
     * 显示联运平台的认证页面
     *
     * @param callback
     */
    public void showPlatformCertificationPage(final RSResultCallback callback) {
        // Like getPlatformCertificationInfo, this goes straight to the adapter in any flow, and
        // only NoSuchMethodError is absorbed.
        try {
            mPlatform.mShowPlatformCertificationPage(callback);
        } catch(NoSuchMethodError e){
            e.printStackTrace();
        }
    }


    /**
     * 设置截屏绘制接口实体，仅首次设置生效
     *
     * @param screenCaptureDrawable
     */
    public void setScreenCaptureDrawable(ScreenCaptureDrawable screenCaptureDrawable) {
        // The first non-null value wins. Null followed by X stores X; X followed by Y keeps X.
        if (mScreenCaptureDrawable == null) {
            mScreenCaptureDrawable = screenCaptureDrawable;
        }
    }

    public ScreenCaptureDrawable getmScreenCaptureDrawable() {
        return mScreenCaptureDrawable;
    }

    public void setServiceIssueListener(RSServiceIssueCallback callback) {
        // Registers directly on the SdkManager singleton, whichever flow is active.
        SdkManager.getInstance().setServiceIssueCallback(callback);
    }

    /**
     * 调用联运平台角色任务接口
     *
     * @param infos 任务数据集
     */
    public void submitRoleTask(HashMap<String, String> infos) {
        // Only reports the task to TrackReporter; neither the channel nor SdkManager receives it.
        printMsg("submitRoleTask do. infos --> " + IntentUtils.formatInfos(infos));
        //角色信息收集上报
        TrackReporter.trackRoleTask(infos);
    }

    /**
     * 处理创建角色时间，失败时延时重试一次
     *
     * @param roleInfo
     * @param callback
     */
    private void handleRoleCreateTime(final HashMap<String, String> roleInfo, final RSResultCallback callback) {
        // Reads serverId and roleName once and reuses them for both attempts, so map changes made
        // in between do not affect the retry.
        final String serverId = roleInfo.get("serverId");
        final String roleName = roleInfo.get("roleName");

        getRoleCreateTime(serverId, roleName, new RSResultCallback() {
            @Override
            public void onSuccess(Bundle result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFail(String errorMsg) {
                // After the first failure, a single retry is posted 3000 ms later on the main
                // looper, so it runs on the UI thread whatever thread failed. The first error text
                // is dropped, and a second failure yields a fixed message.
                new Handler(Looper.getMainLooper())
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getRoleCreateTime(serverId, roleName, new RSResultCallback() {
                                    @Override
                                    public void onSuccess(Bundle result) {
                                        callback.onSuccess(result);
                                    }

                                    @Override
                                    public void onFail(String errorMsg) {
                                        callback.onFail("获取时间失败");
                                    }
                                });

                            }
                        }, 3000);
            }
        });
    }

    /**
     * 获取角色创建时间
     *
     * @param serverId
     * @param roleName
     * @param callback
     */
    final void getRoleCreateTime(String serverId, String roleName, final RSResultCallback callback) {
        // Succeeds only for code 200 with data.create_time > 0. For example,
        // {"code":200,"msg":"","data":{"create_time":1650000000}} yields the string "1650000000".
        // A zero or negative value, a missing field, or a non-200 code (whose msg is passed on)
        // each fail.
        ServerApi.submitRoleName(mContext, serverId, roleName, new RSHttpCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    // msg is read before the code is checked, so a body without msg fails as a
                    // parse error even when code is 200.
                    String msg = json.getString("msg");
                    if (code == 200) {
                        try {
                            // The body is parsed a second time to reach data. A failure here
                            // reports the role-time URL to TrackReporter before failing.
                            JSONObject data = new JSONObject(content).getJSONObject("data");
                            if (data.has("create_time")) {
                                long createTime = data.getLong("create_time");
                                if (createTime > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("create_time", "" + createTime);
                                    callback.onSuccess(bundle);
                                } else {
                                    callback.onFail("create_time的值不正确");
                                }
                            } else {
                                callback.onFail("json数据没有字段：create_time");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TrackReporter.reportResponseError(mContext, ServerUrls.roleCreateTimeUrl);
                            callback.onFail("解析角色创建时间发生错误.");
                        }
                    } else {
                        callback.onFail(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TrackReporter.reportResponseError(mContext, ServerUrls.roleCreateTimeUrl);
                    // 失败
                    callback.onFail("数据解析错误");
                }
            }

            @Override
            public void onFail(int code, String content) {
                callback.onFail(content);
            }
        });
    }


    /**
     * 支付请求成功回调
     *
     * @param context
     * @param content
     * @param payInfo
     */
    private void handlePayReqSuccess(final Context context, String content, HashMap<String, String> payInfo) {
        // An empty body fails at once with a fixed message, without being parsed.
        if (TextUtils.isEmpty(content)) {
            printMsg("pay fail. http content is null.");
            mCallBack.onPayFail("pay fail. http content is null.");
            return;
        }
        String trade_data = "";
        String platform_order = "";
        String cch_data = "";
        String pay_url = "";
        String device_id = "";
        try {
            JSONObject json = new JSONObject(content);
            // code, data and msg are all required. A missing field throws JSONException, which the
            // outer catch turns into a reported response error and a "data parse exception."
            // failure.
            int code = json.getInt("code");
            String data = json.getString("data");
            String msg = json.getString("msg");
            switch (code) {
                // These codes also show the server msg as a toast. Since none equals 200, the next
                // check then fails the payment with the same msg.
                case -5024:
                case -5029:
                case -5023:
                case -5027:
                case -5026:
                case -5022:
                case -5028:
                case -5021:
                case -5025:
                case -5014:
                    ToastUtils.showShort(context, msg);
                    break;
            }
            if (code != 200) {
                printMsg("pay fail. server error, msg --> " + msg);
                mCallBack.onPayFail(msg);
                return;
            }
            // 解析data
            JSONObject data_json = new JSONObject(data);

            try {
                // The device entry is decrypted with CryptoUtils and must decode to JSON with both
                // id and pay_url, or neither is taken. Any failure here is only printed, leaving
                // both empty, and the channel path follows.
                if (data_json.has("device")) {
                    String deviceStr = data_json.getString("device");
                    String decryptDevice = CryptoUtils.decrypt(mContext, deviceStr);
                    JSONObject jsonObject = new JSONObject(decryptDevice);
                    if (jsonObject.has("id") && jsonObject.has("pay_url")) {
                        device_id = jsonObject.getString("id");
                        pay_url = jsonObject.getString("pay_url");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // When the decrypted id equals this fixed value and trade_data is non-empty,
                // payment goes through PayManager.startSwitchPay and returns before the channel is
                // called. That path reports success with an empty Bundle, cancel as "pay_cancel"
                // and failure as "pay_fail". If trade_data is empty, it falls through to the
                // channel.
                if (!TextUtils.isEmpty(device_id) && "ff9aCXiM".equals(device_id)) {
                    // 返回的是第三方支付
                    if (data_json.has("trade_data")) {
                        trade_data = data_json.getString("trade_data");
                    }
                    if (!TextUtils.isEmpty(trade_data)) {
                        PayManager.startSwitchPay((Activity) mContext, pay_url, trade_data, new RSActionCallback() {
                            @Override
                            public void onCancel(String msg) {
                                mCallBack.onPayFail("pay_cancel");
                            }

                            @Override
                            public void onSuccess(Bundle resultData) {
                                mCallBack.onPaySuccess(new Bundle());
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                mCallBack.onPayFail("pay_fail");
                            }
                        });
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // r_order_no and cch_data default to "" when absent. They are added to the caller's
            // map as order_no_m and order_cch_data before the channel pays with it.
            if (data_json.has("r_order_no")) {
                platform_order = data_json.getString("r_order_no");
            }
            if (data_json.has("cch_data")) {
                cch_data = data_json.getString("cch_data");
            }
            payInfo.put("order_no_m", platform_order);
            payInfo.put("order_cch_data", cch_data);
            mPlatform.mUserPay(context, payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            printMsg("pay fail. data parse exception --> " + e.toString());
            TrackReporter.reportResponseError(mContext, ServerUrls.channelCreateOrderUrl);
            mCallBack.onPayFail("data parse exception.");
        }

    }

    /**
     * 支付请求失败回调
     *
     * @param context
     * @param errorMsg
     */
    private void handlePayReqFail(Context context, String errorMsg) {
        printMsg("handlePayReqFail do. errorMsg --> " + errorMsg);
        // Passes the server's failure text straight to the game as the pay-failure message.
        mCallBack.onPayFail(errorMsg);
    }


    public void setPlatform(PlatformCore platform) {
        // Assigns the static field, so the adapter is shared by every instance and replaces any
        // earlier one.
        mPlatform = platform;
    }


    /**
     * 更新角色信息 缓存相关角色信息
     *
     * @param roleInfos
     */
    public void updateRoleInfos(HashMap<String, String> roleInfos) {
        // A null map is ignored. Otherwise twelve keys are written to prefs, and a key missing
        // from the map is passed to its setter as null.
        if (roleInfos == null) return;
        SdkPrefs.setRoleId(mContext, roleInfos.get("roleId"));
        SdkPrefs.setRoleName(mContext, roleInfos.get("roleName"));
        SdkPrefs.setRoleLevel(mContext, roleInfos.get("roleLevel"));
        SdkPrefs.setServerId(mContext, roleInfos.get("serverId"));
        SdkPrefs.setServerName(mContext, roleInfos.get("serverName"));
        SdkPrefs.setBalance(mContext, roleInfos.get("balance"));
        SdkPrefs.setVip(mContext, roleInfos.get("vip"));
        SdkPrefs.setCreateTime(mContext, roleInfos.get("timeCreate"));
        SdkPrefs.setPartyName(mContext, roleInfos.get("partyName"));
        SdkPrefs.setExtra(mContext, roleInfos.get("extra"));
        SdkPrefs.setRealServerId(mContext, roleInfos.get("realServerId"));
        SdkPrefs.setRealServerName(mContext, roleInfos.get("realServerName"));
    }


    /**
     * 退出框
     */
    private void showAndroidExit() {
        // With a null context no dialog appears and no exit callback fires. The listeners
        // null-check mCallBack before reporting.
        if (mContext != null) {
            new ExitDialog(mContext, new ExitController.ExitListener() {
                @Override
                public void onQuit() {
                    if (mCallBack != null) {
                        mCallBack.onExitGameSuccess();
                    }
                }

                @Override
                public void onContinue() {
                    if (mCallBack != null) {
                        mCallBack.onExitGameFail();
                    }
                }
            }).dimEnabled(true).show();
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        // Results go to the active flow, and also to the customer-service dialog while it is
        // showing.
        printMsg("onActivityResult do.");
        if (!isToSelfFlow()) {
            mPlatform.mOnActivityResult(i, i1, intent);
        } else {
            if (mSJoySdkCore != null) {
                mSJoySdkCore.onActivityResult2(i, i1, intent);
            }
        }
        if (mCustomerServiceDialog != null && mCustomerServiceDialog.isShowing()) {
            // 客服页面的回调
            mCustomerServiceDialog.handleActivityResult(i, i1, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        printMsg("onConfigurationChanged do.");
        if (!isToSelfFlow()) {
            mPlatform.mOnConfigurationChanged(configuration);
        } else {
            if (mSJoySdkCore != null) {
                mSJoySdkCore.onConfigurationChanged(configuration);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Online tracking is closed before either flow is notified of the destroy.
        printMsg("onDestroy do.");
        //关闭在线时长统计
        OnLineManager.getInstance().close(mContext);
        if (!isToSelfFlow()) {
            mPlatform.mOnDestroy();
        } else {
            if (mSJoySdkCore != null){
                mSJoySdkCore.onDestroy();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        printMsg("onNewIntent do.");
        // New intents reach only the channel adapter; self flow ignores them.
        if (!isToSelfFlow()) {
            mPlatform.mOnNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        printMsg("onPause do.");
        if (!isToSelfFlow()) {
            mPlatform.mOnPause();
        } else {
            if (mSJoySdkCore != null) {
                mSJoySdkCore.onPause();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        printMsg("onRequestPermissionsResult do.");
        // Permission results reach only the channel adapter, as do restart and start below.
        if (!isToSelfFlow()) {
            mPlatform.onRequestPermissionsResult(i, strings, ints);
        }
    }

    @Override
    public void onRestart() {
        printMsg("onRestart do.");
        if (!isToSelfFlow()) {
            mPlatform.mOnRestart();
        }
    }

    @Override
    public void onResume() {
        printMsg("onResume do.");
        if (!isToSelfFlow()) {
            // The active flag is set on resume only in channel flow; in self flow only a login
            // sets it.
            isGameActive = true;
            mPlatform.mOnResume();
        } else {
            if (mSJoySdkCore != null) {
                mSJoySdkCore.onResume3();
            }
        }
        //发送回到前台的在线时长消息
        if (mContext != null && !TextUtils.isEmpty(OnLineManager.getInstance().buildStartAppDuration(mContext))){
            OnLineManager.getInstance().sendMessage(mContext,OnLineManager.getInstance().buildStartAppDuration(mContext));
        }
    }

    @Override
    public void onStart() {
        printMsg("onStart do.");
        if (!isToSelfFlow()) {
            mPlatform.mOnStart();
        }
    }

    @Override
    public void onStop() {
        printMsg("onStop do.");

        // In self flow the core gets no stop notice and the active flag is left unchanged. The
        // stop-duration message is still sent in both flows.
        if (!isToSelfFlow()) {
            isGameActive = false;
            mPlatform.mOnStop();
        }
        //发送切到后台的在线时长消息
        if (mContext != null && !TextUtils.isEmpty(OnLineManager.getInstance().buildStopAppDuration(mContext))){
            OnLineManager.getInstance().sendMessage(mContext,OnLineManager.getInstance().buildStopAppDuration(mContext));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean b) {
        printMsg("onWindowFocusChanged do.");
        // Returns before doInit has set mContext. In channel flow, any Throwable from the adapter,
        // including Errors, is printed and swallowed.
        if (mContext == null) return;
        if (!isToSelfFlow()) {
            try {
                // 联运渠道处理
                mPlatform.mOnWindowFocusChanged(b);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void onlineGameRole(Activity activity) {
        printMsg("onlineGameRole do. infos --> " + IntentUtils.formatInfos(mCurrentRoleInfo));

        // Uses the activity argument rather than mContext. mCurrentRoleInfo is whatever the last
        // create, enter or upgrade call stored, and it is null before any of them.
        OnLineManager.obtainInstance(SdkManager.getInstance().getModule()).connect(activity, mCurrentRoleInfo);


        if (mContext != null && isToSelfFlow()){
            //VIP数据上报
            VipApi.getInstance().verify(mContext);
        }
    }

    /**
     * 显示实名的验证对话框
     *
     * @param act
     * @param logoutMode
     * @param callback
     */
    private void showRastarVerifyDialog(Activity act, boolean logoutMode, IdVerifyDialog.VerifyCallback callback) {
        // Dismisses any dialog still showing before creating the new one, so two verification
        // dialogs never stack.
        if (verifyIdDialog != null && verifyIdDialog.isShowing()){
            verifyIdDialog.dismiss();
        }

        verifyIdDialog = null;

        verifyIdDialog = new IdVerifyDialog(act, logoutMode, callback)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true);
        verifyIdDialog.show();
    }

    //实名验证的弹窗
    private IdVerifyDialog verifyIdDialog;
    //平台验证的弹窗
    private PlatformVerifyDialog mVerifyIdPlatformDialog;


    /**
     * 显示平台验证的对话框
     *
     * @param act
     * @param logoutMode
     * @param callback
     */
    private void showVerifyDialog(Activity act, boolean logoutMode, PlatformVerifyDialog.PlatformVerifyCallback callback) {
        // Same replace-before-show handling as showRastarVerifyDialog, applied to the platform
        // verification dialog.
        if (mVerifyIdPlatformDialog != null && mVerifyIdPlatformDialog.isShowing()){
            mVerifyIdPlatformDialog.dismiss();
        }

        mVerifyIdPlatformDialog = null;
        mVerifyIdPlatformDialog = new PlatformVerifyDialog(act, logoutMode, callback)
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true);
        mVerifyIdPlatformDialog.show();
    }

    /**
     * Kept after show so onActivityResult can forward results to it while it is open.
     */
    private ServiceDialog mCustomerServiceDialog;

    /**
     * 打开官方的SDK的客服
     * @param context
     */
    @Override
    public void openSdkCustomerService(Context context) {
        printMsg("openSdkCustomerService do.");
        // Dismisses and drops any earlier dialog before building a new one, so only one
        // customer-service page is open.
        if (mCustomerServiceDialog != null){
            if (mCustomerServiceDialog.isShowing()) mCustomerServiceDialog.dismiss();
            mCustomerServiceDialog = null;
        }

        // The page URL comes from RequestSigner applied to the configured customer-service page,
        // and the dialog is built on the context argument.
        mCustomerServiceDialog = new ServiceDialog(context, true, RequestSigner.buildRoleSubmitUrl(context, WebPageUrls.customerServiceSdkPageUrl))
                .showAnim(new BounceBottomEnter())
                .dismissAnim(new ZoomOutExit())
                .dimEnabled(true);

        mCustomerServiceDialog.show();
    }

    /**
     * 日志的打印
     * @param msg
     */
    private void printMsg(String msg) {
        LogUtils2.log(MY_LOG, msg);
    }

}
