/*
 * Reads device, app, locale, carrier, network, storage, memory and display properties through
 * static methods that share no state. Several helpers return a fallback value instead of throwing
 * when a system service is missing or a read fails. The isValid* and isNumericId checks share one
 * rule: strip non-word characters, require at least eight remaining, and reject a single repeated
 * character. DeviceIdProvider uses these checks to choose which identifier to hash.
 */
package com.dalterio.module.trackcore.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalterio.open.common.AppUtils;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @describe设备信息
 */

public class DeviceInfo {

    public static String getSdkVersion() {
        return "6.2.5";
    }

    public static long getReserved() {
        return 0;
    }

    public static String getModel() {
        return DeviceUtils.getModel();
    }

    public static String getAppPackageName(Context context) {
        return AppUtils.getAppPackageName(context);
    }

    public static int getAppVersionCode(Context context) {
        return AppUtils.getAppVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }

    public static String getCountryCode(Context context) {
        // Country from the app's current configuration locale, for example "US"; empty when the
        // locale sets no country.
        String countryCode = context.getResources().getConfiguration().locale.getCountry();
        return countryCode;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getCarrierName(Context context) {
        String carrierName = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return "";
        }
        String simOperator = telephonyManager.getSimOperator();
        // The null check comes first because a switch on a null String throws
        // NullPointerException.
        if (simOperator == null) return "";
        // Known operator codes fold into three fixed carrier names. Any other code, including an
        // empty one, is returned unchanged.
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46007":
            case "46020":
                carrierName = "中国移动";
                break;
            case "46001":
            case "46006":
            case "46009":
                carrierName = "中国联通";
                break;
            case "46003":
            case "46005":
            case "46011":
                carrierName = "中国电信";
                break;
            default:
                carrierName = simOperator;
                break;
        }
        return carrierName;
    }

    /**
     * 获取网络运营商
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Empty string when the telephony service is unavailable.
        if (telManager == null) {
            return "";
        }
        return telManager.getNetworkOperatorName();
    }

    /**
     * 获取sim卡机构
     */
    public static String getSimOperatorName(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager == null) {
            return "";
        }
        return telManager.getSimOperatorName();
    }


    public static String getNetworkTypeName(Context context) {
        String type = "";
        // Any network type without a case maps to "UNKNOWN".
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(context);
        switch (networkType) {
            case NETWORK_ETHERNET:
                type = "ETHERNET";
                break;
            case NETWORK_5G:
                type = "5G";
                break;
            case NETWORK_WIFI:
                type = "WIFI";
                break;
            case NETWORK_4G:
                type = "4G";
                break;
            case NETWORK_3G:
                type = "3G";
                break;
            case NETWORK_2G:
                type = "2G";
                break;
            case NETWORK_NO:
                type = "NO_NETWORK";
                break;
            default:
                type = "UNKNOWN";
                break;
        }
        return type;
    }

    public static String getAvailableStorage(Context context) {
        //获取数据分区可用的存储大小
        File sdcardDir = Environment.getDataDirectory();
        // Free space on the data partition is available blocks times block size. Both factors are
        // held as long, so the product does not overflow on large partitions.
        StatFs sf = new StatFs(sdcardDir.getPath());
        long BLOCKSIZE = sf.getBlockSize();
        long availCount = sf.getAvailableBlocks();
        return Formatter.formatFileSize(context, availCount * BLOCKSIZE);
    }


    public static String getAvailableMemory(Context context) {
        // If the activity service is missing, availMem keeps its default of 0 and the formatted
        // zero size is returned.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(memoryInfo);
        }
        return Formatter.formatFileSize(context, memoryInfo.availMem);
    }

    public static int getPlatformType() {
        return 1;
    }

    public static Locale getLocale() {
        return getLocaleCompat(Resources.getSystem().getConfiguration());
    }

    /**
     * API 24 and later expose a locale list, whose first entry is the primary locale; older
     * releases have only the single locale field.
     */
    private static Locale getLocaleCompat(Configuration cfg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return cfg.getLocales().get(0);
        } else {
            return cfg.locale;
        }
    }


    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static long getTotalMemory() {
        long initial_memory = 0;
        try {
            // The first line of /proc/meminfo is read, for example "MemTotal:  3809500 kB".
            // Splitting on whitespace puts the kB figure at index 1, and times 1024 gives
            // 3900928000 bytes. Any failure leaves the result at 0.
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            String str_mem_total = reader.readLine();//Memtotal info
            String[] array = str_mem_total.split("\\s+");
            initial_memory = Long.valueOf(array[1]) * 1024;//get the memory size
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initial_memory;
    }

    /**
     * Rejects one fixed value, ids with fewer than eight word characters after stripping, and ids
     * made of one repeated character. "ab:cd:ef:12" becomes "abcdef12" and passes. "00000000"
     * fails because (\w)(\1)+ must match the whole string.
     */
    public static boolean isValidAndroidId(String androidId) {
        if (!TextUtils.isEmpty(androidId) && !androidId.equals("9774d56d682e549c")) {
            String deviceIdResult = androidId.replaceAll("[^\\w]", "");
            if (!TextUtils.isEmpty(deviceIdResult) && deviceIdResult.length() >= 8) {
                return !deviceIdResult.matches("(\\w)(\\1)+");
            }
        }
        return false;
    }

    /**
     * Same rule as isValidAndroidId, without the fixed-value exclusion.
     */
    public static boolean isValidId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return false;
        } else {
            androidId = androidId.replaceAll("[^\\w]", "");
            if (!TextUtils.isEmpty(androidId) && androidId.length() >= 8) {
                return !androidId.matches("(\\w)(\\1)+");
            } else {
                return false;
            }
        }
    }

    /**
     * Adds a digits-only requirement: "352099001761481" passes, while "abc12345" and "11111111"
     * fail.
     */
    public static boolean isNumericId(String androidId) {
        if (TextUtils.isEmpty(androidId)) {
            return false;
        } else {
            androidId = androidId.replaceAll("[^\\w]", "");
            if (!TextUtils.isEmpty(androidId) && androidId.length() >= 8) {
                return androidId.matches("^[0-9]*$") ? !androidId.matches("(\\w)(\\1)+") : false;
            } else {
                return false;
            }
        }
    }

    public static String getAndroidIdOrDefault(Context context) {
        // Returns "0" when the Android ID is empty; the ID is read twice.
        return TextUtils.isEmpty(DeviceUtils.getAndroidID(context)) ? "0" : DeviceUtils.getAndroidID(context);
    }


    public static boolean isValidIdentifier(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return false;
        } else {
            String deviceIdResult = identifier.replaceAll("[^\\w]", "");
            if (!TextUtils.isEmpty(deviceIdResult) && deviceIdResult.length() >= 8) {
                return !deviceIdResult.matches("(\\w)(\\1)+");
            } else {
                return false;
            }
        }
    }


    public static boolean isHonor() {
        // Case-insensitive brand match; MittApiFactory uses it to pick its first candidate.
        return Build.BRAND.equalsIgnoreCase("HONOR");
    }


    /**
     * Checks run in order, so a value containing "x86" wins first ("x86_64" reports "x86"), then
     * "armeabi-v7a", then "arm64-v8a"; anything else reports "armeabi". A failed exec, or a null
     * first line that throws inside the try, also yields "armeabi".
     */
    public static String getCpuAbi() {
        String cpuAbi = "x86";
        try {
            String line;
            BufferedReader bufferedReader = null;
            Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            bufferedReader = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            line = bufferedReader.readLine();
            if (line.contains("x86")) {
                cpuAbi = "x86";
            } else if (line.contains("armeabi-v7a")) {
                cpuAbi = "armeabi-v7a";
            } else if (line.contains("arm64-v8a")) {
                cpuAbi = "arm64-v8a";
            } else {
                cpuAbi = "armeabi";
            }
        } catch (Exception e) {
            cpuAbi = "armeabi";
        }
        if (TextUtils.isEmpty(cpuAbi)) {
            return "armeabi";
        }
        return cpuAbi;
    }

    /**
     * Calls the no-argument constructor, made accessible so private constructors work too. The
     * listed reflection failures are printed and return null; exceptions outside those catch
     * clauses propagate.
     */
    public static Object newInstanceOf(String name) {
        try {
            Class clazz = Class.forName(name);
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            return object;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes, always 32 characters. Missing MD5 or UTF-8 support
     * becomes an unchecked exception.
     */
    public static String md5(final String content) {
        byte[] digest;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            digest = messageDigest.digest(content.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder builder = new StringBuilder(digest.length * 2);
        byte[] bytes = digest;
        int length = digest.length;

        for (int index = 0; index < length; ++index) {
            byte current = bytes[index];
            int value = current & 255;
            // Bytes below 16 get a leading zero, so 0x0a yields "0a" rather than "a" and the
            // length stays fixed.
            if (value < 16) {
                builder.append("0");
            }

            builder.append(Integer.toHexString(value));
        }

        return builder.toString();
    }

    public static int getScreenWidth(Context cxt) {
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the default display, in pixels.
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    public static int getScreenHeight(Context cxt) {
        WindowManager wm = (WindowManager) cxt.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        return screenHeight;
    }

    public static long getStorageTotal(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // An empty path returns 0 before StatFs is built. On API 18 and later the long getters are
        // used; older releases use the int getters, whose values widen to long before multiplying.
        StatFs statFs = new StatFs(path);
        long blockSize, totalBlocks, total;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
            totalBlocks = statFs.getBlockCountLong();
            total = blockSize * totalBlocks;
        } else {
            blockSize = statFs.getBlockSize();
            totalBlocks = statFs.getBlockCount();
            total = blockSize * totalBlocks;
        }
        return total;
    }

    /**
     * 判断 SD Card 是否准备好
     *
     * @return 返回 SD Card 是否准备好
     */
    private static boolean isExternalStorageMounted() {
        // True only for MEDIA_MOUNTED; a read-only mount reports a different state and gives
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
