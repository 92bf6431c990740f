/*
 * Reads and writes the SDK's persisted values one key at a time through static getters and
 * setters, and the class itself holds no state. Every method calls prefs(context) afresh, so all
 * of them work on the one preference file through whatever Context is passed. Setters commit with
 * apply(), which updates the in-memory map at once and writes to disk in the background, so a
 * getter called right after a setter in the same process sees the new value. Unset keys fall back
 * to fixed defaults: "" for most strings ("0" for the login count), 0 for ints, false for most
 * booleans, and true for the first-init, first-login, auto-login and notify flags. Several getters
 * are aliases over one key, so writing through that key's setter changes what all of them return.
 */
package com.dalterio.framework.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalterio.framework.constants.SdkConstants;

/**
 * The SDK's stored settings, in the shared preference file SdkConstants.prefName under the keys of
 * SdkConstants. Where callers use two names for one value, both read the same key.
 */
public class SdkPrefs {
    /**
     * Whether "notify" messages from the online session are shown; nothing in the SDK turns them
     * off, so they are on by default.
     */
    private static final String keyNotifyEnabled = "notify_enabled";

    /** The own-platform channel switch; SdkConstants has no key for it. */
    private static final String keyChannelSwitch = "channel_switch";

    /**
     * Android caches SharedPreferences per file name within the process, so calling this on every
     * access returns the same object rather than rereading the file; MODE_PRIVATE keeps the file
     * to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SdkConstants.prefName, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key was never written, so callers cannot tell an unset key from one
     * stored as an empty string.
     */
    public static String getAKey(Context context) {
        return prefs(context).getString(SdkConstants.keyAKey, "");
    }

    public static void setAKey(Context context, String value) {
        // apply() reports no result to the caller, and passing null removes the key, after which
        // getAKey returns "" again.
        prefs(context).edit().putString(SdkConstants.keyAKey, value).apply();
    }

    public static String getAppId(Context context) {
        return prefs(context).getString(SdkConstants.keyAppId, "");
    }

