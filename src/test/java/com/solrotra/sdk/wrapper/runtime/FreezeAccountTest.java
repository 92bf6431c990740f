/*
 * After login, the game's freezeSDKAccount call must send this session's token to the freeze
 * endpoint, mark the account frozen on the server, and bring the login dialog back.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A10: the game freezes the account: the server freezes it, the SDK logs out and login opens again. */
@RunWith(RobolectricTestRunner.class)
public class FreezeAccountTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void freezingLogsTheAccountOut() throws Exception {
        GameStart start = PlayA.loggedIn("player01");
        // Reading the token from the game URL lets the freeze request be matched to this exact
        // session.
        String token = PlayA.query(start.gameUrl(), "access_token");
        // A fresh registration starts unfrozen, so the later true can only come from the freeze
        // call.
        assertFalse(start.server.account("player01").frozen);

        start.game().freezeSDKAccount();
        start.settle();

        assertEquals(token, start.server.received("/sdk/v1/freeze/FreezeUser").get(0).params.get("access_token"));
        assertTrue(start.server.account("player01").frozen);
        assertEquals("LoginDialog", PlayA.topName());
    }
}
