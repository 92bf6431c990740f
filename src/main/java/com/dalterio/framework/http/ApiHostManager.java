/*
 * Chooses between a main and a backup API host and runs three requests (API list refresh,
 * agreement fetch and hybrid config fetch) with retries and host failover. The active host is the
 * string "main" or "backup" stored through SdkPrefs.setSdkApiType, and each request re-reads it
 * when it builds its URL, so flipping it in a retry helper redirects the next attempt. Each
 * request's failure callback hands off to a matching private retry method, which reruns the same
 * request with fewer retries, then flips the host once, and finally reports failure to the
 * caller's callback. switchHost probes a host with detectNetwork and, through handleFailover,
 * moves from main to backup or shows a retry dialog.
 */
package com.dalterio.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSHttpHeadCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.common.NetworkErrorDialog;
import com.dalterio.module.splash.data.ConfigHolder;
import com.dalterio.msdk.dispatch.MsdkManager;
import com.dalterio.msdk.init.SdkInitHandle;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Manages API host switching / failover between main and backup servers.
 */
public class ApiHostManager {

    /**
     * Lazily created single instance; createInstance fills it under a class lock.
     */
    private static ApiHostManager instance;

    private ApiHostManager() {
    }

    /**
     * Unlocked fast path: only calls made while instance is still null go through the locked
     * createInstance.
     */
    public static ApiHostManager getInstance() {
        if (instance == null) {
            return createInstance();
        }
        return instance;
    }

