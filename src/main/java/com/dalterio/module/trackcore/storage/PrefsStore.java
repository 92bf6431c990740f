/*
 * Keeps the SDK's persisted device identifiers, keys, run id and gyro flag in one private
 * SharedPreferences file named by TrackConstants.PREFS_NAME. Every accessor opens that file
 * through the Context it is given, so callers must pass a non-null Context. The device id is the
 * only value that is transformed on the way in and out, through UrlSafeCodec.
 */
package com.dalterio.module.trackcore.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalterio.module.trackcore.util.DeviceInfo;
import com.dalterio.module.trackcore.util.UrlSafeCodec;
import com.dalterio.open.common.EncryptUtils;

public class PrefsStore {

    /**
     * This is the shared string read. A key absent from the file yields defValue, so each getter
     * picks its own default through what it passes here.
     */
    private static String readString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(TrackConstants.PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * apply() updates the in-memory map before returning and writes to disk asynchronously. A
     * later read sees the value at once, but a process crash right after a set can lose it.
     */
    private static void writeString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TrackConstants.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(TrackConstants.PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TrackConstants.PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setAndroidId(Context context, String android_id) {
        writeString(context, TrackConstants.KEY_DEVICE_ANDROID_ID, android_id);
    }

    public static String getAndroidId(Context context) {
        return readString(context, TrackConstants.KEY_DEVICE_ANDROID_ID, "");
    }

    public static void setDeviceImei(Context context, String deviceImei) {
        writeString(context, TrackConstants.KEY_DEVICE_IMEI, deviceImei);
    }

    public static String getDeviceImei(Context context) {
        String imei = readString(context, TrackConstants.KEY_DEVICE_IMEI, "");
        return imei;
    }

    /**
     * RastarTrackHelper.initActive stores here the OAID received from its lookup, or "0" when the
     * lookup could not be started.
     */
    public static void setOaid(Context context, String oaid) {
        writeString(context, TrackConstants.KEY_DEVICE_OAID, oaid);
    }

    /**
     * Returns an empty string when no OAID was ever stored. getDeviceId also reads this value to
     * check the stored device id.
     */
    public static String getOaid(Context context) {
        String oaid = readString(context, TrackConstants.KEY_DEVICE_OAID, "");
        return oaid;
    }

    public static void setDeviceMac(Context context, String mac) {
        writeString(context, TrackConstants.KEY_DEVICE_MAC, mac);
    }

    public static String getDeviceMac(Context context) {
        return readString(context, TrackConstants.KEY_DEVICE_MAC, "");
    }

    public static void setDeviceId(Context context, String dev) {
        // A null or empty id is stored as an empty string instead of being encoded, so getDeviceId
        // then returns an empty string.
        writeString(context, TrackConstants.KEY_DEV, TextUtils.isEmpty(dev) ? "" : UrlSafeCodec.encode(dev, "android"));
    }

    public static String getDeviceId(Context context) {
        String dev = readString(context, TrackConstants.KEY_DEV, "");
        // A stored value is returned unchanged only when it is 32 characters long, the stored OAID
        // passes DeviceInfo.isValidIdentifier, and the value equals, ignoring case,
        // EncryptUtils.encryptMD5ToString of that OAID. Any other non-empty value is passed
        // through UrlSafeCodec.decode with the same "android" argument that setDeviceId encodes
        // with.
        if (dev.length() == 32 && DeviceInfo.isValidIdentifier(getOaid(context)) && dev.equalsIgnoreCase(EncryptUtils.encryptMD5ToString(getOaid(context)))) {
            return dev;
        } else if (!TextUtils.isEmpty(dev)) {
            return UrlSafeCodec.decode(dev, "android");
        }
        return "";
    }

    public static String getSdkRunId(Context context) {
        // Defaults to "0", not an empty string, when no run id has been stored.
        return readString(context, TrackConstants.KEY_SDK_RUN_ID, "0");
    }

    public static void setSdkRunId(Context context, String sdkRunId) {
        writeString(context, TrackConstants.KEY_SDK_RUN_ID, sdkRunId);
    }

    public static String getAKey(Context context) {
        return readString(context, TrackConstants.KEY_A_KEY, "");
    }

    public static void setAKey(Context context, String aKey) {
        writeString(context, TrackConstants.KEY_A_KEY, aKey);
    }

    public static String getAppKey(Context context) {
        return readString(context, TrackConstants.KEY_APP_KEY, "");
    }

    public static void setAppKey(Context context, String appKey) {
        writeString(context, TrackConstants.KEY_APP_KEY, appKey);
    }

    public static void setGyroEnabled(Context context, boolean value) {
        writeBoolean(context, TrackConstants.KEY_SDK_GYRO, value);
    }

    public static boolean isGyroEnabled(Context context) {
        // Defaults to true, so the gyro flag reads as on until setGyroEnabled(false) has been
        // written.
        return readBoolean(context, TrackConstants.KEY_SDK_GYRO, true);
    }
}
