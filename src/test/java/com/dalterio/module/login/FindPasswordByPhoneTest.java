package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C12: forgot password by phone. From the SMS-code page's "密码登录" (phone + password page),
 * "忘记密码", the phone number, the SMS code, a new password twice; back on the phone + password
 * page the player logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordByPhoneTest {

    private static final String PHONE = "13800000002";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void resetFromThePhonePasswordPageThenLogIn() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        AccountJobSteps.loginByPhone(start, PHONE);
        String firstSession = start.gameUrl();
        AccountJobSteps.switchAccount(start);
        start.press("其他方式登录");
        AccountJobSteps.enterPhone(start, PHONE);
        start.press("密码登录");
        start.press("忘记密码");
        start.enter("请输入账号或手机号", PHONE);
        start.press("确定");
        assertTrue(start.screen(), start.screen().contains("| 138****0002"));
        AccountJobSteps.typeInto(start, "rsdk_pwd_verify_layout_ed", start.server.lastSmsCode(PHONE));
        start.enter("请输入新密码", "newpass88");
        start.enter("请再次输入新密码", "newpass88");
        start.press("确定");

        assertEquals("password changed", GameStart.toast());
        assertEquals("newpass88", start.server.account(PHONE).pwd);
        assertTrue(start.screen(), start.screen().contains("|  " + PHONE + " | 请输入密码 [登录]"));
        start.enter("请输入密码", "newpass88");
        start.press("登录");
        assertEquals("newpass88", AccountJobSteps.lastUInfo(start, "/sdk/v1/login/normal-login").getString("pwd"));
        assertNotEquals(firstSession, start.gameUrl());
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }
}
