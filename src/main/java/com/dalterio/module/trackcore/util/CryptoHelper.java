/*
 * Decrypts a configuration string kept in PrefsStore and caches the plaintext in a process-wide
 * singleton. getConfig reads the stored ciphertext once. decrypt builds the key text from a
 * decoded constant plus the two caller-supplied suffixes. hashString and toHex turn that text into
 * a lowercase MD5 hex key, and EncryptUtils performs the AES step, using the first 16 characters
 * of the stored value as the IV. Once a non-empty result is cached, later calls ignore their
 * arguments.
 */
package com.dalterio.module.trackcore.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.module.trackcore.storage.PrefsStore;
import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;

/**
 * @describe解密配置
 */
public class CryptoHelper {

    private static CryptoHelper instance;

    private static final String PRFIEX_CONFIG = "ug9omt5uukFGNklnIk0P8LmfXwBTJ8vGM9W5nDEa+aAXm87U/N5A8TXEDqEw";

    /**
     * Cached plaintext. It stays empty until a decryption yields a non-empty string, so a missing
     * or empty stored value is read and decrypted again on every getConfig call.
     */
    private String value;
    /**
     * Uppercase digit table indexed by a 4-bit value in toHex.
     */
    private static final char[] hexadecimalChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private CryptoHelper() {

    }

    /**
     * Lazy singleton: the null check is repeated inside the class lock so that racing first
     * callers create one instance.
     */
    public static CryptoHelper getInstance() {
        if (instance == null) {
            synchronized (CryptoHelper.class) {
                if (instance == null) {
                    instance = new CryptoHelper();
                }
            }
        }
        return instance;
    }

    private String getHex(byte[] array) {
        // MD5 of the bytes rendered as uppercase hex by toHex; null if the digest comes back null
        // or empty.
        return toHex(EncryptUtils.encryptMD5(array));
    }

    /**
     * The two suffixes are appended, in this order, after the decoded constant to form the key
     * text. Because of the cache, a second call with different suffixes still returns the first
     * non-empty result.
     */
    public String getConfig(Context context, String keySuffix, String configSuffix) {
        if (TextUtils.isEmpty(this.value)) {
            String config = PrefsStore.getAKey(context);
            this.value = this.decrypt(config, keySuffix, configSuffix);
        }
        return this.value;
    }

    private String decrypt(String origin, String keyPrefix, String keySuffix) {
        // An absent stored value yields an empty string, which getConfig does not cache.
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        String keyPlain = UrlSafeCodec.decode(PRFIEX_CONFIG, "android") + keyPrefix + keySuffix;
        // The stored value must carry a 16-character IV in front of the ciphertext; a value
        // shorter than 16 characters makes substring throw StringIndexOutOfBoundsException.
        String vector = origin.substring(0, 16);
        origin = origin.substring(16);
        try {
            // The key is the lowercase 32-character hex MD5 of keyPlain, passed as its text bytes
            // rather than as the raw 16-byte digest.
            byte[] t = EncryptUtils.decryptBase64AES(origin.getBytes("UTF-8"),
                    hashString(keyPlain).toLowerCase().getBytes("UTF-8"),
                    vector.getBytes("UTF-8"));
            return new String(t, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Same decryption using the platform default charset; Java requires UTF-8 support, so
            // this branch is not expected to run.
            byte[] t = EncryptUtils.decryptBase64AES(origin.getBytes(),
                    hashString(keyPlain).toLowerCase().getBytes(), vector.getBytes());
            return new String(t);
        }
    }

    private String hashString(String target) {
        // Empty input returns "" before hashing, so getHex never sees an empty array.
        if (target == null || target.length() == 0) {
            return "";
        }
        return getHex(target.getBytes());
    }

    private String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int nBytes = bytes.length;
        if (nBytes <= 0) {
            return null;
        }
        // Two hex characters per byte: a 16-byte MD5 becomes 32 characters.
        int nChars = nBytes << 1;
        int j = 0;
        char[] result = new char[nChars];
        for (int i = 0; i < nBytes; i++) {
            // Masking before the unsigned shift handles negative bytes: byte -85 (0xAB) gives 0xA0
            // >>> 4 = 10, 'A', and 0x0B gives 'B'.
            result[j++] = hexadecimalChars[(0xf0 & bytes[i]) >>> 4];
            result[j++] = hexadecimalChars[0x0f & bytes[i]];
        }
        return new String(result);
    }
}
