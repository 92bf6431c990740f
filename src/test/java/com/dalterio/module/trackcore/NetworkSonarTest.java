package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.module.trackcore.bean.PbClientNetworkSonar.PbClientNetWorkSonar;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2, network sonar: while a player is logged in, the SDK probes the init config's detection
 * target and reports each round as a signed "network_sonar" (uid, delays, loss, target).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSonarTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aLoggedInPlayerGetsNetworkRoundsReported() throws Exception {
        GameStart start = GameStart.launch();
        // Set before the consent so the init config the SDK fetches carries this interval.
        start.server.detectionInterval = 500;
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");

        ReceivedRequest sent = TrackJobs.await(start, "network_sonar", 1).get(0);
        TrackJobs.assertSigned(sent);
        PbClientNetWorkSonar sonar = PbClientNetWorkSonar.parseFrom(TrackJobs.data(sent));
        assertEquals(Integer.parseInt(start.server.account("player01").uid), sonar.getUid());
        assertEquals(start.server.baseUrl(), sonar.getExt());
        // every probe reached the stand-in
        assertEquals(0f, sonar.getPacketLossRate(), 0f);
        // The reported delays must keep the order min ≤ average ≤ max.
        assertTrue(sonar.getMinDelay() <= sonar.getAverageDelay() && sonar.getAverageDelay() <= sonar.getMaxDelay());
    }
}
