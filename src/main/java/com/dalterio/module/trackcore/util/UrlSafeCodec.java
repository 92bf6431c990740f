/*
 * Wraps TrackCipher encryption and decryption, with variants that make the encoded text URL-safe.
 */
package com.dalterio.module.trackcore.util;

/**
 * @describe 编解码器
 */
public class UrlSafeCodec {

    public static String encode(String content, String extraKey) {
        return TrackCipher.encrypt(content, extraKey);
    }

    public static String decode(String content, String extraKey) {
        return TrackCipher.decrypt(content, extraKey);
    }

    public static String encodeUrlSafe(String content, String extraKey) {
        String encodeContent = TrackCipher.encrypt(content, extraKey);
        // Drops every "=" and maps "/" to "_" and "+" to "-".
        return encodeContent.replaceAll("=", "").replaceAll("/", "_").replaceAll("\\+", "-");
    }

    public static String decodeUrlSafe(String content, String extraKey) {
        // Maps "_" back to "/" and "-" back to "+", undoing the character swaps of encodeUrlSafe
        // before decrypting.
        String contentChange = content.replaceAll("_", "/").replaceAll("-", "\\+");
        return TrackCipher.decrypt(contentChange, extraKey);
    }

}
