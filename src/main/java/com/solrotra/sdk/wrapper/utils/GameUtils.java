/*
 * Reads a string or int from a JSONObject and returns "" or 0 when the object is null or lacks the
 * key; a value of the wrong type can still throw JSONException.
 */
package com.solrotra.sdk.wrapper.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GameUtils {

    public static String getJsonStr(JSONObject json, String key) throws JSONException {
        if (json != null && json.has(key)) {
            return json.getString(key);
        }
        return "";
    }

    public static int getJsonInt(JSONObject json, String key) throws JSONException {
        if (json != null && json.has(key)) {
            return json.getInt(key);
        }
        return 0;
    }
}
