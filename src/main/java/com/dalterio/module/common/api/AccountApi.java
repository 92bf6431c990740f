/*
 * Builds and sends the account requests: user lookup, identity binding and verification,
 * activation code checks, pre-login queries, token fetches, server settings and role reporting.
 * Each method fills a parameter map, encrypts user fields into u_info where needed, signs the map
 * and hands it to HttpUtils. Requests routed through sendRequest get a retry path. Failures go to
 * retryOnFailure, which retries on the same url, then refreshes the API host list and retries on
 * the refreshed url, and finally reports onFail. bindAccount and queryAccount first call
 * fetchToken and put the returned token into their own signed request.
 */
package com.dalterio.module.common.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiHostManager;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestConfig;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.msdk.init.SdkInitHandle;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountApi {
    /**
     * originApiType 1 is the first round on the configured url, and 2 is the round after the host
     * list refresh. In type 1, each failure spends one retryCount. At 0, the host list is
     * refreshed and a new config is sent as type 2 with one retry. For example, starting with
     * retryCount 1, a request is tried twice on the old url and up to twice on the new one before
     * onFail. For any other type this method does nothing and the callback is never called.
     */
    private static void retryOnFailure(final Context context, int statusCode, String rawResponse, final int originApiType, final HashMap<String, String> params, final RequestConfig config, final JsonHttpCallback callback) {
        if (originApiType == 1) {
            if (config.retryCount > 0) {
                // The config object is changed in place, so every resend of this request shares
                // one retry count.
                config.retryCount = config.retryCount - 1;
                sendRequest(context, originApiType, params, config, callback);
            } else {
                ApiHostManager.getInstance().refreshApiList(context, 1, 1, config.timeoutMillis, new JsonHttpCallback() {
                    @Override
                    public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                        RequestConfig newConfig = new RequestConfig();
                        newConfig.method = config.method;
                        // The new url is looked up by apiName. The old url is used only when the
                        // refreshed map is empty.
                        newConfig.url = SdkInitHandle.apiUrls.size() > 0 ? SdkInitHandle.apiUrls.get(config.apiName) : config.url;
                        newConfig.apiName = config.apiName;
                        newConfig.retryCount = 1;
                        sendRequest(context, 2, params, newConfig, callback);
                    }

                    @Override
                    public void handleFailure(int statusCode, String rawResponse) {
                        // A failed refresh ends the chain and reports the refresh's status and
                        // body, not those of the original request.
                        callback.onFail(statusCode, rawResponse);
                    }
                });
            }
        }

        if (originApiType == 2) {
            if (config.retryCount > 0) {
                config.retryCount = config.retryCount - 1;
                sendRequest(context, originApiType, params, config, callback);
            } else {
                callback.onFail(statusCode, rawResponse);
            }
        }
    }

    public static void fetchUserInfo(Context context, String name, JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("ts", "" + TimeUtils.nowMillis());
        hashMap.put("package_id", context.getPackageName());
        hashMap.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        hashMap.put("md_id", SdkPrefs.getMdId(context));
        hashMap.put("version", "1.0");
        JSONObject jsonObject = new JSONObject();
        try {
            // If put throws, the name is skipped and u_info is still sent with whatever the object
            // holds.
            jsonObject.put("vname", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // u_info is encrypted with the ConfigDecryptor config, the same config that is used for
        // the sign below.
        hashMap.put("u_info", CryptoUtils.encrypt(jsonObject.toString(), ConfigDecryptor.getInstance().getConfig(context)));
        hashMap.put("nonce", IntentUtils.randomString(12));
        hashMap.put("app_id", SdkPrefs.getAppId(context));
        hashMap.put("cch_id", SdkPrefs.getCchId(context));
        hashMap.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        // The sign is computed last, from the map as filled so far, so any parameter added after
        // this line would be left out of it.
        hashMap.put("sign", RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context)));
        // This goes straight to HttpUtils.requestGet, so this request has no retry path.
        HttpUtils.requestGet(ServerUrls.unfreezeUserUrl, hashMap, callback);
    }

    /**
     * Gets a fresh token first. If the token request fails or returns an empty body, the caller's
     * callback receives onFail.
     */
    public static void bindAccount(final Context context, final String uname, final String realName, final String idNum, final String verifyType, final String mobile, final String code, JsonHttpCallback callback) {
        fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jSONObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jSONObject, "token");
                    HashMap<String, String> hashMap = new HashMap();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("uname", uname);
                        object.put("real_name", realName);
                        object.put("id_number", idNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hashMap.put("u_info", CryptoUtils.encrypt(object.toString(), ConfigDecryptor.getInstance().getConfig(context)));
                    hashMap.put("access_token", UserInfo.accessToken);
                    hashMap.put("token", token);
                    // verify_type "3" needs no extra fields. Type "2" adds mobile and vcode only
                    // when both are non-empty, and any other type sends no verify_type at all.
                    if (verifyType.equals("3")) {
                        hashMap.put("verify_type", verifyType);
                    }
                    if (verifyType.equals("2") && (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code))) {
                        hashMap.put("verify_type", verifyType);
                        hashMap.put("mobile", mobile);
                        hashMap.put("vcode", code);
                    }
                    // Signing happens after every field is in place. The returned map is not used;
                    // hashMap itself is what sendRequest sends.
                    RequestSigner.signParamsWithNonce(context, hashMap);
                    RequestConfig config = new RequestConfig();
                    config.url = ServerUrls.bindIdUrl;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    // apiName is the key used to look up this endpoint's url after a host list
                    // refresh.
                    config.apiName = "bind_id";
                    sendRequest(context, 1, hashMap, config, callback);
                } else {
                    callback.onFail(-1, response.body);
                }
            }

            @Override
            public void handleFailure(int statusCode, String rawResponse) {
                callback.onFail(statusCode, rawResponse);
            }
        });
    }

    public static void verifyIdentity(Context context, String name, String realName, String idNum, String mobile, JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        JSONObject object = new JSONObject();
        try {
            object.put("uname", name);
            object.put("real_name", realName);
            object.put("id_number", idNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("u_info", CryptoUtils.encrypt(object.toString(), ConfigDecryptor.getInstance().getConfig(context)));
        // This uses the in-memory UserInfo.accessToken, while the code and role requests read the
        // stored SdkPrefs token.
        hashMap.put("access_token", UserInfo.accessToken);
        hashMap.put("mobile", mobile);
        // Unlike bindAccount, this request is signed without fetching a token first.
        RequestSigner.signBasicParams(context, hashMap);
        RequestConfig config = new RequestConfig();
        config.url = ServerUrls.bindVerifyUrl;
        config.timeoutMillis = 5000;
        config.method = "POST";
        config.apiName = "id_verify";
        sendRequest(context, 1, hashMap, config, callback);
    }

    public static void checkCodeState(Context context, String codeId, JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        // This request names the timestamp tm, while fetchUserInfo and reportRoleInfo use ts.
        hashMap.put("tm", "" + TimeUtils.nowMillis());
        hashMap.put("app_id", SdkPrefs.getAppId(context));
        hashMap.put("cch_id", SdkPrefs.getCchId(context));
        hashMap.put("code_id", codeId);
        hashMap.put("access_token", SdkPrefs.getToken(context));
        hashMap.put("sign", RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context)));
        // Posted directly through HttpUtils, so none of the retry logic applies.
        HttpUtils.requestPost(ServerUrls.activeCheckUrl, hashMap, callback);
    }

    public static void activateCode(Context context, String codeId, String activeCode, JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("tm", "" + TimeUtils.nowMillis());
        hashMap.put("app_id", SdkPrefs.getAppId(context));
        hashMap.put("cch_id", SdkPrefs.getCchId(context));
        hashMap.put("code_id", codeId);
        // The parameters match checkCodeState plus the code the user entered, and they are signed
        // the same way.
        hashMap.put("active_code", activeCode);
        hashMap.put("access_token", SdkPrefs.getToken(context));
        hashMap.put("sign", RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context)));
        HttpUtils.requestPost(ServerUrls.activeUrl, hashMap, callback);
    }

    /**
     * Pre-login account lookup. Like bindAccount, a failed token request is reported to the
     * callback through onFail.
     */
    public static void queryAccount(final Context context, final String uname, JsonHttpCallback callback) {
        fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jSONObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jSONObject, "token");
                    HashMap<String, String> hashMap = new HashMap();
                    JSONObject object = new JSONObject();
                    try {
                        object.put("uname", uname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hashMap.put("u_info", CryptoUtils.encrypt(object.toString(), ConfigDecryptor.getInstance().getConfig(context)));
                    hashMap.put("token", token);
                    // The pre-login query carries the fetched token and is sent as a plain GET, so
                    // only the token fetch has retries.
                    HttpUtils.requestGet(ServerUrls.beforeLoginUrl, RequestSigner.signParamsWithNonce(context, hashMap), callback);
                } else {
                    callback.onFail(-1, response.body);
                }
            }

            @Override
            public void handleFailure(int statusCode, String rawResponse) {
                callback.onFail(statusCode, rawResponse);
            }
        });
    }

    public static void fetchToken(final Context context, final JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        hashMap.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        hashMap.put("os", "android");
        RequestConfig config = new RequestConfig();
        config.url = ServerUrls.tokenUrl;
        config.timeoutMillis = 5000;
        config.method = "GET";
        config.apiName = "token";
        // Sent as type 1, so a token failure can retry and switch hosts before bindAccount or
        // queryAccount receive onFail.
        sendRequest(context, 1, RequestSigner.signParamsWithNonce(context, hashMap), config, callback);
    }

    /**
     * 统一请求方法
     */
    public static void sendRequest(final Context context, final int originApiType, final HashMap<String, String> params, final RequestConfig config, final JsonHttpCallback callback) {
        // Headers are rebuilt on every call, including retries, so a change to
        // HttpUtils.userSdkTag takes effect on the next attempt.
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(HttpUtils.userSdkTag)) {
            headers.put("user-sdk-tag", HttpUtils.userSdkTag);
        }
        // Only GET and POST are sent. Any other method string sends nothing and never calls back.
        if (config.method.equals("GET")) {
            HttpUtils.requestGetWithTimeout(config.url, config.timeoutMillis, params, headers, new RSHttpCallback() {
                @Override
                public void onSuccess(String response) {
                    // Success is passed through as the raw response string. Every failure,
                    // whatever its status, goes to retryOnFailure.
                    callback.onSuccess(response);
                }

                @Override
                public void onFail(int statusCode, String rawResponse) {
                    retryOnFailure(context, statusCode, rawResponse, originApiType, params, config, callback);
                }
            });

        } else if (config.method.equals("POST")) {
            HttpUtils.requestPostWithTimeout(config.url, config.timeoutMillis, params, headers, new RSHttpCallback() {
                @Override
                public void onSuccess(String response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onFail(int statusCode, String rawResponse) {
                    retryOnFailure(context, statusCode, rawResponse, originApiType, params, config, callback);
                }
            });
        }
    }

    public static void fetchSettings(JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        // This request sends no parameters and no sign.
        HttpUtils.requestGet(ServerUrls.serverTimeUrl, hashMap, callback);
    }

    public static void reportRoleInfo(Context context, String time, String nonce, HashMap<String, String> roleData, JsonHttpCallback callback) {
        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        hashMap.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        // roleId and realServerId are copied as role_id and server_id only when present and
        // non-empty, so a null roleData sends neither.
        if (roleData != null) {
            if (!TextUtils.isEmpty(roleData.get("roleId"))) {
                hashMap.put("role_id", roleData.get("roleId"));
            }
            if (!TextUtils.isEmpty(roleData.get("realServerId"))) {
                hashMap.put("server_id", roleData.get("realServerId"));
            }
        }
        hashMap.put("app_id", SdkPrefs.getAppId(context));
        hashMap.put("cch_id", SdkPrefs.getCchId(context));
        hashMap.put("access_token", SdkPrefs.getToken(context));
        hashMap.put("nonce", nonce);
        hashMap.put("version", "1.1");
        hashMap.put("ts", time);
        // ts and nonce come from the caller here instead of being generated, so the caller
        // supplies those values for the sign.
        hashMap.put("sign", RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context)));
        HttpUtils.requestPost(ServerUrls.refreshTokenUrl, hashMap, callback);
    }
}
