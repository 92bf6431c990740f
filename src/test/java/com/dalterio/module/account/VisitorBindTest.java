/*
 * Covers two visitor bindings. The first visitor binds a phone: an empty number, then a missing
 * password, are rejected. With both filled, the server's record takes the number and password, and
 * logging in again keeps one saved account on the device. A second visitor logs in by name and
 * binds an account name. A name already held asks for that account's password and refuses a wrong
 * one; a free name takes a new password, renames the visitor and logs in again with a new game
 * URL.
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.standin.StandInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D8: a visitor's account home offers binding; a visitor binds a phone with an SMS code, another an account name. */
@RunWith(RobolectricTestRunner.class)
public class VisitorBindTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void visitorBindsAPhone() throws Exception {
        GameStart start = AccountCentre.loginVisitor();
        StandInAccount visitor = start.server.visitor("visitor-device");
        AccountCentre.openSideBar(start);
        // A visitor's account home shows its name with a bind button.
        assertTrue(start.screen(), start.screen().contains(visitor.vname + " [绑定]"));

        start.press("绑定");
        start.press("下一步");
        assertEquals("请输入手机号", AccountCentre.toast());
        start.enter("请输入手机号", "13900000009");
        start.press("下一步");
        // After 下一步 the page shows the entered number, the code field and the password field.
        assertTrue(start.screen(), start.screen().contains("绑定手机号 | 13900000009 | 请输入验证码 [获取验证码] | 请设置登录密码完成绑定 [绑定]"));
        start.press("获取验证码");
        start.enter("请输入验证码", start.server.lastSmsCode("13900000009"));
        start.press("绑定");
        // The code alone is not enough: an empty password field is rejected.
        assertEquals("请输入密码！", AccountCentre.toast());
        start.enter("请设置登录密码完成绑定", "visitor99");
        start.press("绑定");
        assertEquals("phone number bound", AccountCentre.toast());
        assertTrue(start.screen(), start.screen().contains("绑定成功，请使用 13900000009 重新登录"));
        // The visitor reference from the server reflects the binding, with mobile and password
        // both set.
        assertEquals("13900000009", visitor.mobile);
        assertEquals("visitor99", visitor.pwd);
        // the new login under the bound number: the device's saved list holds the account once
        start.press("确定");
        // Two confirmations lead back to the login dialog, where the bound account is entered
        // again.
        start.press("确定");
        start.press("进入游戏");
        // Logging in again under the new number must not add a second saved entry.
        assertEquals(1, SysAccountStore.loadAccounts(start.activity).size());

        // another visitor binds by name: a held name asks for that account's password, a free one for a new one
        StandInAccount other = start.server.visitor("other-device");
        AccountCentre.openSideBar(start);
        start.press("设置");
        AccountCentre.pressOnPage(start, "切换账号");
        start.press("其他方式登录");
        start.press("账号登录");
        start.enter("请输入账号/手机号", other.vname);
        start.enter("请输入密码", other.pwd);
        start.press("登录");
        AccountCentre.openSideBar(start);
        start.press("绑定");
        start.press("绑定账号");
        // 13900000009 is now held by the first visitor after the phone binding above, so this name
        // asks for that account's password.
        start.enter("请输入账号", "13900000009");
        start.press("下一步");
        start.enter("账号已注册，请输入该账号的密码完成绑定", "wrong99");
        start.press("绑定");
        assertEquals("wrong password", AccountCentre.toast());
        // The back button returns to the name field, so a free name can be tried.
        start.press("<");
        start.enter("请输入账号", "ivywander");
        start.press("下一步");
        start.enter("请设置登录密码完成绑定", "Ivy4242go");
        start.press("绑定");
        assertEquals("account bound", AccountCentre.toast());
        start.press("确定");
        start.press("确定");
        assertTrue(start.screen(), start.screen().startsWith("LoginDialog | ivywander | 刚刚登录 [进入游戏]"));
        String game = start.gameUrl();
        start.press("进入游戏");
        // A new login gives the game a different URL from the one before 进入游戏.
        assertTrue(start.gameUrl(), !start.gameUrl().equals(game));
        // The second visitor's record now carries the bound name.
        assertEquals("ivywander", other.vname);
    }
}
