/*
 * Drives the consent flow through a refusal and back. After disagreeing, the confirm dialog shows
 * and no init request has reached the server. Returning to the terms and agreeing opens the login
 * dialog with exactly one init request.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: disagree → confirm dialog → back to the terms → agree → init and login. */
@RunWith(RobolectricTestRunner.class)
public class ConsentDisagreeTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void disagreeingAsksAgainAndAgreeingGoesOn() throws Exception {
        GameStart start = GameStart.launch();
        start.press("不同意");
        assertEquals("ProtocolConfirmDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("若不同意，将无法进入游戏"));
        // Checked while the confirm dialog is up, so init must not be sent before consent.
        assertTrue(start.server.received("/sdk/v1/init").isEmpty());

        start.press("返回查看");
        assertEquals("UserProtocolDialog", PlayA.topName());
        start.press("同意");

        assertEquals("LoginDialog", PlayA.topName());
        assertEquals(1, start.server.received("/sdk/v1/init").size());
    }
}
