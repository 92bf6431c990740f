/*
 * Process-wide facade that forwards each SDK call to a single SdkImpl. init creates that SdkImpl,
 * so it must run first. Apart from getModule, onPause2 and onResume2, each method dereferences
 * impl without a null check and throws NullPointerException before init. Several lifecycle names
 * forward to differently named SdkImpl hooks, noted at each method.
 */
package com.dalterio.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.callback.RSServiceIssueCallback;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.sdk.payinfo.PayInfoBean;
import com.dalterio.sdk.payinfo.UserInfoBean;

import java.util.HashMap;

/**
 *
 * @ClassName SdkManager
 * @Description SDK管理类
 *
 */
public class SdkManager implements SdkCore {
    /**
     * Created lazily by getInstance.
     */
    private static SdkManager instance;
    private Handler mainHandler;
    private SdkImpl impl;
    /**
     * Stored for other modules to read through getServiceIssueCallback; this class itself never
     * invokes it.
     */
    private RSServiceIssueCallback serviceIssueCallback;

    private static byte[] LOCK = new byte[0];

    private SdkManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取SdkManager单例
     * @return SdkManager
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                // The second check inside the lock stops a thread that waited on LOCK from
                // creating another instance.
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void bindAccount(Context context, RSActionCallback bindCallback) {
        impl.bindAccount(context, bindCallback);
    }

    @Override
    public void accountCenter(Context context, RSActionCallback exitCallback) {
        impl.accountCenter(context, exitCallback);
    }

    /**
     * 检查密码及触发密码校验流程的实现
     */
    public void checkPayPassword() {
        impl.checkPayPassword();
    }

    public void onRestart() {
        impl.onRestart();
    }

    public void onStop() {
        // Forwards to impl.onResume4, which shows the visitor bind dialog.
        impl.onResume4();
    }

    public void onStart() {
        impl.onStart();
    }

    public void onPreLoad() {
        // Forwards to impl.onRestart2, which calls showPanelI.
        impl.onRestart2();
    }

    public void onNewIntent() {
        // Forwards to impl.onStop, which calls showPanelF.
        impl.onStop();
    }

    public void onPause2() {
        // Forwards to impl.onPreLoad, which shows the float ball; it is skipped before init.
        if (impl != null) impl.onPreLoad();
    }

    public void onResume2() {
        // Forwards to impl.onNewIntent, which pauses the float ball; it is skipped before init.
        if (impl != null) impl.onNewIntent();
    }

    public FloatWindowManager getModule() {
        // Returns null before init or after SdkImpl has released its modules.
        return impl == null ? null : impl.getModule();
    }

    @Override
    public void onResume3() {
        impl.onResume3();
    }

    @Override
    public void onPause() {
        impl.onPause();
    }

    @Override
    public void onDestroy() {
        impl.onDestroy();
    }

    public RSServiceIssueCallback getServiceIssueCallback() {
        return serviceIssueCallback;
    }

    public void onBackground() {
        // Forwards to impl.onForeground, which calls showPanelD.
        impl.onForeground();
    }

    public void onForeground() {
        // Forwards to impl.onBackground, which calls showPanelE.
        impl.onBackground();
    }

    @Override
    public void init(Context context, String gameNo, RSResultCallback callback) {
        // Each init replaces impl with a new SdkImpl. The previous one is not destroyed here, so
        // its handler and modules keep their state.
        impl = new SdkImpl(context);
        impl.init(context, gameNo, callback);
    }

    @Override
    public void autoLogin(RSResultCallback callback) {
        impl.autoLogin(callback);
    }

    @Override
    public void setUserInfo(UserInfoBean userInfo) {
        impl.setUserInfo(userInfo);
    }

    @Override
    public void login(Context context, RSActionCallback callback) {
        impl.login(context, callback);
    }

    @Override
    public void pay(Context context, PayInfoBean payInfo, RSActionCallback callback) {
        impl.pay(context, payInfo, callback);
    }

    @Override
    public void onActivityResult2(int requestCode, int resultCode, Intent data) {
        impl.onActivityResult2(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newCfg) {
        impl.onConfigurationChanged(newCfg);
    }

    public void setServiceIssueCallback(RSServiceIssueCallback serviceIssueCallback) {
        this.serviceIssueCallback = serviceIssueCallback;
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        impl.setExtraParams(extraParams);
    }
}
