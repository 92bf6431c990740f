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

import org.robolectric.shadows.ShadowToast;

/** C2: the main page's one-key login on a phone the number-auth SDK does not support. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void unsupportedPhoneSaysSoAndStaysOnTheMainPage() throws Exception {
        LoginPlayer.oneKeyOn();
        GameStart start = GameStart.launch();
        start.press("同意");
        int toasts = ShadowToast.shownToastCount();
        start.press("一键登录");
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(LoginPlayer.ONE_KEY_UNAVAILABLE, GameStart.toast());
        String main = start.screen();
        assertTrue(main, main.startsWith("LoginDialog") && main.contains("[下一步]") && main.contains("一键登录"));
        assertNull(start.gameUrl());
        assertTrue(start.server.received("/sdk/v1/reg/one-click-reg").isEmpty());
    }
}