    /**
     * Refresh API list.
     */
    public void refreshApiList(final Context context, final int requestCode, final int retryTimes, final int timeout, final JsonHttpCallback callback) {
        String baseUrl;
        // The host follows the stored api type: exactly "main" selects the main URL, and any other
        // value selects the backup one.
        if (SdkPrefs.getSdkApiType(context).equals("main")) {
            baseUrl = "https://api.example/sdk/v1/hybrid/refresh-api-list";
        } else {
            baseUrl = "https://api-backup.example/sdk/v1/hybrid/refresh-api-list";
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("nonce", IntentUtils.randomString(12));
        params.put("version", "1.1");
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("api_type", SdkPrefs.getSdkApiType(context));
        // The decrypted config string is the signing secret. The sign is computed over every param
        // above before sign itself is added, so it covers tm, nonce, device_id and the rest;
        // computeMd5Sign in RequestSigner shows the string layout.
        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        params.put("sign", RequestSigner.computeMd5Sign(params, privateKey));

        HashMap<String, String> extraHeaders = new HashMap<>();
        // The user-sdk-tag header is sent only when HttpUtils.userSdkTag is non-empty; the other
        // two requests follow the same rule.
        if (!TextUtils.isEmpty(HttpUtils.userSdkTag)) {
            extraHeaders.put("user-sdk-tag", HttpUtils.userSdkTag);
        }

        HttpUtils.requestGetWithTimeout(baseUrl, timeout, params, extraHeaders, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                // A parsed config is handed to ServerUrls.applyConfig before the caller is told,
                // so URL state that fetchHybridConfig later reads is handled first; a null parse
                // still reaches the caller's onDataReceived.
                ConfigHolder config = SdkInitHandle.parseApiConfig(response.data);
                if (config != null) {
                    ServerUrls.applyConfig(config);
                }
                callback.onDataReceived(response);
            }

            @Override
            public void handleFailure(int code, String error) {
                // The failure code is passed on, so the final onFail after all retries carries the
                // last error code instead of 0.
                retryRequestWithCode(context, requestCode, retryTimes, timeout, code, callback);
            }
        });
    }

    /**
     * Fetch hybrid agreement.
     */
    public void fetchAgreementUrl(final Context context, final int requestCode, final int retryTimes, final int timeout, final RSHttpCallback callback) {
        String baseUrl;
        // Official builds use the api hosts and others use the gateway hosts; in both cases the
        // stored api type picks main or backup.
        boolean isOfficial = SdkPrefs.isOfficialSdk(context);
        if (isOfficial) {
            baseUrl = SdkPrefs.getSdkApiType(context).equals("main") ? "https://api.example/sdk/v1/hybrid/agreement" : "https://api-backup.example/sdk/v1/hybrid/agreement";
        } else {
            baseUrl = SdkPrefs.getSdkApiType(context).equals("main") ? "https://gateway.example/sdk/v1/hybrid/agreement" : "https://gateway-backup.example/sdk/v1/hybrid/agreement";
        }
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> extraHeaders = new HashMap<>();
        if (!TextUtils.isEmpty(HttpUtils.userSdkTag)) {
            extraHeaders.put("user-sdk-tag", HttpUtils.userSdkTag);
        }

        // Params start empty, so the request carries only the common fields and the sign added by
        // signBasicParams.
        params = RequestSigner.signBasicParams(context, params);
        HttpUtils.requestGetWithTimeout(baseUrl, timeout, params, extraHeaders, new RSHttpCallback() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFail(int code, String error) {
                // The failure code is dropped here; if retries run out, retryRequest reports 0.
                retryRequest(context, requestCode, retryTimes, timeout, callback);
            }
        });
    }

    private static ApiHostManager createInstance() {
        // Double-checked: the second null test under the lock stops two threads that both saw null
        // in getInstance from creating two instances.
        synchronized (ApiHostManager.class) {
            if (instance == null) {
                instance = new ApiHostManager();
            }
        }
        return instance;
    }

    /**
     * Select the main (1) or backup host and probe it.
     */
    public void switchHost(final Context context, int requestCode, final MsdkManager.PlatformReadyListener listener) {
        String testUrl = "";
        // Final copy so the anonymous callback can pass the code on to handleFailover.
        final int code = requestCode;
        // requestCode 1 probes the main host; any other value probes the backup host.
        if (1 == requestCode) {
            testUrl = "https://api.example";
        } else {
            testUrl = "https://api-backup.example";
        }

        // The chosen host is stored before probing, so requests made after onReady use it,
        // including when the probe fails with a non-zero status.
        if (requestCode == 1) {
            SdkPrefs.setSdkApiType(context, "main");
        } else {
            SdkPrefs.setSdkApiType(context, "backup");
        }
        HttpUtils.detectNetwork(testUrl, 1, 5000, new HashMap<String, String>(), new RSHttpHeadCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                if (listener != null) {
                    listener.onReady();
                }
            }

            @Override
            public void onFail(int statusCode, String error) {
                handleFailover(context, code, statusCode, listener);
            }
        });
    }

    /**
     * Fetch hybrid config.
     */
    public void fetchHybridConfig(final Context context, final int requestCode, final int retryTimes, final int timeout, final JsonHttpCallback callback) {
        // Unlike the other requests, the URL comes from ServerUrls fields as they stand at call
        // time rather than fixed strings, and no query params or sign are sent.
        String baseUrl = SdkPrefs.getSdkApiType(context).equals("main")
                ? ServerUrls.serverTimeUrl
                : ServerUrls.slaveServerTimeUrl;
        HashMap<String, String> extraHeaders = new HashMap<>();
        if (!TextUtils.isEmpty(HttpUtils.userSdkTag)) {
            extraHeaders.put("user-sdk-tag", HttpUtils.userSdkTag);
        }

        HttpUtils.requestGetWithTimeout(baseUrl, timeout, new HashMap<String, String>(), extraHeaders, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                callback.onDataReceived(response);
            }

            @Override
            public void handleFailure(int code, String error) {
                // The error code is dropped; if retries run out, the caller sees code 0.
                retryRequestWithCallback(context, requestCode, retryTimes, timeout, callback);
            }
        });
    }

    /**
     * Handle network failure - try backup or show error dialog.
     */
    private void handleFailover(Context context, int currentType, int statusCode, MsdkManager.PlatformReadyListener listener) {
        // A status of 0 is treated as no answer. From main (1) it moves on to backup (2); from
        // backup it shows the network error dialog, whose retry restarts at main. Any non-zero
        // status means the host answered, so the listener is told it is ready. Example: main probe
        // fails with 0, so switchHost(2) runs; if backup also fails with 0, the dialog appears.
        if (statusCode == 0 && currentType == 1) {
            switchHost(context, currentType + 1, listener);
        } else if (statusCode == 0 && currentType == 2) {
            DialogUtils.showPopupDialog(context, new NetworkErrorDialog.NetworkErrorListener() {
                @Override
                public void onRetry() {
                    switchHost(context, 1, listener);
                }
            });
        } else {
            if (listener != null) {
                listener.onReady();
            }
        }
    }

    /**
     * requestType 1 means the first host is in use and 2 means the host was already flipped. With
     * retryTimes 2 there are three attempts on the first host (retry counts 2, 1, 0), then the
     * stored host flips and two attempts run on the other one (1, 0), then onFail(0, ...), for
     * five requests in all.
     */
    private void retryRequest(Context context, int requestType, int retryCount, int timeout, RSHttpCallback callback) {
        if (requestType == 1) {
            if (retryCount > 0) {
                fetchAgreementUrl(context, requestType, retryCount - 1, timeout, callback);
            } else {
                if (SdkPrefs.getSdkApiType(context).equals("main")) {
                    SdkPrefs.setSdkApiType(context, "backup");
                } else {
                    SdkPrefs.setSdkApiType(context, "main");
                }
                // Moves to phase 2 with exactly one retry left, so the second host gets two
                // attempts whatever retryTimes was.
                fetchAgreementUrl(context, 2, 1, timeout, callback);
            }
        }
        // Checked separately; requestType is still 1 after the branch above, so this block does
        // not also run on the same call.
        if (requestType == 2) {
            if (retryCount > 0) {
                fetchAgreementUrl(context, requestType, retryCount - 1, timeout, callback);
            } else {
                callback.onFail(0, "网络错误！");
            }
        }
    }

    /**
     * Same retry and flip sequence as retryRequest, but reruns fetchHybridConfig, whose choice
     * between the ServerUrls fields follows the flipped type.
     */
    private void retryRequestWithCallback(Context context, int requestType, int retryCount, int timeout, JsonHttpCallback callback) {
        if (requestType == 1) {
            if (retryCount > 0) {
                fetchHybridConfig(context, requestType, retryCount - 1, timeout, callback);
            } else {
                if (SdkPrefs.getSdkApiType(context).equals("main")) {
                    SdkPrefs.setSdkApiType(context, "backup");
                } else {
                    SdkPrefs.setSdkApiType(context, "main");
                }
                fetchHybridConfig(context, 2, 1, timeout, callback);
            }
        }
        if (requestType == 2) {
            if (retryCount > 0) {
                fetchHybridConfig(context, requestType, retryCount - 1, timeout, callback);
            } else {
                callback.onFail(0, "网络错误！");
            }
        }
    }

    /**
     * Same sequence again for refreshApiList, except that the final onFail passes on the error
     * code of the last failed attempt.
     */
    private void retryRequestWithCode(Context context, int requestType, int retryCount, int timeout, int errorCode, JsonHttpCallback callback) {
        if (requestType == 1) {
            if (retryCount > 0) {
                refreshApiList(context, requestType, retryCount - 1, timeout, callback);
            } else {
                if (SdkPrefs.getSdkApiType(context).equals("main")) {
                    SdkPrefs.setSdkApiType(context, "backup");
                } else {
                    SdkPrefs.setSdkApiType(context, "main");
                }
                refreshApiList(context, 2, 1, timeout, callback);
            }
        }
        if (requestType == 2) {
            if (retryCount > 0) {
                refreshApiList(context, requestType, retryCount - 1, timeout, callback);
            } else {
                callback.onFail(errorCode, "网络错误！");
            }
        }
    }
}
