/*
 * Reads the getters on sdkInterface after login. It compares them with fixed build values, with
 * Robolectric's Build fields, and with the device values the SDK sent in its first init request.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A11: what the game reads from sdkInterface once it is up. */
@RunWith(RobolectricTestRunner.class)
public class GameGettersTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theGameReadsTheSdkAndDeviceValues() throws Exception {
        GameStart start = PlayA.loggedIn("player01");
        SDKInterface game = start.game();

        // These constants match the sdk_ver and md_id that the init request and the game URL carry
        // in the other tests.
        assertEquals("6.2.5", game.getSDKVersion());
        assertEquals(Build.BRAND, game.getDeviceBrand());
        assertEquals(Build.MODEL, game.getDeviceModel());
        // the same device id the SDK sends to its server
        assertEquals(start.server.received("/sdk/v1/init").get(0).params.get("device_id"), game.getSDKDev());
        // Mac and IMEI are only compared with what init sent, so any value passes as long as both
        // sides agree.
        assertEquals(start.server.received("/sdk/v1/init").get(0).params.get("mac"), game.getSDKMac());
        assertEquals(start.server.received("/sdk/v1/init").get(0).params.get("imei"), game.getSDKIMEI());
        assertEquals("1", game.getSDKMDid());
        assertEquals("1000", game.getGameVersionCode());
        assertEquals("1.0.0", game.getGameVersionName());
    }
}
