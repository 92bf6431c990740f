/*
 * Launches the program and checks the screen before consent: the login background is shown, the
 * network view is gone, no game URL is loaded and the user protocol dialog is on top. Pressing the
 * consent button must then bring the account login dialog.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ttgame.xkxxlgnt1app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: the start shows the launcher screen and, after consent and init, the login dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartToLoginDialogTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theStartShowsTheScreenThenTheLoginDialog() throws Exception {
        GameStart start = GameStart.launch();
        assertEquals(View.VISIBLE, start.activity.findViewById(R.id.rs_runtime_login_bg_iv).getVisibility());
        assertEquals(View.GONE, start.activity.findViewById(R.id.rs_runtime_network_rl).getVisibility());
        assertNull(start.gameUrl());
        assertEquals("UserProtocolDialog", PlayA.topName());

        start.press("同意");

        assertEquals("LoginDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("账号登录"));
        // Exactly one init request is expected, so an init sent twice fails the test.
        assertEquals(1, start.server.received("/sdk/v1/init").size());
    }
}
