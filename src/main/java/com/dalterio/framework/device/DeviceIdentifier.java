/*
 * Produces device identifiers and persists them in SdkPrefs, so later calls reuse the stored
 * values. getDeviceId keeps a stored 32-character id. A stored id of any other length is replaced
 * by the MD5 of the Android ID. An empty id, or one equal to a fixed rejected hash, goes to
 * computeFallbackDeviceId, which hashes the first accepted source among OAID, IMEI and Android ID,
 * or else a random string. getImei and getMacAddress strip non-word characters before storing
 * their values.
 */
package com.dalterio.framework.device;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.RandomUtils;
import com.dalterio.open.common.DeviceUtils;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.common.PhoneUtils;
import com.dalterio.plugin.permission.PermissionUtils;

public class DeviceIdentifier {

    private static final String secretToken = "p9tjq0mbitlr";
    private static DeviceIdentifier instance = null;

    private static final String macSuffix = "_Mac";
    private static final String utsSuffix = ".uts";
    private static final String permissionReadPhoneState = Manifest.permission.READ_PHONE_STATE;

    private DeviceIdentifier() {
    }

    public static DeviceIdentifier getInstance() {
        if (instance == null) {
            return createInstance();
        }

        return instance;
    }

    private static DeviceIdentifier createInstance() {
        synchronized (DeviceIdentifier.class) {
            if (instance == null) {
                instance = new DeviceIdentifier();
            }

            return instance;
        }
    }


    /**
     * Each source is checked by its own IntentUtils validator, and a later source is tried only
     * when the earlier ones are rejected.
     */
    private String computeFallbackDeviceId(Context context) {
        // oaid
        String oaid = SdkPrefs.getDeviceOaid(context);
        if (IntentUtils.isValidOaid(oaid)) {
            String deviceId = EncryptUtils.encryptMD5ToString(oaid);
            return deviceId;
        }
        // imei, the oaid stays in place when it cannot be read
        String ret = oaid;
        try {
            if (PermissionUtils.hasPermissions(context, permissionReadPhoneState)) {
                // getImei may return a cached IMEI from SdkPrefs and stores the cleaned value as a
                // side effect.
                String imei = this.getImei(context);
                ret = imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the permission is missing or reading throws, ret still holds the OAID, so isValidImei
        // is tested against the OAID string.
        if (IntentUtils.isValidImei(ret)) {
            String deviceId = EncryptUtils.encryptMD5ToString(ret);
            return deviceId;
        } else {
            // androidid
            String androidId = getAndroidId(context);
            if (IntentUtils.isValidAndroidId(androidId)) {
                String deviceId = EncryptUtils.encryptMD5ToString(androidId);
                return deviceId;
            } else {
                // rand
                return EncryptUtils.encryptMD5ToString(RandomUtils.randomString());
            }
        }
    }

    public String getImei(Context context) {
        String ret = SdkPrefs.getDeviceImei(context);
        // The permission is checked before reading. An empty result returns "" and stores nothing.
        if (TextUtils.isEmpty(ret)) {
            try {
                if (PermissionUtils.hasPermissions(context, permissionReadPhoneState)) {
                    ret = PhoneUtils.getIMEI(context);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(ret)) {
            return "";
        }

        // [^\w] removes everything except letters, digits and underscore, so "35-1234 56" becomes
        // "35123456" before it is cached.
        ret = ret.replaceAll("[^\\w]", "");
        SdkPrefs.setDeviceImei(context, ret);

        return ret;
    }

    public String getAndroidId(Context context) {
        String androidid = SdkPrefs.getDeviceAndroidId(context);
        if (TextUtils.isEmpty(androidid)) {
            androidid = DeviceUtils.getAndroidID(context);
        }
        // The value is written back even when the read gave an empty value, unlike getImei and
        // getMacAddress, which return early.
        SdkPrefs.setDeviceAndroidId(context, androidid);
        return androidid;
    }

    public String getDeviceId(Context context) {
        String deviceId = SdkPrefs.getDev(context);
        // A non-empty stored id whose length is not 32 is discarded. A valid fresh Android ID,
        // which is also cached, replaces it; otherwise the id becomes empty and the fallback below
        // runs.
        if (!TextUtils.isEmpty(deviceId)
                && deviceId.length() != 32) {
            String androidId = DeviceUtils.getAndroidID(context);
            if (IntentUtils.isValidAndroidId(androidId)) {
                SdkPrefs.setDeviceAndroidId(context, androidId);
                String deviceId2 = EncryptUtils.encryptMD5ToString(androidId);
                deviceId = deviceId2;
            } else {
                deviceId = "";
            }
        }
        // The stored id is compared in lower case against one fixed hash, which is rejected the
        // same way as an empty id.
        if (TextUtils.isEmpty(deviceId) || deviceId.toLowerCase().equals("1e4a1b03d1b6cd8a174a826f76e009f4")) {
            deviceId = computeFallbackDeviceId(context);
        }

        // The id is stored in its original case; only the returned copy is lower-cased.
        SdkPrefs.setDev(context, deviceId);

        return deviceId.toLowerCase();
    }

    public String getMacAddress(Context context) {
        String macAddress = SdkPrefs.getDeviceMac(context);
        if (TextUtils.isEmpty(macAddress)) {
            try {
                macAddress = DeviceUtils.getMacAddress(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(macAddress)) {
            return "";
        }

        // For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        macAddress = macAddress.replaceAll("[^\\w]", "");

        SdkPrefs.setDeviceMac(context, macAddress);

        return macAddress;
    }

    /**
     * Falls back to the literal "Device" when the manufacturer string is empty.
     */
    private String getDeviceManufacturer() {
        String manu = DeviceUtils.getManufacturer();
        if (TextUtils.isEmpty(manu)) {
            manu = "Device";
        }

        return manu;
    }
}
