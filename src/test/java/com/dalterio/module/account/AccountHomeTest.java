package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D3: the account-centre home page shows the account's VIP, points and sign-in state; signing in adds points. */
@RunWith(RobolectricTestRunner.class)
public class AccountHomeTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void homeShowsTheAccountAndSigningInAddsPoints() throws Exception {
        GameStart start = AccountCentre.login("homeplayer", "secret123");
        AccountCentre.openSideBar(start);
        // A fresh account shows 0 points, 0 balance and the [签到] button that is still available.
        assertTrue(start.screen(), start.screen().contains("homeplayer [签到] | 积分： | 0 | 余额：0 | 个人资料 | 修改密码 | 账号安全"));
        // Opening the side bar makes exactly one VIP-info request.
        assertEquals(1, start.server.received("/sdk/v1/VipInfo/_do").size());

        start.press("签到");
        assertEquals("signed in, +10", AccountCentre.toast());
        // After signing in, the button turns into [已签到] and the points read 10.
        assertTrue(start.screen(), start.screen().contains("homeplayer [已签到] | 积分： | 10"));
        // The server's own record holds the same 10, so the page figure matches the server and not
        // only local state.
        assertEquals(10, start.server.account("homeplayer").score);
    }
}
