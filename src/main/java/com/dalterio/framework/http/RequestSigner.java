/*
 * Builds signed request parameter maps and full URLs for the SDK's HTTP calls. The sign* helpers
 * add common fields such as the timestamp and the app and channel ids to the caller's map, trim
 * the values and pass the map to addSignature, which puts a sign entry into that same map and
 * returns it. The build*Url methods fill a fresh map from SdkPrefs, device and user state, sign
 * most of them with computeMd5Sign, and then turn the map into a query string with appendQuery.
 * Both signing methods hash the sorted key=value pairs with non-empty values, followed by a
 * secret, so any entry put into a map after signing is sent but is not covered by the sign.
 */
package com.dalterio.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.EncryptUtils;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request signing and URL building helpers.
 * Covers: timestamp, common fields injection, MD5 signing, URL building.
 */
public class RequestSigner {

    /**
     * Add common fields (tm, app_id, cch_id, md_id) + sign to params.
     */
    public static HashMap<String, String> signBasicParams(Context context, HashMap<String, String> params) {
        // Mutates and returns the caller's map; a caller key with the same name as a common field
        // is overwritten.
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));

        // Trim all values
        for(Map.Entry<String, String> entry : params.entrySet()){
            // Trimming happens before addSignature because addSignature hashes values as they
            // stand. setValue on an entry is not a structural change, so editing during iteration
            // is allowed. Null and empty values are left as they are.
            if (!TextUtils.isEmpty(entry.getValue())) {
                entry.setValue(entry.getValue().trim());
            }
        }

        // The decrypted config string from ConfigDecryptor is the signing secret for every sign*
        // helper.
        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        return addSignature(params, privateKey);
    }

    /**
     * Add common fields (tm, app_id, cch_id, md_id, nonce, version) + sign.
     */
    public static HashMap<String, String> signParamsWithNonce(Context context, HashMap<String, String> params) {
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        // Same fields as signBasicParams plus a nonce from randomString(12) and version 1.1.
        params.put("nonce", IntentUtils.randomString(12));
        params.put("version", "1.1");

        for(Map.Entry<String, String> entry : params.entrySet()){
            if (!TextUtils.isEmpty(entry.getValue())) {
                entry.setValue(entry.getValue().trim());
            }
        }

        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        return addSignature(params, privateKey);
    }

    /**
     * Add device + nonce version params for device-related calls.
     */
    public static HashMap<String, String> signDeviceParams(Context context, HashMap<String, String> params) {
        // The timestamp key here is ts, not tm; device_id, sdk_ver and the app package name are
        // also signed.
        params.put("ts", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("nonce", IntentUtils.randomString(12));
        params.put("version", "1.1");
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("package_id", context.getPackageName());

        for(Map.Entry<String, String> entry : params.entrySet()){
            if (!TextUtils.isEmpty(entry.getValue())) {
                entry.setValue(entry.getValue().trim());
            }
        }

        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        return addSignature(params, privateKey);
    }

    /**
     * Add common fields + nonce + version 1.2 + sign.
     */
    public static HashMap<String, String> signParamsV2(Context context, HashMap<String, String> params) {
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("nonce", IntentUtils.randomString(12));
        // The only difference from signParamsWithNonce is version 1.2.
        params.put("version", "1.2");

        for(Map.Entry<String, String> entry : params.entrySet()){
            if (!TextUtils.isEmpty(entry.getValue())) {
                entry.setValue(entry.getValue().trim());
            }
        }

        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        return addSignature(params, privateKey);
    }

    // ---- URL builders ----

    /**
     * Build full URL for user info submit endpoint.
     */
    public static String buildUserInfoUrl(Context context, String baseUrl) {
        // Not signed: no sign entry is added, and appendQuery drops any field whose value is null
        // or empty, such as a missing access token.
        HashMap<String, String> params = new HashMap<>();
        params.put("ts", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("access_token", UserInfo.accessToken);
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("language", IntentUtils.getLanguage());
        params.put("u_info", UserInfo.uInfo);
        params.put("version", "1.0");
        params.put("package_id", context.getPackageName());
        params.put("sdkInterfaceType", "ChinaSDK");
        params.put("nonce", IntentUtils.randomString(12));
        return appendQuery(baseUrl, params);
    }

    /**
     * Build full URL for role submit endpoint.
     */
    public static String buildRoleSubmitUrl(Context context, String baseUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("access_token", SdkPrefs.getAccessToken(context));
        params.put("role_id", SdkPrefs.getRoleId(context));
        params.put("role_name", SdkPrefs.getRoleName(context));
        params.put("role_level", SdkPrefs.getRoleLevel(context));
        params.put("sid", SdkPrefs.getServerId(context));
        params.put("sname", SdkPrefs.getServerName(context));
        // Removes every occurrence of android_ from the full version, so android_X is sent as X.
        params.put("sversion", SdkPrefs.getSdkFullVersion(context).replace("android_", ""));
        params.put("os", "android");
        params.put("app_ver", AppUtils.getAppVersionName(context));
        params.put("device_model", DeviceUtils.getModel());
        params.put("device_brand", android.os.Build.BRAND);
        params.put("os_ver", android.os.Build.VERSION.RELEASE);
        params.put("net", IntentUtils.getNetworkType(context));

        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        // The sign covers all fields above; openid is put afterwards, so it is sent but is outside
        // the signed string.
        String sign = computeMd5Sign(params, privateKey);
        params.put("sign", sign);
        params.put("openid", UserInfo.openId);

        return appendQuery(baseUrl, params);
    }

    /**
     * Build full URL with URL-encoded parameter values.
     */
    public static String appendEncodedQuery(String baseUrl, HashMap<String, String> params) {
        // Returns baseUrl unchanged when params is null or every value is empty, since no ? is
        // added for an empty query. Example: {a=" x y "} gives baseUrl?a=x+y, because URLEncoder
        // turns spaces into +. Pair order follows HashMap iteration order.
        String queryString = "";
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(entry.getValue())) {
                    String value = entry.getValue().trim();
                    String encoded = "";
                    try {
                        // Round-trips through the default charset, then form-encodes the value as
                        // UTF-8; keys are not encoded. If encoding throws, the key is still
                        // emitted with an empty value.
                        encoded = new String(value.getBytes(), "UTF-8");
                        encoded = URLEncoder.encode(encoded, "UTF-8");
                    } catch (Exception ex) {
                        // ignore
                    }
                    sb.append(key + "=" + encoded + "&");
                }
            }
            queryString = sb.toString();
            // Removes the trailing separator; encoded values carry & as %26, so the last & is the
            // one just appended.
            if (queryString.lastIndexOf("&") != -1) {
                queryString = queryString.substring(0, queryString.lastIndexOf("&"));
            }
        }
        if (!TextUtils.isEmpty(queryString)) {
            return baseUrl + "?" + queryString;
        }
        return baseUrl;
    }

    /**
     * Append trimmed, URL-encoded non-empty values to base URL query string.
     */
    public static String appendQuery(String baseUrl, HashMap<String, String> params) {
        // Same steps as appendEncodedQuery: trim and encode non-empty values, join them with &,
        // and drop the trailing one.
        String queryString = "";
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (!TextUtils.isEmpty(entry.getValue())) {
                    String value = entry.getValue().trim();
                    String encoded = "";
                    try {
                        encoded = new String(value.getBytes(), "UTF-8");
                        encoded = URLEncoder.encode(encoded, "UTF-8");
                    } catch (Exception ex) {
                        // ignore
                    }
                    sb.append(key + "=" + encoded + "&");
                }
            }
            queryString = sb.toString();
            if (queryString.lastIndexOf("&") != -1) {
                queryString = queryString.substring(0, queryString.lastIndexOf("&"));
            }
        }
        if (!TextUtils.isEmpty(queryString)) {
            return baseUrl + "?" + queryString;
        }
        return baseUrl;
    }

    /**
     * Append values as-is (no encoding) to base URL query string.
     */
    public static String appendRawQuery(String baseUrl, HashMap<String, String> params) {
        // Nothing is trimmed, encoded or skipped, so values must already be URL-safe. A null value
        // appears as the text null because of string concatenation.
        String queryString = "";
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                sb.append((String) entry.getKey() + "=" + (String) entry.getValue() + "&");
            }
            queryString = sb.toString();
            if (queryString.lastIndexOf("&") != -1) {
                queryString = queryString.substring(0, queryString.lastIndexOf("&"));
            }
        }
        if (!TextUtils.isEmpty(queryString)) {
            return baseUrl + "?" + queryString;
        }
        return baseUrl;
    }

    /**
     * Build full URL for role info upload.
     */
    public static String buildRoleInfoUrl(Context context, String baseUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("access_token", UserInfo.accessToken);
        params.put("role_id", SdkPrefs.getRoleId(context));
        params.put("role_name", SdkPrefs.getRoleName(context));
        params.put("role_level", SdkPrefs.getRoleLevel(context));
        params.put("sid", SdkPrefs.getServerId(context));
        params.put("sname", SdkPrefs.getServerName(context));
        params.put("sversion", SdkPrefs.getSdkFullVersion(context).replace("android_", ""));
        params.put("os", "android");

        // The config string serves twice: as the sign secret here and as the key for role_info
        // below.
        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        String sign = computeMd5Sign(params, privateKey);
        params.put("sign", sign);

        JSONObject roleObj = new JSONObject();
        try {
            roleObj.put("role_id", SdkPrefs.getRoleId(context));
            roleObj.put("role_name", SdkPrefs.getRoleName(context));
            roleObj.put("server_id", SdkPrefs.getServerId(context));
            roleObj.put("server_name", SdkPrefs.getServerName(context));
            // role_info is JSON of the role and server ids and names, encrypted by
            // CryptoUtils.encrypt. It is added after the sign, so it is not signed. If building
            // the JSON throws, it is left out and the URL is still built.
            params.put("role_info", CryptoUtils.encrypt(roleObj.toString(), ConfigDecryptor.getInstance().getConfig(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return appendQuery(baseUrl, params);
    }

    /**
     * Build signed role URL using the plain sdk version.
     */
    public static String buildRolePlainUrl(Context context, String baseUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("access_token", UserInfo.accessToken);
        params.put("role_id", SdkPrefs.getRoleId(context));
        params.put("role_name", SdkPrefs.getRoleName(context));
        params.put("role_level", SdkPrefs.getRoleLevel(context));
        params.put("sid", SdkPrefs.getServerId(context));
        params.put("sname", SdkPrefs.getServerName(context));
        // Uses the SDK version as stored, with no android_ stripping, unlike the other role URLs.
        params.put("sversion", SdkPrefs.getSdkVersion(context));
        params.put("os", "android");

        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        String sign = computeMd5Sign(params, privateKey);
        params.put("sign", sign);

        return appendQuery(baseUrl, params);
    }

    /**
     * Build signed role URL.
     */
    public static String buildRoleSignUrl(Context context, String baseUrl) {
        // Same fields and sign as buildRoleInfoUrl, without the encrypted role_info.
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("access_token", UserInfo.accessToken);
        params.put("role_id", SdkPrefs.getRoleId(context));
        params.put("role_name", SdkPrefs.getRoleName(context));
        params.put("role_level", SdkPrefs.getRoleLevel(context));
        params.put("sid", SdkPrefs.getServerId(context));
        params.put("sname", SdkPrefs.getServerName(context));
        params.put("sversion", SdkPrefs.getSdkFullVersion(context).replace("android_", ""));
        params.put("os", "android");

        String privateKey = ConfigDecryptor.getInstance().getConfig(context);
        String sign = computeMd5Sign(params, privateKey);
        params.put("sign", sign);

        return appendQuery(baseUrl, params);
    }

    /**
     * Build full URL for device info upload.
     */
    public static String buildDeviceInfoUrl(Context context, String baseUrl, String deviceId) {
        // Unsigned; both the id argument and device_id from DeviceIdentifier are sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", deviceId);
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("md_id", SdkPrefs.getMdId(context));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("app_ver", AppUtils.getAppVersionName(context));
        params.put("app_vercode", "" + AppUtils.getAppVersionCode(context));
        // oaid is added only when known; appendQuery would drop an empty one anyway.
        if (!TextUtils.isEmpty(SdkPrefs.getOaid(context))) {
            params.put("oaid", SdkPrefs.getOaid(context));
        }
        params.put("device_brand", android.os.Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        params.put("net", IntentUtils.getNetworkType(context));
        params.put("os_ver", android.os.Build.VERSION.RELEASE);
        params.put("device_type", "1");
        params.put("package_id", context.getPackageName());

        return appendQuery(baseUrl, params);
    }

    /**
     * Build captcha URL, signed with the captcha token.
     */
    public static String buildCaptchaUrl(Context context, String baseUrl, String scene, String token, String captchaType, String providerName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ts", "" + TimeUtils.currentTimestamp());
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("cch_id", SdkPrefs.getChannelId(context));
        params.put("action_scene", scene);
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("captcha_token", token);
        params.put("captcha_type", captchaType);
        params.put("client_type", "SDK");
        params.put("device_brand", android.os.Build.BRAND);
        params.put("device_model", DeviceUtils.getModel());
        params.put("device_type", "Android");
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("channel_provider_name", providerName);

        // Signed with the captcha token as the secret rather than the config string, so the token
        // appears both among the hashed pairs and as the appended secret. A null token is appended
        // as the text null, while a null captcha_token field is skipped.
        String sign = computeMd5Sign(params, token);
        params.put("sign", sign);

        return appendQuery(baseUrl, params);
    }

    // ---- Core signing ----

    /**
     * Compute MD5 sign from sorted params + secret key.
     */
    public static String computeMd5Sign(HashMap<String, String> params, String secret) {
        // Keys are sorted in case-sensitive String order, so the hashed string does not depend on
        // HashMap order. Example: {tm=100, app_id=7, x=""} with secret S hashes app_id=7&tm=100&S,
        // skipping the empty x; the result is the lowercase hex MD5 from EncryptUtils. The map is
        // not changed, and any sign already in it is hashed too.
        Set<String> keys = params.keySet();
        String[] keyArray = new String[keys.size()];
        int idx = 0;
        for (String k : keys) {
            keyArray[idx++] = k;
        }
        Arrays.sort(keyArray);

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyArray.length; i++) {
            String k = keyArray[i];
            String v = params.get(k);
            if (!TextUtils.isEmpty(v)) {
                // Values are trimmed here, so callers need not trim first.
                sb.append(k + "=" + v.trim() + "&");
            }
        }
        sb.append(secret);
        return EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
    }

    /**
     * Add sign field to params map.
     */
    public static HashMap<String, String> addSignature(HashMap<String, String> params, String secret) {
        // Same string layout as computeMd5Sign, but values are not trimmed, which is why the sign*
        // helpers trim before calling; a null map yields null.
        if (params != null) {
            Set<String> keys = params.keySet();
            String[] keyArray = new String[keys.size()];
            int idx = 0;
            for (String k : keys) {
                keyArray[idx++] = k;
            }
            Arrays.sort(keyArray);

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keyArray.length; i++) {
                String k = keyArray[i];
                String v = params.get(k);
                if (!TextUtils.isEmpty(v)) {
                    sb.append(k + "=" + v + "&");
                }
            }
            sb.append(secret);
            String sign = EncryptUtils.encryptMD5ToString(sb.toString()).toLowerCase();
            // An existing sign entry is hashed too and then replaced by the new one.
            params.put("sign", sign);
            return params;
        }
        return null;
    }
}
