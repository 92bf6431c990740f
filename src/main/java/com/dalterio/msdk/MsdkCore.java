/*
 * Exposes the SDK's public entry points to a game and forwards most calls unchanged to one
 * MsdkManager built in the constructor. Account, role-reporting, certification, translation,
 * policy and lifecycle calls all go through that single sdkCore field, so whatever state these
 * calls share lives in the manager. A few getters skip the manager: IMEI and MAC come from the
 * DeviceIdentifier singleton, the game key from the ConfigDecryptor singleton, app config from
 * MAppConfig, and the H5 address from a static WebPageUrls field. The MsdkInterface lifecycle
 * callbacks are relayed one to one, so the host should call them from the matching Activity
 * events.
 */
package com.dalterio.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSPolicyResult;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.msdk.dispatch.MsdkManager;
import com.dalterio.msdk.extend.OnExtendResultListener;
import com.dalterio.msdk.extend.RSExtendResult;
import com.dalterio.msdk.interfaces.MsdkInterface;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.msdk.platform.api.GameLifeCycleLike;
import com.dalterio.msdk.platform.ysdk.ScreenCaptureDrawable;

import java.util.HashMap;

/**
 * Core 是对 内部 处理流程的综合分发处理
 * 并提供 外部接口调用
 * Android Core
 */
public class MsdkCore implements MsdkInterface
{
    /**
     * The single delegate is assigned only in the two constructors, and every forwarding method
     * below relies on it being set.
     */
    private MsdkManager sdkCore;

    /**
     * Hands the game's lifecycle hook to the manager. The no-argument constructor builds the
     * manager without one.
     */
    public MsdkCore(GameLifeCycleLike lifeCycleLike)
    {
        sdkCore = new MsdkManager(lifeCycleLike);
    }

    public MsdkCore()
    {
        sdkCore = new MsdkManager();
    }

    /**
     * 获取游戏当前登录账号的 Uid
     *
     * @return 返回 Uid
     */
    public String getSdkUserUid()
    {
        // The Uid given to the game is the manager's open id. It is not read from a separate user
        // id field.
        return sdkCore.getOpenId();
    }

    /**
     * 获取用户的设备信息
     *
     * @return Json 格式的数据信息
     */
    public String getSdkDev(Context context)
    {
        // Returns whatever the manager's getDeviceId produces for this context, with no
        // reformatting in this layer.
        return sdkCore.getDeviceId(context);
    }

    /**
     * 获取用户的设备的IMEI
     *
     * @return IMEI
     */
    public String getSdkIMEI(Context context)
    {
        // Skips sdkCore and reads straight from the DeviceIdentifier singleton. getSdkMac does the
        // same for the MAC address.
        return DeviceIdentifier.getInstance().getImei(context);
    }

    /**
     * 获取用户的设备的MAC地址
     *
     * @return MAC地址
     */
    public String getSdkMac(Context context)
    {
        return DeviceIdentifier.getInstance().getMacAddress(context);
    }

    /**
     * 获取 H5 SDK 地址，不是 http 地址时返回空字符串
     *
     * @return H5 地址
     */
    public String getH5SDKUrl()
    {
        if (!TextUtils.isEmpty(WebPageUrls.sdkEnterPageUrl) && WebPageUrls.sdkEnterPageUrl.startsWith("http"))
            return WebPageUrls.sdkEnterPageUrl;
        else return "";
    }

    /**
     * 获取游戏设置的 Akey
     *
     * @return akey
     */
    public String getGameAkey(Context context)
    {
        // The key comes from the ConfigDecryptor singleton's getConfig for this context, not from
        // the manager.
        return ConfigDecryptor.getInstance().getConfig(context);
    }

    /**
     * 角色离线接口
     */
    public void offlineGameRole()
    {
        // offlineGameRole and logoutRoleOnline both end in the same logoutRole call, so the two
        // entry points have the same effect here.
        sdkCore.logoutRole();
    }

    /**
     * 角色下线接口
     */
    public void logoutRoleOnline()
    {
        sdkCore.logoutRole();
    }

    /**
     * 实名认证接口调用
     *
     * @param callback 认证回调接口
     */
    public void showCertificationPage(RSResultCallback callback)
    {
        // Paired with isSupportCertificationPage, which asks the same manager whether this page
        // can be opened.
        sdkCore.openCertificationPage(callback);
    }


