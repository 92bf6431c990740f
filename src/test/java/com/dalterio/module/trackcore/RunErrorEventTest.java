package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass.PbSdkRunErr;
import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass.PbSdkRunLog;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2, run errors: when the SDK's init fails at the server, the SDK reports the failure as a signed
 * "sdkRunError" (action error_init, the message) under the run id of its run logs.
 */
@RunWith(RobolectricTestRunner.class)
public class RunErrorEventTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aFailedInitIsReportedAsRunError() throws Exception {
        GameStart start = GameStart.launch();
        start.server.answerNext("/sdk/v1/init", 10, 500);
        start.press("同意");

        ReceivedRequest sent = TrackJobs.await(start, "sdkRunError", 1).get(0);
        TrackJobs.assertSigned(sent);
        PbSdkRunErr error = PbSdkRunErr.parseFrom(TrackJobs.data(sent));
        assertEquals("error_init", error.getAction());
        // no init answer and none kept from an earlier start
        assertEquals("can not read local init data.", error.getErrMsg());
        ReceivedRequest init = TrackJobs.await(start, "sdkRuning", 1).get(0);
        assertEquals(PbSdkRunLog.parseFrom(TrackJobs.data(init)).getRunId(), error.getRunId());
    }
}
