package com.dalterio.module.login;

import android.app.Dialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalterio.standin.StandInServer;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** What the player in front of the login pages does and reads beyond GameStart's own steps. */
final class LoginPlayer {

    static final String ONE_KEY_UNAVAILABLE = "一键登录暂不可用，请使用其他方式登录";

    private LoginPlayer() {
    }

    /**
     * Before the launch: the phone's mobile data is on and the server's init config carries the
     * one-key number-auth key, so the program goes to the number-auth SDK (its stand-in answers
     * that this phone is not supported).
     */
    static void oneKeyOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDataEnabled(true);
        StandInServer.start(RuntimeEnvironment.getApplication()).oneClickAuthConfig = "number-auth-key";
    }

    /** From the main login page: registers the account as StartLauncher does, up to the game. */
    static void register(GameStart start, String account, String password) {
        start.press("注册账号");
        start.enter("请输入账号", account);
        start.enter("请输入密码", password);
        start.press("注册并登录");
        start.press("同意并注册");
    }

    /** The H5 game's "switch account": logoutSDKAccount, then showSDKLogin. */
    static void switchByGame(GameStart start) {
        start.game().logoutSDKAccount();
        start.settle();
        start.game().showSDKLogin();
        start.settle();
    }

    /** Types into the first shown field of the given kind on the top dialog (fields with no hint). */
    static void type(GameStart start, Class<? extends EditText> kind, String text) {
        EditText field = (EditText) find(GameStart.topDialog().getWindow().getDecorView(), kind, 0);
        if (field == null) {
            throw new AssertionError("no " + kind.getSimpleName() + " on the screen: " + start.screen());
        }
        field.setText(text);
        start.settle();
    }

    /** Presses the shown icon (a view with no text) of the top dialog with this resource name. */
    static void pressIcon(GameStart start, String idName) {
        View icon = icon(idName);
        if (icon == null) {
            throw new AssertionError("no icon " + idName + " on the screen: " + start.screen());
        }
        icon.performClick();
        start.settle();
    }

    /** The shown view of the top dialog with this resource name, or null. */
    static View icon(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        return find(GameStart.topDialog().getWindow().getDecorView(), null, id);
    }

    /** Taps the row of the open drop-down list that shows the text. */
    static void pick(GameStart start, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no drop-down list open: " + start.screen());
        }
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class, 0) != null && text.contentEquals(((TextView) find(row, TextView.class, 0)).getText())) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                start.settle();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the drop-down list");
    }

    /** Lets the program run (as settle does) until a dialog of the kind is on top; short-lived ones too. */
    static Dialog until(Class<? extends Dialog> kind) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog top = GameStart.topDialog();
            if (kind.isInstance(top)) {
                return top;
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        throw new AssertionError("no " + kind.getSimpleName() + " came up");
    }

    private static View find(View v, Class<?> kind, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (kind != null ? kind.isInstance(v) : v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), kind, id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
