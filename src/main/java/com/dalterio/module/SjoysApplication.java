/*
 * Customizes application startup, and most of it runs only in the main process. attachBaseContext
 * starts the tracking entry. onCreate suppresses the hidden-API warning, records the singleton,
 * derives the channel switch from the configured channel id, pre-initializes Umeng when that
 * switch is on, and loads an optional test hook by class name. Both callbacks compare the current
 * process name with the package name. Secondary processes of the app therefore skip tracking and
 * all of the onCreate setup except the warning suppression.
 */
package com.dalterio.module;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.module.testcore.RastarTestAbs;
import com.dalterio.module.trackcore.RastarTrackHelper;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.open.common.ProcessUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @describe 扩展Application
 */
public class SjoysApplication extends Application {

    /**
     * Assigned only in onCreate of the main process, so getInstance returns null before that and
     * in every other process.
     */
    private static SjoysApplication instance;

    /**
     * Holds the test hook created by class name in onCreate; it stays null when no instance was
     * produced or outside the main process.
     */
    public static RastarTestAbs rastarTest;

    public static SjoysApplication getInstance() {
        return instance;
    }

    /**
     * Android P 取消隐藏API的弹窗提醒
     */
    private void disableHiddenApiWarning() {
        // Hidden-API restrictions start at Android P (API 28), so earlier releases return without
        // touching anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = clazz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);

            // Gets the current ActivityThread through its static currentActivityThread method and
            // sets its mHiddenApiWarningShown field to true, so the framework treats the warning
            // as already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // Any reflection failure, such as a field missing on some release, is only printed and
            // startup goes on.
            e.printStackTrace();
        }
    }

    /**
     * 友盟预初始化
     */
    private void preInitUmeng() {
        // Both values come from manifest meta-data; if either is missing or empty, the Umeng
        // pre-init is skipped entirely.
        String umAppKey = IntentUtils.getMetaData(SjoysApplication.this, "RS_UM_APPKEY");
        String umChannel = IntentUtils.getMetaData(SjoysApplication.this, "RS_UM_CHANNEL");
        if (!TextUtils.isEmpty(umAppKey) && !TextUtils.isEmpty(umChannel)) {
            UMConfigure.preInit(SjoysApplication.this, umAppKey, umChannel);
        }
    }

    /**
     * 初始化渠道配置
     */
    private void initChannelConfig() {
        String appChannelStr = SJoyMSDK.getInstance().getAppConfig(SjoysApplication.this).getCch_id();
        // cch_id must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // and the rest of onCreate is not reached.
        int appChannel = Integer.parseInt(appChannelStr);
        //按渠道号设置开关：100、185、212-221、807-1006 开启，其余关闭
        if (appChannel == 100 || appChannel == 185 || (appChannel >= 212 && appChannel <= 221) || (appChannel >= 807 && appChannel <= 1006)) {
            // Ranges are inclusive: 215 and 900 turn the switch on, while 211 and 1007 turn it
            // off.
            SdkPrefs.setChannelSwitch(this, true);
        } else {
            // The switch is written on every start, so a value stored by an earlier run is always
            // replaced.
            SdkPrefs.setChannelSwitch(this, false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String currentProcessName = ProcessUtils.getCurrentProcessName(base);
        String packageName = base.getPackageName();
        // Only the process whose name equals the package name initializes tracking; other
        // processes of the app skip it.
        if (currentProcessName.equals(packageName)) {
            //初始化Track
            RastarTrackHelper.initEntry(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before the process check, so it runs in every process of the app.
        disableHiddenApiWarning();
        String currentProcessName = ProcessUtils.getCurrentProcessName(this);
        String packageName = getPackageName();
        if (currentProcessName.equals(packageName)) {
            instance = this;
            //初始化渠道配置
            initChannelConfig();

            // initChannelConfig must run first, because this check reads the switch value it has
            // just stored.
            if (SdkPrefs.isChannelSwitchOn(this)) {
                //友盟预初始化
                preInitUmeng();
            }
            // 初始化Test
            rastarTest = (RastarTestAbs) IntentUtils.newInstance("com.dalterio.module.test.RastarTestCore");
            // When no instance comes back for the class name, the notification is skipped and
            // rastarTest stays null.
            if (rastarTest != null) {
                //发起一次通知
                rastarTest.notifyChange("onCreate(Application)");
            }
        }
    }
}
