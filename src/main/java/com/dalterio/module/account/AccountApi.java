/*
 * Builds and sends the account requests as parameter maps, each posted through HttpUtils to a
 * fixed ServerUrls address with the caller's callback. There are two paths. Direct calls encrypt a
 * small JSON of user fields into u_info, add the access token, sign with signBasicParams and post
 * at once. Token-gated calls first ask TokenApi for a token and do the same work inside its
 * response callback, mostly signing with signParamsWithNonce. User name, vname and access token
 * come from the static UserInfo fields when the map is built, which for token-gated calls is when
 * the token response arrives, not when the method is called.
 */
package com.dalterio.module.account;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.common.token.TokenApi;
import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.account.storage.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account requests. Most calls first fetch a one-time token and only send the request
 * when that token response carries data; the user info is sent encrypted as "u_info".
 */
public class AccountApi {

    /**
     * Direct call with no token step: the JSON {"uname": ...} is serialized, encrypted into u_info
     * and posted with the access token to vipInfoUrl. If UserInfo.userName is null, org.json's put
     * removes the key, so the encrypted text is then just {}.
     */
    public static void getUserInfo(Context ctx, JsonHttpCallback callback) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("uname", UserInfo.userName);
        String infoStr = config.toString();

        HashMap<String, String> params = new HashMap<>();
        // The key material comes from the ConfigDecryptor singleton on each call. The encrypted
        // string is exactly the JSON text built above, so renaming or adding keys there changes
        // what u_info carries.
        params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
        params.put("access_token", UserInfo.accessToken);
        // Signing follows the last put, so the signer receives the finished map. Keep any new
        // field above this call so it is in the map when the signer runs.
        RequestSigner.signBasicParams(ctx, params);
        // The response from vipInfoUrl goes straight to the caller's callback; nothing in this
        // method inspects it.
        HttpUtils.requestPost(ServerUrls.vipInfoUrl, params, callback);
    }

    /**
     * Fetches a one-time token, then posts it with the access token. If the token response has
     * empty data, nothing is sent and the callback is never invoked; a failed fetch is passed
     * to the callback.
     */
    public static void submitToken(Context ctx, JsonHttpCallback callback) {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                // TextUtils.isEmpty is true for both null and "", so either kind of token data
                // ends the flow here without posting.
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    // The token is taken from the "token" field of the response JSON. A data
                    // string that is not a JSON object makes the JSONObject constructor throw
                    // JSONException out of this callback before anything is posted.
                    String token = JsonUtils.getString(json, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    // The nonce-adding signer runs only after both the access token and the
                    // fetched token are in the map.
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.signCheckUrl, params, callback);
                }
            }

            // A failure of the token fetch is passed on to the caller's callback.
            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Same flow as submitToken with signInUrl as the target. The access token and fetched token
     * are signed with a nonce and posted, and empty token data means no request and no callback.
     */
    public static void submitTokenAlt(Context ctx, JsonHttpCallback callback) {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.signInUrl, params, callback);
                }
            }

            // Relays the fetch failure's code and message unchanged, so the caller cannot tell a
            // token failure from a request failure by the callback method alone.
            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated form of the uname-only request, posted to userInfoByUidUrl. Unlike getUserInfo
     * it adds the fetched token and signs with a nonce. All JSON work runs inside the callback, so
     * errors from it surface there and not from this call.
     */
    public static void submitUserInfo(Context ctx, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                // An empty or null data string stops here; no request is posted and the caller's
                // callback hears nothing.
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    // UserInfo.userName is read at response time, so a name changed between the
                    // call and the token response is the one that gets encrypted.
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.userInfoByUidUrl, params, callback);
                }
            }

            // A failed fetch is forwarded as is; the uname JSON is never built in that case.
            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Same parameters and basic signing as getUserInfo, sent to extraInfoUrl instead.
     */
    public static void fetchSecurityInfo(Context ctx, JsonHttpCallback callback) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("uname", UserInfo.userName);
        String infoStr = config.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
        params.put("access_token", UserInfo.accessToken);
        RequestSigner.signBasicParams(ctx, params);
        HttpUtils.requestPost(ServerUrls.extraInfoUrl, params, callback);
    }

    /**
     * Sends a GET to avatarListUrl with an empty parameter map and no signing step, so the request
     * carries no user fields or access token.
     */
    public static void queryDeviceStatus(Context ctx, JsonHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpUtils.requestGet(ServerUrls.avatarListUrl, params, callback);
    }

    /**
     * Token-gated like the update calls, but the encrypted JSON holds vname instead of uname and
     * no access_token is sent. The request carries the SDK version and the fixed scene value
     * bind_check.
     */
    public static void checkBindScene(Context ctx, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    // vname comes from the static UserInfo field as it stands when the token
                    // response arrives, not from an argument.
                    config.put("vname", UserInfo.vname);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("token", token);
                    // The SDK version is read from SdkPrefs with the Context and added before
                    // signing, like the other fields.
                    params.put("sdk_ver", SdkPrefs.getSdkVersion(ctx));
                    params.put("scene", "bind_check");
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.bindInfoUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Direct call to idConfirmUrl with the same fields as getUserInfo plus the SDK version from
     * SdkPrefs. That field is put before signBasicParams, so it is in the map the signer gets.
     */
    public static void fetchVersionInfo(Context ctx, JsonHttpCallback callback) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("uname", UserInfo.userName);
        String infoStr = config.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
        params.put("access_token", UserInfo.accessToken);
        params.put("sdk_ver", SdkPrefs.getSdkVersion(ctx));
        RequestSigner.signBasicParams(ctx, params);
        HttpUtils.requestPost(ServerUrls.idConfirmUrl, params, callback);
    }

    /**
     * Direct call without u_info: only the SDK version, the device id and the access token,
     * basic-signed and posted to blankUrl.
     */
    public static void registerDevice(Context ctx, JsonHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_ver", SdkPrefs.getSdkVersion(ctx));
        // The device id is obtained from the DeviceIdentifier singleton using the given Context.
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(ctx));
        params.put("access_token", UserInfo.accessToken);
        RequestSigner.signBasicParams(ctx, params);
        HttpUtils.requestPost(ServerUrls.blankUrl, params, callback);
    }

    /**
     * Parameters and signing identical to getUserInfo, posted to zxbVerifyStateUrl.
     */
    public static void fetchUserDetails(Context ctx, JsonHttpCallback callback) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("uname", UserInfo.userName);
        String infoStr = config.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
        params.put("access_token", UserInfo.accessToken);
        RequestSigner.signBasicParams(ctx, params);
        HttpUtils.requestPost(ServerUrls.zxbVerifyStateUrl, params, callback);
    }

    /**
     * Token-gated update where birthday goes into the encrypted JSON next to uname rather than as
     * a plain parameter. The argument is final so the anonymous callback can read it when the
     * token arrives.
     */
    public static void updateBirthday(Context ctx, final String birthday, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    // A null birthday removes the key, leaving only uname in the encrypted text.
                    config.put("birthday", birthday);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.birthdayUpdateUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Same shape as updateBirthday, with the value stored under "area" and the request sent to
     * areaUpdateUrl.
     */
    public static void updateArea(Context ctx, final String area, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("area", area);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.areaUpdateUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated update with avatar_url in the encrypted JSON next to uname, posted to
     * avatarUpdateUrl.
     */
    public static void updateAvatar(Context ctx, final String avatarUrl, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("avatar_url", avatarUrl);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    // Signed with signBasicParams, the signer the direct calls use, while the
                    // other token-gated calls in this class use signParamsWithNonce.
                    RequestSigner.signBasicParams(ctx, params);
                    HttpUtils.requestPost(ServerUrls.avatarUpdateUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated: the new password is encrypted in u_info next to uname, while fToken travels as
     * a plain f_token field. The target is passwordChangeUrl.
     */
    public static void submitPasswordBinding(Context ctx, final String fToken, final String password, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("pwd", password);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("f_token", fToken);
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.passwordChangeUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated mobile change to changeMobileUrl. The new mobile is encrypted in u_info, while
     * vcode, f_token and the fixed call_id and call_pos values go as plain fields, all put before
     * signing.
     */
    public static void bindMobile(Context ctx, final String vcode, final String mobile, final String fToken, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("mobile", mobile);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("vcode", vcode);
                    // The same call_id 100 and call_pos 103 pair is sent by verifyMobileBinding
                    // and loginWithVerifyCode.
                    params.put("call_id", "100");
                    params.put("call_pos", "103");
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("f_token", fToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.changeMobileUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated code check to verifyCodeCheckUrl. bindValue is encrypted in u_info, and the type
     * argument only picks call_id; the plain "type" field is always the literal confirm.
     */
    public static void confirmBinding(Context ctx, final String vcode, final String bindValue, final String type, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("bind_val", bindValue);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("vcode", vcode);
                    params.put("type", "confirm");
                    params.put("call_pos", "106");
                    // "phone" yields call_id 100 and "email" yields 600, and any other value sends
                    // no call_id. A null type throws NullPointerException inside the callback,
                    // after the token was fetched, so nothing is posted.
                    if (type.equals("phone")) {
                        params.put("call_id", "100");
                    }
                    if (type.equals("email")) {
                        params.put("call_id", "600");
                    }
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.verifyCodeCheckUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated; same encrypted uname and pwd body as submitPasswordBinding but without f_token,
     * posted to passwordCheckUrl.
     */
    public static void changePassword(Context ctx, final String password, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("pwd", password);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.passwordCheckUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Parameters identical to bindMobile, including the plain vcode, f_token and call fields; only
     * the target differs, bindMobileUrl instead of changeMobileUrl.
     */
    public static void verifyMobileBinding(Context ctx, final String vcode, final String mobile, final String fToken, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("mobile", mobile);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("vcode", vcode);
                    params.put("call_id", "100");
                    params.put("call_pos", "103");
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("f_token", fToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.bindMobileUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated update with sex in the encrypted JSON, posted to sexUpdateUrl with a nonce
     * signature.
     */
    public static void updateSex(Context ctx, final String sex, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("sex", sex);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.sexUpdateUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Token-gated update with nickname in the encrypted JSON, posted to nicknameUpdateUrl with a
     * nonce signature.
     */
    public static void updateNickname(Context ctx, final String nickname, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("nickname", nickname);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.nicknameUpdateUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Direct call with no token step. The caller's vname and password, not the stored user name,
     * form the encrypted u_info, sent with the current access token to visitorToPermanentUrl.
     */
    public static void loginWithPassword(Context ctx, final String vname, final String password, JsonHttpCallback callback) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("vname", vname);
        config.put("pwd", password);
        String infoStr = config.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
        params.put("access_token", UserInfo.accessToken);
        RequestSigner.signBasicParams(ctx, params);
        HttpUtils.requestPost(ServerUrls.visitorToPermanentUrl, params, callback);
    }

    /**
     * Like loginWithPassword but adds the plain vcode and the fixed call_id and call_pos, and
     * posts to mobileToPermanentUrl. All fields are put before the basic signing step.
     */
    public static void loginWithVerifyCode(Context ctx, final String vname, final String vcode, final String password, JsonHttpCallback callback) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("vname", vname);
        config.put("pwd", password);
        String infoStr = config.toString();

        HashMap<String, String> params = new HashMap<>();
        params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
        params.put("access_token", UserInfo.accessToken);
        params.put("vcode", vcode);
        params.put("call_id", "100");
        params.put("call_pos", "103");
        RequestSigner.signBasicParams(ctx, params);
        HttpUtils.requestPost(ServerUrls.mobileToPermanentUrl, params, callback);
    }

    /**
     * Token-gated real-name submission to bindIdUrl; real name and id number are encrypted
     * together with uname in u_info.
     */
    public static void submitRealNameVerify(Context ctx, final String realName, final String idNumber, final String verifyType, final String mobile, final String vcode, JsonHttpCallback callback) throws JSONException {
        TokenApi.fetchToken(ctx, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse resp) throws JSONException {
                if (!TextUtils.isEmpty(resp.data)) {
                    JSONObject json = new JSONObject(resp.data);
                    String token = JsonUtils.getString(json, "token");
                    JSONObject config = new JSONObject();
                    config.put("uname", UserInfo.userName);
                    config.put("real_name", realName);
                    config.put("id_number", idNumber);
                    String infoStr = config.toString();

                    HashMap<String, String> params = new HashMap<>();
                    params.put("u_info", CryptoUtils.encrypt(infoStr, ConfigDecryptor.getInstance().getConfig(ctx)));
                    params.put("access_token", UserInfo.accessToken);
                    params.put("token", token);
                    // verifyType decides the extra plain fields. "3" adds verify_type alone. "2"
                    // adds verify_type, mobile and vcode only when both mobile and vcode are
                    // non-empty, so "2" with either missing adds none of them. Any other value
                    // adds nothing, and a null verifyType throws here before posting.
                    if (verifyType.equals("3")) {
                        params.put("verify_type", verifyType);
                    }
                    if (verifyType.equals("2") && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(vcode)) {
                        params.put("verify_type", verifyType);
                        params.put("mobile", mobile);
                        params.put("vcode", vcode);
                    }
                    RequestSigner.signParamsWithNonce(ctx, params);
                    HttpUtils.requestPost(ServerUrls.bindIdUrl, params, callback);
                }
            }

            @Override
            public void handleFailure(int code, String msg) {
                callback.handleFailure(code, msg);
            }
        });
    }

    /**
     * Hands the callback and the three strings, unchanged and in the same order, to
     * SmsApi.sendMobileVcodeWithCaptcha; no token fetch or signing happens in this method.
     */
    public static void delegateRequest(Context ctx, JsonHttpCallback callback, String arg1, String arg2, String arg3) {
        SmsApi.sendMobileVcodeWithCaptcha(ctx, callback, arg1, arg2, arg3);
    }
}
