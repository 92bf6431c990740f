/*
 * Launches without logging in and agrees to the terms. It checks the ids and version in the first
 * init request, that the H5 SDK URL came from the server's answer, and that the login dialog is on
 * top.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;

import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.standin.ReceivedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A3: the init request reaches the server and its config is applied (the game's page URL). */
@RunWith(RobolectricTestRunner.class)
public class InitConfigTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void initAppliesTheServersConfig() throws Exception {
        GameStart start = GameStart.launch();
        // Agreeing is what starts init; press() settles, so the init request and its answer are
        // done by the next line.
        start.press("同意");

        ReceivedRequest init = start.server.received("/sdk/v1/init").get(0);
        assertEquals("1001", init.params.get("app_id"));
        assertEquals("6.2.5", init.params.get("sdk_ver"));
        assertEquals("com.ttgame.xkxxlgnt1app", init.params.get("package_id"));
        // A URL under the server's own base shows the config came from the init response.
        assertEquals(start.server.baseUrl() + "/web/h5sdk.html", SJoyMSDK.getInstance().getH5SDKUrl());
        assertEquals("LoginDialog", PlayA.topName());
    }
}