    public static void setAppId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyAppId, value).apply();
    }

    public static String getCchId(Context context) {
        return prefs(context).getString(SdkConstants.keyCchId, "");
    }

    public static void setCchId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyCchId, value).apply();
    }

    public static String getMdId(Context context) {
        return prefs(context).getString(SdkConstants.keyMdId, "");
    }

    public static void setMdId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyMdId, value).apply();
    }

    public static String getDev(Context context) {
        // Kept under SdkConstants.envDev rather than a key constant; returns "" until setDev has
        // run.
        return prefs(context).getString(SdkConstants.envDev, "");
    }

    public static void setDev(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.envDev, value).apply();
    }

    public static String getDeviceAndroidId(Context context) {
        return prefs(context).getString(SdkConstants.deviceAndroidId, "");
    }

    public static void setDeviceAndroidId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.deviceAndroidId, value).apply();
    }

    public static String getDeviceEmulator(Context context) {
        return prefs(context).getString(SdkConstants.deviceEmulator, "");
    }

    public static void setDeviceEmulator(Context context, String value) {
        // The emulator flag is kept as a string, not a boolean, so it must always be read with
        // getString; getBoolean on this key would throw ClassCastException.
        prefs(context).edit().putString(SdkConstants.deviceEmulator, value).apply();
    }

    public static String getDeviceImei(Context context) {
        return prefs(context).getString(SdkConstants.deviceImei, "");
    }

    public static void setDeviceImei(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.deviceImei, value).apply();
    }

    public static String getDeviceMac(Context context) {
        return prefs(context).getString(SdkConstants.deviceMac, "");
    }

    public static void setDeviceMac(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.deviceMac, value).apply();
    }

    public static String getDeviceOaid(Context context) {
        return prefs(context).getString(SdkConstants.deviceOaid, "");
    }

    public static int getFwLastX(Context context) {
        // Defaults to 0, so a float window with no saved position reads as (0, 0); this key must
        // only ever be written with putInt, since getInt on a key holding another type throws
        // ClassCastException.
        return prefs(context).getInt(SdkConstants.keyFwLastX, 0);
    }

    public static void setFwLastX(Context context, int value) {
        prefs(context).edit().putInt(SdkConstants.keyFwLastX, value).apply();
    }

    public static int getFwLastY(Context context) {
        return prefs(context).getInt(SdkConstants.keyFwLastY, 0);
    }

    public static void setFwLastY(Context context, int value) {
        prefs(context).edit().putInt(SdkConstants.keyFwLastY, value).apply();
    }

    public static String getOneKeyLogin(Context context) {
        return prefs(context).getString(SdkConstants.oneKeyLogin, "");
    }

    /**
     * Stored as text, like the other string values here, so readers must use getString for this
     * key.
     */
    public static void setOneKeyLogin(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.oneKeyLogin, value).apply();
    }

    public static String getRoleId(Context context) {
        return prefs(context).getString(SdkConstants.keyRoleId, "");
    }

    public static void setRoleId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRoleId, value).apply();
    }

    public static String getRoleLevel(Context context) {
        return prefs(context).getString(SdkConstants.keyRoleLevel, "");
    }

    public static void setRoleLevel(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRoleLevel, value).apply();
    }

    public static String getRoleName(Context context) {
        return prefs(context).getString(SdkConstants.keyRoleName, "");
    }

    public static void setRoleName(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRoleName, value).apply();
    }

    public static String getServerId(Context context) {
        return prefs(context).getString(SdkConstants.keyServerId, "");
    }

    public static void setServerId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyServerId, value).apply();
    }

    public static String getServerName(Context context) {
        return prefs(context).getString(SdkConstants.keyServerName, "");
    }

    public static void setServerName(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyServerName, value).apply();
    }

    public static void setRealServerId(Context context, String value) {
        // Writes keyRealServerId, a key separate from keyServerId, so getServerId does not see
        // this value; setRealServerName likewise leaves getServerName unchanged.
        prefs(context).edit().putString(SdkConstants.keyRealServerId, value).apply();
    }

    public static void setRealServerName(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRealServerName, value).apply();
    }

    public static void setBalance(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyBalance, value).apply();
    }

    public static void setVip(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyVip, value).apply();
    }

    public static void setPartyName(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyPartyName, value).apply();
    }

    public static void setExtra(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyExtra, value).apply();
    }

    public static void setCreateTime(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyCreateTime, value).apply();
    }

    public static String getRsdkSdkAccountData(Context context) {
        return prefs(context).getString(SdkConstants.keyRsdkSdkAccountData, "");
    }

    public static void setRsdkSdkAccountData(Context context, String value) {
        // Stores the text exactly as given; this class neither parses nor encodes it.
        prefs(context).edit().putString(SdkConstants.keyRsdkSdkAccountData, value).apply();
    }

    public static String getRsdkSdkLastLoginAccount(Context context) {
        return prefs(context).getString(SdkConstants.keyRsdkSdkLastLoginAccount, "");
    }

    public static String getRsdkSdkLastLoginAccountUinfo(Context context) {
        return prefs(context).getString(SdkConstants.keyRsdkSdkLastLoginAccountUinfo, "");
    }

    public static void setRsdkSdkLastLoginAccountUinfo(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRsdkSdkLastLoginAccountUinfo, value).apply();
    }

    public static String getRsdkSdkLoginTimes(Context context) {
        // The default is the string "0", not an int, so a caller parsing the count gets 0 on first
        // use instead of failing on "".
        return prefs(context).getString(SdkConstants.keyRsdkSdkLoginTimes, "0");
    }

    public static void setRsdkSdkLoginTimes(Context context, String value) {
        // Stores whatever text is given; nothing here checks that it is a number.
        prefs(context).edit().putString(SdkConstants.keyRsdkSdkLoginTimes, value).apply();
    }

    public static String getRsdkSdkVisitorData(Context context) {
        return prefs(context).getString(SdkConstants.keyRsdkSdkVisitorData, "");
    }

    public static void setRsdkSdkVisitorData(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRsdkSdkVisitorData, value).apply();
    }

    public static String getRsdkUserAccountCommonly(Context context) {
        return prefs(context).getString(SdkConstants.keyRsdkUserAccountCommonly, "");
    }

    public static void setRsdkUserAccountCommonly(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyRsdkUserAccountCommonly, value).apply();
    }

    public static String getSdkApiType(Context context) {
        return prefs(context).getString(SdkConstants.sdkApiType, "");
    }

    public static void setSdkApiType(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.sdkApiType, value).apply();
    }

    public static String getSdkFloatwindowLocation(Context context) {
        // The float window location is one string under its own key, separate from the int
        // coordinates under keyFwLastX and keyFwLastY; writing one does not update the other.
        return prefs(context).getString(SdkConstants.sdkFloatWindowLocation, "");
    }

    public static void setSdkFloatwindowLocation(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.sdkFloatWindowLocation, value).apply();
    }

    public static String getSdkNodeVersion(Context context) {
        return prefs(context).getString(SdkConstants.sdkNodeVersion, "");
    }

    public static void setSdkNodeVersion(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.sdkNodeVersion, value).apply();
    }

    public static String getSdkVersion(Context context) {
        // Uses a key separate from sdkNodeVersion, so getSdkVersion and getSdkFullVersion can
        // return different values.
        return prefs(context).getString(SdkConstants.sdkVersion, "");
    }

    public static void setSdkVersion(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.sdkVersion, value).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(SdkConstants.keyToken, "");
    }

    public static void setToken(Context context, String value) {
        // Overwrites any earlier token, since there is a single token key and not one per account.
        prefs(context).edit().putString(SdkConstants.keyToken, value).apply();
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(SdkConstants.keyUserId, "");
    }

    public static void setUserId(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyUserId, value).apply();
    }

    public static String getUsername(Context context) {
        return prefs(context).getString(SdkConstants.keyUsername, "");
    }

    public static void setUsername(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyUsername, value).apply();
    }

    public static void setUservname(Context context, String value) {
        // Writes keyUserVName, a different key from keyUsername, so getUsername is unaffected by
        // this call.
        prefs(context).edit().putString(SdkConstants.keyUserVName, value).apply();
    }

    public static void setPwd(Context context, String value) {
        prefs(context).edit().putString(SdkConstants.keyPwd, value).apply();
    }

    public static boolean isFwBallRecoverFromClose(Context context) {
        // False until setFwBallRecoverFromClose(true) has been applied.
        return prefs(context).getBoolean(SdkConstants.keyFwBallRecoverFromClose, false);
    }

    public static void setFwBallRecoverFromClose(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.keyFwBallRecoverFromClose, value).apply();
    }

    public static boolean isFwBallSwitch(Context context) {
        // False until setFwBallSwitch(true) is applied, so the switch starts off.
        return prefs(context).getBoolean(SdkConstants.keyFwBallSwitch, false);
    }

    public static void setFwBallSwitch(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.keyFwBallSwitch, value).apply();
    }

    public static boolean isRsdkUserSupportAutoLogin(Context context) {
        // Defaults to true, so auto login is allowed until something stores false.
        return prefs(context).getBoolean(SdkConstants.keyRsdkUserSupportAutoLogin, true);
    }

    public static void setRsdkUserSupportAutoLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.keyRsdkUserSupportAutoLogin, value).apply();
    }

    public static boolean isSdkBooleanVisitor(Context context) {
        // False until setSdkBooleanVisitor(true) is applied.
        return prefs(context).getBoolean(SdkConstants.sdkVisitorFlag, false);
    }

    public static void setSdkBooleanVisitor(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.sdkVisitorFlag, value).apply();
    }

    public static boolean isSdkIsFirstInit(Context context) {
        // Reads true on a fresh install or after the preference file is cleared, and stays true
        // until setSdkIsFirstInit(false) is called.
        return prefs(context).getBoolean(SdkConstants.sdkIsFirstInit, true);
    }

    public static void setSdkIsFirstInit(Context context, boolean value) {
        // Once false is stored, isSdkIsFirstInit keeps returning false unless true is written
        // again.
        prefs(context).edit().putBoolean(SdkConstants.sdkIsFirstInit, value).apply();
    }

    public static boolean isSdkUserProtocal(Context context) {
        // False until setSdkUserProtocal(true) is applied.
        return prefs(context).getBoolean(SdkConstants.sdkUserProtocol, false);
    }

    public static void setSdkUserProtocal(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.sdkUserProtocol, value).apply();
    }

    // Other names of stored values: the channel id (cch_id), the device OAID, the login token and
    // the node version "android_x.y.z" (sdknodeversion).
    public static String getChannelId(Context context) {
        // Reads the same key as getCchId, so setCchId is how this value changes.
        return prefs(context).getString(SdkConstants.keyCchId, "");
    }

    public static String getOaid(Context context) {
        // Same key as getDeviceOaid; both return "" until the key is written.
        return prefs(context).getString(SdkConstants.deviceOaid, "");
    }

    public static String getAccessToken(Context context) {
        // Same key as getToken: setToken changes both, and both return "" when no token is stored.
        return prefs(context).getString(SdkConstants.keyToken, "");
    }

    public static String getSdkFullVersion(Context context) {
        // Same key as getSdkNodeVersion, so setSdkNodeVersion changes it.
        return prefs(context).getString(SdkConstants.sdkNodeVersion, "");
    }

    public static boolean isSdkTest(Context context) {
        // Test mode reads false until setSdkIsTest(true) is applied.
        return prefs(context).getBoolean(SdkConstants.keySdkIsTest, false);
    }

    public static void setSdkIsTest(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.keySdkIsTest, value).apply();
    }

    public static boolean isRsdkFirstLogin(Context context) {
        // Defaults to true, so a device that has never stored this key counts as a first login.
        return prefs(context).getBoolean(SdkConstants.keyRsdkIsFirstLogin, true);
    }

    public static void setRsdkIsFirstLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.keyRsdkIsFirstLogin, value).apply();
    }

    /**
     * The own-platform channel switch (set at start from the ini's cch_id): it decides the SDK's
     * own flow and the official hosts.
     */
    public static void setChannelSwitch(Context context, boolean value) {
        // isChannelSwitchOn, isSelfChannel, isOfficialSdk and isGameSdkHost all read this one key
        // with default false, so a single call here changes all four; for example,
        // setChannelSwitch(ctx, true) makes every one of them return true.
        prefs(context).edit().putBoolean(keyChannelSwitch, value).apply();
    }

    public static boolean isChannelSwitchOn(Context context) {
        // Returns false until setChannelSwitch(true) has been applied.
        return prefs(context).getBoolean(keyChannelSwitch, false);
    }

    public static boolean isSelfChannel(Context context) {
        return prefs(context).getBoolean(keyChannelSwitch, false);
    }

    /** The rastar build flag (sdk_rastar): nothing in this program writes it. */
    public static boolean isSdkRastar(Context context) {
        return prefs(context).getBoolean(SdkConstants.sdkRastar, false);
    }

    public static boolean isOfficialSdk(Context context) {
        return prefs(context).getBoolean(keyChannelSwitch, false);
    }

    public static boolean isGameSdkHost(Context context) {
        return prefs(context).getBoolean(keyChannelSwitch, false);
    }

    /**
     * Set when the init reply marks the device for the new login; read as the self SDK mode.
     */
    public static void setNewLogin(Context context, boolean value) {
        prefs(context).edit().putBoolean(SdkConstants.keyIsNewLogin, value).apply();
    }

    public static boolean isSelfSdkMode(Context context) {
        // Reads the key that setNewLogin writes; false until that call stores true.
        return prefs(context).getBoolean(SdkConstants.keyIsNewLogin, false);
    }

    public static boolean isNotifyEnabled(Context context) {
        return prefs(context).getBoolean(keyNotifyEnabled, true);
    }
}
