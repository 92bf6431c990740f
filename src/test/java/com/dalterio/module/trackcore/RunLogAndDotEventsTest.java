package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass.PbSdkDot;
import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass.PbSdkRunLog;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * E2, run logs and SDK dots: along the start and the login the SDK reports its run actions
 * ("sdkRuning": init, login_success, all under one run id) and the screens' nodes ("sdkDot"), each
 * signed, with the payload it built.
 */
@RunWith(RobolectricTestRunner.class)
public class RunLogAndDotEventsTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theStartReportsRunLogsAndNodes() throws Exception {
        GameStart start = TrackJobs.loggedIn();

        List<String> actions = new ArrayList<>();
        String runId = null;
        // await returns every run log received so far, at least two, and all of them must share
        // the first one's run id.
        for (ReceivedRequest r : TrackJobs.await(start, "sdkRuning", 2)) {
            TrackJobs.assertSigned(r);
            PbSdkRunLog log = PbSdkRunLog.parseFrom(TrackJobs.data(r));
            actions.add(log.getAction());
            // On the first pass runId is still null, so the log is compared with itself; from the
            // second pass on, the run id must stay the same.
            assertEquals(runId == null ? log.getRunId() : runId, log.getRunId());
            runId = log.getRunId();
        }
        assertTrue(actions.toString(), actions.contains("init") && actions.contains("login_success"));
        // The shared run id must be 32 characters long.
        assertEquals(32, runId.length());

        List<String> nodes = new ArrayList<>();
        for (ReceivedRequest r : TrackJobs.await(start, "sdkDot", 1)) {
            TrackJobs.assertSigned(r);
            PbSdkDot dot = PbSdkDot.parseFrom(TrackJobs.data(r));
            // Each dot's basic info must carry channel id 100.
            assertEquals(100, dot.getBasic().getCchId());
            nodes.add(dot.getNode());
        }
        // the screens the player went through: the login home, then the account registration
        assertTrue(nodes.toString(), nodes.contains("show_login_home_index") && nodes.contains("show_accountreg_index"));
    }
}