    /**
     * 是否支持实名认证接口
     *
     * @return true 为支持
     */
    public boolean isSupportCertificationPage()
    {
        return sdkCore.isSupportCertificationPage();
    }

    /**
     * 获取客户端 实名认证信息
     *
     * @param callback 访问接口回调
     */
    public void getCertificationInfo(RSResultCallback callback)
    {
        // Paired with isSupportCertificationInfo, which reports whether the manager supports this
        // lookup.
        sdkCore.fetchCertificationInfo(callback);
    }

    /**
     * 是否支持 获取 客户端实名认证信息
     *
     * @return true 为支持
     */
    public boolean isSupportCertificationInfo()
    {
        return sdkCore.isSupportCertificationInfo();
    }

    /**
     * 获取用户的认证信息
     *
     * @param callback 回调接口
     */
    public void getVerifyUserInfo(RSCertificationCallback callback)
    {
        sdkCore.fetchVerifyUserInfo(callback);
    }

    /**
     * 检测是否支持该语言
     *
     * @param sourceLanguage 源语言
     * @param targetLanguage 目标语言
     * @param listener       回调
     */
    public void googleCheckSupportLanguage(String sourceLanguage, String targetLanguage, GoogleTranslateListener listener)
    {
        // The three translation helpers forward their arguments directly. Results reach the game
        // only through the listener the manager is given.
        sdkCore.checkLanguageSupport(sourceLanguage, targetLanguage, listener);
    }

    /**
     * 检测文本的语言
     *
     * @param text     文本
     * @param listener 回调
     */
    public void googleDetectLanguage(String text, GoogleTranslateListener listener)
    {
        sdkCore.detectLanguage(text, listener);
    }

    /**
     * 翻译文本
     *
     * @param text           文本
     * @param sourceLanguage 源语言
     * @param targetLanguage 目标语言
     * @param listener       回调
     */
    public void googleTranslate(String text, String sourceLanguage, String targetLanguage, GoogleTranslateListener listener)
    {
        sdkCore.translateText(text, sourceLanguage, targetLanguage, listener);
    }

    /**
     * 显示上传错误页面
     */
    public void showUploadErrorView(Activity activity)
    {
        // Hands the activity to the manager's openAgreementPage.
        sdkCore.openAgreementPage(activity);
    }

    /**
     * 提交游戏角色创建的数据纪录
     *
     * @param userData 游戏玩家的角色数据
     */
    @Override
    public void roleCreate(HashMap<String, String> userData)
    {
        // The role-report methods pass the caller's map to the manager as it is. Any keys expected
        // inside it are defined by the manager.
        sdkCore.roleCreate(userData);
    }

    /**
     * 提交游戏角色登录游戏的数据纪录
     *
     * @param userData 游戏玩家的角色数据
     */
    @Override
    public void roleEnterGame(HashMap<String, String> userData)
    {
        sdkCore.roleEnterGame(userData);
    }

    /**
     * 提交游戏角色升级的纪录
     *
     * @param userData 游戏玩家的角色数据
     */
    @Override
    public void roleUpgrade(HashMap<String, String> userData)
    {
        sdkCore.roleUpgrade(userData);
    }

    /**
     * 提交游戏角色 更新信息
     *
     * @param userData 游戏玩家的角色数据
     */
    @Override
    public void roleUpdate(HashMap<String, String> userData)
    {
        sdkCore.roleUpdate(userData);
    }

    /**
     * 提交游戏角色任务的纪录
     *
     * @param userData 游戏玩家的角色任务数据
     */
    public void submitRoleTask(HashMap<String, String> userData)
    {
        sdkCore.submitRoleTask(userData);
    }

    /**
     * 上传聊天数据
     *
     * @param userData 聊天数据
     */
    public void sumitChatData(HashMap<String, String> userData)
    {
        // Forwards to the manager's submitChatData.
        sdkCore.submitChatData(userData);
    }

    /**
     * 调用扩展接口
     *
     * @param context  上下文
     * @param bundle   数据
     * @param listener 结果回调
     */
    public void callExtendsAPI(Context context, Bundle bundle, OnExtendResultListener<RSExtendResult> listener)
    {
        // This overload carries a Context and a typed result listener. The Bundle-only overload at
        // the end of the class takes neither.
        sdkCore.callExtendsAPI(context, bundle, listener);
    }

