package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.module.autologin.data.LoginResult;
import com.dalterio.module.autologin.data.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the login jobs rest on: how a login answer is read (LoginResult) and how the last
 * session is kept encrypted for the auto-login (LoginUtil).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Encrypted as the server encrypts u_info and app_active: with the key the SDK ends up with. */
    private String encrypted(JSONObject json) {
        return CryptoUtils.encrypt(json.toString(), ConfigDecryptor.getInstance().getConfig(context));
    }

    @Test
    public void loginAnswerIsReadWithItsEncryptedParts() throws Exception {
        JSONObject uInfo = new JSONObject().put("uid", "1001").put("openid", "op-1").put("vname", "Player1")
                .put("uname", "player1").put("reg_type", "2").put("mpwd", "0").put("is_reg", true)
                .put("bind_info", new JSONObject().put("mobile", "13800001111").put("id", "ID-1"))
                .put("id_card", new JSONObject().put("age", 30).put("state", 1).put("verify_type", 3).put("force", 1)
                        .put("zxb_id_info", new JSONObject().put("real_name", "Li").put("id_number", "ID-1")));
        JSONObject active = new JSONObject().put("state", 1).put("url", "http://active").put("code_id", "c1");
        JSONObject data = new JSONObject().put("access_token", "tok-1").put("u_info", encrypted(uInfo))
                .put("app_active", encrypted(active)).put("float_icon", "icon").put("menu", "{}")
                .put("dialog", new JSONObject().put("logined", new JSONObject().put("state", 1).put("url", "http://notice"))
                        .put("mobile_bind", new JSONObject().put("state", 1)));

        LoginResult result = LoginResult.fromJson(data.toString(), context);
        assertEquals("tok-1", result.getAccessToken());
        assertEquals(data.getString("u_info"), result.getUInfo());
        LoginResult.AccountInfo account = result.getAccount();
        assertEquals("1001", account.getUid());
        assertEquals("op-1", account.getOpenid());
        assertEquals("Player1", account.getVname());
        assertEquals("player1", account.getUname());
        assertEquals("2", account.getRegType());
        assertTrue(account.isReg());
        assertEquals("13800001111", account.getBindInfo().getMobile());
        assertEquals(30, account.getIdCardInfo().getAge());
        assertEquals(1, account.getIdCardInfo().getState());
        assertEquals(3, account.getIdCardInfo().getVerifyType());
        assertEquals("ID-1", account.getIdCardInfo().getRealNameInfo().getIdNumber());
        assertEquals(1, result.getGroupInfo().getState());
        assertEquals("http://active", result.getGroupInfo().getUrl());
        assertEquals(1, result.getDialogConfig().getLoginedConfig().getState());
        assertEquals("http://notice", result.getDialogConfig().getLoginedConfig().getUrl());
        assertEquals(1, result.getDialogConfig().getMobileBindConfig().getState());
        assertEquals("icon", result.getFloatIcon());
        assertEquals("{}", result.getMenu());
    }

    @Test
    public void unreadableEncryptedPartsLeaveTheirFieldsEmptyAndTheRestRead() throws Exception {
        // u_info that does not decrypt and no app_active: the token and the dialog part still count
        JSONObject data = new JSONObject().put("access_token", "tok-2").put("u_info", "not-encrypted")
                .put("dialog", new JSONObject().put("mobile_bind", new JSONObject().put("state", 1)));
        LoginResult result = LoginResult.fromJson(data.toString(), context);
        assertEquals("tok-2", result.getAccessToken());
        assertEquals("", result.getAccount().getUid());
        assertFalse(result.getAccount().isReg());
        assertEquals(0, result.getGroupInfo().getState());
        assertEquals(1, result.getDialogConfig().getMobileBindConfig().getState());

        // not JSON at all: an empty result, never an exception
        result = LoginResult.fromJson("<html>", context);
        assertNotNull(result);
        assertNull(result.getAccessToken());
        assertNull(result.getAccount());
    }

    @Test
    public void savedSessionIsStoredEncryptedAndReadBack() throws Exception {
        String session = new JSONObject().put("uname", "player1").put("vname", "Player1").put("pwd", "pw-1").toString();
        LoginUtil.saveEncryptedSession(context, session);
        String stored = SdkPrefs.getRsdkSdkLastLoginAccountUinfo(context);
        assertFalse(stored, stored.contains("pw-1"));
        assertEquals(session, LoginUtil.loadSavedSession(context));

        // a null session leaves the saved one; clearing removes it
        LoginUtil.saveEncryptedSession(context, null);
        assertEquals(session, LoginUtil.loadSavedSession(context));
        LoginUtil.clearSavedSession(context);
        assertNull(LoginUtil.loadSavedSession(context));

        // a stored value that was altered does not pass the check and counts as none
        int at = stored.length() / 2;
        char c = stored.charAt(at);
        SdkPrefs.setRsdkSdkLastLoginAccountUinfo(context, stored.substring(0, at) + (c == 'A' ? 'B' : 'A') + stored.substring(at + 1));
        assertTrue(TextUtils.isEmpty(LoginUtil.loadSavedSession(context)));
    }

    @Test
    public void newPasswordReachesTheSavedSessionOnlyForItsOwnAccount() throws Exception {
        LoginUtil.saveEncryptedSession(context,
                new JSONObject().put("uname", "player1").put("vname", "Player1").put("pwd", "old-pw").toString());
        UserInfo other = new UserInfo();
        other.setUName("player2");
        other.setVName("player2");
        other.setPwd("other-pw");
        LoginUtil.updateSavedPassword(context, other);
        assertEquals("old-pw", new JSONObject(LoginUtil.loadSavedSession(context)).getString("pwd"));

        // the same account, named by its login name
        UserInfo same = new UserInfo();
        same.setUName("someone");
        same.setVName("player1");
        same.setPwd("new-pw");
        LoginUtil.updateSavedPassword(context, same);
        JSONObject saved = new JSONObject(LoginUtil.loadSavedSession(context));
        assertEquals("new-pw", saved.getString("pwd"));
        assertEquals("player1", saved.getString("vname"));
        assertNotEquals("old-pw", saved.getString("pwd"));
    }
}
