/*
 * Opens the system-permission page from the settings and checks its two explanation lines. The
 * back key then returns to the settings page, which shows its switch-account entry.
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** D11: the settings page opens the system-permission explanation, and back returns to the settings. */
@RunWith(RobolectricTestRunner.class)
public class SystemPermissionTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void permissionPageOpensFromTheSettings() throws Exception {
        GameStart start = AccountCentre.login("permplayer", "secret123");
        AccountCentre.openSideBar(start);
        start.press("设置");
        // The entry is pressed through pressOnPage because it sits on the settings page rather
        // than in the side bar's column.
        AccountCentre.pressOnPage(start, "系统权限");
        assertTrue(start.screen(), start.screen().endsWith("| 系统权限 | 电话权限：用于读取设备信息，保障账号安全。 | 存储权限：用于保存账号信息和游戏更新包。"));
        AccountCentre.back(start);
        assertTrue(AccountCentre.pageShows("切换账号"));
    }
}
