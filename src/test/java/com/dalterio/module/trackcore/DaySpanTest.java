/*
 * The push only works once the client has opened /ws, so the test polls for that connection first.
 * Both reports are then decoded from their protobuf payloads and compared with the server's
 * account record and the first active event.
 */
package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass.PbDeviceActive;
import com.dalterio.module.trackcore.bean.PbTomorrowLoginLog.PbTomorrowLgoinLog;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2, next-day login: the online session's "notify_day_span" push makes the SDK resend its device
 * info ("cacheDeviceInfo", the activation's payload) and report the player's next-day login
 * ("tomorrow_login": uid, user name).
 */
@RunWith(RobolectricTestRunner.class)
public class DaySpanTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theDaySpanPushReportsTheNextDayLogin() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        start.game().uploadRoleEnter(TrackJobs.ROLE);
        // Polls in 200 ms steps for at most 20 seconds; if the connection never comes, the
        // assertion below fails because the push reaches no session.
        long end = System.currentTimeMillis() + 20000;
        while (start.server.received("/ws").isEmpty() && System.currentTimeMillis() < end) {
            start.settle(200);
        }
        assertTrue("the online session is up", start.server.push("notify_day_span", new JSONObject()) > 0);

        ReceivedRequest sent = TrackJobs.await(start, "tomorrow_login", 1).get(0);
        TrackJobs.assertSigned(sent);
        PbTomorrowLgoinLog log = PbTomorrowLgoinLog.parseFrom(TrackJobs.data(sent));
        // The server keeps the uid as a string and the log holds it as an int, hence the parse.
        assertEquals(Integer.parseInt(start.server.account("player01").uid), log.getUid());
        assertEquals(start.server.account("player01").uname, log.getUname());
        assertEquals("ext", log.getExt());

        ReceivedRequest device = TrackJobs.await(start, "cacheDeviceInfo", 1).get(0);
        TrackJobs.assertSigned(device);
        // Parsed messages are compared field by field, so equal content passes even if the encoded
        // bytes differ.
        assertEquals(PbDeviceActive.parseFrom(TrackJobs.data(TrackJobs.events(start, "active").get(0))),
                PbDeviceActive.parseFrom(TrackJobs.data(device)));
    }
}
