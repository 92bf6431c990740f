/*
 * Checks that paying with an account that has no real name is stopped by a tip dialog, and that
 * the tip leads to the real-name dialog. The test then expects the entered name and id number to
 * be stored on the server's account, a success toast, and no dialog left open.
 */
package com.dalterio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * B3: paying without a real name brings the tip, whose "go verify" opens the real-name dialog; a
 * name and id number entered there are bound to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failing one, and ends the launch that the test began.
        GameStart.shutdown();
    }

    @Test
    public void payWithoutRealNameLeadsToVerification() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");

        // The account was only just registered and has no real name, so this payment should be
        // refused.
        start.game().startSDKPay("{\"order_money\":\"6\",\"app_order_no\":\"A1\",\"app_subject\":\"gems\","
                + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"3\",\"server_id\":\"s1\",\"server_name\":\"S1\"}");
        start.settle();
        // The current screen is passed as the assertion message, so a failure shows which dialog
        // was on top instead.
        assertTrue(start.screen(), start.screen().startsWith("TipsDialog")
                && start.screen().contains("未实名认证的账号不能充值"));
        start.press("去认证");
        assertTrue(start.screen(), start.screen().startsWith("IdVerifyDialog"));
        start.enter("请输入真实姓名", "张三");
        start.enter("请输入身份证号码", "11010119900307001X");
        start.press("立即认证");

        // Both stored fields are read back from the server's record of player01. That proves the
        // form's values were sent, not just that the toast appeared.
        assertEquals("认证成功！", GameStart.toast());
        assertEquals("11010119900307001X", start.server.account("player01").idNumber);
        assertEquals("张三", start.server.account("player01").realName);
        // Null means the tip dialog and the verify dialog have both closed.
        assertNull(GameStart.topDialog());
    }
}
