/*
 * Opens the user agreement from the login dialog, builds the activity the click started, and
 * reaches the page's RaStarWeb JavaScript interface. Through that interface it copies text to the
 * clipboard, shows a toast, opens a share list with five targets, and closes the page. Each bridge
 * call is followed by settle before its effect is checked.
 */
package com.dalterio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.webkit.WebView;

import com.dalterio.framework.webview.CommonWebBridge;
import com.dalterio.framework.webview.CommonWebInterface;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * B4: the user-agreement link of the login dialog opens the web page activity; the page's
 * RaStarWeb bridge copies text, shows a toast, opens the share panel and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebPageTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void agreementPageBridgeCopiesAndCloses() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("《用户协议》");

        // Robolectric records a started activity's intent rather than launching it, so the intent
        // is taken here and checked for CommonWebActivity.
        Intent opened = shadowOf(start.activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
        // The activity is built from the recorded intent so its web view loads the URL that intent
        // carries.
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, opened).setup().get();
        WebView page = GameStart.webView(web.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/web/user_agreement.html"));

        // One object answers to the name RaStarWeb; it is cast to CommonWebBridge for copy, toast
        // and share, and to CommonWebInterface for closing.
        Object bridge = shadowOf(page).getJavascriptInterface("RaStarWeb");
        ((CommonWebBridge) bridge).copyText("GIFT-2026");
        ((CommonWebBridge) bridge).showToast("复制成功");
        // The copy and the toast are checked only after settle has run.
        start.settle();
        ClipboardManager clipboard = web.getSystemService(ClipboardManager.class);
        assertEquals("GIFT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", GameStart.toast());

        ((CommonWebBridge) bridge).openShareAction("礼包", "领取礼包", "http://127.0.0.1/gift");
        start.settle();
        // The share call is expected to raise an alert dialog listing exactly these five targets
        // in this order.
        assertEquals("[微信, 微信朋友圈, QQ, QQ空间, 新浪微博]",
                Arrays.toString(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        ((CommonWebInterface) bridge).enClose();
        start.settle();
        // Closing through the bridge finishes the web activity.
        assertTrue(web.isFinishing());
    }
}
