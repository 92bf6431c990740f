// Stand-in for the ByteDance AppLog SDK class com.bytedance.applog.AppLog (no registry serves
// it): takes the events of the app after init and, with no ByteDance collector in this build,
// writes them to android.util.Log when the config enables logging.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final AppLog instance = new AppLog();
    private static InitConfig config;
    private static boolean encryptAndCompress;
    private static String userUniqueId;

    public static AppLog getInstance() {
        return instance;
    }

    public static void setEncryptAndCompress(boolean enabled) {
        encryptAndCompress = enabled;
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
        log("init appId=" + initConfig.appId + " channel=" + initConfig.channel);
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** Events before init are dropped. */
    public static void onEventV3(String event, JSONObject params) {
        if (config != null) {
            log(event + " user=" + userUniqueId + " " + params);
        }
    }

    private static void log(String msg) {
        if (config != null && config.logEnable) {
            Log.i(TAG, msg);
        }
    }
}
