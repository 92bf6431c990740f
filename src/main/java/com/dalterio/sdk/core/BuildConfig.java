package com.dalterio.sdk.core;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dalterio.sdk.core";
    public static final String BUILD_TYPE = "release";
    public static final String SDK_BELONG = "rastar";
    public static final String SDK_LOG_TAG = "Vendor";
    public static final String SDK_VERSION_TAG = "6.2.5";

    public static final String API_HOST = "https://gamesdk.vendor.example";

    public static final String API_HOST_BACKUP = "https://slave2gamesdk.vendor.example";
    public static final String API_REFRESH = "https://gamesdk.vendor.example/sdk/v1/hybrid/refresh-api-list";
    public static final String API_REFRESH_BACKUP = "https://slave2gamesdk.vendor.example/sdk/v1/hybrid/refresh-api-list";

    public static final String API_SERVICE_TIME = "https://gamesdk.vendor.example/sdk/v1/hybrid/servertime";

    public static final String SDK_RASTAR_TAG = "sy-zy";
    public static final String SDK_CHANNEL_TAG = "sy-channel";

    public static final String WEBVIEW_USER_AGENT = "RaStar/SDK/Android";
    public static final String WEB_JS_OBJ_NAME = "RaStarWeb";
    public static final String WEB_PAY_JS_OBJ_NAME = "RaStarPay";

    public static final String WEB_SDK_GAME_CENTER = "https://m.vendor.example";
    public static final String WEB_SDK_PROTOCOL = "https://tsource.vendor.example/protocol";

    public static final String API_SDK_INIT = API_HOST + "/sdk/v1/init";
    public static final String API_SDK_INIT_BACKUP = API_HOST_BACKUP + "/sdk/v1/init";

    public static final String API_SDK_USER_PROTOCAL = API_HOST + "/sdk/v1/hybrid/agreement";
    public static final String API_SDK_USER_PROTOCAL_BACKUP = API_HOST_BACKUP + "/sdk/v1/hybrid/agreement";

    public static final String API_SDK_CHANNEL_USER_PROTOCAL = "https://channelpnr.vendor.example" + "/sdk/v1/hybrid/agreement";
    public static final String API_SDK_CHANNEL_USER_PROTOCAL_BACKUP = "https://slave2channelpnr.vendor.example" + "/sdk/v1/hybrid/agreement";

    public static final String API_PAY_QUERYORDER = "https://apppay.vendor.example" + "/api/SdkQueryOrder/query/";

    public static final String API_PAY_REFERER = "https://pay.vendor.example";


    public static final String SDK_CLIENT_OP_KEY = "Rastar-Client-Op";
    public static final String SDK_CLIENT_OP_VALUE = "detectionNetwork";

}
