/*
 * Builds and sends the account module's HTTP requests for binding, login, SMS codes, password
 * recovery and user lookups. Most methods first call AccountApi.fetchToken and read the "token"
 * field from its non-empty body. They put that token with the other parameters into a map, run one
 * of the RequestSigner methods over the map, and send it either with HttpUtils directly or through
 * AccountApi.sendRequest with a RequestConfig. A failed token fetch is forwarded to the caller's
 * handleFailure. sendMobileVcodeWithCaptcha chains checkMobile, CaptchaSendCallback,
 * CaptchaListener and VcodeSendCallback, so the code is sent only after a captcha succeeds.
 */
package com.dalterio.module.account.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestConfig;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own. Apart from the arguments, values come from SdkPrefs, DeviceIdentifier
 * and ConfigDecryptor, and from the static fields UserInfo.vname and UserInfo.userName, which are
 * read at call time.
 */
public class SmsApi {

    /**
     * Sends the bind request right away, with no token fetch first. The stored SDK token from
     * SdkPrefs goes in as access_token, and bindV, bindVInfo and bindType are passed through
     * unchanged.
     */
    public static void bindAccount(Context context, JsonHttpCallback callback, String bindV, String bindVInfo, String bindType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bind_v", bindV);
        params.put("bind_vinfo", bindVInfo);
        params.put("bind_type", bindType);
        params.put("access_token", SdkPrefs.getToken(context));
        // The signer receives the finished map, so any new parameter must be put above this call
        // for the signer to see it; the same order holds in every method below.
        RequestSigner.signBasicParams(context, params);
        HttpUtils.requestPost(ServerUrls.thirdBindUrl, params, callback);
    }

    /**
     * Same as bindAccount but without bind_vinfo, and posted to the unbind URL.
     */
    public static void unbindAccount(Context context, JsonHttpCallback callback, String bindV, String bindType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bind_v", bindV);
        params.put("bind_type", bindType);
        params.put("access_token", SdkPrefs.getToken(context));
        RequestSigner.signBasicParams(context, params);
        HttpUtils.requestPost(ServerUrls.thirdUnbindUrl, params, callback);
    }

