/*
 * Base for channel adapters: it extends MsdkImpl and implements MsdkMInterface with empty or
 * false-returning hooks that a channel subclass overrides for login, pay, role reporting, extended
 * calls, lifecycle events and certification. Helper methods route login and switch outcomes to the
 * host callback mCallBack, expose inherited state (context, config, current role info, pay extra
 * data), and send channel login data or age confirmation to the server through ServerApi. doInit
 * passes this instance to setPlatform before the inherited init, so a subclass overriding doInit
 * needs to keep calling super.doInit.
 */
package com.dalterio.msdk.platform.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.api.ServerApi;
import com.dalterio.msdk.dispatch.MsdkImpl;
import com.dalterio.msdk.init.LoginHandler;
import com.dalterio.msdk.interfaces.MsdkMInterface;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.constant.MsdkConstant;

import java.util.HashMap;

public class PlatformCore extends MsdkImpl implements MsdkMInterface {

    protected static final String MY_TAG = "Channel";

    /*Platform常用的方法*/

    /**
     * 发送日志
     *
     * @param msg
     */
    protected void sendLog(String msg) {
        // Every report goes under the fixed MY_TAG tag, so channel logs can be filtered by it.
        LogUtils2.report(MY_TAG, msg);
    }

    /**
     * 登录或切换回调宿主CP的统一处理
     *
     * @param isSwitchType 是否是切换事件
     */
    protected void handleLoginAndSwitchCallbackCancel(boolean isSwitchType) {
        // Cancel has no callback of its own: it goes through the fail callbacks with a fixed code.
        if (isSwitchType) {
            mCallBack.onUserSwitchFail(MsdkConstant.CALLBACK_SWITCH_CANCEL);
        } else {
            mCallBack.onLoginFail(MsdkConstant.CALLBACK_LOGIN_CANCEL);
        }
    }

    /**
     * 登录或切换回调宿主CP的统一处理
     *
     * @param msg          失败信息
     * @param isSwitchType 是否是切换事件
     */
    protected void handleLoginAndSwitchCallbackFail(boolean isSwitchType, String msg) {
        if (isSwitchType) {
            mCallBack.onUserSwitchFail(msg);
        } else {
            mCallBack.onLoginFail(msg);
        }
    }

    /**
     * 登录或切换回调宿主CP的统一处理
     *
     * @param isSwitchType 是否是切换事件
     * @param bundle       登录成功之后的Bundle
     */
    protected void handleLoginAndSwitchCallbackBundle(boolean isSwitchType, Bundle bundle) {
        if (isSwitchType) {
            mCallBack.onUserSwitchSuccess(bundle);
        } else {
            mCallBack.onLoginSuccess(bundle);
        }
    }

    /**
     * The context, config, role info and pay data accessors below read and write fields inherited
     * from the superclass, so a value set here is the same one the inherited code sees.
     */
    protected void setPlatformContext(Context context) {
        mContext = context;
    }

    protected Context getPlatformContext() {
        return mContext;
    }

    /**
     * Public, unlike the other setters, so code outside the platform hierarchy can replace the
     * config.
     */
    public void setPlatformConfig(MacBean config) {
        mConfig = config;
    }

    protected MacBean getPlatformConfig() {
        return mConfig;
    }

    protected void setMCurrentRoleInfo(HashMap<String, String> info) {
        mCurrentRoleInfo = info;
    }

    protected HashMap<String, String> getMCurrentRoleInfo() {
        return mCurrentRoleInfo;
    }

    protected String getPlatformPayData() {
        return payDataExtra;
    }

    protected void setPlatformPayData(String data) {
        payDataExtra = data;
    }

    public SJoyMsdkCallback getPlatformCallBack() {
        return mCallBack;
    }

