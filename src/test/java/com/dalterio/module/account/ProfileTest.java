/*
 * Saves sex, birthday and area from the profile page. It then changes the nickname and picks the
 * second avatar, checking the toast and the server's account record after each step. Finally it
 * goes back to the account home to see the new nickname.
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.dalterio.standin.StandInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D4: the profile page saves sex, birthday and area; the nickname and avatar pages change them on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void profileNicknameAndAvatarReachTheServer() throws Exception {
        GameStart start = AccountCentre.login("profileplayer", "secret123");
        AccountCentre.openSideBar(start);
        start.press("个人资料");
        start.enter("性别", "1");
        start.enter("生日", "2000-01-01");
        start.enter("地区", "广东");
        start.press("保存");
        // The same reference is read again after the nickname and avatar changes, and those
        // assertions expect it to hold the updated values.
        StandInAccount account = start.server.account("profileplayer");
        assertEquals("1", account.sex);
        assertEquals("2000-01-01", account.birthday);
        assertEquals("广东", account.province);

        start.press("昵称 >");
        start.press("确定");
        // Confirming with an empty nickname field shows this message and changes nothing.
        assertEquals("请输入新昵称！", AccountCentre.toast());
        start.enter("请输入新昵称", "Nick");
        start.press("确定");
        assertEquals("nickname changed", AccountCentre.toast());
        assertEquals("Nick", account.nickname);

        start.press("头像 >");
        assertTrue(start.screen(), start.screen().contains("设置头像"));
        android.view.ViewGroup avatars = (android.view.ViewGroup) AccountCentre.child(AccountCentre.page(), "rsdk_fw_af_list_ll");
        // The avatar list is expected to hold exactly two entries.
        assertEquals(2, avatars.getChildCount());
        // Index 1 is the second avatar, which the check below expects at /avatar/2.png under the
        // server's base URL.
        avatars.getChildAt(1).performClick();
        // The click goes straight to the view rather than through start.press, so settle runs
        // before the toast and the record are read.
        start.settle();
        assertEquals("avatar changed", AccountCentre.toast());
        assertEquals(start.server.baseUrl() + "/avatar/2.png", account.avatar);

        AccountCentre.back(start);
        // The account home header shows the changed nickname next to the sign-in button.
        assertTrue(start.screen(), start.screen().contains("Nick [签到]"));
    }
}
