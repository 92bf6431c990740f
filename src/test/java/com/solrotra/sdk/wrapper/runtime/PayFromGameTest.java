/*
 * Sends a full pay JSON through startSDKPay and checks that one order with the game's fields
 * reached the server. It also checks that the pay flow then shows the real-name gate dialog. A
 * second call without role_name must create no order and report a pay error through tracking
 * instead.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.standin.ReceivedRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A7: the game's startSDKPay enters the SDK's own pay flow; a missing field stops it before any order. */
@RunWith(RobolectricTestRunner.class)
public class PayFromGameTest {

    /**
     * Holds every field the pay call takes; the second call removes role_name from this same text.
     */
    private static final String PAY = "{\"order_money\":\"6.00\",\"app_order_no\":\"G-42\",\"app_subject\":\"60 gems\","
            + "\"app_ext\":\"x\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"7\",\"server_id\":\"s1\","
            + "\"server_name\":\"One\"}";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aPayCallCreatesTheOrderAndAMissingFieldIsRefused() throws Exception {
        GameStart start = PlayA.loggedIn("player01");

        start.game().startSDKPay(PAY);
        start.settle();

        List<ReceivedRequest> orders = start.server.received("/v2/SjApp/createOrder");
        assertEquals(1, orders.size());
        assertEquals("G-42", orders.get(0).params.get("app_order_no"));
        assertEquals("6.00", orders.get(0).params.get("order_money"));
        assertEquals("Hero", orders.get(0).params.get("role_name"));
        // The game's server_id goes to the order request under the name sid.
        assertEquals("s1", orders.get(0).params.get("sid"));
        // the account has no real name yet: the pay flow's own gate answers
        assertEquals("TipsDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("未实名认证的账号不能充值"));
        start.press("下次再说");

        // The replace removes the pair together with its trailing comma, so the remaining JSON
        // still parses and only the field is missing.
        start.game().startSDKPay(PAY.replace("\"role_name\":\"Hero\",", ""));
        start.settle();

        // The count is still 1, so the refused call created no second order.
        assertEquals(1, start.server.received("/v2/SjApp/createOrder").size());
        boolean reported = false;
        // sdkRunError payloads are decoded as UTF-8 text, and a report must contain both the pay
        // tag and the empty-parameter message.
        for (byte[] error : PlayA.collected(start, "sdkRunError")) {
            String text = new String(error, StandardCharsets.UTF_8);
            reported |= text.contains("error_pay") && text.contains("支付参数为空");
        }
        assertTrue(reported);
    }
}
