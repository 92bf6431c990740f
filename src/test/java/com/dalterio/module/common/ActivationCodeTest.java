/*
 * Registers an account while the server asks for activation. The login is then held by the
 * activation-code dialog, and the game gets no URL. A wrong code is refused and the dialog stays.
 * The right code, returned by the server when activation was switched on, closes the dialog and
 * starts the game with an access token.
 */
package com.dalterio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** B2: a login whose answer asks for activation is held by the activation-code dialog until a good code. */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void loginWaitsForTheActivationCode() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // Activation is switched on before registering, so the login answer asks for it; the
        // returned code is the one that will be accepted.
        String code = start.server.requireActivation();
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");

        assertEquals("ActiveCodeDialog | 激活码验证 | 请输入激活码 [确定]", start.screen());
        // The dialog comes after the server's activation check, whose first request carried
        // code_id c1.
        assertEquals("c1", start.server.received("/sdk/v1/Active/check").get(0).params.get("code_id"));
        // While the dialog is up the game has not been given a URL.
        assertNull("the game waits for the login", start.gameUrl());
        start.enter("请输入激活码", "000000");
        start.press("确定");
        assertEquals("wrong activation code", GameStart.toast());
        assertTrue(start.screen().startsWith("ActiveCodeDialog"));

        start.enter("请输入激活码", code);
        start.press("确定");
        List<ReceivedRequest> tries = start.server.received("/sdk/v1/Active/_do");
        // Both tries reach the server: the wrong one first, then the right one at index 1.
        assertEquals(2, tries.size());
        assertEquals(code, tries.get(1).params.get("active_code"));
        assertFalse(start.screen().startsWith("ActiveCodeDialog"));
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }
}
