/*
 * Logs in, then has the server kick the account with a message. It waits for the tips dialog
 * showing that text, confirms it, and checks that the login dialog returns. Entering the game from
 * there must produce a new session token.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A6: the server logs the account out (heartbeat "exit"): the notice shows, then login opens again. */
@RunWith(RobolectricTestRunner.class)
public class LogoutNoticeTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aForcedLogoutBringsTheLoginBack() throws Exception {
        final GameStart start = PlayA.loggedIn("player01");
        String first = PlayA.query(start.gameUrl(), "access_token");
        // The kick message is what the notice must display, which the screen check below verifies.
        start.server.kick("player01", "signed in on another device");
        // Polls in 300 ms settles for up to 20 seconds; if it times out, the screen assertion
        // below is what fails.
        PlayA.until(start, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "TipsDialog".equals(PlayA.topName());
            }
        }, 20000);
        assertTrue(start.screen(), start.screen().contains("signed in on another device"));

        start.press("确定");

        assertEquals("LoginDialog", PlayA.topName());
        // Entering again from the login dialog gives a new session, so the token in the game URL
        // must change.
        start.press("进入游戏");
        assertNotEquals(first, PlayA.query(start.gameUrl(), "access_token"));
    }
}
