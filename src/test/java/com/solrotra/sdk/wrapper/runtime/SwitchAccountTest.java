/*
 * Logs player01 in and keeps its access token, then calls logoutSDKAccount and showSDKLogin as the
 * game would. The login dialog offers player01; the test leaves it for the other-login page and
 * registers player02. With no dialog left, the new game URL must carry a different token under the
 * same page and ids, and a later role report must use it.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A5: the game logs the account out and asks for login: another account's game URL is loaded. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void switchingLoadsTheNewAccountsGame() throws Exception {
        GameStart start = PlayA.loggedIn("player01");
        String first = PlayA.query(start.gameUrl(), "access_token");

        start.game().logoutSDKAccount();
        start.game().showSDKLogin();
        start.settle();
        assertEquals("LoginDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("player01"));
        start.press("其他方式登录");
        PlayA.register(start, "player02");

        assertNull(PlayA.topName());
        assertNotNull(start.server.account("player02"));
        String second = PlayA.query(start.gameUrl(), "access_token");
        assertNotEquals(first, second);
        assertTrue(start.gameUrl().startsWith(start.server.baseUrl() + "/web/h5sdk.html?cch_id=100&app_id=1001"));
        // the SDK now works for the new account
        start.game().uploadRoleEnter(PlayA.ROLE);
        start.settle();
        // The first /api/v1/token request must already carry the new token, so no request from the
        // old account may come before it.
        assertEquals(second, start.server.received("/api/v1/token").get(0).params.get("access_token"));
    }
}
