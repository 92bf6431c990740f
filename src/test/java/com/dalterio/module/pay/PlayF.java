package com.dalterio.module.pay;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.solrotra.sdk.wrapper.utils.LogUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the F jobs' player and game: logs a new account in through the login dialog, binds a real
 * name where the pay flow asks for it, reads the SDK's toasts and the cashier's web view. Also the
 * ear on the game's callback: RuntimeActivity's SJoyMsdkCallback only writes LogUtils lines, which
 * {@link GameLog} keeps (with @Config(shadows = PlayF.GameLog.class, instrumentedPackages = ...)).
 */
public final class PlayF {

    /** What the H5 game passes to sdkInterface.startSDKPay. */
    public static final String PAY = "{\"order_money\":\"6\",\"app_order_no\":\"G1001\",\"app_subject\":\"60 gems\","
            + "\"app_ext\":\"x\",\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"10\",\"server_id\":\"s1\","
            + "\"server_name\":\"S1\"}";

    /** What the H5 game passes to uploadRoleEnter and the other role reports. */
    public static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"serverId\":\"s1\","
            + "\"serverName\":\"S1\",\"vipLevel\":\"0\",\"timeRoleCreate\":\"1700000000\"}";

    /**
     * Only static helpers; there are no instances.
     */
    private PlayF() {
    }

    /** The program from its start to the game, with a newly registered account. */
    public static GameStart loggedIn(String account) throws Exception {
        // The presses follow the dialogs in the order they appear: the consent first, then the
        // register form, then the agreement on registering. Each press matches a button by its
        // text.
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", account);
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        return start;
    }

    /** Pays once without a real name: the pay flow offers its real-name dialog, where the player binds one. */
    public static void bindRealName(GameStart start) {
        // This first pay is the one that opens the real-name dialog; a test's own pay comes after
        // it.
        start.game().startSDKPay(PAY);
        start.settle();
        start.press("去认证");
        start.enter("请输入真实姓名", "张三");
        start.enter("请输入身份证号码", "11010519491231002X");
        start.press("立即认证");
    }

    /** The web view inside the top dialog, or null. */
    public static WebView webView() {
        // Throws if no dialog is showing. It returns null only when the dialog holds no web view.
        return find(GameStart.topDialog().getWindow().getDecorView());
    }

    /**
     * Depth first, in child order: the first WebView found is returned.
     */
    private static WebView find(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView found = find(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Keeps what the wrapper logs: the game's SJoyMsdkCallback answers only with LogUtils lines. */
    @Implements(LogUtils.class)
    public static class GameLog {
        /**
         * Copy-on-write, so a test can read the lines while other threads add to them. Nothing
         * here clears the list, so lines from earlier tests stay in it.
         */
        public static final List<String> lines = new CopyOnWriteArrayList<>();

        /**
         * Replaces LogUtils.sendLog while this class is a registered shadow. The tag is dropped
         * and only the message is kept.
         */
        @Implementation
        protected static void sendLog(String tag, String msg) {
            lines.add(msg);
        }
    }
}
