/*
 * Recovers a plain-text configuration string from an encrypted a-key value and caches it on a
 * shared instance. getConfig reads the a-key from SdkPrefs and keeps the first non-empty result.
 * decryptConfig builds the key from the embedded ciphertext plus the app id and channel id,
 * MD5-hashes it into lower-case hex, and uses the first 16 characters of the a-key as the IV.
 */
package com.dalterio.framework.device;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.constants.SdkConstants;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;

public class ConfigDecryptor {

    private static ConfigDecryptor instance;

    protected Context context;

    private static final String cipherText = "ug9omt5uukFGNklnIk0P8LmfXwBTJ8vGM9W5nDEa+aAXm87U/N5A8TXEDqEw";

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Stays empty until a decryption yields a non-empty string; an empty result is not kept, so
     * getConfig tries again on every later call.
     */
    private String cachedValue;

    private ConfigDecryptor() {
    }

    public static ConfigDecryptor getInstance() {
        if (instance == null) {
            synchronized (ConfigDecryptor.class) {
                if (instance == null) {
                    instance = new ConfigDecryptor();
                }
            }
        }

        return instance;
    }

    private String md5Hex(byte[] data) {
        byte[] ret = EncryptUtils.encryptMD5(data);
        return toHex(ret);
    }

    public String getConfig(Context context) {
        if (TextUtils.isEmpty(cachedValue)) {
            this.cachedValue = this.decryptConfig(context, SdkPrefs.getAKey(context));
        }

        return this.cachedValue;
    }

    public String decryptConfig(Context context, String aKey) {
        // An a-key shorter than 16 characters passes this check but makes substring throw
        // StringIndexOutOfBoundsException, which is not caught here.
        if (TextUtils.isEmpty(aKey)) {
            return "";
        }

        String xkey = CryptoUtils.decrypt(cipherText, SdkConstants.platformAndroid);

        // Because the app id and channel id are part of the key, the same a-key decrypts
        // differently when either stored value changes.
        String extra = SdkPrefs.getAppId(context) + SdkPrefs.getCchId(context);

        String key = xkey + extra;

        // the first 16 characters are the IV, the rest is the Base64 ciphertext
        String iv = aKey.substring(0, 16);
        String data = aKey.substring(16);
        String ret = "";
        // toHex emits upper-case A–F, so toLowerCase fixes the key bytes; for example, byte 0xAB
        // becomes "ab" rather than "AB".
        String md5Key = this.hashString(key).toLowerCase();
        try {
            byte[] decryptData = EncryptUtils.decryptBase64AES(data.getBytes("UTF-8"), md5Key.getBytes("UTF-8"), iv.getBytes("UTF-8"));
            ret = new String(decryptData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            byte[] decryptData = EncryptUtils.decryptBase64AES(data.getBytes(), md5Key.getBytes(), iv.getBytes());
            ret = new String(decryptData);
        }
        return ret;
    }

    private String hashString(String in) {
        if (in == null || in.length() == 0) {
            return "";
        }

        return md5Hex(in.getBytes());
    }

    /**
     * Each byte becomes two hex digits, high nibble first. The byte is promoted to int with sign
     * extension, and & 0xF keeps only the nibble, so (byte) 0xA5 gives 'A' then '5'. Null or empty
     * input returns null, not "".
     */
    private String toHex(byte[] raw) {
        if (null == raw) {
            return null;
        }
        int length = raw.length;
        if (length <= 0) {
            return null;
        }

        char[] ret = new char[length << 1];
        int i = 0;
        int j = 0;
        while (i < length) {
            ret[(j++)] = hexDigits[((raw[i] >>> 4 & 0xF))];
            ret[(j++)] = hexDigits[(raw[i] & 0xF)];
            ++i;
        }
        return new String(ret);
    }
}
