/*
 * Checks that a role report the collect endpoint failed is resent unchanged with the next report,
 * and only once; the data parameter identifies the report.
 */
package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * E3, failed reports: a report the collect server fails (500) is kept and sent again, unchanged,
 * before the next report; once it got through it is not sent a third time.
 */
@RunWith(RobolectricTestRunner.class)
public class FailedReportReplayTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aFailedReportIsReplayedWithTheNextOne() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        start.server.answerNext(TrackJobs.COLLECT, 1, 500);
        start.game().uploadRoleEnter(TrackJobs.ROLE);
        // Only the next collect answer is a 500, so this first role request is the one that fails.
        String failed = TrackJobs.await(start, "role", 1).get(0).params.get("data");

        start.game().uploadRoleLevelUp(TrackJobs.ROLE);
        // Three role requests: the failed one, its replay and the level-up, so the failed data
        // appears twice.
        List<ReceivedRequest> roles = TrackJobs.await(start, "role", 3);
        assertEquals(2, count(roles, failed));

        start.game().uploadRoleChangeName(TrackJobs.ROLE);
        roles = TrackJobs.await(start, "role", 4);
        // Settles so that any late extra replay would show up. Four requests in all, with the
        // failed data still counted twice, means it was not sent a third time.
        start.settle();
        assertEquals(4, TrackJobs.events(start, "role").size());
        assertEquals(2, count(roles, failed));
    }

    private static int count(List<ReceivedRequest> requests, String data) {
        int n = 0;
        for (ReceivedRequest r : requests) {
            if (data.equals(r.params.get("data"))) {
                n++;
            }
        }
        return n;
    }
}
