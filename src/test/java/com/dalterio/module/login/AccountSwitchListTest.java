package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * C9: the saved-account switch list. Two accounts get saved by registering through the dialog;
 * the game asks to switch; the player opens the list, deletes one account (confirming), picks the
 * other and enters the game with it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchListTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void pickAndDeleteSavedAccounts() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        AccountJobSteps.register(start, "player01", "secret123");
        AccountJobSteps.switchAccount(start);
        // With an account saved, the switch shows the saved list, so the register page is reached
        // through "其他方式登录".
        start.press("其他方式登录");
        AccountJobSteps.register(start, "player02", "secret123");
        String player02Url = start.gameUrl();

        AccountJobSteps.switchAccount(start);
        // The newest account is the one the row shows.
        assertTrue(start.screen(), start.screen().contains("| player02 | 刚刚登录 [进入游戏]"));
        ListView list = openList(start);
        assertEquals(2, list.getAdapter().getCount());
        // In a list row, the same view id removes that account; "确定" confirms the removal.
        pressInRow(list, "player02", "rsdk_user_item_extends_ibtn");
        start.press("确定");
        // The same adapter shrinks in place, so the list taken earlier is still valid.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(start.screen(), start.screen().contains("| player01"));
        pressInRow(list, "player01", null);
        // The count is taken first, so the check after entering the game is relative.
        int logins = start.server.received("/sdk/v1/login/normal-login").size();
        start.press("进入游戏");

        // the picked account logs in and the game gets a new session
        assertEquals(logins + 1, start.server.received("/sdk/v1/login/normal-login").size());
        assertEquals("player01", AccountJobSteps.lastUInfo(start, "/sdk/v1/login/normal-login").getString("vname"));
        assertNotEquals(player02Url, start.gameUrl());
        // the deleted account is gone from the list the next switch shows
        AccountJobSteps.switchAccount(start);
        // The removal is kept and not just hidden for this dialog.
        assertEquals(1, openList(start).getAdapter().getCount());
    }

    /** Presses the arrow of the account row; the saved-account list drops down. */
    private static ListView openList(GameStart start) {
        AccountJobSteps.pressIcon(start, "rsdk_user_item_extends_ibtn");
        return AccountJobSteps.accountPopupList();
    }

    /** Presses the row showing the account (or, with a view id, that view of the row). */
    private static void pressInRow(ListView list, String name, String viewId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter with no recycled view, so every row can be found
            // whether or not it is laid out.
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(AccountJobSteps.id("rsdk_user_item_text_uname"));
            // getText returns a CharSequence, so contentEquals is used instead of equals.
            if (name.contentEquals(text.getText())) {
                if (viewId == null) {
                    // Position and row id are both i.
                    list.performItemClick(row, i, i);
                } else {
                    row.findViewById(AccountJobSteps.id(viewId)).performClick();
                }
                // Lets the work posted by the click run before the caller checks the screen.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
