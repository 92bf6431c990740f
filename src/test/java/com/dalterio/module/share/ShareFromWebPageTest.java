/*
 * Opens the login dialog's help page as a CommonWebActivity and calls openShareAction on its
 * RaStarWeb bridge. It then checks the platforms listed in the share panel and, after the first
 * one is picked, the failure text logged under the web-interface tag. The activity is built by
 * hand from the intent the press recorded, because the test runner records started activities
 * without creating them.
 */
package com.dalterio.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalterio.framework.webview.CommonWebBridge;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * F10: an SDK web page (the login dialog's help page) asks to share a link; the share panel shows
 * the platforms, the player picks WeChat, and the Umeng stand-in's failure reaches the page's
 * share callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareFromWebPageTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theWebPageShareAnswersItsCallback() throws Exception {
        GameStart start = Player.start("", null);
        Player.waitFor(start, () -> start.find("遇到问题") != null);
        start.press("遇到问题");
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CommonWebActivity page = Robolectric.buildActivity(CommonWebActivity.class, help).setup().get();
        CommonWebBridge web = (CommonWebBridge) shadowOf(findWebView(page.getWindow().getDecorView()))
                .getJavascriptInterface("RaStarWeb");

        // The shared link points at the server the test runs against.
        web.openShareAction("游戏", "一起来玩", start.server.baseUrl() + "/web/h5sdk.html");
        start.settle();
        AlertDialog panel = (AlertDialog) GameStart.topDialog();
        List<String> platforms = new ArrayList<>();
        // Reads each adapter item as text so the panel's entries and their order can be compared
        // as one string.
        for (int i = 0; i < panel.getListView().getAdapter().getCount(); i++) {
            platforms.add(String.valueOf(panel.getListView().getAdapter().getItem(i)));
        }
        assertEquals("[微信, 微信朋友圈, QQ, QQ空间, 新浪微博]", platforms.toString());

        // Index 0 is the first platform in the list asserted above.
        shadowOf(panel).clickOnItem(0);
        start.settle();
        List<String> said = new ArrayList<>();
        // The outcome is read from the log under this tag rather than from the page itself.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("web-interface")) {
            said.add(item.msg);
        }
        assertTrue(said.toString(), said.contains("分享失败"));
    }

    /**
     * Depth-first search that returns the first WebView in child order, or null if there is none.
     * PlayF.webView only searches the top dialog, and this page is an activity.
     */
    private static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
