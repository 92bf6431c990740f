/*
 * Resolves device identifiers and caches each one in PrefsStore, so later calls reuse the stored
 * value. getImei, getMacId and getAndroidId read the cache first, query the device only when the
 * cache is empty, and write the result back. getDeviceId keeps a stored 32-character id and
 * rebuilds an id of any other length from the Android ID. When that leaves nothing usable, it
 * falls through to getFallbackId, which tries the stored OAID, a numeric IMEI, the Android ID and
 * finally a freshly generated id, hashing whichever qualifies first with MD5. The instance is a
 * lazily created singleton.
 */
package com.dalterio.module.trackcore.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.dalterio.module.trackcore.storage.PrefsStore;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.common.PhoneUtils;

import java.io.File;

public class DeviceIdProvider {

    private static DeviceIdProvider instance;

    private static final String fileSuffix = ".uts";
    private static final String macSuffix = "_Mac";

    private static final String reservedValue = "p9tjq0mbitlr";
    private static final String READ_PHONE_STATE_PERMISSION = "android.permission.READ_PHONE_STATE";

    private DeviceIdProvider() {

    }

    /**
     * Creates the instance under the class lock, re-checking null so racing callers share one
     * object.
     */
    private static DeviceIdProvider createInstance() {
        synchronized (DeviceIdProvider.class) {
            if (instance == null) {
                instance = new DeviceIdProvider();
            }

        }
        return instance;
    }

    private String getManufacturer() {
        String omnisale = DeviceUtils.getManufacturer();
        // Substitutes "Device" when the manufacturer is null or empty.
        return TextUtils.isEmpty(omnisale) ? "Device" : omnisale;
    }

    public static DeviceIdProvider getInstance() {
        // Fast path without locking; createInstance repeats the check under the lock.
        return instance == null ? createInstance() : instance;
    }


    //获取手机imei
    public String getImei(Context context) {
        String imeiResult = PrefsStore.getDeviceImei(context);
        if (TextUtils.isEmpty(imeiResult)) {
            try {
                // The IMEI is read only when READ_PHONE_STATE is granted. A thrown exception
                // leaves imeiResult empty, and the method then returns "".
                imeiResult = hasPermissions(context, READ_PHONE_STATE_PERMISSION) ? PhoneUtils.getIMEI(context) : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(imeiResult)) {
            return "";
        }
        // Strips every non-word character before caching, so "35-209900-176148-1" is stored and
        // returned as "352099001761481".
        imeiResult = imeiResult.replaceAll("[^\\w]", "");
        PrefsStore.setDeviceImei(context, imeiResult);
        return imeiResult;
    }

    public String getDeviceId(Context context) {
        String deviceIdResult = PrefsStore.getDeviceId(context);
        // A stored id is kept only at 32 characters, the length of an MD5 hex string. Any other
        // non-empty length is replaced with the MD5 of a valid Android ID, or cleared. An empty
        // stored id skips this block and goes straight to the fallback.
        if (!TextUtils.isEmpty(deviceIdResult) && deviceIdResult.length() != 32) {
            deviceIdResult = "";
            String androidId = DeviceUtils.getAndroidID(context);
            if (DeviceInfo.isValidAndroidId(androidId)) {
                PrefsStore.setAndroidId(context, androidId);
                deviceIdResult = EncryptUtils.encryptMD5ToString(androidId);
            }
        }
        //该固定id视为无效
        if (TextUtils.isEmpty(deviceIdResult) || deviceIdResult.toLowerCase().equals("1e4a1b03d1b6cd8a174a826f76e009f4")) {
            // Both the empty case and the rejected fixed hash end here; getFallbackId always
            // returns an MD5 string.
            deviceIdResult = getFallbackId(context);
        }
        // The id is stored in its original case but returned lowercased.
        PrefsStore.setDeviceId(context, deviceIdResult);
        return deviceIdResult.toLowerCase();

    }

    //获取手机mac地址
    public String getMacId(Context context) {
        String macResult = PrefsStore.getDeviceMac(context);
        if (TextUtils.isEmpty(macResult)) {
            try {
                // Device MAC lookup; any exception is printed and leaves macResult empty.
                macResult = DeviceUtils.getMacAddress(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(macResult)) {
            return "";
        }
        // Same stripping as the IMEI: "aa:bb:cc:dd:ee:ff" is cached as "aabbccddeeff".
        macResult = macResult.replaceAll("[^\\w]", "");
        PrefsStore.setDeviceMac(context, macResult);
        return macResult;
    }


    //获取手机AndroidId
    public String getAndroidId(Context context) {
        String androidId = PrefsStore.getAndroidId(context);
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidID(context);
        }
        // Written back unconditionally, even when both the cache and the device returned nothing.
        PrefsStore.setAndroidId(context, androidId);
        return androidId;
    }

    /**
     * Candidates in order: stored OAID, numeric IMEI, Android ID, then a generated id. Each is
     * MD5-hashed before return. The generated branch yields a new value on every call, but
     * getDeviceId stores whatever is returned, so later calls reuse it.
     */
    private String getFallbackId(Context context) {
        String OAID = PrefsStore.getOaid(context);
        if (DeviceInfo.isValidIdentifier(OAID)) {
            return EncryptUtils.encryptMD5ToString(OAID);
        }
        String IMEI;
        try {
            // getImei caches what it reads, so this call can also populate the stored IMEI.
            IMEI = hasPermissions(context, READ_PHONE_STATE_PERMISSION) ? getImei(context) : "";
        } catch (Exception e) {
            e.printStackTrace();
            IMEI = "";
        }
        // Only an IMEI of eight or more digits that is not a single repeated digit qualifies.
        if (DeviceInfo.isNumericId(IMEI)) return EncryptUtils.encryptMD5ToString(IMEI);
        String androidId = getAndroidId(context);
        if (DeviceInfo.isValidAndroidId(androidId)) {
            return EncryptUtils.encryptMD5ToString(androidId);
        }
        String uuid = IdGenerator.generateId();
        return EncryptUtils.encryptMD5ToString(uuid);
    }

    /**
     * 获取sd卡目录
     */
    private String getSdcardPath() {
        // Resolves the external storage root. mkdirs may be attempted and any exception is
        // swallowed, so the path is returned whether or not it exists.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
        try {
            if (!file.exists() || file.isDirectory()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    private boolean hasPermissions(Context context, String... perms) {
        // Before API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Every listed permission must be granted; an empty list passes.
        for (String perm : perms) {
            int result = ContextCompat.checkSelfPermission(context, perm);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }

        }
        return true;
    }


}
