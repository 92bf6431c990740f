/*
 * Static helpers shared across the SDK: random text, manifest meta-data and assets reading, the
 * encrypted user-sdk-tag, device-id and network checks, phone number text, Base64 images and
 * JSON-map conversion. The genuine-app check hashes the first signing certificate with MD5 and
 * compares it with the a_key value that ConfigDecryptor decrypts. Most methods keep no state and
 * turn failures into "", null, false or an empty map instead of throwing. The only shared mutable
 * state is lastClickTime, used by isFastClick. Many public methods are thin aliases, so a change
 * to the target method affects every alias.
 */
package com.dalterio.framework.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.common.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Helpers of the SDK: manifest meta-data, config files, device and network state, phone number
 * text, parameter maps and the genuine-app check.
 */
public class IntentUtils {
    /**
     * 62 symbols. nextInt(62) is uniform, so each symbol has the same chance.
     */
    private static final char[] randomChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
    /**
     * A single SecureRandom is shared by all callers. SecureRandom is thread-safe, so concurrent
     * randomString calls need no lock.
     */
    private static final SecureRandom random = new SecureRandom();
    private static final long fastClickMillis = 1000;
    /**
     * One timestamp for every caller and screen. It starts at 0, so the first isFastClick call
     * always returns false.
     */
    private static long lastClickTime;

    // ---- random text

