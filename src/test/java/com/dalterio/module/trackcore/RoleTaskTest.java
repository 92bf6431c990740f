/*
 * Robolectric test that a role-task map passed to SJoyMSDK.submitRoleTask after login goes out as
 * a signed roleTask request. The request's protobuf body carries the logged-in account's uid and
 * the map's text values converted to numbers. It then sends the same map with a fractional
 * coast_time and expects 0 in the second request.
 */
package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.trackcore.bean.PbRoleTaskOuterClass.PbRoleTask;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * E2, role tasks: a game's task report through the SDK's game entry (SJoyMSDK.submitRoleTask; the
 * H5 bridge has no call for it) reaches the collect server as a signed "roleTask".
 */
@RunWith(RobolectricTestRunner.class)
public class RoleTaskTest {

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so GameStart is always shut down before the next
        // test.
        GameStart.shutdown();
    }

    @Test
    public void aGameTaskIsReportedAsRoleTask() throws Exception {
        // The uid check below uses account player01, so the report must come from that login.
        GameStart start = TrackJobs.loggedIn();
        HashMap<String, String> task = new HashMap<>();
        task.put("roleId", "r-9");
        task.put("roleName", "Hero");
        task.put("roleLevel", "42");
        task.put("serverId", "s1");
        task.put("serverName", "One");
        task.put("task_parent_id", "main");
        task.put("gameTaskId", "t-7");
        task.put("gameTaskName", "First blood");
        task.put("coast_time", "95");
        SJoyMSDK.getInstance().submitRoleTask(task);

        // Index 0 here and index 1 further down pick the first and the second roleTask requests.
        ReceivedRequest sent = TrackJobs.await(start, "roleTask", 1).get(0);
        TrackJobs.assertSigned(sent);
        PbRoleTask roleTask = PbRoleTask.parseFrom(TrackJobs.data(sent));
        // The uid is sent as a number, so the account's text uid is parsed before comparing.
        assertEquals(Integer.parseInt(start.server.account("player01").uid), roleTask.getUid());
        assertEquals("t-7", roleTask.getTaskId());
        assertEquals("First blood", roleTask.getTaskName());
        assertEquals("main", roleTask.getTaskParentId());
        // The text "42" arrives as the long 42, and "95" as 95.
        assertEquals(42L, roleTask.getRoleLevel());
        assertEquals(95L, roleTask.getCoastTime());
        // no task type given: 1
        assertEquals(1L, roleTask.getTaskType());
        assertEquals("s1", roleTask.getRealServerId());

        // a fractional duration is sent as 0 instead of failing the game's call
        task.put("coast_time", "9.5");
        SJoyMSDK.getInstance().submitRoleTask(task);
        sent = TrackJobs.await(start, "roleTask", 2).get(1);
        assertEquals(0L, PbRoleTask.parseFrom(TrackJobs.data(sent)).getCoastTime());
    }
}
