/*
 * Logs player01 in through PlayA, then sends the four role reports (create, enter, level up,
 * rename) through the game's SDKInterface, calling settle after each so its work is done before
 * the next report starts. It then parses the payloads collected under "role" as PbRole messages,
 * one per report and in order, and reads the requests the server recorded on /ws.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.module.trackcore.bean.PbRoleOuterClass.PbRole;
import com.dalterio.standin.ReceivedRequest;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A9: the game's role reports reach tracking, the online session and the cached role the heartbeat sends. */
@RunWith(RobolectricTestRunner.class)
public class RoleReportTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void roleReportsReachTrackingAndTheOnlineSession() throws Exception {
        GameStart start = PlayA.loggedIn("player01");
        SDKInterface game = start.game();

        game.uploadRoleCreate(PlayA.ROLE);
        start.settle();
        game.uploadRoleEnter(PlayA.ROLE);
        start.settle();
        // Replacement changes nothing unless PlayA.ROLE holds exactly these text fragments; in
        // that case the report stays at level 3 and the level check at index 2 fails.
        game.uploadRoleLevelUp(PlayA.ROLE.replace("\"roleLevel\":\"3\"", "\"roleLevel\":\"4\"")
                .replace("\"timeRoleUpgrade\":\"\"", "\"timeRoleUpgrade\":\"1700000000\""));
        start.settle();
        game.uploadRoleChangeName(PlayA.ROLE.replace("\"roleName\":\"Hero\"", "\"roleName\":\"Hero2\"")
                .replace("\"lastRoleName\":\"\"", "\"lastRoleName\":\"Hero\""));
        start.settle();

        List<byte[]> roles = PlayA.collected(start, "role");
        assertEquals(4, roles.size());
        String uid = start.server.account("player01").uid;
        String[] names = {"Hero", "Hero", "Hero", "Hero2"};
        // The rename report is built from the unchanged ROLE, so it is back at level 3; only index
        // 2, the level-up report, carries 4.
        int[] levels = {3, 3, 4, 3};
        for (int i = 0; i < 4; i++) {
            PbRole role = PbRole.parseFrom(roles.get(i));
            // The server's account keeps the uid as a string while PbRole carries it as a number,
            // so it is parsed before comparing.
            assertEquals(Integer.parseInt(uid), role.getUid());
            assertEquals(names[i], role.getRoleName());
            assertEquals("r1", role.getRoleId());
            assertEquals(levels[i], role.getRoleLevel());
            assertEquals(1, role.getVipLevel());
        }
        // enter opens the online session with the role; level up and rename go through it
        assertEquals("Hero", start.server.received("/ws").get(0).params.get("role_name"));
        StringBuilder socket = new StringBuilder();
        for (ReceivedRequest message : start.server.received("/ws")) {
            socket.append(message.params.get("action")).append(' ');
        }
        // Only the presence of both actions is checked, not their order; the joined action list is
        // also the failure message.
        assertTrue(socket.toString(), socket.toString().contains("level_up") && socket.toString().contains("role_rename"));
    }
}
