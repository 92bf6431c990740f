package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** D2: the side bar and its entries: the account page, the two outside entries of the menu, "more", closing. */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void sideBarShowsItsEntriesAndSwitchesBetweenThem() throws Exception {
        GameStart start = AccountCentre.login("sideplayer", "secret123");
        AccountCentre.openSideBar(start);
        // the left column: the account entry, the menu's outside entries by descending order, more
        String screen = start.screen();
        // The dot is part of the entry's label, so pressing that entry uses the full label.
        assertTrue(screen, screen.startsWith("SideBarDialog | 我的 ● | 消息 | 设置 | 更多 | sideplayer"));

        start.press("消息");
        assertTrue(AccountCentre.webUrl(), AccountCentre.webUrl().startsWith(start.server.baseUrl()));
        start.press("设置");
        assertTrue(AccountCentre.pageShows("切换账号"));
        start.press("更多");
        assertTrue(AccountCentre.pageShows("客服"));
        start.press("我的 ●");
        // Returning to the account home first matters, because back there closes the side bar.
        assertTrue(AccountCentre.pageShows("账号安全"));

        AccountCentre.back(start);
        assertNull("the back key on the account home closes the side bar", GameStart.topDialog());
    }
}
