/*
 * Plays a whole payment path through GameStart: the player agrees, registers, is stopped at the
 * first payment until the real-name check is passed, and then pays a second time to reach the
 * cashier dialog. Back on the cashier brings a confirm message, and confirming closes the cashier.
 * Every step acts on whatever the top dialog is at that point, so the order of the presses is part
 * of the test.
 */
package com.dalterio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.KeyEvent;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** B5: the back key on the cashier page asks through the message dialog; confirming leaves the payment. */
@RunWith(RobolectricTestRunner.class)
public class PayQuitMessageTest {

    /**
     * The order fields sent to startSDKPay, as JSON. The second payment replaces A1 with A2, so
     * the two calls carry different app order numbers.
     */
    private static final String ORDER = "{\"order_money\":\"6\",\"app_order_no\":\"A1\",\"app_subject\":\"gems\","
            + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":\"3\",\"server_id\":\"s1\",\"server_name\":\"S1\"}";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void backOnCashierAsksBeforeLeaving() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        // The new account has no real name yet, so this payment brings the tip whose 去认证 the next
        // press uses.
        start.game().startSDKPay(ORDER);
        start.settle();
        start.press("去认证");
        start.enter("请输入真实姓名", "张三");
        start.enter("请输入身份证号码", "11010119900307001X");
        start.press("立即认证");
        start.game().startSDKPay(ORDER.replace("A1", "A2"));
        start.settle();

        // The cashier is held from here so that its isShowing can still be checked after the
        // message dialog has been put on top of it.
        Dialog cashier = GameStart.topDialog();
        assertEquals("PayDialog", start.screen());
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.settle();
        assertEquals("MessageDialog | 支付尚未完成，确定要退出支付吗？ [取消] [确定]", start.screen());
        start.press("确定");
        assertFalse(cashier.isShowing());
        // Two pay calls were made, yet exactly one order number is expected on the server.
        assertEquals(1, start.server.orderNumbers().size());
    }
}
