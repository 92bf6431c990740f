package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: the program from its screen through consent and init to the login dialog,
 * printing what the screen shows at each step.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void start() throws Exception {
        // Set before launch so the trace also covers the first screen.
        GameStart.trace = true;
        GameStart start = GameStart.launch();
        start.press("同意");
        // This is the only assertion. The rest of the run just walks registration and prints the
        // game URL.
        assertEquals("LoginDialog", GameStart.topDialog().getClass().getSimpleName());
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        System.out.println("[game] " + start.gameUrl());
    }
}
