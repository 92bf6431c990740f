/*
 * Takes a logged-in player with a bound real name through a game pay call, then checks three
 * things: the createOrder request, the cashier page loaded into PayDialog's web view, and the
 * success that follows when the page calls the RaStarPay interface. The game's callback only
 * writes log lines, so the result is read from GameLog, which this class installs through its
 * Config shadows.
 */
package com.dalterio.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalterio.framework.webview.PayWebInterface;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * F1: the game's pay call creates an order on the pay server, the cashier page opens in PayDialog,
 * and its RaStarPay object reports the payment back to the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayF.GameLog.class, instrumentedPackages = "com.solrotra.sdk.wrapper.utils")
public class PayThroughCashierTest {

    @After
    public void tearDown() throws Exception {
        // Shuts down what PlayF.loggedIn launched, after every test.
        GameStart.shutdown();
    }

    @Test
    public void theCashierReportsThePaymentToTheGame() throws Exception {
        GameStart start = PlayF.loggedIn("player01");
        PlayF.bindRealName(start);

        start.game().startSDKPay(PlayF.PAY);
        start.settle();

        // Takes the latest createOrder request because bindRealName makes a pay call of its own
        // first, so the check does not depend on whether that earlier call sent one.
        List<ReceivedRequest> creates = start.server.received("/v2/SjApp/createOrder");
        ReceivedRequest create = creates.get(creates.size() - 1);
        assertEquals("G1001", create.params.get("app_order_no"));
        assertEquals("6", create.params.get("order_money"));
        String orderNo = start.server.orderNumbers().get(0);
        assertEquals("PayDialog", GameStart.topDialog().getClass().getSimpleName());
        WebView cashier = PlayF.webView();
        String page = shadowOf(cashier).getLastLoadedUrl();
        assertTrue(page, page.contains("/rs/v3/html/index.html?") && page.contains("mht_trade_no=" + orderNo)
                && page.contains("m_ext=RaStarPay"));

        // the player pays on the cashier page; the page tells the SDK
        start.server.markPaid(orderNo);
        ((PayWebInterface) shadowOf(cashier).getJavascriptInterface("RaStarPay")).paySuccess();
        // Runs the work paySuccess queued, after which PayDialog must be gone and the success line
        // logged.
        start.settle();

        assertFalse(GameStart.topDialog() instanceof PayDialog);
        assertTrue(PlayF.GameLog.lines.toString(), PlayF.GameLog.lines.contains("paySDK -> onPaySuccess"));
    }
}
