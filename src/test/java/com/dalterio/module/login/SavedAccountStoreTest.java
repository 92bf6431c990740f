package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalterio.module.account.storage.LocalAccountStore;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.autologin.data.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The saved-account lists the switch list, the dropdowns and the login bookkeeping rest on: a
 * login upserts its account (moved first, counted), deleting removes only that one, and the
 * account is found again under the name as the server spells it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SavedAccountStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static UserInfo account(String name, String pwd, String uid, int loginTimes, long time) {
        UserInfo account = new UserInfo();
        account.setUName(name);
        account.setVName(name);
        account.setPwd(pwd);
        account.setUid(uid);
        account.setLoginTimes(loginTimes);
        account.setLastLoginTime(time);
        return account;
    }

    private static String names(ArrayList<UserInfo> accounts) {
        StringBuilder names = new StringBuilder();
        for (UserInfo account : accounts) {
            names.append(account.getUName()).append(':').append(account.getPwd()).append(':')
                    .append(account.getLoginTimes()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void loginUpsertsItsAccountFirstAndDeletingRemovesOnlyThatOne() {
        SysAccountStore.upsertAccount(context, account("alpha", "pw1", "10001", 1, 100L));
        SysAccountStore.upsertAccount(context, account("beta", "pw2", "10002", 1, 200L));
        assertEquals("beta:pw2:1 alpha:pw1:1", names(SysAccountStore.loadAccounts(context)));

        // alpha logs in again with a new password: updated in place of the old entry, moved first
        SysAccountStore.upsertAccount(context, account("alpha", "pw3", "10001", 2, 300L));
        assertEquals("alpha:pw3:2 beta:pw2:1", names(SysAccountStore.loadAccounts(context)));
        assertEquals(300L, SysAccountStore.loadAccounts(context).get(0).getLastLoginTime().longValue());
        assertEquals("alpha", SysAccountStore.getLatestAccount(context).getUName());

        SysAccountStore.removeAccount(context, account("alpha", "", "", 0, 0L));
        assertEquals("beta:pw2:1", names(SysAccountStore.loadAccounts(context)));
        SysAccountStore.removeAccount(context, account("beta", "", "", 0, 0L));
        assertNull(SysAccountStore.loadAccounts(context));
    }

    @Test
    public void anAccountSavedWithoutPasswordKeepsTheListReadable() {
        // one-key and SMS logins of an account whose password is set bring none
        SysAccountStore.upsertAccount(context, account("alpha", "pw1", "10001", 1, 100L));
        SysAccountStore.upsertAccount(context, account("13800000001", null, "10002", 1, 200L));
        assertEquals("13800000001:null:1 alpha:pw1:1", names(SysAccountStore.loadAccounts(context)));
    }

    @Test
    public void accountIsFoundUnderTheNameAsTheServerSpellsIt() {
        // the store keeps names in lower case; the login bookkeeping looks them up as the server
        // sends them, to count the account's logins
        SysAccountStore.upsertAccount(context, account("Player01", "pw", "10001", 3, 100L));
        UserInfo found = SysAccountStore.findByVname(context, "Player01");
        assertEquals(3, found.getLoginTimes());
    }

    @Test
    public void localStoreUpsertsKeepsPasswordsAndDeletes() {
        LocalAccountStore.upsertUser(context, account("alpha", "pw1", "10001", 0, 0L));
        LocalAccountStore.upsertUser(context, account("beta", "pw2", "10002", 0, 0L));
        LocalAccountStore.upsertUser(context, account("alpha", "pw3", "10001", 0, 0L));
        assertEquals("alpha:pw3:0 beta:pw2:0", names(LocalAccountStore.loadUsers(context)));
        assertEquals("10002", LocalAccountStore.loadUsers(context).get(1).getUid());

        LocalAccountStore.removeUser(context, account("alpha", "", "", 0, 0L));
        LocalAccountStore.removeUser(context, account("beta", "", "", 0, 0L));
        assertTrue(LocalAccountStore.loadUsers(context).isEmpty());
    }
}
