/*
 * Drives the phone-number login through its dialogs: the number, "下一步", then "同意并登录", which has
 * the server send a code that the test reads back for that number. A wrong six-digit code is typed
 * into the split code field first, then the right one, and the game URL and the server's new
 * account for the number show which attempt logged in.
 */
package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.dalterio.framework.view.verification.SplitEditText;

/** C5: login with the SMS code the phone received. */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneEntersTheGame() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.enter("请输入手机号", "13800001111");
        start.press("下一步");
        start.press("同意并登录");
        String code = start.server.lastSmsCode("13800001111");

        // A refused code leaves the player on the code page: the toast, the "验证码已发送至" text and a
        // still-null game URL together show no login took place.
        LoginPlayer.type(start, SplitEditText.class, "000000");
        assertEquals("wrong verification code", GameStart.toast());
        assertTrue(start.screen(), start.screen().contains("验证码已发送至"));
        assertNull(start.gameUrl());

        LoginPlayer.type(start, SplitEditText.class, code);
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
        assertNotNull(start.server.account("13800001111"));
    }
}
