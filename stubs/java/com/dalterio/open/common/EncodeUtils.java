// Stand-in for the maker's utility class com.dalterio.open.common.EncodeUtils: Base64 (no line
// breaks) and URL encoding (UTF-8).
package com.dalterio.open.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class EncodeUtils {

    public static byte[] base64Encode(String input) {
        return Base64.encode(input.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64Encode2String(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /** An empty array for null or empty input. */
    public static byte[] base64Decode(String input) {
        if (input == null || input.isEmpty()) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /** URL encoding; "" for null. */
    public static String encode(String input) {
        if (input == null) {
            return "";
        }
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
