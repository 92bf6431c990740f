package com.dalterio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/**
 * B3, the minor notice: under the server's real-name rules a new account must verify at login; an
 * id number of a twelve-year-old brings the minor notice, and the game starts after it.
 */
@RunWith(RobolectricTestRunner.class)
public class MinorNoticeTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void verifyingAMinorsIdShowsTheMinorNotice() throws Exception {
        GameStart start = GameStart.launch();
        // Set before registering, so the new account must verify its id at login.
        start.server.realNameRules = true;
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        assertTrue(start.screen(), start.screen().startsWith("IdVerifyDialog"));

        // The birth year comes from the current year, so the holder is twelve on any run; it
        // follows the first six digits.
        String minor = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 12) + "0101002X";
        start.enter("请输入真实姓名", "李小四");
        start.enter("请输入身份证号码", minor);
        start.press("立即认证");

        // The id reaches the server before the notice shows.
        assertEquals(minor, start.server.account("player01").idNumber);
        assertTrue(start.screen(), start.screen().startsWith("MinorNoticeDialog")
                && start.screen().contains("您是未成年用户"));
        start.press("确定");
        // The game starts only after the notice is confirmed.
        assertNotNull(start.gameUrl());
    }
}
