package com.dalterio.framework.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StringUtils {

    /**
     * URL-decodes a UTF-8 string; text that is not URL-encoded is returned as given.
     */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            // '+' becomes a space, e.g. "a+b%20c" gives "a b c". A broken % sequence throws
            // IllegalArgumentException.
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
