/*
 * Calls PayManager.startSwitchPay directly on a bare activity, with no launch or login. It then
 * checks the page URL loaded into PayDialog and what the callback gets when the page closes.
 */
package com.dalterio.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.webview.PayWebInterface;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * F4's switch pay (PayManager.startSwitchPay), which only the channel flow reaches: this build's
 * cch_id turns the own-platform flow on, so no start gets there. The channel's trade data goes
 * URL-encoded onto its pay page with m_ext=SwitchPay, and the page's result reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchPayTest {

    @Test
    public void theChannelPayPageGetsTheTradeDataAndReportsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback method appends one entry, so the final list shows which were called, how
        // often and in what order.
        final List<String> results = new ArrayList<>();
        PayManager.startSwitchPay(activity, "http://127.0.0.1:1/switch/pay.html",
                "{\"mht_trade_no\":\"CO1001\",\"subject\":\"60 gems & more\"}", new RSActionCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        results.add("success");
                    }

                    @Override
                    public void onFailed(String msg) {
                        results.add("failed " + msg);
                    }

                    @Override
                    public void onCancel(String msg) {
                        results.add("cancel " + msg);
                    }
                });
        // Runs queued main-looper work so the dialog and its web view exist before they are
        // inspected.
        ShadowLooper.idleMainLooper();

        assertTrue(GameStart.topDialog() instanceof PayDialog);
        WebView page = PlayF.webView();
        String url = shadowOf(page).getLastLoadedUrl();
        // The subject "60 gems & more" is form-encoded: spaces become plus signs and the ampersand
        // becomes %26, so it cannot split the query string.
        assertTrue(url, url.startsWith("http://127.0.0.1:1/switch/pay.html?") && url.contains("mht_trade_no=CO1001")
                && url.contains("subject=60+gems+%26+more") && url.contains("m_ext=SwitchPay"));

        ((PayWebInterface) shadowOf(page).getJavascriptInterface("RaStarPay")).payClose();
        // payClose is not a success: the callback gets onFailed exactly once with the failure
        // message, and the dialog is dismissed.
        ShadowLooper.idleMainLooper();
        assertEquals("[failed 支付失败！]", results.toString());
        assertFalse(GameStart.topDialog() instanceof PayDialog);
    }
}
