package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.login.view.PhoneAuthCodeView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The login dialog's start, its pages, and what a login response leaves behind (session, saved
 * account, saved session, the game's callback), without the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginFlowTest {

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static RSActionCallback callback(final String[] result) {
        return new RSActionCallback() {
            public void onSuccess(Bundle b) { result[0] = "ok " + b.getString("uid") + " " + b.getString("token"); }
            public void onFailed(String m) { result[0] = "failed " + m; }
            public void onCancel(String m) { result[0] = "cancel " + m; }
        };
    }

    @Test
    public void firstLoginOpensTheMainPageAndEveryPageBuilds() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] result = new String[1];
        LoginManager.getInstance().startLogin(activity, callback(result));
        ShadowLooper.idleMainLooper();
        LoginDialog dialog = LoginManager.getInstance().getLoginDialog();
        assertTrue(dialog.isShowing());
        PageManager pages = (PageManager) field(dialog, "pageManager");
        assertEquals("main_login", pages.currentPage);

        PhoneAuthCodeView.lastState = PhoneAuthCodeView.stateSuccess;
        PhoneAuthCodeView.phoneNumber = "13800000000";
        for (String page : new String[]{"rastar_login", "account", "pwdMain", "pwdCheck_rastar", "pwdSet_rastar", "authcode",
                "pwd_phone_login", "find_pwd", "pwdCheck_phone", "pwdSet_phone", "platform_login"}) {
            pages.showPage(page);
            ShadowLooper.idleMainLooper();
            assertEquals(page, pages.currentPage);
        }
        // the switch list with no saved account hands over to the main page
        pages.showPage("switch");
        ShadowLooper.idleMainLooper();
        assertEquals("main_login", pages.currentPage);
        dialog.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("cancel 登录取消！", result[0]);
    }

    @Test
    public void loginResponseFillsTheSessionAndThePasswordResetUpdatesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Field key = ConfigDecryptor.class.getDeclaredField("cachedValue");
        key.setAccessible(true);
        key.set(ConfigDecryptor.getInstance(), "0123456789abcdef0123456789abcdef");
        JSONObject uInfo = new JSONObject().put("uid", "1001").put("vname", "Player1").put("uname", "player1")
                .put("reg_type", "1").put("id_card", new JSONObject().put("state", 1).put("age", 30)
                        .put("zxb_id_info", new JSONObject().put("id_number", "ID-1")))
                .put("is_reg", false);
        JSONObject data = new JSONObject().put("access_token", "tok-1").put("menu", "{}")
                .put("u_info", CryptoUtils.encrypt(uInfo.toString(), ConfigDecryptor.getInstance().getConfig(activity)));

        String[] result = new String[1];
        LoginManager manager = LoginManager.getInstance();
        manager.activity = activity;
        manager.loginCallback = callback(result);
        manager.handleLoginResponse(activity, "url", data.toString(), "pw", true, new LoginManager.LoginCallback() {
            public void onSuccess() { }
            public void onFailed(String errorMsg) { }
        });
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        assertEquals("ok 1001 tok-1", result[0]);
        assertEquals("tok-1", UserInfo.accessToken);
        assertEquals("player1", UserInfo.userName);
        assertEquals("Player1", UserInfo.vname);
        assertEquals("ID-1", UserInfo.idNumber);
        assertEquals("player1", SysAccountStore.loadAccounts(activity).get(0).getUName());

        com.dalterio.module.autologin.data.UserInfo reset = new com.dalterio.module.autologin.data.UserInfo();
        reset.setUName("player1");
        reset.setVName("player1");
        reset.setPwd("new-pw");
        LoginUtil.updateSavedPassword(activity, reset);
        assertEquals("new-pw", new JSONObject(LoginUtil.loadSavedSession(activity)).getString("pwd"));
    }
}
