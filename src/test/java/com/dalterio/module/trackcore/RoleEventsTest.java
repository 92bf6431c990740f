package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.trackcore.bean.PbRoleOuterClass.PbRole;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2, role events: the game's role calls (create, enter, level-up, rename) each reach the collect
 * server as a signed "role" report whose PbRole carries the player's uid, the action and the role.
 */
@RunWith(RobolectricTestRunner.class)
public class RoleEventsTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void gameRoleCallsAreReportedAsRoleEvents() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        start.game().uploadRoleCreate(TrackJobs.ROLE);
        start.game().uploadRoleEnter(TrackJobs.ROLE);
        start.game().uploadRoleLevelUp(TrackJobs.ROLE);
        start.game().uploadRoleChangeName(TrackJobs.ROLE.replace("Hero", "Hero II"));

        // The four role reports arrive in call order.
        java.util.List<ReceivedRequest> roles = TrackJobs.await(start, "role", 4);
        int uid = Integer.parseInt(start.server.account("player01").uid);
        // The action values in call order are create 1, enter 0, level-up 2 and rename 3.
        int[] actions = {1, 0, 2, 3};
        for (int i = 0; i < 4; i++) {
            TrackJobs.assertSigned(roles.get(i));
            PbRole role = PbRole.parseFrom(TrackJobs.data(roles.get(i)));
            assertEquals(uid, role.getUid());
            assertEquals(actions[i], role.getActionValue());
            // Only the rename call carries the new name.
            assertEquals(i == 3 ? "Hero II" : "Hero", role.getRoleName());
            assertEquals("r-9", role.getRoleId());
            assertEquals(42, role.getRoleLevel());
            assertEquals(3, role.getVipLevel());
            assertEquals("Guild", role.getPartyName());
            // the game's seconds become milliseconds; the real server falls back to the server
            assertEquals(1700000000000L, role.getCreateTime());
            assertEquals("s1", role.getRealServerId());
            assertEquals("One", role.getRealServerName());
            assertEquals(1001, role.getBasic().getAppId());
        }
    }
}
