/*
 * Logs in, then presses back twice. The first time the exit dialog opens, and continuing closes it
 * with the activity still running. The second time, quitting finishes the activity.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A8: the back key opens the exit dialog; continue keeps the game, quit ends it (onExitGameSuccess). */
@RunWith(RobolectricTestRunner.class)
public class ExitByBackKeyTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void backKeyAsksThenQuits() throws Exception {
        GameStart start = PlayA.loggedIn("player01");

        back(start);
        assertEquals("ExitDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("确定要退出游戏吗？"));
        start.press("继续游戏");
        assertNull(PlayA.topName());
        assertFalse(start.activity.isFinishing());

        back(start);
        start.press("退出游戏");
        assertTrue(start.activity.isFinishing());
    }

    /**
     * Sends only a key-down event straight to the activity, then settles so the dialog is up
     * before the caller reads the screen.
     */
    private static void back(GameStart start) {
        start.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.settle();
    }
}
