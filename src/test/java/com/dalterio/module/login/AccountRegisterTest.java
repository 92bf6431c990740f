/*
 * Walks the registration form from the main page. An empty account and then an empty password are
 * each refused with a toast. A three-character password brings the privacy dialog first and is
 * then refused for length. A valid password then enters the game, and the server stores it.
 */
package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C8: account registration from the main page (as StartLauncher shows it), with its checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountRegisterTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void emptyAndShortInputIsRefusedThenTheAccountIsRegisteredAndEntersTheGame() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        // Both fields are empty, so the account check fires first.
        start.press("注册并登录");
        assertEquals("账号不能为空", GameStart.toast());
        start.enter("请输入账号", "player08");
        start.press("注册并登录");
        // Only the password is empty now, so its own toast shows.
        assertEquals("密码不能为空", GameStart.toast());

        start.enter("请输入密码", "123");
        start.press("注册并登录");
        // the agreement is not ticked: it is asked for first
        assertTrue(start.screen(), start.screen().startsWith("PrivacyDialog"));
        start.press("同意并注册");
        // The length rule is reported only after the privacy agreement has been accepted, and no
        // game URL follows.
        assertEquals("account needs 4+ characters, password 6+", GameStart.toast());
        assertNull(start.gameUrl());

        // This time no privacy dialog is pressed. The agreement accepted above still holds, so the
        // press goes straight into the game.
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        String url = start.gameUrl();
        assertTrue(url, url.contains("access_token=at"));
        // The password the server stored is the one that finally succeeded, not the short one.
        assertEquals("secret123", start.server.account("player08").pwd);
    }
}
