/*
 * Starts a player whose init config sets exit style "1" and registers the player. Back in the game
 * must then show the exit dialog of this package, filled with the config's three items. Pressing
 * 退出游戏 is expected to close every dialog, finish the activity and kill the process.
 */
package com.dalterio.module.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** F7: the init config's banner style (display_type "1"): Back shows it with the config's items; quit ends the game. */
@RunWith(RobolectricTestRunner.class)
public class ExitBannerDialogTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void backShowsTheBannerDialogAndQuitEndsTheGame() throws Exception {
        // "1" is the display_type value that the class comment names as the banner style.
        GameStart start = Player.start("1", null);
        Player.register(start, "exit0002");

        start.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.settle();
        assertTrue(GameStart.topDialog() instanceof ExitDialog);
        // gf_display, lt_display and vip are the config's items, shown between the title and the
        // two buttons.
        assertEquals("ExitDialog | gf_display | lt_display | vip [继续游戏] [退出游戏]", start.screen());

        start.press("退出游戏");
        assertEquals(0, GameStart.dialogs().size());
        assertTrue(start.activity.isFinishing());
        // ShadowProcess records the kill, so the test can see that the process was ended and not
        // just that the activity was finished.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
