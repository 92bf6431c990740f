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
 * C11: forgot password by account. A phone-registered account (its phone bound) has forgotten
 * its password: account login page, "忘记密码", the account, the SMS code its bound phone got, a
 * new password twice; back on the account login page it logs in with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordByAccountTest {

    private static final String PHONE = "13800000001";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void resetThroughTheBoundPhoneThenLogIn() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // A phone login leaves an account with that phone bound, which the reset below depends on.
        AccountJobSteps.loginByPhone(start, PHONE);
        String firstSession = start.gameUrl();
        AccountJobSteps.switchAccount(start);
        // With an account saved the switch shows the saved list, so the account page is reached
        // from there.
        start.press("其他方式登录");
        start.press("账号登录");
        start.press("忘记密码");
        start.enter("请输入账号或手机号", PHONE);
        start.press("确定");
        // The bound phone is shown masked: the first 3 and last 4 digits.
        assertTrue(start.screen(), start.screen().contains("| 138****0001"));
        AccountJobSteps.typeInto(start, "rsdk_pwd_verify_layout_ed", start.server.lastSmsCode(PHONE));
        start.enter("请输入新密码", "newpass88");
        start.enter("请再次输入新密码", "newpass88");
        start.press("确定");

        assertEquals("password changed", GameStart.toast());
        assertEquals("newpass88", start.server.account(PHONE).pwd);
        // The login page's hint differs from the reset page's "请输入账号或手机号".
        start.enter("请输入账号/手机号", PHONE);
        start.enter("请输入密码", "newpass88");
        start.press("登录");
        // The new password is what the login actually sends.
        assertEquals("newpass88", AccountJobSteps.lastUInfo(start, "/sdk/v1/login/normal-login").getString("pwd"));
        assertNotEquals(firstSession, start.gameUrl());
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }
}
