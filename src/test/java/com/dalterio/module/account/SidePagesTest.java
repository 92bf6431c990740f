/*
 * Logs in as a visitor and opens each side-bar page. The message page, the More menu, its
 * customer-service page and the settings' agreement page are checked by the web URL each one loads
 * under the server's /web/ path. Last, switching the account as a visitor must show a warning, and
 * going on anyway must bring the login dialog with the visitor's name saved.
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.dalterio.standin.StandInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** D10: web and normal pages of the side bar, the More menu and its settings, the visitor's switch warning. */
@RunWith(RobolectricTestRunner.class)
public class SidePagesTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void pagesOfTheSideBarAndMoreMenuOpen() throws Exception {
        GameStart start = AccountCentre.loginVisitor();
        // The visitor is looked up by the device key the visitor login used, so its vname can be
        // matched on the login dialog.
        StandInAccount visitor = start.server.visitor("visitor-device");
        AccountCentre.openSideBar(start);
        String web = start.server.baseUrl() + "/web/";
        start.press("消息");
        assertTrue(AccountCentre.webUrl(), AccountCentre.webUrl().startsWith(web + "msg_display.html?"));
        start.press("更多");
        // A visitor's More menu lists real name, customer service and settings, in that order.
        assertTrue(start.screen(), start.screen().endsWith("| 更多 | 实名认证 | 客服 | 设置"));
        AccountCentre.pressOnPage(start, "客服");
        assertTrue(AccountCentre.webUrl(), AccountCentre.webUrl().startsWith(web + "kf_display.html?"));
        // Back leaves the web page and returns to the More menu, where 设置 is pressed next.
        AccountCentre.back(start);
        AccountCentre.pressOnPage(start, "设置");
        AccountCentre.pressOnPage(start, "用户协议");
        assertTrue(AccountCentre.webUrl(), AccountCentre.webUrl().startsWith(web + "sdk_client_protocol.html?"));
        AccountCentre.back(start);

        // a visitor switching the account is warned first
        AccountCentre.pressOnPage(start, "切换账号");
        assertTrue(start.screen(), start.screen().contains("您当前是游客账号，切换账号后游客账号可能无法找回，建议先绑定手机。 [绑定手机] [仍然切换]"));
        start.press("仍然切换");
        // After switching, the login dialog offers the visitor's own account as the one just used.
        assertTrue(start.screen(), start.screen().startsWith("LoginDialog | " + visitor.vname + " | 刚刚登录 [进入游戏]"));
    }
}
