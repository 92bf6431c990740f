/*
 * Reads the bundled asset rsdk/rconf.ini as JSON and answers three questions from it: whether the
 * "permisson" object's employ flag is set, which platform names that object lists, and whether a
 * top-level update flag is set. Each public method rereads and reparses the whole file on every
 * call. A missing or empty file, malformed JSON or a missing key yields false or null rather than
 * a JSONException.
 */
package com.dalterio.framework.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionConfig {

    public static boolean isEmployed(Context context) {
        return readEmployFlag(context);
    }

    public static List<String> getPlatforms(Context context) {
        return readPlatforms(context);
    }

    public static boolean isUpdateRequired(Context context) {
        return readUpdateFlag(context);
    }

    private static boolean readEmployFlag(Context context) {
        String content = readAssetFile(context, "rsdk" + File.separator + "rconf.ini");
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Strict getters: a missing "permisson" object or employ key throws JSONException,
            // which is caught below, so the result is false.
            JSONObject object = jsonObject.getJSONObject("permisson");
            return object.getBoolean("employ");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static List<String> readPlatforms(Context context) {
        String content = readAssetFile(context, "rsdk" + File.separator + "rconf.ini");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Unlike readEmployFlag, a missing or empty "permisson" entry gives null here without
            // throwing; employ must still be present or the call throws and null is returned.
            JSONObject object = JsonUtils.getJsonObject(jsonObject, "permisson");

            // The list is built only when employ is true; example:
            // {"permisson":{"employ":true,"platform":["a","b"]}} gives [a, b], while employ false
            // gives null, not an empty list, so callers must handle null.
            if (object != null && object.getBoolean("employ")) {
                List<String> platforms = new ArrayList<>();
                JSONArray jsonArray = object.getJSONArray("platform");
                for (int i = 0; i < jsonArray.length(); i++) {
                    platforms.add(jsonArray.getString(i));
                }
                return platforms;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean readUpdateFlag(Context context) {
        String content = readAssetFile(context, "rsdk" + File.separator + "rconf.ini");

        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Returns false when "update" is absent; a non-boolean value throws and also ends in
            // false.
            return JsonUtils.getBoolean(jsonObject, "update");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins lines without separators, which JSON tolerates because newlines between tokens are
     * only whitespace. Returns "" when the asset cannot be opened.
     */
    private static String readAssetFile(Context context, String fileName) {
        String result = "";
        try {
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returns whatever was read before the failure; partial JSON then fails to parse and
            // the callers fall back to false or null.
            return result;
        }
        return result;
    }

}
