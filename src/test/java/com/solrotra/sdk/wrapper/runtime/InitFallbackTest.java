package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;

import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.open.http.HttpEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A3: with the server down after consent, init falls back to the bundled config and login opens. */
@RunWith(RobolectricTestRunner.class)
public class InitFallbackTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void initFallsBackToTheBundledConfig() throws Exception {
        GameStart start = GameStart.launch();
        String base = start.server.baseUrl();
        // the server goes down; the SDK still talks to its (now closed) port
        GameStart.shutdown();
        // Set after shutdown, so the SDK's requests keep aiming at base and fail.
        System.setProperty(HttpEngine.SERVER_PROPERTY, base);

        start.press("同意");

        // Login still opens when init gets no answer.
        assertEquals("LoginDialog", PlayA.topName());
        // the page the bundled config names
        assertEquals("https://h5.vendor.example/sdk/sdk_enter.html", SJoyMSDK.getInstance().getH5SDKUrl());
    }
}
