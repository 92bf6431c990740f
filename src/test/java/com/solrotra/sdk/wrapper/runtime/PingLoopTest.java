/*
 * Sets a short detection interval on the server, then agrees to the terms and registers. It waits
 * up to ten seconds for a network_sonar tracking event and parses the first one. The report must
 * carry the account's uid, zero packet loss, and the server's base URL as its target.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalterio.module.trackcore.bean.PbClientNetworkSonar.PbClientNetWorkSonar;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A13: after login the ping loop probes the configured target and reports delay and loss through tracking. */
@RunWith(RobolectricTestRunner.class)
public class PingLoopTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void thePingLoopReportsDelayAndLoss() throws Exception {
        final GameStart start = GameStart.launch();
        // This is set before agreeing, which is when the init request goes out, so the init can
        // pick up 500 ms.
        start.server.detectionInterval = 500;
        start.press("同意");
        // No report exists before login, so any event found later comes from the logged-in loop.
        assertEquals(0, PlayA.collected(start, "network_sonar").size());
        PlayA.register(start, "player01");
        PlayA.until(start, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PlayA.collected(start, "network_sonar").isEmpty();
            }
        }, 10000);

        assertFalse(PlayA.collected(start, "network_sonar").isEmpty());
        PbClientNetWorkSonar report = PbClientNetWorkSonar.parseFrom(PlayA.collected(start, "network_sonar").get(0));
        // The server keeps the uid as a string while the report holds an int, hence the parse.
        assertEquals(Integer.parseInt(start.server.account("player01").uid), report.getUid());
        // the target is the stand-in itself: every probe connects
        assertEquals(0f, report.getPacketLossRate(), 0f);
        // ext carries the probed target, which here is the server's base URL.
        assertEquals(start.server.baseUrl(), report.getExt());
    }
}
