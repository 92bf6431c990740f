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

/** C1: the login path the program chooses from the start, and for the game's switch. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLoginPathTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void firstStartTriesOneKeyThenShowsTheMainPageAndTheGamesSwitchShowsTheSavedAccount() throws Exception {
        // Set before launch, so the first start tries one-key login.
        LoginPlayer.oneKeyOn();
        GameStart start = GameStart.launch();
        start.press("同意");
        // no saved session: one-key first; the number-auth SDK does not support this phone
        assertEquals(LoginPlayer.ONE_KEY_UNAVAILABLE, GameStart.toast());
        String main = start.screen();
        assertTrue(main, main.startsWith("LoginDialog") && main.contains("[下一步]") && main.contains("一键登录")
                && main.contains("账号登录"));

        LoginPlayer.register(start, "player01", "secret123");
        assertNotNull(start.gameUrl());
        // the game's switch with an account saved: the saved-account list
        LoginPlayer.switchByGame(start);
        String list = start.screen();
        assertTrue(list, list.startsWith("LoginDialog") && list.contains("player01") && list.contains("[进入游戏]")
                && list.contains("其他方式登录"));
    }
}
