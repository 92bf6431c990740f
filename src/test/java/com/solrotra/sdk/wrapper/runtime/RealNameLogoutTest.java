package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A6, the real-name logout: under the server's real-name rules, a login of an account with no id
 * number bound brings the real-name dialog, which back does not close; its switch-account button
 * logs the account out, the game is told and the login opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameLogoutTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aPlayerWhoWillNotVerifyIsLoggedOut() throws Exception {
        GameStart start = GameStart.launch();
        // Set before consent, so the rules apply to the first login.
        start.server.realNameRules = true;
        start.press("同意");
        PlayA.register(start, "player01");
        assertTrue(start.screen(), start.screen().startsWith("IdVerifyDialog"));
        // Back must leave the dialog in place: it is still the top one after settling.
        GameStart.topDialog().onBackPressed();
        start.settle();
        assertEquals("IdVerifyDialog", PlayA.topName());

        // the close button shows the switch-account icon and no text
        View button = GameStart.topDialog().findViewById(start.activity.getResources()
                .getIdentifier("rsdk_common_iv_btn_close_or_switch", "id", start.activity.getPackageName()));
        // Found by resource id, since it has no text for press() to match.
        button.performClick();
        start.settle();

        // the logout reached the game, which asked for login again: the switch page offers the account
        assertEquals("LoginDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("player01"));
        // Null: no game WebView remains once the logout is handled.
        assertNull(start.gameUrl());
    }
}
