/*
 * Null-tolerant readers for org.json objects: each returns a fixed fallback (null, "", 0, false or
 * 0L) when the object is null or the key is absent, and otherwise uses JSONObject's own getter,
 * which can still throw JSONException when the value has the wrong type.
 */
package com.dalterio.framework.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) throws JSONException {
        // A key holding an empty string returns null without throwing; any other non-object value
        // still makes getJSONObject throw.
        if (jsonObject != null && jsonObject.has(key) && !TextUtils.isEmpty(jsonObject.getString(key))) {
            return jsonObject.getJSONObject(key);
        }
        return null;
    }


    public static String getString(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.getString(key);
        }
        return "";
    }


    public static int getInt(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.getInt(key);
        }
        return 0;
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.getBoolean(key);
        }
        return false;
    }

    /**
     * 获取Long的值
     */
    public static Long getLong(JSONObject jsonObject, String key) throws JSONException {
        if (jsonObject != null && jsonObject.has(key)) {
            return jsonObject.getLong(key);
        }
        return 0L;
    }
}
