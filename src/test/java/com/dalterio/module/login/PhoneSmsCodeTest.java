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

import com.dalterio.standin.ReceivedRequest;

import java.util.List;

/** C4: the main page's phone number, its checks and the agreement, up to the SMS code sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSmsCodeTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void phoneNumberIsCheckedThenTheCodeIsSentAfterTheCaptchaToken() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("下一步");
        assertEquals("请输入手机号", GameStart.toast());
        start.enter("请输入手机号", "1380000");
        start.press("下一步");
        assertEquals("请输入正确的手机号", GameStart.toast());
        assertTrue(start.server.received("/sdk/v1/Mobile/_do").isEmpty());

        start.enter("请输入手机号", "13800001111");
        start.press("下一步");
        // the agreement is not ticked: it is asked for first
        assertTrue(start.screen(), start.screen().startsWith("PrivacyDialog"));
        start.press("同意并登录");
        String page = start.screen();
        assertTrue(page, page.startsWith("LoginDialog") && page.contains("验证码已发送至") && page.contains("13800001111"));
        assertNotNull(start.server.lastSmsCode("13800001111"));
        List<ReceivedRequest> sent = start.server.received("/sdk/v1/Mobile/_do");
        assertEquals(1, sent.size());
        assertEquals("login", sent.get(0).params.get("type"));
        assertTrue(sent.get(0).params.get("capt_token").startsWith("ct"));
    }
}
