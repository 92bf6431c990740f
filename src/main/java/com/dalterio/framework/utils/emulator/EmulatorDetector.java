/*
 * Decides whether the device is an emulator in two stages. First it matches known markers in the
 * lowercased build fingerprint, model, hardware and product strings, and in the manufacturer
 * string as given. If none of them matches, it checks whether the device can resolve a dial
 * intent, has a light sensor and reports telephony, and it reports an emulator only when all three
 * are absent. The singleton holds no state between calls.
 */
package com.dalterio.framework.utils.emulator;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;

/**
 * Tells whether the SDK runs on an emulator, from the build properties and the hardware the
 * device reports.
 */
public class EmulatorDetector {
    private static EmulatorDetector instance;

    public static synchronized EmulatorDetector getInstance() {
        if (instance == null) {
            instance = new EmulatorDetector();
        }
        return instance;
    }

    public boolean isEmulator(Context context) {
        // String.valueOf turns a null build field into the text "null", so toLowerCase never meets
        // null.
        String fingerprint = String.valueOf(Build.FINGERPRINT).toLowerCase();
        String model = String.valueOf(Build.MODEL).toLowerCase();
        String hardware = String.valueOf(Build.HARDWARE).toLowerCase();
        String product = String.valueOf(Build.PRODUCT).toLowerCase();
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox") || fingerprint.contains("test-keys")
                || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")
                || product.contains("sdk") || product.contains("emulator") || product.contains("simulator")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")) {
            return true;
        }
        // real phones can dial and have a light sensor
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        boolean canDial = dial.resolveActivity(context.getPackageManager()) != null;
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        boolean hasLight = sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        boolean hasTelephony = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        // One present capability is enough to count the device as real; for example, a tablet with
        // a light sensor but no telephony returns false.
        return !canDial && !hasLight && !hasTelephony;
    }
}
