package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass.PbDeviceActive;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * E3, "resend device info": when the collect server answers a report with 11000, the SDK sends its
 * device info again ("cacheDeviceInfo", the activation's payload) and then the report once more.
 */
@RunWith(RobolectricTestRunner.class)
public class ResendDeviceInfoTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void code11000ResendsTheDeviceInfoThenTheReport() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        // Only the first collect answer is 11000.
        start.server.answerNext(TrackJobs.COLLECT, 1, 11000);
        start.game().uploadRoleEnter(TrackJobs.ROLE);

        ReceivedRequest device = TrackJobs.await(start, "cacheDeviceInfo", 1).get(0);
        TrackJobs.assertSigned(device);
        assertEquals(PbDeviceActive.parseFrom(TrackJobs.data(TrackJobs.events(start, "active").get(0))),
                PbDeviceActive.parseFrom(TrackJobs.data(device)));
        // Two role requests, the original and its retry, carrying the same data.
        List<ReceivedRequest> roles = TrackJobs.await(start, "role", 2);
        assertEquals(roles.get(0).params.get("data"), roles.get(1).params.get("data"));
        // The 11000 answer leads to exactly one resend of the device info.
        assertEquals(1, TrackJobs.events(start, "cacheDeviceInfo").size());
    }
}
