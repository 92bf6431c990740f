/*
 * Registers player03 and then asks the SDK for the login twice. The first time the welcome bar
 * shows the account and the saved session logs in by itself, giving a new game URL. The second
 * time, the bar's switch is pressed while it shows. That opens the login dialog with the saved
 * account and leaves the game URL unchanged.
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

/** C3: auto-login with the saved session when the game asks for the login again; its welcome bar's switch. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void savedSessionLogsInByItselfAndTheWelcomeBarSwitchOpensTheSavedList() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        LoginPlayer.register(start, "player03", "secret123");
        String first = start.gameUrl();
        assertNotNull(first);

        start.game().showSDKLogin();
        // Waits until the welcome bar is the dialog shown before the screen is read.
        LoginPlayer.until(WelcomeDialog.class);
        assertTrue(start.screen(), start.screen().contains("player03"));
        assertNotNull("the welcome bar's switch", LoginPlayer.icon("rsdk_user_wl_user_switch"));
        // Settling lets the auto-login finish. The test then expects exactly one request to the
        // normal-login path so far.
        start.settle();
        assertEquals(1, start.server.received("/sdk/v1/login/normal-login").size());
        String second = start.gameUrl();
        // A different URL with a token starting "at" means the game received a new session.
        assertNotEquals(first, second);
        assertTrue(second, second.contains("access_token=at"));

        // once more, and the player taps the switch while the bar shows
        start.game().showSDKLogin();
        LoginPlayer.until(WelcomeDialog.class);
        LoginPlayer.pressIcon(start, "rsdk_user_wl_user_switch");
        String list = start.screen();
        assertTrue(list, list.startsWith("LoginDialog") && list.contains("player03") && list.contains("[进入游戏]"));
        // Since the switch was pressed while the bar was showing, the game's URL is still the one
        // from the first auto-login.
        assertEquals(second, start.gameUrl());
    }
}
