/*
 * Percent-encodes text with UTF-8 using form-encoding rules, so spaces become "+"; null input
 * returns null.
 */
package com.dalterio.framework.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtils {

    /**
     * URL-encodes a string as UTF-8.
     */
    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