    /**
     * 上报服务器，进行渠道登陆
     */
    protected void loginToServer(HashMap<String, String> param, final RSCLoginCallback cb) {
        // Null or empty params fail at once with a fixed message and no request; cb must be
        // non-null, since onFail is called on it directly.
        if (param == null || param.isEmpty()) {
            cb.onFail("渠道信息为空！");
            return;
        }
        // The map is sent as JSON object text built by PlatformUtils.mapToJson.
        ServerApi.cchLogin(getPlatformContext(), PlatformUtils.mapToJson(param), new RSHttpCallback() {
            @Override
            public void onFail(int code, String msg) {
                // The numeric error code is dropped; cb only gets msg behind a NetWork Error
                // prefix.
                cb.onFail("NetWork Error --> " + msg);
            }

            @Override
            public void onSuccess(String result) {
                // A successful response goes unparsed, together with cb, to
                // LoginHandler.handleLoginResult, so cb is not called here on this path.
                LoginHandler.handleLoginResult(getPlatformContext(), result, cb);
            }
        });
    }

    /**
     * 提交成年状态
     */
    protected void collectCertificationReport(int status, int second, RSHttpCallback cb) {
        // Both ints are sent as decimal strings, e.g. status 1 and second 60 become "1" and "60".
        ServerApi.submitAgeConfirm(getPlatformContext(), String.valueOf(status), String.valueOf(second), cb);
    }

    /*MSDK Override*/

    @Override
    public void doInit(Context context, String gameKey, SJoyMsdkCallback cb) {
        // Registers this instance first, so it is already set when the inherited init runs.
        this.setPlatform(this);
        super.doInit(context, gameKey, cb);
    }

    /**
     * 获取成年信息，主动获取
     */
    public void mGetCertificationInfo(RSResultCallback cb) {
    }

    /**
     * 是否支持认证接口 主动查询功能
     */
    public boolean mIsSupportCertification() {
        // The certification checks here return false and the certification methods have empty
        // bodies, so none of it does anything until a subclass overrides it.
        return false;
    }

    /**
     * 是否支持认证接口 拉起认证弹窗功能【（扩展接口）】
     */
    public boolean mIsSupportCertificationPage() {
        return false;
    }

    /**
     * 拉取认证弹窗【（扩展接口）】
     *
     * @param cb           SDK传递过来的回调
     * @param openActivity 是否拉取认证Activity
     */
    public void mShowCertificationPage(RSResultCallback cb, boolean openActivity) {
    }

    /**
     * 产品中心获取渠道成年状态
     *
     * @param cb
     */
    public void mGetPlatformCertificationInfo(RSResultCallback cb) {
    }


    /**
     * 调用渠道的接口（认证接口 实名相关接口）
     */
    public boolean mIsSupportCertificationInfo() {
        return false;
    }

    /**
     * 调用渠道的接口（认证接口 拉起认证）
     *
     * @param cb
     */
    public void mShowPlatformCertificationPage(RSResultCallback cb) {
    }

    /**
     * Every hook from here to the end has an empty body, so a channel that does not override one
     * ignores that call without error.
     */
    @Override
    public void mInit(Context context) {
    }

    @Override
    public void mUserLogin(Context context) {
    }

    public void mLogout() {
    }

    @Override
    public void mUserSwitch(Context context) {
    }

    @Override
    public void mUserPay(Context context, HashMap<String, String> param) {
    }

    @Override
    public void mRoleCreate(HashMap<String, String> info) {
    }

    @Override
    public void mRoleUpdate(HashMap<String, String> info) {
    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> info) {
    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> info) {
    }

    @Override
    public void mSubmitExtendsInfo(String apiKey, HashMap<String, String> info) {
    }

    @Override
    public void mCallExtendsAPI(Bundle info) {
    }

    @Override
    public void mOnStart() {
    }

    @Override
    public void mOnRestart() {
    }

    @Override
    public void mOnResume() {
    }

    @Override
    public void mOnPause() {
    }

    @Override
    public void mOnStop() {
    }

    @Override
    public void mOnDestroy() {
    }

    @Override
    public void mOnWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void mOnConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void mOnNewIntent(Intent intent) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void mExitGame(Context context) {
    }

}