    /**
     * Two-step request: the token returned by fetchToken is posted together with the stored SDK
     * access token to thirdCheckEmptyUrl.
     */
    public static void queryBindState(Context context, JsonHttpCallback callback) {
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                // An empty token body ends the call here without invoking callback, and the same
                // holds in every fetchToken-based method in this class.
                if (!TextUtils.isEmpty(response.body)) {
                    // A body that is not JSON makes this constructor throw a JSONException out of
                    // onDataReceived, before any request is built.
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", token);
                    params.put("access_token", SdkPrefs.getToken(context));
                    // No RequestConfig is built here, so retry and timeout are whatever
                    // HttpUtils.requestPost applies.
                    RequestSigner.signParamsWithNonce(context, params);
                    HttpUtils.requestPost(ServerUrls.thirdCheckEmptyUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                callback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Encrypts the JSON {"vname": UserInfo.vname} with the config string from ConfigDecryptor and
     * posts it as u_info. A JSONException from building the object propagates to the caller
     * instead of reaching callback.
     */
    public static void checkVname(Context context, JsonHttpCallback callback) throws JSONException {
        JSONObject jObject = new JSONObject();
        jObject.put("vname", UserInfo.vname);
        String body = jObject.toString();
        HashMap<String, String> params = new HashMap<>();
        params.put("u_info", CryptoUtils.encrypt(body, ConfigDecryptor.getInstance().getConfig(context)));
        RequestSigner.signBasicParams(context, params);
        HttpUtils.requestPost(ServerUrls.thirdBindInfoUrl, params, callback);
    }

    /**
     * Posts only the device id, signed with the basic signer, to getAccountUrl; no token or user
     * data is added.
     */
    public static void postDeviceInfo(Context context, JsonHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = DeviceIdentifier.getInstance().getDeviceId(context);
        params.put("device_id", deviceId);
        RequestSigner.signBasicParams(context, params);
        HttpUtils.requestPost(ServerUrls.getAccountUrl, params, callback);
    }

    /**
     * Sends a GET rather than a POST, with vName and vType passed through as given and no token
     * fetch.
     */
    public static void queryVnameType(final Context context, String vName, String vType, JsonHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vname", vName);
        params.put("type", vType);
        RequestSigner.signBasicParams(context, params);
        HttpUtils.requestGet(ServerUrls.queryBindUrl, params, callback);
    }

    /**
     * Uses the same encryption as checkVname, but for UserInfo.userName under the key "uname", and
     * sends it by GET to underAgeTipsUrl.
     */
    public static void queryUserInfo(final Context context, JsonHttpCallback callback) {
        try {
            HashMap<String, String> params = new HashMap<>();
            JSONObject jObject = new JSONObject();
            jObject.put("uname", UserInfo.userName);
            // Despite the variable name, this holds the ciphertext of the {"uname": ...} object.
            String passwordCiphertext = CryptoUtils.encrypt(jObject.toString(), ConfigDecryptor.getInstance().getConfig(context));
            params.put("uinfo", passwordCiphertext);
            RequestSigner.signBasicParams(context, params);
            HttpUtils.requestGet(ServerUrls.underAgeTipsUrl, params, callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps an SDK scene to the type name given to CaptchaVerifier: "findpwd" gives "sms_find_pwd"
     * and "change_bind" gives "sms_change_bind". "account_login" keeps its own name without the
     * sms_ prefix. An unknown scene yields the empty string, and so does null, because each equals
     * call on a literal returns false for it.
     */
    static String mapSmsType(String sdkScene) {
        if ("reg".equals(sdkScene)) return "sms_reg";
        if ("findpwd".equals(sdkScene)) return "sms_find_pwd";
        if ("bind".equals(sdkScene)) return "sms_bind";
        if ("change_bind".equals(sdkScene)) return "sms_change_bind";
        if ("up_pwd".equals(sdkScene)) return "sms_up_pwd";
        if ("confirm".equals(sdkScene)) return "sms_confirm";
        if ("login".equals(sdkScene)) return "sms_login";
        if ("account_login".equals(sdkScene)) return "account_login";
        if ("verify".equals(sdkScene)) return "sms_verify";
        return "";
    }

    /**
     * Entry point for sending an SMS code behind a captcha. checkMobile runs first, and its
     * CaptchaSendCallback starts the captcha. Only after captcha success does VcodeSendCallback
     * send the mobile_vcode request, whose reply goes to callback. vcodeType is sent raw in both
     * requests and is mapped through mapSmsType only for the captcha.
     */
    public static void sendMobileVcodeWithCaptcha(final Context context, final JsonHttpCallback callback, final String mobile, final String vcodeType, final String accessToken) {
        SmsApi.checkMobile(context, mobile, vcodeType, accessToken, new CaptchaSendCallback(context, callback, vcodeType, mobile, accessToken));
    }

    /**
     * Fetches a token and sends it alone by GET to pendingRefreshUrl. This is the only call in the
     * class that uses the device signer.
     */
    public static void queryTokenInfo(final Context context, JsonHttpCallback jsonHttpCallback) {
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("token", token);
                    RequestSigner.signDeviceParams(context, params);
                    HttpUtils.requestGet(ServerUrls.pendingRefreshUrl, params, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Third-party login: type, id and vinfo are packed into an encrypted bind_info, while
     * captToken is added only when it is non-empty.
     */
    public static void thirdLogin(final Context context, final JsonHttpCallback jsonHttpCallback, final String loginTime, final String captToken, final String id, final String vinfo, final String type) {
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    JSONObject bindBody = new JSONObject();
                    try {
                        bindBody.put("type", type);
                        bindBody.put("id", id);
                        bindBody.put("vinfo", vinfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A fresh 16-character random salt is made on each call. It is passed to the
                    // AES call and also prepended to the AES output before the outer base64, so it
                    // travels inside bind_info.
                    String salt = IntentUtils.randomString(16);
                    String configKey = ConfigDecryptor.getInstance().getConfig(context);
                    // salt + AES(base64(body)), keyed by md5 of the config key, then base64 of the whole
                    String bindInfo = EncodeUtils.base64Encode2String((salt
                            + EncryptUtils.encryptAES2Base64String(EncodeUtils.base64Encode(bindBody.toString()),
                            EncryptUtils.encryptMD5ToString(configKey).toLowerCase().getBytes("UTF-8"), salt.getBytes("UTF-8")))
                            .getBytes("UTF-8"));
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    params.put("login_time", loginTime);
                    params.put("bind_info", bindInfo);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    params.put("token", token);
                    if (!TextUtils.isEmpty(captToken)) {
                        params.put("capt_token", captToken);
                    }
                    // Uses the V2 signer, as do sendMobileVcode, verifyLoginCaptcha, accountLogin
                    // and smsLogin, while checkMobile, oneClickLogin and checkMobileValid use the
                    // nonce signer.
                    RequestSigner.signParamsV2(context, params);
                    // Fixed settings shared by most sendRequest calls in this class: retryCount 1,
                    // a 5000 ms timeout, POST, and an apiName naming the call.
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.thirdLoginUrl;
                    config.apiName = "third_login";
                    // jsonHttpCallback is handed to sendRequest, so it is the one that receives
                    // this request's outcome.
                    AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 发送手机验证码
     */

    public static void sendMobileVcode(final Context context, final String mobile, final String vcodeType, final String accessToken, final String captToken, final JsonHttpCallback callback) {
        // Sends the SMS code directly, without the captcha chain. It builds the same mobile_vcode
        // request as VcodeSendCallback, except that captToken is sent as given instead of being
        // joined with a verify ticket. capt_token and access_token are each added only when
        // non-empty.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    params.put("mobile", mobile);
                    params.put("token", token);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    if (!TextUtils.isEmpty(captToken)) {
                        params.put("capt_token", captToken);
                    }
                    params.put("type", vcodeType);
                    if (!TextUtils.isEmpty(accessToken)) {
                        params.put("access_token", accessToken);
                    }
                    RequestSigner.signParamsV2(context, params);
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.mobileUrl;
                    config.apiName = "mobile_vcode";
                    AccountApi.sendRequest(context, 1, params, config, callback);
                }
            }

            @Override
            public void handleFailure(int i, String s) {
                callback.handleFailure(i, s);
            }
        });
    }

    /**
     * Posts u_info and f_token as given, with the fetched token, to findUrl through HttpUtils and
     * the nonce signer.
     */
    public static void verifyFToken(Context context, JsonHttpCallback callback, String uInfo, String fToken) {
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String tokens = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", uInfo);
                    params.put("f_token", fToken);
                    params.put("token", tokens);
                    RequestSigner.signParamsWithNonce(context, params);
                    HttpUtils.requestPost(ServerUrls.findUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                callback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 一键登录
     */

    public static void oneClickLogin(final Context context, final String loginTime, final String accessToken, final JsonHttpCallback jsonHttpCallback) {
        // One-click login: the accessToken argument is wrapped by LoginUtil.buildKeyValueBody
        // under the key "access_token" into u_info, instead of being sent as a plain parameter.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    // A JSONException raised while building u_info is only printed, and the
                    // request is then not sent, so jsonHttpCallback receives nothing.
                    try {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                        params.put("login_time", loginTime);
                        params.put("u_info", LoginUtil.buildKeyValueBody(context, "access_token", accessToken));
                        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                        params.put("token", token);
                        RequestSigner.signParamsWithNonce(context, params);
                        RequestConfig config = new RequestConfig();
                        config.retryCount = 1;
                        config.timeoutMillis = 5000;
                        config.method = "POST";
                        config.url = ServerUrls.oneClickRegUrl;
                        config.apiName = "one_click_login";
                        AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    public static void verifyLoginCaptcha(final Context context, final JsonHttpCallback jsonHttpCallback,
                                          final String vname, final String loginTime, int needCapt,
                                          int identity, final String captToken) {
        // Despite the method name, this posts to accountRegUrl with apiName account_reg, and
        // captToken is added only when it is non-empty.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    // vname is sent as given in u_info, whereas checkMobileValid wraps its number
                    // with LoginUtil.buildVnameBody first.
                    params.put("u_info", vname);
                    params.put("login_time", loginTime);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    params.put("token", token);
                    if (!TextUtils.isEmpty(captToken)) {
                        params.put("capt_token", captToken);
                    }
                    RequestSigner.signParamsV2(context, params);
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.accountRegUrl;
                    config.apiName = "account_reg";
                    AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Account login: vname is sent as given in u_info. u_info, the login time and captToken are
     * also copied into the RequestConfig, which no other call in this class does.
     */
    public static void accountLogin(final Context context, final String vname, final String loginTime, int retryCount, int timeoutMillis, final String captToken, final JsonHttpCallback jsonHttpCallback) {
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    params.put("u_info", vname);
                    params.put("login_time", loginTime);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    params.put("token", token);
                    if (!TextUtils.isEmpty(captToken)) {
                        params.put("capt_token", captToken);
                    }
                    RequestSigner.signParamsV2(context, params);
                    RequestConfig config = new RequestConfig();
                    config.uInfo = vname;
                    config.loginTime = loginTime;
                    // The retry count and timeout come from the caller, rather than the fixed 1
                    // and 5000 used elsewhere.
                    config.retryCount = retryCount;
                    config.timeoutMillis = timeoutMillis;
                    config.captToken = captToken;
                    config.url = ServerUrls.normalLoginUrl;
                    config.method = "POST";
                    config.apiName = "login";
                    AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 检查手机号是否有效
     */
    public static void checkMobileValid(final Context context, final String mobile, final JsonHttpCallback jsonHttpCallback) {
        // Checks a mobile number: the number is wrapped by LoginUtil.buildVnameBody into u_info
        // and posted to placeholderUrlB as is_mobile_valid.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();

                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    String uInfo;
                    try {
                        uInfo = LoginUtil.buildVnameBody(context, mobile);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSONException from buildVnameBody ends the call here without notifying
                        // jsonHttpCallback.
                        return;
                    }
                    params.put("u_info", uInfo);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(context, params);
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.placeholderUrlB;
                    config.apiName = "is_mobile_valid";
                    AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Called directly and as the first step of sendMobileVcodeWithCaptcha, where callback is a
     * CaptchaSendCallback.
     */
    public static void checkMobile(final Context context, final String mobile, final String type, final String accessToken, JsonHttpCallback callback) {
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    params.put("mobile", mobile);
                    // type is the caller's raw scene, for example "bind", not the mapped
                    // "sms_bind".
                    params.put("type", type);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    params.put("token", token);
                    // access_token is optional and left out when null or empty, matching
                    // sendMobileVcode and VcodeSendCallback.
                    if (!TextUtils.isEmpty(accessToken)) {
                        params.put("access_token", accessToken);
                    }
                    RequestSigner.signParamsWithNonce(context, params);
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.checkMobileUrl;
                    config.apiName = "check_mobile";
                    // In the captcha chain this callback is the CaptchaSendCallback, which starts
                    // the captcha once this request returns data.
                    AccountApi.sendRequest(context, 1, params, config, callback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                callback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * SMS-code login: u_info and vcode are sent as given, along with fixed call_id and call_pos
     * values and the login time, to mobileRegistrationUrl.
     */
    public static void smsLogin(final Context context, final JsonHttpCallback jsonHttpCallback,
                                final String uInfo, final String vcode, final String loginTime) {

        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
                    params.put("u_info", uInfo);
                    params.put("vcode", vcode);
                    params.put("call_id", "100");
                    params.put("call_pos", "106");
                    params.put("login_time", loginTime);
                    params.put("token", token);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    RequestSigner.signParamsV2(context, params);
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.mobileRegistrationUrl;
                    config.apiName = "sms_login";
                    AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * 密码找回
     */
    public static void sendFindPwdVcode(Context context, final JsonHttpCallback jsonHttpCallback, final String vcode, final String type, final String uInfo) {
        // Checks a password-recovery code. The request's type is always "findpwd"; the type
        // argument only decides whether call_id is added.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("vcode", vcode);
                    params.put("type", "findpwd");
                    params.put("call_pos", "101");
                    // type must be non-null, because equals is called on it. For "mobile", call_id
                    // "100" is added; for any other value only call_pos is sent.
                    if (type.equals("mobile")) {
                        params.put("call_id", "100");
                    }
                    params.put("u_info", uInfo);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(context, params);
                    RequestConfig config = new RequestConfig();
                    config.retryCount = 1;
                    config.timeoutMillis = 5000;
                    config.method = "POST";
                    config.url = ServerUrls.verifyCodeCheckUrl;
                    config.apiName = "ch_vcode";
                    AccountApi.sendRequest(context, 1, params, config, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }

    public static void sendFindPwdScene(final Context context, final JsonHttpCallback jsonHttpCallback, final String uInfo) {
        // Posts uInfo with the fixed scene "find_pwd" to bindInfoUrl through HttpUtils, with no
        // RequestConfig.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                if (!TextUtils.isEmpty(response.body)) {
                    JSONObject jsonObject = new JSONObject(response.body);
                    String token = JsonUtils.getString(jsonObject, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", uInfo);
                    params.put("token", token);
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    params.put("scene", "find_pwd");
                    RequestSigner.signParamsWithNonce(context, params);
                    HttpUtils.requestPost(ServerUrls.bindInfoUrl, params, jsonHttpCallback);
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMsg) {
                jsonHttpCallback.handleFailure(errorCode, errorMsg);
            }
        });
    }
}
