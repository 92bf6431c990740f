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

/** C7: the official account + password page, its saved-account drop-down and a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void wrongPasswordIsRefusedAndTheSavedAccountFromTheDropDownLogsIn() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        LoginPlayer.register(start, "player07", "secret123");
        String first = start.gameUrl();

        LoginPlayer.switchByGame(start);
        start.press("其他方式登录");
        start.press("账号登录");
        start.enter("请输入密码", "wrongpw1");
        start.press("登录");
        assertEquals("wrong password", GameStart.toast());
        assertTrue(start.screen(), start.screen().contains("请输入账号/手机号"));
        assertEquals(first, start.gameUrl());

        LoginPlayer.pressIcon(start, "rsdk_user_login_extends_ibtn");
        LoginPlayer.pick(start, "player07");
        start.press("登录");
        String url = start.gameUrl();
        assertNotEquals(first, url);
        assertTrue(url, url.contains("access_token=at"));

        // an 11-digit name that is no phone number is shown masked and logs in under its own name
        LoginPlayer.switchByGame(start);
        start.press("其他方式登录");
        LoginPlayer.register(start, "23900000007", "secret123");
        String numeric = start.gameUrl();
        LoginPlayer.switchByGame(start);
        start.press("其他方式登录");
        start.press("账号登录");
        start.enter("请输入密码", "secret123");
        start.press("登录");
        assertNotEquals(numeric, start.gameUrl());
    }
}
