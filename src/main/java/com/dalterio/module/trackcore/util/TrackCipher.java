/*
 * Encrypts and decrypts strings with a shared key. The key's MD5 hex is split in half: one half
 * plus a random 4-character salt seeds an RC4-style keystream, and the other half salts a
 * 16-character MD5 checksum of the text. encrypt builds the payload, XORs it with the keystream
 * and prefixes the salt to the Base64 result; decrypt rebuilds the keystream from that salt and
 * accepts the text only if the checksum matches. All state is local, so calls need no order.
 */
package com.dalterio.module.trackcore.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * String cipher built from MD5-derived keys, an RC4-style stream and Base64.
 * The output starts with a 4-character random salt; the plain payload is
 * "0000000000" + a 16-character checksum + the text.
 */
public class TrackCipher {

    /**
     * Returns up to length characters from startIndex. A negative length counts backwards, so (s,
     * 5, -3) becomes start 2, length 3; a negative start shrinks the length, so (s, -2, 5) yields
     * the first 3 characters.
     */
    private static String safeSubstring(String string, int startIndex, int length) {
        if (startIndex >= 0) {
            if (length < 0) {
                length *= -1;
                if (startIndex - length < 0) {
                    length = startIndex;
                    startIndex = 0;
                } else {
                    startIndex -= length;
                }
            }
            if (startIndex > string.length()) {
                return "";
            }
        } else {
            if (length < 0) {
                return "";
            } else if (length + startIndex <= 0) {
                return "";
            }
            length = length + startIndex;
            startIndex = 0;
        }
        // Clamps the length so the end never passes the string, e.g. "abcdef" from 4 with length
        // 16 gives "ef".
        if (string.length() - startIndex < length) {
            length = string.length() - startIndex;
        }
        return string.substring(startIndex, startIndex + length);
    }

