/*
 * Changes the password from the side bar. An empty form is rejected, and a wrong old password
 * leaves the server's password as it was. The right old password then replaces it and returns to
 * the account home.
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D5: changing the password checks the old one first; an empty new one or a wrong old one shows its message. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void passwordChangesAfterTheOldOneIsChecked() throws Exception {
        GameStart start = AccountCentre.login("pwdplayer", "secret123");
        AccountCentre.openSideBar(start);
        start.press("修改密码");
        start.press("确定");
        // Both fields are empty here, and the missing new password is what gets reported.
        assertEquals("请输入新密码！", AccountCentre.toast());
        start.enter("请输入原密码", "wrong123");
        start.enter("请输入新密码", "newpass1");
        start.press("确定");
        assertEquals("wrong password", AccountCentre.toast());
        // The wrong old password must not reach the stored password.
        assertEquals("secret123", start.server.account("pwdplayer").pwd);

        // The new password typed earlier is still in its field, so only the old one is entered
        // again.
        start.enter("请输入原密码", "secret123");
        start.press("确定");
        assertEquals("password changed", AccountCentre.toast());
        assertEquals("newpass1", start.server.account("pwdplayer").pwd);
        assertTrue("back on the account home", AccountCentre.pageShows("账号安全"));
    }
}
