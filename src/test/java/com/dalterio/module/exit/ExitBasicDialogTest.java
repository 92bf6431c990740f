/*
 * With an empty exit style, Back in the game should bring the common ExitDialog with a plain
 * question. Pressing 继续游戏 should close it and leave the activity running.
 */
package com.dalterio.module.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F7: with no exit style in the init config, Back in the game asks with the basic dialog. */
@RunWith(RobolectricTestRunner.class)
public class ExitBasicDialogTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void backAsksAndContinueKeepsTheGame() throws Exception {
        // The empty first argument means the init config names no exit style.
        GameStart start = Player.start("", null);
        Player.register(start, "exit0001");
        // A game URL shows that registration reached the game before Back is sent.
        assertNotNull(start.gameUrl());

        start.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.settle();
        assertEquals("ExitDialog | 确定要退出游戏吗？ [继续游戏] [退出游戏]", start.screen());
        // The class name is written out in full because a bare ExitDialog in this package refers
        // to the package's own class, as ExitBannerDialogTest uses it.
        assertTrue(GameStart.topDialog() instanceof com.dalterio.module.common.ExitDialog);

        start.press("继续游戏");
        assertEquals(0, GameStart.dialogs().size());
        // Continuing closes every dialog and leaves the activity running.
        assertFalse(start.activity.isFinishing());
    }
}
