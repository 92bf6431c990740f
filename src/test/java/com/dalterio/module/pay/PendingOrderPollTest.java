package com.dalterio.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * F3: a pay order is kept and polled on the pay server every ten seconds; once paid, its purchase
 * is reported (the TouTiao backend control asked with the order) and the polling ends. The order
 * poll runs only in a build with TouTiao ids, which the manifest carries.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderPollTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    /**
     * Counts only the queries that carry this order's order_no, so polls for any other order never
     * inflate the count.
     */
    private static int queries(GameStart start, String orderNo) {
        int n = 0;
        for (ReceivedRequest query : start.server.received("/api/SdkQueryOrder/query/")) {
            n += orderNo.equals(query.params.get("order_no")) ? 1 : 0;
        }
        return n;
    }

    /**
     * Moves the main looper's clock forward, which fires the poll timer, then settles so the query
     * and its answer finish before the next assertion.
     */
    private static void waitSeconds(GameStart start, int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        start.settle();
    }

    @Test
    public void aPaidOrderIsReportedAndNoLongerPolled() throws Exception {
        GameStart start = PlayF.loggedIn("player01");
        PlayF.bindRealName(start);
        start.game().startSDKPay(PlayF.PAY);
        start.settle();
        String orderNo = start.server.orderNumbers().get(0);

        // unpaid: polled, not reported
        waitSeconds(start, 10);
        // At least one poll has gone out after one ten-second period, and while the order is
        // unpaid nothing is reported.
        assertTrue(queries(start, orderNo) >= 1);
        assertTrue(start.server.received("/v1/sy/cbl-control").isEmpty());

        // The order is marked paid only after the unpaid poll, so the next poll is the first to
        // see it paid.
        start.server.markPaid(orderNo);
        waitSeconds(start, 10);
        List<ReceivedRequest> reports = start.server.received("/v1/sy/cbl-control");
        assertEquals(1, reports.size());
        assertEquals(orderNo, reports.get(0).params.get("r_order_no"));
        // "6" is the order_money in PlayF.PAY.
        assertEquals("6", reports.get(0).params.get("order_amt"));

        int polled = queries(start, orderNo);
        // Thirty seconds covers three more poll periods, so a poll still running after payment
        // would raise the count.
        waitSeconds(start, 30);
        assertEquals(polled, queries(start, orderNo));
    }
}
