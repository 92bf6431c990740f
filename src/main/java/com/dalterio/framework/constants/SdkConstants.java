/*
 * Holds string constants in one place: key names for server, account, login state, floating
 * window, profile detail, device and role values, plus a few tag, flag and type words. Each field
 * is a public static final String initialised from a literal, so the compiler copies its value
 * into every class that reads it. After changing a value, classes compiled against the old value
 * keep the old text until they are rebuilt. Of these constants, ConfigDecryptor reads
 * platformAndroid as the key for decrypting its built-in ciphertext.
 */
package com.dalterio.framework.constants;

/**
 * Has no instance state and only the implicit public constructor; every member is reached
 * statically through the class name.
 */
public class SdkConstants {

    /**
     * The values here are camelCase except createtime, which is all lower case; any lookup that
     * uses these strings must match the exact case.
     */
    public static final String keyServerName = "serverName";
    public static final String keyRealServerId = "realServerId";
    public static final String keyRealServerName = "realServerName";
    public static final String keyBalance = "balance";
    public static final String keyVip = "vip";
    public static final String keyPartyName = "partyName";
    public static final String keyExtra = "extra";
    public static final String keyCreateTime = "createtime";

    // for meta key
    public static final String keyAppId = "app_id";
    public static final String keyAppKey = "app_key";
    public static final String keyCchId = "cch_id";
    public static final String keyMdId = "md_id";

    // for account
    public static final String keyUserId = "userid";
    public static final String keyUsername = "username";
    public static final String keyUserVName = "uservname";
    public static final String keyPwd = "pwd";
    public static final String keyToken = "token";

    public static final String keyProtocolAuthReg = "protocol_auth_reg";
    public static final String keyProtocolRastarReg = "protocol_rastar_reg";
    public static final String keyProtocolPhoneReg = "protocol_phone_reg";

    public static final String keyRsdkIsFirstLogin = "rsdk_is_first_login";
    // 标记当前账号登录的状态
    public static final String keyRsdkLoginStatus = "rsdk_login_status";

    public static final String keyRsdkSdkLoginTimes = "rsdk_sdk_login_times";

    // SDK登录帐号的缓存
    public static final String keyRsdkSdkAccountData = "rsdk_sdk_account_data";

    public static final String keyRsdkSdkVisitorData = "rsdk_sdk_visitor_data";


    public static final String keyRsdkSdkLastLoginAccount = "rsdk_sdk_last_login_account";

    /**
     * platformAndroid is passed by ConfigDecryptor to CryptoUtils.decrypt as the key for its
     * embedded ciphertext. Changing this value changes the derived AES key, so stored a-key values
     * would no longer decrypt to the same text.
     */
    public static final String platformAndroid = "android";
    public static final String keySdkIsTest = "sdk_is_test";
    public static final String keyRsdkSdkLastLoginAccountUinfo = "rsdk_sdk_last_login_account_uinfo";
    //标记用户是否支持自动登录
    public static final String keyRsdkUserSupportAutoLogin = "rsdk_user_support_auto_login";
    public static final String keyRsdkUserAccountCommonly = "rsdk_user_account_commonly";

    public static final String keyFwLastX = "fw_last_x";
    public static final String keyFwLastY = "fw_last_y";
    public static final String keyFwBallSwitch = "fw_ball_switch";
    public static final String keyFwBallRecoverFromClose = "fw_ball_recover_from_close";

    public static final String keyDetailAddressP = "detail_address_p";
    public static final String keyDetailAddressA = "detail_address_a";
    public static final String keyDetailBirthY = "detail_birth_y";
    public static final String keyDetailBirthM = "detail_birth_m";
    public static final String keyDetailBirthD = "detail_birth_d";
    public static final String keyDetailSex = "detail_sex";
    public static final String keyIsNewPay="isNewPay";
    public static final String keyIsNewLogin="isNewLogin";

    public static final String prefName = "sjoy_pref";

    public static final String sdkRastar = "sdk_rastar";

    public static final String dataInit = "data_init";

    public static final String sdkApiType = "sdk_api_type";
    public static final String envDev = "dev";

    public static final String keyAKey = "a_key";
    public static final String deviceMac = "device_mac";
    public static final String mainTag = "main";
    public static final String deviceImei = "device_imei";

    public static final String backupTag = "backup";
    public static final String deviceOaid = "device_oaid";
    /**
     * The RS_ values are upper case with underscores, unlike the lower-case keys around them, so a
     * case-sensitive comparison against a lower-cased form will not match them.
     */
    public static final String keyUmAppKey = "RS_UM_APPKEY";
    public static final String deviceEmulator = "device_emulator";
    public static final String keyUmChannel = "RS_UM_CHANNEL";
    public static final String debugFlag = "debug";
    public static final String keyWeixinAppId = "RS_WEIXIN_APPID";
    public static final String sdkVersion = "sdkversion";
    public static final String keyWeixinAppKey = "RS_WEIXIN_APPKEY";
    public static final String sdkNodeVersion = "sdknodeversion";
    public static final String keyQqAppId = "RS_QQ_APPID";
    public static final String sdkRunId = "sdk_run_id";
    public static final String keyQqAppKey = "RS_QQ_APPKEY";
    public static final String sdkVisitorFlag = "sdk_boolean_visitor";
    public static final String sdkUserProtocol = "sdk_user_protocal";
    public static final String sdkFloatWindowLocation = "sdk_floatwindow_lacation";
    public static final String oneKeyLogin = "oneKey_login";
    public static final String deviceAndroidId = "device_android_id";
    public static final String webTypeLink = "web_type_link";
    public static final String webTypeUse = "web_type_use";
    public static final String webTypePolicy = "web_type_policy";
    public static final String webTypeCommon = "web_type_common";
    public static final String sdkIsFirstInit = "sdk_is_first_init";
    //扩展信息
    public static final String keyRoleId="roleId";

    public static final String keyRoleName="roleName";

    public static final String keyRoleLevel="roleLevel";

    /**
     * serverId is a different string from realServerId and serverName above, so the two server-id
     * keys cannot be used in place of each other.
     */
    public static final String keyServerId="serverId";
}
