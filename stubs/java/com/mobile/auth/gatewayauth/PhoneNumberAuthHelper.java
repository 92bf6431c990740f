// Stand-in for the one-key number-auth SDK class com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
// (no registry serves it). The carriers' number-auth gateway is not reachable from this build, so
// pre-fetching and token requests answer on the main thread that the environment does not support
// one-key login (code 600024), through the listeners the caller registered; no auth page is shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the key from setAuthSDKInfo, the click listener and every page, layout and display setting
 * only in fields that no method reads, whereas the SDK authenticates with the key and applies the
 * rest to its auth page.
 */
public class PhoneNumberAuthHelper {
    private static final String TAG = "PhoneNumberAuth";
    private static final String CODE_UNSUPPORTED = "600024";
    private static final String MSG_UNSUPPORTED = "终端不支持认证";
    private static PhoneNumberAuthHelper instance;

    private final Reporter reporter = new Reporter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener authListener;
    private AuthUIControlClickListener uiClickListener;
    private String authSDKInfo;
    private AuthUIConfig authUIConfig;
    private final List<AuthRegisterXmlConfig> authXmlConfigs = new ArrayList<>();
    private final List<AuthRegisterXmlConfig> privacyXmlConfigs = new ArrayList<>();
    private boolean landscapeFullScreen;
    private boolean dayLight;
    private boolean hideNavigationBar;
    private boolean expandCheckedScope;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String secretInfo) {
        authSDKInfo = secretInfo;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void accelerateLoginPage(int timeoutMillis, final PreLoginResultListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The vendor is empty because no carrier was reached, and the timeout is ignored
                // here as in getLoginToken.
                listener.onTokenFailed("", unsupported());
            }
        });
    }

    public void getLoginToken(Context context, int timeoutMillis) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener listener = authListener;
                if (listener != null) {
                    listener.onTokenFailed(unsupported());
                }
            }
        });
    }

    private String unsupported() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", CODE_UNSUPPORTED);
            json.put("msg", MSG_UNSUPPORTED);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reporter.log("token request: " + json);
        return json.toString();
    }

    /** No auth page is open in this stand-in, so there is nothing to close. */
    public void quitLoginPage() {
    }

    public void quitPrivacyPage() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
        landscapeFullScreen = keep;
    }

    public void setAuthPageUseDayLight(boolean use) {
        dayLight = use;
    }

    public void keepAllPageHideNavigationBar() {
        hideNavigationBar = true;
    }

    public void expandAuthPageCheckedScope(boolean expand) {
        expandCheckedScope = expand;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        authXmlConfigs.add(config);
    }

    public void addPrivacyRegisterXmlConfig(AuthRegisterXmlConfig config) {
        privacyXmlConfigs.add(config);
    }

    public void removeAuthRegisterXmlConfig() {
        authXmlConfigs.clear();
    }

    /** Only layouts are registered by this app, so there are no single views to remove. */
    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
        privacyXmlConfigs.clear();
    }

    /** The SDK's console logging. */
    public static class Reporter {
        private boolean loggerEnable = true;

        public void setLoggerEnable(boolean enable) {
            loggerEnable = enable;
        }

        void log(String msg) {
            if (loggerEnable) {
                Log.d(TAG, msg);
            }
        }
    }
}
