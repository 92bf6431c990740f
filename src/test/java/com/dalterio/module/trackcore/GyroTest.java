package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.trackcore.bean.PbGyroOuterClass.PbGyro;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2, gyro: a gyroscope reading handed to the tracker's entry (TrackReporter.trackGyroscope; no
 * code of the program calls it) reaches the collect server as a signed "gyroChange".
 */
@RunWith(RobolectricTestRunner.class)
public class GyroTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aGyroReadingIsReported() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        // Called directly, since no code of the program calls this entry.
        TrackReporter.trackGyroscope("0.12,-0.5,9.81");

        // the event " gyroChange" arrives trimmed, as every value is before signing
        ReceivedRequest sent = TrackJobs.await(start, "gyroChange", 1).get(0);
        TrackJobs.assertSigned(sent);
        PbGyro gyro = PbGyro.parseFrom(TrackJobs.data(sent));
        // The reading passes through as the same string.
        assertEquals("0.12,-0.5,9.81", gyro.getXyz());
        assertEquals(1001, gyro.getBasic().getAppId());
    }
}
