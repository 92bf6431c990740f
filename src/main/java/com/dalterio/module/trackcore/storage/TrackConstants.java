/*
 * Holds constants shared by the tracking SDK: event type names, a request header name, level
 * values, API version strings, the SDK version, and the preference file name and keys that
 * PrefsStore reads and writes.
 */
package com.dalterio.module.trackcore.storage;

import com.dalterio.module.trackcore.BuildConfig;

public final class TrackConstants {
    public static final String EVENT_ACTIVE = "active";
    public static final String EVENT_ROLE = "role";
    public static final String EVENT_SDK_DOT = "sdkDot";
    public static final String EVENT_SDK_RUNNING = "sdkRuning";
    public static final String EVENT_SDK_RUN_ERROR = "sdkRunError";
    public static final String EVENT_GYRO_CHANGE = " gyroChange";
    public static final String EVENT_CACHE_DEVICE_INFO = "cacheDeviceInfo";
    public static final String EVENT_ROLE_TASK = "roleTask";
    public static final String EVENT_TOMORROW_LOGIN = "tomorrow_login";
    public static final String EVENT_NETWORK_SONAR = "network_sonar";
    public static final String EVENT_CHANNEL_SDK_DOT = "channel_sdk_dot";
    public static final String HEADER_DATA_VERSION = "X-RData-Ver";
    /**
     * Has the same value as LEVEL_ONE below.
     */
    public static final int DEFAULT_LEVEL = 1;

    /**
     * Every PrefsStore read and write opens this file in private mode, so changing the name makes
     * previously stored values unreachable.
     */
    public static final String PREFS_NAME = "sjoy_pref";

    /**
     * Holds the device id in the encoded form that PrefsStore.setDeviceId writes.
     */
    public static final String KEY_DEV = "dev";
    public static final String KEY_SDK_RUN_ID = "sdk_run_id";
    public static final String KEY_DEVICE_MAC = "device_mac";
    public static final String KEY_DEVICE_IMEI = "device_imei";
    public static final String KEY_DEVICE_ANDROID_ID = "device_android_id";
    public static final String KEY_DEVICE_OAID = "device_oaid";
    public static final String KEY_A_KEY = "a_key";
    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_SDK_GYRO = "sdk_gyro";

    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_THREE = 3;
    public static final String API_VERSION_1 = "1.1";
    public static final String API_VERSION_2 = "2.0";
    /**
     * Copies BuildConfig.SDK_VERSION_TAG. Because it is a compile-time constant, classes that use
     * it get the value inlined when they are compiled.
     */
    public static final String SDK_VERSION = BuildConfig.SDK_VERSION_TAG;
}
