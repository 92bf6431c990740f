/*
 * Points the server's login answer at a notice page, registers a new account, and finds the web
 * dialog that opens after login. The page it loads must be the named notice. Calling enClose on
 * the page's RaStarWeb interface then hides the dialog.
 */
package com.dalterio.module.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.dalterio.framework.webview.CommonWebInterface;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B5/B4: the notice page a login answer names opens in the web dialog after login; the page's
 * RaStarWeb.enClose() closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNoticeTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void loginNoticeOpensAndThePageClosesIt() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // The notice path is set before registering, so the login answer names it.
        start.server.loginNotice = "/web/notice.html";
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");

        // Of all open dialogs the last WebDialog found is kept; the assertion below fails if there
        // is none.
        WebDialog notice = null;
        for (android.app.Dialog d : GameStart.dialogs()) {
            if (d instanceof WebDialog) {
                notice = (WebDialog) d;
            }
        }
        assertTrue(GameStart.dialogs().toString(), notice != null);
        WebView page = GameStart.webView(notice.getWindow().getDecorView());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/web/notice.html"));

        ((CommonWebInterface) shadowOf(page).getJavascriptInterface("RaStarWeb")).enClose();
        start.settle();
        assertFalse(notice.isShowing());
    }
}
