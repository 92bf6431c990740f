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

/** C6: login with the phone number and the password, from the SMS-code page's "password login". */
@RunWith(RobolectricTestRunner.class)
public class PhonePasswordLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void passwordPageAsksForThePasswordAndLogsTheBoundPhoneIn() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        LoginPlayer.register(start, "player06", "secret123");
        String first = start.gameUrl();
        // the account's phone number was bound on the server's side
        start.server.account("player06").mobile = "13800006666";

        LoginPlayer.switchByGame(start);
        start.press("其他方式登录");
        start.enter("请输入手机号", "13800006666");
        start.press("下一步");
        start.press("同意并登录");
        start.press("密码登录");
        start.press("登录");
        assertEquals("请输入您的密码！", GameStart.toast());
        start.enter("请输入密码", "secret123");
        start.press("登录");
        String url = start.gameUrl();
        assertNotEquals(first, url);
        assertTrue(url, url.contains("access_token=at"));
        assertEquals(1, start.server.received("/sdk/v1/login/normal-login").size());
    }
}
