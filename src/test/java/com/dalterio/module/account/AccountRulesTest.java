/*
 * Checks the rules under the float ball and the account centre, with no UI. It parses menu JSON in
 * MenuConfig and reads the ball flag in SdkConfig, and it flips the state holders behind
 * AccountStateManager's red dot. It also saves, merges, orders and removes accounts through
 * SysAccountStore in the app's preferences.
 */
package com.dalterio.module.account;

import android.content.Context;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.autologin.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the float ball and account centre rest on: the menu of the login answer, the red dot, the saved accounts. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    // ---- menu (MenuConfig) ----

    @Test
    public void menuEntriesComeInDescendingOrderAndEmptyOnesAreLeftOut() throws Exception {
        // Entries whose value is "" (c and z) are dropped, and the rest are sorted by order from
        // high to low: outside gives b(5), d(3), a(1), inside gives y(7), x(2). Three outside
        // entries set the flag to "1".
        MenuConfig.parseMenu("{\"outside\":{\"a\":{\"show_name\":\"A\",\"order\":1},\"b\":{\"show_name\":\"B\",\"order\":5},"
                + "\"c\":\"\",\"d\":{\"show_name\":\"D\",\"order\":3}},"
                + "\"inside\":{\"x\":{\"order\":2},\"y\":{\"order\":7},\"z\":\"\"}}");
        assertEquals("1", SdkConfig.versionFlag);
        assertEquals(3, MenuConfig.outsideItems.size());
        assertEquals("b", MenuConfig.outsideItems.get(0).key);
        assertEquals("B", MenuConfig.outsideItems.get(0).showName);
        assertEquals("d", MenuConfig.outsideItems.get(1).key);
        assertEquals("a", MenuConfig.outsideItems.get(2).key);
        assertEquals(2, MenuConfig.insideItems.size());
        assertEquals("y", MenuConfig.insideItems.get(0).key);
    }

    @Test
    public void aMenuWithoutTwoOutsideEntriesTurnsTheBallOffAndForgetsTheLastMenu() throws Exception {
        // Two outside entries are enough to set the flag to "1".
        MenuConfig.parseMenu("{\"outside\":{\"a\":{\"order\":1},\"b\":{\"order\":2}},\"inside\":{\"x\":{\"order\":1}}}");
        assertEquals("1", SdkConfig.versionFlag);

        // With only one non-empty outside entry, the flag drops to "0", that one entry stays in
        // the list, and the inside entries are not parsed at all.
        MenuConfig.parseMenu("{\"outside\":{\"a\":{\"order\":1},\"b\":\"\"},\"inside\":{\"x\":{\"order\":1}}}");
        assertEquals("0", SdkConfig.versionFlag);
        assertEquals(1, MenuConfig.outsideItems.size());
        assertTrue("the inside entries are not read", MenuConfig.insideItems.isEmpty());

        // An empty answer clears both lists and keeps the flag at "0", so no earlier menu
        // survives.
        MenuConfig.parseMenu("");
        assertEquals("0", SdkConfig.versionFlag);
        assertTrue(MenuConfig.outsideItems.isEmpty());
        assertTrue(MenuConfig.insideItems.isEmpty());
    }

    // ---- red dot (AccountStateManager over the state holders) ----

    @Test
    public void redDotShowsUntilProfilePhoneAndPasswordAreDoneOrWhileANoticeIsUnread() {
        // After a reset, the profile, phone and password steps are all undone, and that alone
        // lights the dot.
        AccountStateManager.resetAll();
        assertTrue("a fresh session has nothing done yet", AccountStateManager.anyActive());
        SessionState.guestMode = true;      // profile complete
        SessionState.realNameDone = true;   // bind info had a mobile
        assertTrue("no password yet", AccountStateManager.anyActive());
        // With all three steps done and no unread notice, the dot goes out.
        SessionState.passwordSet = true;
        assertFalse(AccountStateManager.anyActive());

        // One unread notice, news or gift, lights the dot even when every step is done.
        MessageSource.messageRedDot = true;
        assertTrue("an unread news notice", AccountStateManager.anyActive());
        MessageSource.messageRedDot = false;
        GiftSource.giftRedDot = true;
        assertTrue("an unread gift notice", AccountStateManager.anyActive());

        // A reset clears the gift notice and all three session flags.
        AccountStateManager.resetAll();
        assertFalse(GiftSource.isGiftRedDotOn());
        assertFalse(SessionState.guestMode || SessionState.realNameDone || SessionState.passwordSet);
    }

    // ---- saved accounts (SysAccountStore) ----

    private static UserInfo account(String name, String pwd, int times, long last) {
        // Name and display name are the same and the uid is empty, so the store can match saved
        // accounts by name.
        UserInfo user = new UserInfo();
        user.setUName(name);
        user.setVName(name);
        user.setUid("");
        user.setPwd(pwd);
        user.setLoginTimes(times);
        user.setLastLoginTime(last);
        return user;
    }

    @Test
    public void aLoginPutsItsAccountFirstKeepingThePasswordAndTheListIsStoredEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        // Before anything is saved, loading gives null, not an empty list.
        assertNull(SysAccountStore.loadAccounts(context));
        SysAccountStore.upsertAccount(context, account("first", "pwd1", 1, 1000L));
        SysAccountStore.upsertAccount(context, account("second", "pwd2", 1, 2000L));
        // Logging in again as "first" with an empty password keeps the stored pwd1, takes the new
        // count 2 and time 3000, and moves the account to the front ahead of "second".
        SysAccountStore.upsertAccount(context, account("first", "", 2, 3000L));

        ArrayList<UserInfo> saved = SysAccountStore.loadAccounts(context);
        assertEquals(2, saved.size());
        assertEquals("first", saved.get(0).getUName());
        assertEquals("pwd1", saved.get(0).getPwd());
        assertEquals(2, saved.get(0).getLoginTimes());
        assertEquals(3000L, saved.get(0).getLastLoginTime().longValue());
        assertEquals("second", saved.get(1).getUName());
        // The stored preference text does not contain the plain password.
        assertFalse(SdkPrefs.getRsdkUserAccountCommonly(context).contains("pwd1"));

        // Removal finds the account by name alone; the empty password and zero counts do not stop
        // the match.
        SysAccountStore.removeAccount(context, account("first", "", 0, 0L));
        assertEquals(1, SysAccountStore.loadAccounts(context).size());
        assertEquals("second", SysAccountStore.findByVname(context, "second").getUName());
    }

    @Test
    public void theLatestAccountIsTheMostUsedThenTheLastUsed() {
        Context context = RuntimeEnvironment.getApplication();
        SysAccountStore.saveAccount(context, account("often", "p", 5, 1000L));
        SysAccountStore.saveAccount(context, account("recent", "p", 2, 9000L));
        SysAccountStore.saveAccount(context, account("older", "p", 2, 5000L));
        // The most logins wins: "often" has 5 despite the oldest time. Among equal counts, the
        // later time wins, so "recent" (2 logins, 9000) beats "older" (2 logins, 5000).
        assertEquals("often", SysAccountStore.getLatestAccount(context).getUName());

        SysAccountStore.removeAccount(context, account("often", "", 0, 0L));
        assertEquals("recent", SysAccountStore.getLatestAccount(context).getUName());
    }
}
