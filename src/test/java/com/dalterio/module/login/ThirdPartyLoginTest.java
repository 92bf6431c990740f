package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C10: third-party login. The main page's platform icon opens the QQ / WeChat page; the player
 * picks WeChat and agrees; the Umeng stand-in's authorisation fails (no WeChat app on this
 * device), and the page says so without sending a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void failedAuthorisationIsShownOnThePage() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // The platform entry is an icon, so it is pressed by its resource name rather than by its
        // text.
        AccountJobSteps.pressIcon(start, "rsdk_user_main_login_platform_btn");
        start.press("微信登录");
        start.press("同意并登录");

        // A failed authorisation must leave LoginDialog showing both platform buttons. The empty
        // request list proves no third-party login was sent.
        assertEquals("未安装该应用，请注册登录!", GameStart.toast());
        assertTrue(start.screen(), start.screen().startsWith("LoginDialog [微信登录] [QQ登录]"));
        assertTrue(start.server.received("/sdk/v1/third/Login/_do").isEmpty());
        assertNull(start.gameUrl());
    }
}
