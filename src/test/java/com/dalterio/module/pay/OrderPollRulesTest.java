package com.dalterio.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;

import com.dalterio.sdk.payinfo.PayInfoBean;
import com.dalterio.standin.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * When the order poll stops: a fresh order (retry) is queried 30 times, ten seconds apart, then no
 * more, and stays stored; orders reloaded at login (no retry) get one query, and a failed one
 * drops the order from the store.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPollRulesTest {

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    private static int queries(StandInServer server) {
        return server.received("/api/SdkQueryOrder/query/").size();
    }

    /** Ten seconds pass; waits for the query they bring (if any) to be answered. */
    private static void tenSeconds(StandInServer server) throws InterruptedException {
        // Counted before moving the clock, so the loop can wait up to 1 s for the query these ten
        // seconds bring. When no query comes, it only costs the wait.
        int before = queries(server);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        for (int i = 0; i < 100 && queries(server) == before; i++) {
            Thread.sleep(10);
        }
        // Then 20 idles, 10 ms apart, let the answer be handled on the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void freshOrdersArePolledThirtyTimesReloadedOnesOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = StandInServer.start(app);
        PayOrderManager manager = PayOrderManager.getInstance(app);
        PayInfoBean order = new PayInfoBean();
        order.setOrderNo("SO-UNKNOWN-1");
        order.setMoney("6");
        manager.addOrder(app, order);

        // the pay server does not know the order: every query fails
        manager.scheduleOrder(order, true);
        // 32 steps, two past the limit, so a 31st query would show.
        for (int i = 0; i < 32; i++) {
            tenSeconds(server);
        }
        // Exactly 30, and the order is still stored: running out of polls does not drop a fresh
        // order.
        assertEquals(30, queries(server));
        assertEquals("SO-UNKNOWN-1", manager.loadOrders(app).get(0).getOrderNo());

        // false means reloaded orders get one query. Two steps leave time for a second query that
        // must not come.
        manager.scheduleOrders(manager.loadOrders(app), false);
        tenSeconds(server);
        tenSeconds(server);
        // 31 is the earlier 30 plus one. The failed query removes the order, and with none left,
        // loadOrders gives null, not an empty list.
        assertEquals(31, queries(server));
        assertNull(manager.loadOrders(app));
    }
}