    /**
     * 检测是否 同意隐私协议政策
     *
     * @param resultPolicy 回调
     */
    public void showPrivacyPolicy(Context context, RSPolicyResult resultPolicy)
    {
        // This is the current policy check. The deprecated overload that also takes a url goes to
        // checkPolicyLegacy instead.
        sdkCore.checkPolicy(context, resultPolicy);
    }

    /**
     * 设置截屏回调
     *
     * @param screenCaptureDrawable 截屏回调
     */
    public void setScreenCaptureDrawable(ScreenCaptureDrawable screenCaptureDrawable)
    {
        sdkCore.setScreenCapture(screenCaptureDrawable);
    }

    /**
     * 获取APP的配置文件
     *
     * @return 应用数据
     */
    public AppBean getAppConfig(Context context)
    {
        // Calls the static MAppConfig.initConfig on every call instead of going through sdkCore.
        return MAppConfig.initConfig(context);
    }

    /**
     * 打开扫码
     */
    public void onScanQRCode(Activity activity)
    {
        // The scan entry point is the manager's onActivityReady, given this activity.
        sdkCore.onActivityReady(activity);
    }


    /**
     * 冻结用户
     */
    public void freezeSDKAccountAction(Activity activity)
    {
        sdkCore.freezeAccount(activity);
    }

    /**
     * 上线补偿通知接口
     *
     * @param activity activity对象
     */
    public void onlineGameRole(Activity activity)
    {
        // Hands the activity to the manager's reportOnlineRole.
        sdkCore.reportOnlineRole(activity);
    }

    /**
     * 获取隐私政策
     *
     * @param context  引用
     * @param url      url
     * @param callback 得到的结果
     */
    @Deprecated
    public void showPrivacyPolicy(Context context, String url, RSPolicyResult callback)
    {
        sdkCore.checkPolicyLegacy(context, url, callback);
    }

    /**
     * 服务器故障回调注册
     *
     * @param issueCallback 故障回调
     */
    public void setServiceIssueListener(RSServiceIssueCallback issueCallback)
    {
        // Registers the callback with the manager, which holds it for later service-issue reports.
        sdkCore.setServiceIssueListener(issueCallback);
    }

    /*=========================对外基础接口 MsdkInterface 实现==================================*/
    @Override
    public void onStart()
    {
        // Each lifecycle relay below forwards the host Activity's matching event to the manager,
        // with no extra handling.
        sdkCore.onStart();
    }

    @Override
    public void onRestart()
    {
        sdkCore.onRestart();
    }

    @Override
    public void onResume()
    {
        sdkCore.onResume();
    }

    @Override
    public void onPause()
    {
        sdkCore.onPause();
    }

    @Override
    public void onStop()
    {
        sdkCore.onStop();
    }

    @Override
    public void onDestroy()
    {
        sdkCore.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        sdkCore.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        sdkCore.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code, result code and intent pass through untouched, so the manager sees exactly
        // what the Activity received.
        sdkCore.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        sdkCore.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        sdkCore.onConfigurationChanged(newConfig);
    }

    @Override
    public void doInit(Context context, String akey, SJoyMsdkCallback callback)
    {
        // Context, app key and callback go straight to the manager's doInit.
        sdkCore.doInit(context, akey, callback);
    }

    @Override
    public void userLogin(Context context)
    {
        sdkCore.userLogin(context);
    }

    @Override
    public void userPay(Context context, HashMap<String, String> params)
    {
        // Payment parameters are passed on as given, with no checks in this layer.
        sdkCore.userPay(context, params);
    }

    @Override
    public void userSwitch(Context context)
    {
        sdkCore.userSwitch(context);
    }

    @Override
    public void doExitGame(Context context)
    {
        sdkCore.doExitGame(context);
    }


    @Override
    public void openSdkCustomerService(Context context)
    {
        sdkCore.openSdkCustomerService(context);
    }

    @Override
    public void openSdkWebPage(Context context, String url, String type)
    {
        // The url and type strings are forwarded as they are to the manager.
        sdkCore.openSdkWebPage(context, url, type);
    }

    @Override
    public void submitExtendsInfo(String dataType, HashMap<String, String> params)
    {
        // Forwards the data type label and parameter map unchanged.
        sdkCore.submitExtendsInfo(dataType, params);
    }

    @Override
    public void callExtendsAPI(Bundle bundle)
    {
        // The Bundle-only form of callExtendsAPI, with no context or result listener.
        sdkCore.callExtendsAPI(bundle);
    }
}
