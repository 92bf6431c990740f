package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D9: real name from the account centre: empty fields and a bad id show their message; a good one reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void realNameIsSubmitted() throws Exception {
        GameStart start = AccountCentre.login("realplayer", "secret123");
        AccountCentre.openSideBar(start);
        start.press("账号安全");
        start.press("实名认证 >");
        // With both fields empty, the name is checked first.
        start.press("立即提交");
        assertEquals("请输入您的姓名！", AccountCentre.toast());
        start.enter("请输入真实姓名", "张三");
        // This id has 19 characters, one more than the accepted id below, and must be refused
        // before anything reaches the server.
        start.enter("请输入身份证号", "1101012000010112345");
        start.press("立即提交");
        // the page shows the error in the pre-draw pass of the next frame, which Robolectric does not
        // draw for the dialog: that pass runs here as a device's next frame would run it
        GameStart.topDialog().getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(start.screen(), AccountCentre.pageShows("请输入正确的身份证号码"));
        // The refused id left the server's real name empty.
        assertEquals("", start.server.account("realplayer").realName);
        // Only the id is replaced; the name typed before stays in its field.
        start.enter("请输入身份证号", "11010119900101123X");
        start.press("立即提交");
        assertEquals("real name accepted", AccountCentre.toast());
        // After success the tips dialog asks for a new login.
        assertTrue(start.screen(), start.screen().startsWith("TipsDialog | 温馨提示 | 实名认证成功，请重新登录游戏！"));
        assertEquals("张三", start.server.account("realplayer").realName);
    }
}
