package com.dalterio.framework.utils;

import android.content.Context;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.module.trackcore.util.TrackCipher;
import com.dalterio.module.trackcore.util.UrlSafeCodec;

import java.util.HashMap;

/**
 * The SDK's string cipher: encrypt(String, String) and decrypt(String, String) are those of
 * TrackCipher. The Context forms use the decrypted app config (ConfigDecryptor) as key.
 */
public class CryptoUtils extends TrackCipher {

    /**
     * The config is fetched from ConfigDecryptor on every call, not kept.
     */
    public static String decrypt(Context context, String txt) {
        return decrypt(txt, ConfigDecryptor.getInstance().getConfig(context));
    }

    /**
     * Same as encrypt(String, String).
     */
    public static String a(String txt, String key) {
        return encrypt(txt, key);
    }

    /**
     * Same as decrypt(String, String).
     */
    public static String b(String txt, String key) {
        return decrypt(txt, key);
    }

    /**
     * Same as encrypt(String, String).
     */
    public static String c(String txt, String key) {
        // a and c give the same output as encrypt(String, String).
        return encrypt(txt, key);
    }

    public static HashMap<String, String> addSignParams(Context context, HashMap<String, String> params) {
        return RequestSigner.signBasicParams(context, params);
    }

    /**
     * Ciphertext for the server: URL-safe form (no padding, "-" and "_" for "+" and "/").
     */
    public static String encodeServerZip(String para, String key) {
        // The server and local forms are not interchangeable: decode server text with
        // decodeServerZip and local text with decodeLocalZip.
        return UrlSafeCodec.encodeUrlSafe(para, key);
    }

    public static String decodeServerZip(String para, String key) {
        return UrlSafeCodec.decodeUrlSafe(para, key);
    }

    /**
     * Ciphertext kept on the device: plain Base64 form.
     */
    public static String encodeLocalZip(String para, String key) {
        return encrypt(para, key);
    }

    public static String decodeLocalZip(String para, String key) {
        return decrypt(para, key);
    }

    /**
     * Whatever getConfig returns is passed to the cipher unchanged as the key.
     */
    public static String encodeServerZip(Context context, String para) {
        return encodeServerZip(para, ConfigDecryptor.getInstance().getConfig(context));
    }

    public static String decodeServerZip(Context context, String para) {
        return decodeServerZip(para, ConfigDecryptor.getInstance().getConfig(context));
    }

    public static String encodeLocalZip(Context context, String para) {
        return encodeLocalZip(para, ConfigDecryptor.getInstance().getConfig(context));
    }

    public static String decodeLocalZip(Context context, String para) {
        return decodeLocalZip(para, ConfigDecryptor.getInstance().getConfig(context));
    }
}
