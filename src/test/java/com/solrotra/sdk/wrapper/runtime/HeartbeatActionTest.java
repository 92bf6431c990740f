/*
 * Logs in and enters role r1 on server s1, then has the server freeze the account. It waits for
 * the tips dialog and checks that the last refresh-token heartbeat carried the role and server
 * ids. It then runs eight more seconds and checks that the heartbeat count did not grow.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.standin.ReceivedRequest;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A12: the heartbeat reports the role in play; when the server answers "exit" (the account was frozen by
 * the admin) the tip shows and the heartbeat stops.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatActionTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theHeartbeatCarriesTheRoleAndStopsOnExit() throws Exception {
        final GameStart start = PlayA.loggedIn("player01");
        // Without a role entry the heartbeats would have no role_id or server_id to check.
        start.game().uploadRoleEnter(PlayA.ROLE);
        start.settle();
        start.server.freeze("player01");
        // until() returns quietly when the time runs out, so if the dialog never shows, the screen
        // assertion below is what fails.
        PlayA.until(start, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "TipsDialog".equals(PlayA.topName());
            }
        }, 20000);
        assertTrue(start.screen(), start.screen().contains("account frozen"));
        List<ReceivedRequest> beats = start.server.received("/sdk/v1/login/refresh-token");
        ReceivedRequest last = beats.get(beats.size() - 1);
        assertEquals("r1", last.params.get("role_id"));
        assertEquals("s1", last.params.get("server_id"));

        // The count taken before this settle must still hold afterwards, showing that no heartbeat
        // was sent during the quiet window.
        start.settle(8000);
        assertEquals(beats.size(), start.server.received("/sdk/v1/login/refresh-token").size());
    }
}
