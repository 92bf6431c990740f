// Stand-in for the maker's utility class com.dalterio.open.common.EncryptUtils: MD5 (hex in upper
// case) and AES/CBC/PKCS5Padding with the ciphertext in Base64.
package com.dalterio.open.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {
    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encryptMD5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "" for null. */
    public static String encryptMD5ToString(String data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : encryptMD5(data.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** Encrypts data and returns the ciphertext in Base64; "" when encryption fails. */
    public static String encryptAES2Base64String(byte[] data, byte[] key, byte[] iv) {
        try {
            return Base64.encodeToString(aes(Cipher.ENCRYPT_MODE, data, key, iv), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Decrypts Base64 ciphertext; an empty array when it cannot be decrypted. */
    public static byte[] decryptBase64AES(byte[] data, byte[] key, byte[] iv) {
        try {
            return aes(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.DEFAULT), key, iv);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