    public static String randomString(int length) {
        // A negative length makes the StringBuilder constructor throw. A length of 0 returns "".
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(randomChars[random.nextInt(randomChars.length)]);
        }
        return sb.toString();
    }

    public static String generateNonce(int length) {
        return randomString(length);
    }

    // ---- manifest meta-data and config files

    /**
     * The application meta-data value under name, as text ("" when there is none).
     */
    public static String getMetaData(Context context, String name) {
        try {
            // GET_META_DATA is required; without it metaData is null. String.valueOf turns any
            // stored type into text, so an integer meta-data value 1001 comes back as "1001".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(name) != null) {
                return String.valueOf(info.metaData.get(name));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package, bundle or key gives "", so callers cannot tell an absent value from
        // an empty one.
        return "";
    }

    public static String getMetaValue(Context context, String name) {
        return getMetaData(context, name);
    }

    public static String getConfigValue(Context context, String name) {
        return getMetaData(context, name);
    }

    /**
     * Properties read from an assets file; null when the file cannot be read.
     */
    public static Properties loadProperties(Context context, String fileName) {
        InputStream is = null;
        // open throws IOException for a missing asset, which gives null. finally closes the stream
        // on both the success and the failure path.
        try {
            is = context.getAssets().open(fileName);
            Properties properties = new Properties();
            properties.load(is);
            return properties;
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    /**
     * Text of a file bundled under assets; null when it cannot be read.
     */
    public static String readLocalFile(Context context, String path) {
        InputStream is = null;
        try {
            is = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All bytes are collected before decoding. A UTF-8 character split across two
            // 4096-byte reads is therefore still decoded correctly.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(is);
        }
    }

    public static Object newInstance(String className) {
        try {
            // Uses the public no-argument constructor. Any Exception, such as a missing class, no
            // such constructor or an abstract class, gives null. Errors, such as a failing static
            // initializer, are not caught.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- SDK tag and genuine-app check

    /**
     * The user-sdk-tag header value: the app and channel ids, the SDK version and the package,
     * encrypted with the app config key.
     */
    public static String buildSdkTag(Context context, String key) {
        // Fields are added one at a time. If a put throws, the object built so far is still
        // encrypted and returned.
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", SdkPrefs.getAppId(context));
            json.put("cch_id", SdkPrefs.getCchId(context));
            json.put("md_id", SdkPrefs.getMdId(context));
            json.put("sdk_ver", SdkPrefs.getSdkVersion(context));
            json.put("package", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return CryptoUtils.encrypt(json.toString(), key);
    }

    /**
     * The genuine-app check: the app config key of the ini file (a_key, decrypted for the ini's app
     * and channel ids) must be the MD5 of the certificate this app is signed with.
     */
    public static boolean checkSignature(Context context, AppBean appConfig) {
        // A missing config or an empty a_key fails at once, before the package manager is queried.
        if (appConfig == null || TextUtils.isEmpty(appConfig.getGameEncryptAppKey())) {
            return false;
        }
        String signMd5 = getSignatureMd5(context);
        if (TextUtils.isEmpty(signMd5)) {
            return false;
        }
        String config;
        try {
            // Any exception during decryption counts as not genuine and is not passed on.
            config = ConfigDecryptor.getInstance().decryptConfig(context, appConfig.getGameEncryptAppKey());
        } catch (Exception e) {
            return false;
        }
        // toHex always writes lower case, so equalsIgnoreCase also accepts an upper-case decrypted
        // value. A null config gives false.
        return signMd5.equalsIgnoreCase(config);
    }

    @SuppressWarnings("deprecation")
    private static String getSignatureMd5(Context context) {
        try {
            Signature[] signatures;
            // From API 28 the signers come from signingInfo; older versions use the deprecated
            // signatures field. A null signingInfo is treated like having no signers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only signatures[0] is hashed, so with several signers the order of the array decides
            // the result.
            return toHex(EncryptUtils.encryptMD5(signatures[0].toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte to 0..255, so (byte) -1 prints as "ff" rather than
            // "ffffffff". Each byte gives exactly two digits, so a 16-byte MD5 becomes 32
            // characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    // ---- device and network

    public static boolean isValidOaid(String oaid) {
        // Rejects empty text and ids made only of '0' and '-'. "00000000-0000" gives false, while
        // "0a-00" gives true.
        return !TextUtils.isEmpty(oaid) && !oaid.replace("0", "").replace("-", "").isEmpty();
    }

    public static boolean isValidImei(String imei) {
        // Rejects empty text and ids made only of '0', e.g. "000000000000000".
        return !TextUtils.isEmpty(imei) && !imei.replace("0", "").isEmpty();
    }

    public static boolean isValidAndroidId(String androidId) {
        // Besides empty and all-zero ids, one specific fixed value is also rejected.
        return !TextUtils.isEmpty(androidId) && !androidId.replace("0", "").isEmpty()
                && !"9774d56d682e549c".equals(androidId);
    }

    public static String getLanguage() {
        // Language code only, without the region: "zh" for both zh-CN and zh-TW.
        return Locale.getDefault().getLanguage();
    }

    /**
     * "WIFI", "5G", "4G", "3G", "2G", "ETHERNET", "UNKNOWN" or "NO".
     */
    public static String getNetworkType(Context context) {
        // Strips the NETWORK_ prefix from the enum name, so NETWORK_WIFI becomes "WIFI". A name
        // without the prefix passes unchanged.
        return NetworkUtils.getNetworkType(context).name().replace("NETWORK_", "");
    }

    /**
     * isNetworkAvailable and isNetworkConnected run the same check.
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    /**
     * True when mobile data is switched on (the one-click login needs the cellular network).
     */
    public static boolean isCellularEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A missing TelephonyManager or a SecurityException (no phone-state permission) counts
            // as mobile data off.
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return false;
        }
        int state = tm.getSimState();
        // Every state other than absent or unknown counts as a SIM. That includes locked states
        // such as SIM_STATE_PIN_REQUIRED.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities with the DEFAULT category, which are the ones
        // startActivity can reach for an implicit intent.
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Opens the QQ group join page for the group key; false when QQ cannot take it.
     */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        // key is appended unencoded after the already-encoded k= parameter, so the caller must
        // pass text that is valid inside a URL.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // NEW_TASK lets this start from an application or service context, not only from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any exception, including ActivityNotFoundException when nothing handles the scheme,
            // gives false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // ---- phone numbers and text

    public static boolean isDigits(String text) {
        // Empty and null are rejected first because TextUtils.isDigitsOnly("") returns true.
        // isDigitsOnly accepts any Unicode digit, not only 0-9. isNumeric and isPhoneNumber share
        // this rule and allow any length.
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isNumeric(String text) {
        return isDigits(text);
    }

    public static boolean isPhoneNumber(String text) {
        return isDigits(text);
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhone(String text) {
        // Java's \d matches only ASCII 0-9. So "1" plus exactly ten ASCII digits passes, while
        // "2123..." or a 12-digit number fails.
        return text != null && text.matches("^1\\d{10}$");
    }

    /**
     * Hides the middle four digits of an 11-digit number, e.g. 138****8000.
     */
    public static String maskPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        // Keeps characters 0-2 and 7-10, so "12345678901" gives "123****8901". Digits are not
        // checked. null or any length other than 11 is returned unchanged, so a 10-digit number is
        // shown in full.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static String maskPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    public static String formatPhoneNumber(String phone) {
        return maskPhone(phone);
    }

    /**
     * True for a click that follows the previous one within a second.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The gap is measured from the previous click, and the time is stored even for a fast
        // click. Clicks 600 ms apart make the second one fast, and steady clicks every 900 ms stay
        // fast every time. If the wall clock moves back, the difference is negative and the click
        // counts as fast.
        boolean fast = now - lastClickTime < fastClickMillis;
        lastClickTime = now;
        return fast;
    }

    /**
     * The soft keyboard is closed before a form is sent.
     */
    public static boolean needHideSoftInput() {
        // Always true; shouldHideKeyboard returns the same value.
        return true;
    }

    public static boolean shouldHideKeyboard() {
        return needHideSoftInput();
    }

    /**
     * Shows an image given as Base64 (optionally as a data: URL); false when it is not an image.
     */
    public static boolean setImageUrl(ImageView imageView, String image) {
        if (imageView == null || TextUtils.isEmpty(image)) {
            return false;
        }
        try {
            // Everything after the first comma is the data, so "data:image/png;base64,AAAA"
            // becomes "AAAA". Commas are not Base64 characters, so plain Base64 is used whole.
            String data = image.contains(",") ? image.substring(image.indexOf(',') + 1) : image;
            // Malformed Base64 throws IllegalArgumentException, caught below. Bytes that decode
            // but are not an image give a null bitmap and false.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap == null) {
                return false;
            }
            imageView.setImageBitmap(bitmap);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- maps

    /**
     * The fields of a JSON object text as a map of strings (empty when it is not JSON).
     */
    public static Map<String, String> parseParams(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers and nested values into text: {"a":1,"b":{"c":2}} gives a
                // → "1" and b → "{"c":2}".
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // The text is parsed before the loop. Text that is not a JSON object therefore leaves
            // the map empty, never half-filled.
            e.printStackTrace();
        }
        return map;
    }

    public static String buildParams(HashMap<String, String> params) {
        return toJsonString(params);
    }

    public static String toJsonString(HashMap<String, String> params) {
        // A null map gives "{}". Otherwise every entry becomes a string field of one JSON object.
        return params == null ? "{}" : new JSONObject(params).toString();
    }

    /**
     * "key=value" pairs, one a line, for the log.
     */
    public static String mapToString(Map<String, String> map) {
        if (map == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Every pair is preceded by a newline, so the text starts with '\n'. An empty map
            // gives "", and a null map gives the word "null".
            sb.append('\n').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String formatInfos(Map<String, String> infos) {
        return mapToString(infos);
    }

    private static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                // Errors on close are dropped because the content has already been read or the
                // read has already failed.
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
