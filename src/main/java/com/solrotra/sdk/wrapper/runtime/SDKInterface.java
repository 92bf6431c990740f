/*
 * JavaScript bridge that the game WebView registers so page script can call the SDK. Page calls
 * arrive on a WebView background thread, so the action methods post their work to a main-looper
 * handler and the SDK is only called on the UI thread. Pay and role-report strings are converted
 * through DataTransform before the SDK call. Getter methods answer synchronously on the calling
 * thread and return an empty string when no activity was given. logoutSDKAccount and showSDKLogin
 * share isSwitchAction, which turns the next login request into an account switch.
 */
package com.solrotra.sdk.wrapper.runtime;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.solrotra.sdk.wrapper.utils.LogUtils;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.model.MAppConfig;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.DeviceUtils;

public class SDKInterface {
    public static final String TAG = "SDKInterface";

    /**
     * Context for every SDK call; when it is null the getters return an empty string.
     */
    private Activity mActivity;
    private Handler mDeliver = new Handler(Looper.getMainLooper());
    /**
     * Written and read only inside runnables on mDeliver, so it is touched only on the main
     * thread; set by logoutSDKAccount and consumed by the next showSDKLogin.
     */
    private boolean isSwitchAction = false;

    public SDKInterface(Activity activity) {
        mActivity = activity;
    }

    /**
     * 显示sdk登录
     */
    @JavascriptInterface
    public void showSDKLogin() {
        LogUtils.sendLog(TAG, "call RaStarShowLogin.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // Example: logoutSDKAccount then showSDKLogin calls userSwitch and resets the
                // flag, so a second showSDKLogin calls userLogin.
                if (isSwitchAction) {
                    SJoyMSDK.getInstance().userSwitch(mActivity);
                } else {
                    SJoyMSDK.getInstance().userLogin(mActivity);
                }
                isSwitchAction = false;
            }
        });
    }

    /**
     * 切换账号
     */
    @JavascriptInterface
    public void logoutSDKAccount() {
        LogUtils.sendLog(TAG, "call RastarLogout.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // Only marks the next showSDKLogin as a switch; no SDK call is made here.
                isSwitchAction = true;
            }
        });
    }

    @JavascriptInterface
    public void freezeSDKAccount() {
        LogUtils.sendLog(TAG, "call freezeSDKAccount.");
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().freezeSDKAccountAction(mActivity);
            }
        });
    }

    /**
     * 调起sdk支付
     */
    @JavascriptInterface
    public void startSDKPay(final String data) {
        LogUtils.sendLog(TAG, "call startSDKPay. -> data ->  " + data);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // The raw page string is converted by DataTransform.transformPayData on the main
                // thread just before the payment call.
                SJoyMSDK.getInstance().userPay(mActivity, DataTransform.transformPayData(data));
            }
        });
    }

    /**
     * 上报创建角色数据
     */
    @JavascriptInterface
    public void uploadRoleCreate(final String str) {
        LogUtils.sendLog(TAG, "call uploadRoleCreate. data -> " + str);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                // Each of the four role-report methods converts its string with
                // transformSubmitData and calls a different SDK report method: create, enter game,
                // upgrade or update.
                SJoyMSDK.getInstance().roleCreate(DataTransform.transformSubmitData(str));
            }
        });
    }

    /**
     * 上报进入游戏数据
     */
    @JavascriptInterface
    public void uploadRoleEnter(final String str) {
        LogUtils.sendLog(TAG, "call uploadRoleEnter. data -> " + str);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().roleEnterGame(DataTransform.transformSubmitData(str));
            }
        });
    }

    /**
     * 上报升级数据
     */
    @JavascriptInterface
    public void uploadRoleLevelUp(final String str) {
        LogUtils.sendLog(TAG, "call uploadRoleLevelUp. data -> " + str);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().roleUpgrade(DataTransform.transformSubmitData(str));
            }
        });
    }

    /**
     * 上报角色名变更数据
     */
    @JavascriptInterface
    public void uploadRoleChangeName(final String str) {
        LogUtils.sendLog(TAG, "call uploadRoleChangeName. data -> " + str);
        mDeliver.post(new Runnable() {
            @Override
            public void run() {
                SJoyMSDK.getInstance().roleUpdate(DataTransform.transformSubmitData(str));
            }
        });
    }

    /**
     * 获取SDK版本
     */
    @JavascriptInterface
    public String getSDKVersion() {
        LogUtils.sendLog(TAG, "getSDKVersion do.");
        if (mActivity == null) {
            return "";
        }
        // Unlike the action methods this is not posted, so the SDK is queried on the bridge thread
        // that the page call arrived on.
        String sdkVersion = SJoyMSDK.getInstance().getAppConfig(mActivity).getSdk_version();
        return sdkVersion;
    }

    /**
     * 获取设备品牌
     */
    @JavascriptInterface
    public String getDeviceBrand(){
        LogUtils.sendLog(TAG, "getSDKDeviceBrand do.");
        return Build.BRAND;

    }

    /**
     * 获取机型
     */
    @JavascriptInterface
    public String getDeviceModel(){
        LogUtils.sendLog(TAG, "getSDKDeviceModel do.");
        return DeviceUtils.getModel();
    }

    /**
     * 获取deviceID
     */
    @JavascriptInterface
    public String getSDKDev(){
        LogUtils.sendLog(TAG, "getSDKDev do.");
        if (mActivity == null) {
            return "";
        }
        return SJoyMSDK.getInstance().getSdkDev(mActivity);
    }

    /**
     * 获取mac address
     */
    @JavascriptInterface
    public String getSDKMac() {
        LogUtils.sendLog(TAG, "getSDKMac do.");
        if (mActivity == null) {
            return "";
        }
        return SJoyMSDK.getInstance().getSdkMac(mActivity);
    }

    /**
     * 获取imei
     */
    @JavascriptInterface
    public String getSDKIMEI() {
        LogUtils.sendLog(TAG, "getSDKIMEI do.");
        if (mActivity == null) {
            return "";
        }
        return SJoyMSDK.getInstance().getSdkIMEI(mActivity);
    }

    /**
     * 获取md_id
     */
    @JavascriptInterface
    public String getSDKMDid() {
        LogUtils.sendLog(TAG, "getSDKMDid do.");
        if (mActivity == null) {
            return "";
        }
        // md_id is read through MAppConfig.initConfig rather than the singleton's getAppConfig
        // used for the SDK version.
        return MAppConfig.initConfig(mActivity).getMd_id();
    }

    /***
     * 获取游戏版本号
     */
    @JavascriptInterface
    public String getGameVersionCode(){
        LogUtils.sendLog(TAG, "getGameVersionCode do.");
        if (mActivity == null) {
            return "";
        }
        // The int version code is returned to JavaScript as a decimal string.
        return AppUtils.getAppVersionCode(mActivity) + "";
    }

    /***
     * 获取游戏版本名
     */
    @JavascriptInterface
    public String getGameVersionName(){
        LogUtils.sendLog(TAG, "getGameVersionName do.");
        if (mActivity == null) {
            return "";
        }
        return AppUtils.getAppVersionName(mActivity);
    }
}
