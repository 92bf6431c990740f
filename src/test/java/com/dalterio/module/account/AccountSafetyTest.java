/*
 * Drives the account-safety flow through GameStart: a logged-in account gets a QQ association on
 * the server, then the test walks the side bar to the security list and the third-party page. On
 * that page associating WeChat must fail with an authorisation toast. Releasing QQ is refused for
 * a wrong password and accepted for the right one, after which the server's record no longer holds
 * key "7".
 */
package com.dalterio.module.account;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D6: account safety lists the bindings; associating needs the platform's app; an association is released after the password check. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest {
    @After
    public void tearDown() throws Exception {
        // JUnit runs this after the test even when an assertion fails, so shutdown is reached on
        // every outcome.
        GameStart.shutdown();
    }

    @Test
    public void associationsAreShownAndReleased() throws Exception {
        GameStart start = AccountCentre.login("safeplayer", "secret123");
        // The association is set on the server before the side bar opens, which is why the
        // third-party page lists QQ as associated.
        start.server.associate("safeplayer", "7", "qq-union-1");
        AccountCentre.openSideBar(start);
        start.press("账号安全");
        assertTrue(start.screen(), start.screen().contains("账号安全 | 绑定手机 > | 实名认证 > | 第三方账号关联 > | 修改密码 >"));
        start.press("第三方账号关联 >");
        assertTrue(start.screen(), start.screen().contains("微信：未关联  关联 > | QQ：已关联  解除 >"));

        start.press("微信：未关联  关联 >");
        // Only the prefix is checked; the text after the colon is not asserted.
        assertTrue(AccountCentre.toast(), AccountCentre.toast().startsWith("授权失败："));

        start.press("QQ：已关联  解除 >");
        start.enter("请输入密码", "wrong123");
        AccountCentre.pressButton(start, "解除关联");
        assertEquals("wrong password", AccountCentre.toast());
        // The same release page is reused after the refusal: only the password field is filled
        // again before the second press.
        start.enter("请输入密码", "secret123");
        AccountCentre.pressButton(start, "解除关联");
        assertTrue(start.screen(), start.screen().endsWith("| 解除关联 | 解除关联成功 [返回]"));
        assertFalse(start.server.account("safeplayer").thirdParty.containsKey("7"));
    }
}
