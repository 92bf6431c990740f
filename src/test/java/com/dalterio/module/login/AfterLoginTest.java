package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.Uri;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C14: what a login leaves behind. After registering through the dialog: the welcome, the game's
 * callback (its URL carries the session token), the bind-phone prompt the server asks for (the
 * account has no phone) leading to the bind page with that session, and the saved session and
 * account list the next switch shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void loginIsWelcomedHandedToTheGameAndSaved() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // Set before registering, so this login's answer asks for a phone to be bound.
        start.server.askBindPhone = true;
        AccountJobSteps.register(start, "player01", "secret123");

        boolean welcomed = false;
        // The welcome may already be gone, so every dialog shown so far is searched.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            welcomed |= shown instanceof WelcomeDialog;
        }
        assertTrue(welcomed);
        String token = Uri.parse(start.gameUrl()).getQueryParameter("access_token");
        assertTrue(start.gameUrl(), token.startsWith("at"));
        assertEquals("BindPhoneDialog | 温馨提示 | 为了您的账号安全，请绑定手机号。 [下次再说] [去绑定]", start.screen());
        start.press("去绑定");
        // The bind page's check request carries the same session token the game was given.
        assertEquals(token, start.server.received("/sdk/v1/third/CheckEmpty/_do").get(0).params.get("access_token"));
        assertTrue(start.screen(), start.screen().startsWith("SideBarDialog") && start.screen().contains("| 绑定手机 |"));

        AccountJobSteps.switchAccount(start);
        // The switch finds the saved session and account and offers them on the list.
        assertTrue(start.screen(), start.screen().startsWith("LoginDialog | player01 | 刚刚登录 [进入游戏]"));
    }
}
