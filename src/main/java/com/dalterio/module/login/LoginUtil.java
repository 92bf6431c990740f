/*
 * Builds request bodies for login and keeps the saved login session. Each build method puts one or
 * two fields into a JSONObject and returns CryptoUtils.c applied to its text and the
 * ConfigDecryptor config. The saved session is a single SdkPrefs string. It is written through
 * CryptoUtils.a and read back through CryptoUtils.b with the same second argument, and
 * updateSavedPassword reads, edits and rewrites it.
 */
package com.dalterio.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.module.account.storage.LocalAccountStore;
import com.dalterio.module.autologin.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginUtil {

    /*组装登录参数*/
    public static String buildLoginBody(Context context, String vname, String pwd) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("vname", vname);
        json.put("pwd", pwd);
        return CryptoUtils.c(json.toString(), ConfigDecryptor.getInstance().getConfig(context));
    }

    public static String buildBindBody(Context context, String uname, String bindVal) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uname", uname);
        json.put("bind_val", bindVal);
        return CryptoUtils.c(json.toString(), ConfigDecryptor.getInstance().getConfig(context));
    }

    /**
     * Generic one-field form of the builders; buildVnameBody gives the same result as
     * buildKeyValueBody(ctx, "vname", vname).
     */
    public static String buildKeyValueBody(Context ctx, String key, String value) throws JSONException {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return CryptoUtils.c(json.toString(), ConfigDecryptor.getInstance().getConfig(ctx));
    }

    /**
     * An empty string makes loadSavedSession return null, so this ends the saved session without
     * removing the preference itself.
     */
    public static void clearSavedSession(Context ctx) {
        SdkPrefs.setRsdkSdkLastLoginAccountUinfo(ctx, "");
    }

    public static UserInfo loadAccount(Context ctx) {
        return null;
    }

    public static String buildVnameBody(Context ctx, String vname) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("vname", vname);
        return CryptoUtils.c(json.toString(), ConfigDecryptor.getInstance().getConfig(ctx));
    }

    /**
     * Returns null for a missing or empty preference and for a decoded value of exactly "2"; any
     * other decoded text is returned unchanged.
     */
    public static String loadSavedSession(Context ctx) {
        String stored = SdkPrefs.getRsdkSdkLastLoginAccountUinfo(ctx);
        if (TextUtils.isEmpty(stored)) return null;
        String decoded = CryptoUtils.b(stored, ".com.dalterio.sdk");
        return decoded.equals("2") ? null : decoded;
    }

    public static void saveAccount(Context context, UserInfo userInfo) {

    }

    public static void saveEncryptedSession(Context ctx, String data) {
        // A null argument returns without writing, so the previous session stays in place.
        if (data == null) return;
        SdkPrefs.setRsdkSdkLastLoginAccountUinfo(ctx, CryptoUtils.a(data, ".com.dalterio.sdk"));
    }

    /**
     * When the account being logged in matches the account of the saved session, its new password
     * and vname are copied into the saved session. Any JSON field missing from the session aborts
     * the update.
     */
    public static void updateSavedPassword(Context context, UserInfo loginData) {
        String last = LoginUtil.loadSavedSession(context);
        if (TextUtils.isEmpty(last)) {
            return;
        }
        try {
            JSONObject lastObj = new JSONObject(last);
            UserInfo old = new UserInfo();
            old.setUName(lastObj.getString("uname"));
            old.setVName(lastObj.getString("vname"));
            // Matches when the saved uname equals either the uname or the vname of the login. For
            // example, a saved uname "abc" matches a login whose vname is "abc".
            if (old.getUName().equals(loginData.getUName()) || old.getUName().equals(loginData.getVName())) {//正常登录记录到新账号前的老账号与正在登录的账号相同时
                // The session is read again, and only pwd and vname are replaced, so every other
                // field of the saved JSON is kept.
                String temp = LoginUtil.loadSavedSession(context);
                if (temp == null) {
                    return;
                }
                try {
                    JSONObject tempObj = new JSONObject(temp);
                    tempObj.put("pwd", loginData.getPwd());
                    tempObj.put("vname", loginData.getVName());
                    LoginUtil.saveEncryptedSession(context, tempObj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
