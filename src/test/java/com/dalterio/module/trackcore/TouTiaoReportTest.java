package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.trackcore.bean.PbChannelSdkDotOuterClass.PbChannelSdkDot;
import com.dalterio.standin.ReceivedRequest;
import com.dalterio.standin.StandInAccount;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * E2 channel dots and E4 TouTiao reports (the manifest carries the TouTiao ids): a pay reports its
 * checkout as a channel dot; once the order is paid, the SDK reports the purchase as a channel dot,
 * asks the collect server's control whether and how much to push to TouTiao, and reports the
 * purchase with the amount the control answered.
 */
@RunWith(RobolectricTestRunner.class)
public class TouTiaoReportTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aPaidOrderIsReportedToTouTiao() throws Exception {
        GameStart start = TrackJobs.loggedIn();
        StandInAccount account = start.server.account("player01");
        account.realName = "张三";
        account.idNumber = "110101199001011234";
        start.game().uploadRoleEnter(TrackJobs.ROLE);
        start.settle();

        start.game().startSDKPay("{\"order_money\":\"6.00\",\"app_order_no\":\"G-42\",\"app_subject\":\"60 gems\","
                + "\"app_ext\":\"x\",\"role_id\":\"r-9\",\"role_name\":\"Hero\",\"role_level\":\"42\",\"server_id\":\"s1\","
                + "\"server_name\":\"One\"}");
        start.settle();
        String orderNo = start.server.orderNumbers().get(0);
        PbChannelSdkDot checkout = PbChannelSdkDot.parseFrom(TrackJobs.data(TrackJobs.await(start, "channel_sdk_dot", 1).get(0)));
        assertEquals("checkout", checkout.getAction());
        assertEquals(orderNo, new JSONObject(checkout.getActionData()).getString("order_no"));

        start.server.markPaid(orderNo);
        // Three channel dots in all: the checkout, then the two purchase dots checked below.
        List<ReceivedRequest> dots = TrackJobs.await(start, "channel_sdk_dot", 3);
        ReceivedRequest control = start.server.received("/v1/sy/cbl-control").get(0);
        assertEquals(orderNo, control.params.get("r_order_no"));
        // The control request is signed with the same scheme as the collect requests.
        assertEquals(TrackJobs.sign(control.params), control.params.get("sign"));
        // the paid order's dot (the polled amount, whole yuan), then TouTiao's with the control's amount
        String[] amounts = {"6", "6.00"};
        // Starts at 1 to skip the checkout dot; the event type is 0 for the first purchase dot and
        // 1 for the second, and amounts[i - 1] picks "6" then "6.00".
        for (int i = 1; i < 3; i++) {
            TrackJobs.assertSigned(dots.get(i));
            PbChannelSdkDot dot = PbChannelSdkDot.parseFrom(TrackJobs.data(dots.get(i)));
            assertEquals("toutiao_sdk", dot.getSdkType());
            assertEquals(i - 1, dot.getEvnetType());
            assertEquals("purchase", dot.getAction());
            JSONObject data = new JSONObject(dot.getActionData());
            assertEquals(orderNo, data.getString("order_no"));
            assertEquals(amounts[i - 1], data.getString("amounts"));
            assertEquals("r-9", data.getString("role_id"));
        }
    }
}
