/*
 * Binds a phone to a logged-in account through the security page: the password and phone number
 * are entered, an SMS code is requested from the server, and a wrong code is rejected before the
 * right one binds. It then changes the bound number in two rounds: the old number is confirmed
 * with its own code, then the new number with a fresh one. The server's mobile field is checked
 * after each round.
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** D7: binding a phone with the password and an SMS code, then changing the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void phoneIsBoundAndChanged() throws Exception {
        GameStart start = AccountCentre.login("phoneplayer", "secret123");
        AccountCentre.openSideBar(start);
        start.press("账号安全");
        start.press("绑定手机 >");
        start.press("获取验证码");
        // With every field empty, the phone number is the first thing reported missing.
        assertEquals("请输入手机号！", AccountCentre.toast());
        start.enter("请输入账号密码", "secret123");
        start.enter("请输入手机号", "13800000001");
        start.press("获取验证码");
        String code = start.server.lastSmsCode("13800000001");
        assertNotNull("the code reached the phone", code);
        // Picks a code that cannot match. If the server sent "000000", "111111" is entered;
        // otherwise "000000" is entered.
        start.enter("请输入验证码", "000000".equals(code) ? "111111" : "000000");
        start.press("确定");
        assertEquals("wrong verification code", AccountCentre.toast());
        start.enter("请输入验证码", code);
        start.press("确定");
        assertEquals("phone number bound", AccountCentre.toast());
        assertEquals("13800000001", start.server.account("phoneplayer").mobile);

        // The bound page labels its entry with the number just bound.
        start.press("手机号：13800000001  更换 >");
        start.press("获取验证码");
        // The code is read after pressing 获取验证码, so it is the newest one sent to the old number.
        start.enter("请输入验证码", start.server.lastSmsCode("13800000001"));
        start.press("确定");
        start.enter("请输入新手机号", "13800000002");
        start.press("获取验证码");
        // The new number gets its own code, read from the server after its request.
        start.enter("请输入验证码", start.server.lastSmsCode("13800000002"));
        start.press("确定");
        assertEquals("13800000002", start.server.account("phoneplayer").mobile);
    }
}
