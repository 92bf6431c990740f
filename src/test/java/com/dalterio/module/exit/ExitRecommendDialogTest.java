/*
 * With exit style "2", Back should show RecommendExitDialog with three games, each next to its
 * config item. Pressing the game2 card should start CommonWebActivity on that game's page.
 * Pressing 继续游戏 should close every dialog and keep the game running.
 */
package com.dalterio.module.exit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

/** F7: the init config's recommended-games style (display_type "2"): three games, a card opens its page. */
@RunWith(RobolectricTestRunner.class)
public class ExitRecommendDialogTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void backShowsTheConfigGamesAndACardOpensItsPage() throws Exception {
        // "2" is the display_type value that the class comment names as the recommended-games
        // style.
        GameStart start = Player.start("2", null);
        Player.register(start, "exit0003");

        start.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        start.settle();
        assertTrue(GameStart.topDialog() instanceof RecommendExitDialog);
        // Three game titles appear, each followed by its config item: game1 with gf_display, game2
        // with lt_display, game3 with vip.
        assertEquals("RecommendExitDialog | 确定要退出游戏吗？ | game1 | gf_display | game2 | lt_display | game3 | vip"
                + " [继续游戏] [退出游戏]", start.screen());

        start.press("game2");
        // The started intent is read from the application's shadow.
        Intent page = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // Only the prefix is checked, which is the server base plus /web/game2.html? and leaves
        // out whatever query follows the "?".
        assertTrue(page.getStringExtra("webUrl"), page.getStringExtra("webUrl")
                .startsWith(start.server.baseUrl() + "/web/game2.html?"));

        // The card opened a page but the dialog is still up, so it can still be dismissed with
        // 继续游戏.
        start.press("继续游戏");
        assertEquals(0, GameStart.dialogs().size());
        assertFalse(start.activity.isFinishing());
    }
}
