package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E4, response-error report: when the server's answer to the role's create-time lookup lacks its
 * data, the SDK reports the failing API's URL to the SDK server's response-error endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseErrorReportTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void anUnreadableAnswerIsReported() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        // The next create-time lookup gets a 200 answer that lacks its data.
        start.server.answerNext("/Role/getCreatetime", 1, 200);
        // Blanking the create time makes the SDK look it up on the server.
        start.game().uploadRoleEnter(TrackJobs.ROLE.replace("1700000000", ""));
        start.settle();

        ReceivedRequest report = start.server.received("/sy/sdk/common/error/ResponseReport/index").get(0);
        assertEquals(start.server.baseUrl() + "/Role/getCreatetime", report.params.get("data"));
        assertEquals("1001", report.params.get("app_id"));
        assertEquals("100", report.params.get("cch_id"));
        assertEquals("Android", report.params.get("os"));
        assertTrue(Math.abs(Long.parseLong(report.params.get("tm")) - report.time) < 60000);
    }
}
