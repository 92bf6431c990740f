package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.standin.StandInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D8: a visitor's account home offers binding; a visitor binds a phone with an SMS code */
@RunWith(RobolectricTestRunner.class)
public class VisitorBindTest {
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void visitorBindsAPhone() throws Exception {
        GameStart start = AccountCentre.loginVisitor();
        StandInAccount visitor = start.server.visitor("visitor-device");
        AccountCentre.openSideBar(start);
        assertTrue(start.screen(), start.screen().contains(visitor.vname + " [绑定]"));

        start.press("绑定");
        start.press("下一步");
        assertEquals("请输入手机号", AccountCentre.toast());
        start.enter("请输入手机号", "13900000009");
        start.press("下一步");
        assertTrue(start.screen(), start.screen().contains("绑定手机号 | 13900000009 | 请输入验证码 [获取验证码] | 请设置登录密码完成绑定 [绑定]"));
        start.press("获取验证码");
        start.enter("请输入验证码", start.server.lastSmsCode("13900000009"));
        start.press("绑定");
        assertEquals("请输入密码！", AccountCentre.toast());
        start.enter("请设置登录密码完成绑定", "visitor99");
        start.press("绑定");
        assertEquals("phone number bound", AccountCentre.toast());
        assertTrue(start.screen(), start.screen().contains("绑定成功，请使用 13900000009 重新登录"));
        assertEquals("13900000009", visitor.mobile);
        assertEquals("visitor99", visitor.pwd);
        // the new login under the bound number: the device's saved list holds the account once
        start.press("确定");
        start.press("确定");
        start.press("进入游戏");
        assertEquals(1, SysAccountStore.loadAccounts(start.activity).size());

    }
}
