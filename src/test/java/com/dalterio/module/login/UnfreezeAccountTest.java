package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C13: a frozen account. The admin freezes the saved account; its login from the switch list is
 * answered 600010; the unfreeze dialog shows the server's message; "解冻账号" unfreezes it and the
 * same login runs again into the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UnfreezeAccountTest {

    /**
     * Both the refused login and its rerun after unfreezing go to this endpoint.
     */
    private static final String LOGIN = "/sdk/v1/login/normal-login";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void frozenAccountIsUnfrozenAndTheLoginRunsAgain() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        AccountJobSteps.register(start, "player01", "secret123");
        String firstSession = start.gameUrl();
        AccountJobSteps.switchAccount(start);
        start.server.freeze("player01");
        // Counted just before pressing, so the later +2 covers exactly the refused login and its
        // rerun.
        int logins = start.server.received(LOGIN).size();
        start.press("进入游戏");

        assertEquals("UnfreezeAccountDialog | 账号已冻结 | account frozen | 退出登录 | 解冻账号", start.screen());
        // A refused login must not replace the session from registration.
        assertEquals(firstSession, start.gameUrl());
        start.press("解冻账号");

        assertEquals("账号已解冻，正在重新登录", GameStart.toast());
        assertEquals(1, start.server.received("/sdk/v1/freeze/UnfreezeUser").size());
        assertFalse(start.server.account("player01").frozen);
        // Two more: the frozen attempt, and the same login run again after 解冻账号.
        assertEquals(logins + 2, start.server.received(LOGIN).size());
        assertEquals("player01", AccountJobSteps.lastUInfo(start, LOGIN).getString("vname"));
        // The rerun brings a new session in place of the first one.
        assertNotEquals(firstSession, start.gameUrl());
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }
}
