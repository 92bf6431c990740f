package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass.PbDeviceActive;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * E1: once the player consents, the SDK asks the OAID stand-in (this device has none), syncs the
 * server time and reports the device: a signed "active" event whose payload is the device's info.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivationTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void consentSendsTheDeviceActivation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Android ID is set before launch so the SDK reads this value.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        GameStart start = GameStart.launch();
        start.press("同意");

        ReceivedRequest active = TrackJobs.await(start, "active", 1).get(0);
        TrackJobs.assertSigned(active);
        // tm is the server's clock as the SDK synced it
        ReceivedRequest time = start.server.received("/sdk/v1/hybrid/servertime").get(0);
        assertTrue(Math.abs(Long.parseLong(active.params.get("tm")) - time.time) < 60000);

        PbDeviceActive device = PbDeviceActive.parseFrom(TrackJobs.data(active));
        // no OAID or IMEI on this device: the id is the md5 of its Android ID
        String deviceId = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("a1b2c3d4e5f60718".getBytes("UTF-8"))));
        // The whole message is compared, so no basic field other than these four may be set.
        assertEquals(PbComm.PbBasicInfo.newBuilder().setAppId(1001).setCchId(100).setMdId("1").setDeviceId(deviceId).build(),
                device.getBasic());
        assertEquals("a1b2c3d4e5f60718", device.getAndroidId());
        assertEquals(context.getPackageName(), device.getPackageName());
        assertEquals(Build.BRAND, device.getDeviceBrand());
        assertEquals(Build.MODEL, device.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, device.getOsVer());
        // The app version is the package's versionName.
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, device.getAppVer());
        // the OAID stand-in finds no OAID service on this device
        assertEquals("", device.getOaid());
        // The test device reports no VPN.
        assertEquals(PbComm.PbYesOrNo.NO, device.getAppleDeviceInfo().getIsOpenVpn());
        // The test device reports no proxy.
        assertEquals("0", new JSONObject(device.getAppleDeviceInfo().getCurrentProxyStatus()).getString("isConnectProxy"));
    }
}