    public static String encrypt(String txt, String key) {
        if ((txt == null) || (key == null)) {
            return "";
        }
        try {
            key = md5Hex(key);
            // The MD5 hex key has 32 characters, so keyA hashes its first half and keyB its
            // second.
            String keyA = md5Hex(safeSubstring(key, 0, 16));
            String keyB = md5Hex(safeSubstring(key, 16, 16));
            String keyC = randomString(4);
            // The keystream key is 64 characters, keyA plus MD5 of keyA with the salt, so each
            // salt gives a different keystream for the same key.
            keyA = keyA + md5Hex(keyA + keyC);

            String txtHash = md5Hex(txt + keyB);
            txt = safeSubstring(txtHash, 0, 16) + txt;
            // Payload layout is ten zeros at 0-9, the checksum at 10-25 and the text from 26,
            // which are the offsets decrypt reads.
            txt = "0000000000" + txt;

            byte[] tmpBytes = rc4Crypt(txt.getBytes("UTF-8"), keyA);
            // The salt stays readable as the first 4 characters so decrypt can rebuild the
            // keystream key.
            return keyC + Base64.encodeToString(tmpBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // any failure yields an empty result
        }
        return "";
    }

    public static String decodeUrlSafe(String txt, String key) {
        txt = txt.replaceAll("_", "/");
        txt = txt.replaceAll("-", "\\+");
        return decrypt(txt, key);
    }

    private static String substringFrom(String original, int startIndex) {
        // The string's own length always reaches the end, so this returns everything from
        // startIndex.
        return safeSubstring(original, startIndex, original.length());
    }


    /**
     * Fills a 0..length-1 permutation, then swaps each slot with one chosen by the running sum of
     * box and key bytes.
     */
    private static byte[] initKeyBox(byte[] key, int length) {
        int i = 0;
        int j = i;
        byte[] keyBox = new byte[length];
        for (i = 0; i < length; i++) {
            keyBox[i] = (byte) i;
        }
        for (i = 0; i < length; i++) {
            j = (j + toUnsigned(keyBox[i]) + key[(i % key.length)]) % length;
            byte tmp = keyBox[i];
            keyBox[i] = keyBox[j];
            keyBox[j] = tmp;
        }
        return keyBox;
    }

    private static String randomString(int length) {
        // The alphabet has 35 characters and no 'i'.
        char[] keyBox = {
                'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
                'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w',
                'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9'};
        SecureRandom rd = new SecureRandom();
        String tmp = "";
        for (int i = 0; i < length; i++) {
            tmp += keyBox[Math.abs(rd.nextInt(keyBox.length))];
        }
        return tmp;
    }

    public static String decrypt(String txt, String key) {
        if ((txt == null) || (key == null)) {
            return "";
        }
        try {
            key = md5Hex(key);
            String keyA, keyB;
            keyA = md5Hex(safeSubstring(key, 0, 16));
            keyB = md5Hex(safeSubstring(key, 16, 16));
            byte[] b_txt;
            String tmpTxt = "";
            String rvTxt;
            // Rebuilds the same 64-character key encrypt used, taking the salt from txt's first 4
            // characters.
            String keyC = keyA + md5Hex(keyA + safeSubstring(txt, 0, 4));

            b_txt = Base64.decode(substringFrom(txt, 4), Base64.DEFAULT);
            tmpTxt = new String(rc4Crypt(b_txt, keyC));

            // Recomputes the checksum over the text from offset 26 with keyB and compares it to
            // characters 10-25.
            String tmp_md5Hex = md5Hex(substringFrom(tmpTxt, 26) + keyB);
            if (safeSubstring(tmpTxt, 10, 16).equals(safeSubstring(tmp_md5Hex, 0, 16))) {
                rvTxt = substringFrom(tmpTxt, 26);
                return rvTxt;

            }
            // retry with the Base64 padding restored
            b_txt = Base64.decode(substringFrom(txt + "=", 4), Base64.DEFAULT);
            tmpTxt = new String(rc4Crypt(b_txt, keyC));
            if (safeSubstring(tmpTxt, 10, 16).equals(safeSubstring(
                    md5Hex(substringFrom(tmpTxt, 26) + keyB), 0, 16))) {
                rvTxt = substringFrom(tmpTxt, 26);
                return rvTxt;
            }

            // Second retry, restoring two padding characters.
            b_txt = Base64.decode(substringFrom(txt + "==", 4), Base64.DEFAULT);
            tmpTxt = new String(rc4Crypt(b_txt, keyC));
            if (safeSubstring(tmpTxt, 10, 16).equals(safeSubstring(
                    md5Hex(substringFrom(tmpTxt, 26) + keyB), 0, 16))) {
                return substringFrom(tmpTxt, 26);
            }
        } catch (Exception e) {
            // Any exception, such as invalid Base64, yields an empty string.
            return "";
        }
        // When none of the three checksum tests match, the string "2" is returned.
        return "2";
    }


    /**
     * Because the keystream is XORed in, the same call both encrypts and decrypts; null input or
     * key returns null.
     */
    private static byte[] rc4Crypt(byte[] txt, String key) {
        byte[] rvt = null;
        if ((txt != null) && (key != null)) {
            byte[] b_key = key.getBytes();
            byte[] encTxt = new byte[txt.length];
            byte[] keyBox = initKeyBox(b_key, 256);
            int i, j;
            i = j = 0;
            for (int s = 0; s < txt.length; s++) {
                i++;
                i %= keyBox.length;
                j = (j + toUnsigned(keyBox[i])) % keyBox.length;
                byte tmp = keyBox[i];
                keyBox[i] = keyBox[j];
                keyBox[j] = tmp;
                // toUnsigned keeps every box index in 0..255 despite Java's signed bytes.
                encTxt[s] = (byte) (txt[s] ^ toUnsigned(keyBox[(toUnsigned(keyBox[i]) + toUnsigned(keyBox[j])) % keyBox.length]));
            }
            rvt = encTxt;
        }
        return rvt;
    }

    private static String md5Hex(String txt) {
        MessageDigest md5;
        StringBuffer sb = new StringBuffer();
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(txt.getBytes());
            for (int i = 0; i < digest.length; i++) {
                String s = Integer.toHexString(0xFF & digest[i]);
                // Pads single hex digits so the result is always 32 characters.
                if (s.length() == 1) s = "0" + s;
                sb.append(s);
            }
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always available; an empty string is returned otherwise
        }
        return sb.toString();
    }

    private static int toUnsigned(byte a) {
        // Maps signed bytes to 0..255, e.g. -1 becomes 255 and 5 stays 5.
        return (a + 256) % 256;
    }

}
