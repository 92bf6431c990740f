/*
 * Starts a pay whose order money is "0", which opens MoneyInputDialog instead of creating an
 * order. Confirming with nothing typed shows the toast, keeps the dialog open and creates no
 * order. Typing 68 then creates exactly one order carrying 68, while the game's own order number
 * G1001 is left unchanged.
 */
package com.dalterio.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * F2: an order whose money is "0" lets the player type the amount; an empty amount is refused,
 * a typed one goes into the order.
 */
@RunWith(RobolectricTestRunner.class)
public class AmountTypedByPlayerTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theTypedAmountGoesIntoTheOrder() throws Exception {
        GameStart start = PlayF.loggedIn("player01");

        // Changes the PAY order only if it holds "order_money":"6" verbatim; if it does not, the
        // dialog check below fails.
        start.game().startSDKPay(PlayF.PAY.replace("\"order_money\":\"6\"", "\"order_money\":\"0\""));
        start.settle();
        assertEquals("MoneyInputDialog", GameStart.topDialog().getClass().getSimpleName());

        start.press("确定");
        assertEquals("请输入正常金额！", GameStart.toast());
        assertEquals("MoneyInputDialog", GameStart.topDialog().getClass().getSimpleName());
        assertTrue(start.server.received("/v2/SjApp/createOrder").isEmpty());

        start.enter("请输入充值金额", "68");
        start.press("确定");

        // One create request for one confirmed amount; the earlier refused press added none.
        List<ReceivedRequest> creates = start.server.received("/v2/SjApp/createOrder");
        assertEquals(1, creates.size());
        assertEquals("68", creates.get(0).params.get("order_money"));
        assertEquals("G1001", creates.get(0).params.get("app_order_no"));
    }
}
