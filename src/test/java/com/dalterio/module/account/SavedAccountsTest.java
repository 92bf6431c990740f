package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D12: the accounts logged in on the device are kept; switching the account offers the saved one and logs it in again. */
@RunWith(RobolectricTestRunner.class)
public class SavedAccountsTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void savedAccountIsOfferedAndLogsInAgain() throws Exception {
        GameStart start = AccountCentre.login("savedplayer", "secret123");
        AccountCentre.openSideBar(start);
        start.press("设置");
        AccountCentre.pressOnPage(start, "切换账号");
        // logged out, the login dialog offers the account saved on the device
        assertEquals("LoginDialog | savedplayer | 刚刚登录 [进入游戏] | 其他方式登录", start.screen());
        // The game URL and login count are kept to prove the saved entry makes a new login instead
        // of reusing the old session.
        String firstGame = start.gameUrl();
        int logins = start.server.received("/sdk/v1/login/normal-login").size();

        start.press("进入游戏");
        assertEquals("the saved password logged in again", logins + 1, start.server.received("/sdk/v1/login/normal-login").size());
        assertTrue(start.gameUrl(), !start.gameUrl().equals(firstGame));
        com.dalterio.module.autologin.data.UserInfo saved =
                com.dalterio.module.account.storage.SysAccountStore.findByVname(start.activity, "savedplayer");
        // Both logins are counted: the first one and the one from the saved entry.
        assertEquals(2, saved.getLoginTimes());
    }
}
