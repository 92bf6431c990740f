package com.dalterio.module.login;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

/** Steps a player (or the H5 game) takes in the login dialog, shared by the C9-C17 job tests. */
final class AccountJobSteps {

    /**
     * Only static steps; no instances.
     */
    private AccountJobSteps() {
    }

    /** From the main login page: "注册账号", name and password, agree. Ends in the game. */
    static void register(GameStart start, String name, String pwd) {
        start.press("注册账号");
        start.enter("请输入账号", name);
        start.enter("请输入密码", pwd);
        start.press("注册并登录");
        start.press("同意并注册");
    }

    /** From the main login page: phone number, the SMS code the phone got. Ends in the game. */
    static void loginByPhone(GameStart start, String phone) {
        enterPhone(start, phone);
        // The code boxes have no hint, so the code the server sent to that phone is typed in by
        // view id.
        typeInto(start, "rsdk_authcode_layout_ed", start.server.lastSmsCode(phone));
    }

    /** On the main login page: the phone number, "下一步", agreeing when asked. Ends on the code page. */
    static void enterPhone(GameStart start, String phone) {
        start.enter("请输入手机号", phone);
        start.press("下一步");
        // The agreement prompt shows only when it has not been accepted yet, so the step works
        // either way.
        if (start.find("同意并登录") != null) {
            start.press("同意并登录");
        }
    }

    /** The game's switch-account call: log out, then show the SDK's login. */
    static void switchAccount(GameStart start) {
        // Logging out first makes the login that follows a real switch rather than a return to the
        // current session.
        start.game().logoutSDKAccount();
        start.game().showSDKLogin();
        start.settle();
    }

    /** Presses a view of the top dialog that shows no text (an icon), by its id. */
    static void pressIcon(GameStart start, String id) {
        View icon = GameStart.topDialog().findViewById(id(id));
        // A view that exists but is hidden, for example on another page of the same dialog, does
        // not count.
        if (icon == null || !icon.isShown()) {
            throw new AssertionError("no icon " + id + " on the screen: " + start.screen());
        }
        icon.performClick();
        // Settling lets the click's effects finish before the next step looks at the screen.
        start.settle();
    }

    /** Types into a field of the top dialog that has no hint (the split code boxes), by its id. */
    static void typeInto(GameStart start, String id, String text) {
        EditText field = GameStart.topDialog().findViewById(id(id));
        if (field == null || !field.isShown()) {
            throw new AssertionError("no field " + id + " on the screen: " + start.screen());
        }
        field.setText(text);
        start.settle();
    }

    /** The list of the saved-account popup now showing. */
    static ListView accountPopupList() {
        // Only the most recent popup is checked, and it must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) {
            throw new AssertionError("no account list is showing");
        }
        // The popup's content view is expected to be the list itself.
        return (ListView) popup.getContentView();
    }

    /** The u_info the SDK sent in its last request to the path, decrypted as the server reads it. */
    static JSONObject lastUInfo(GameStart start, String path) throws Exception {
        List<ReceivedRequest> sent = start.server.received(path);
        // An empty list fails with the path named, instead of an index error on the next line.
        if (sent.isEmpty()) {
            throw new AssertionError("nothing reached " + path);
        }
        // Only the last request to the path counts.
        String uInfo = sent.get(sent.size() - 1).params.get("u_info");
        // Decrypted with the config the SDK itself loads, so the test reads the same JSON the
        // server would.
        return new JSONObject(CryptoUtils.decodeServerZip(uInfo,
                ConfigDecryptor.getInstance().getConfig(RuntimeEnvironment.getApplication())));
    }

    /** The web view of the captcha dialog on top (the captcha provider's page). */
    static WebView captchaPage(GameStart start) {
        WebView page = GameStart.webView(GameStart.topDialog().getWindow().getDecorView());
        if (page == null) {
            throw new AssertionError("no captcha page on the screen: " + start.screen());
        }
        return page;
    }

    /** What the captcha page's script does when the player is through: hands its result to the SDK. */
    static void captchaPageAnswers(GameStart start, String result) throws Exception {
        // The page's script reaches the SDK through the interface registered as "RaStarWeb".
        Object bridge = shadowOf(captchaPage(start)).getJavascriptInterface("RaStarWeb");
        Method answer = bridge.getClass().getMethod("getCaptchaResultData", String.class);
        // Reflection with setAccessible lets the test call the method even when the bridge's class
        // is not accessible from here.
        answer.setAccessible(true);
        answer.invoke(bridge, result);
        start.settle();
    }

    /**
     * Resource ids are looked up by name at run time.
     */
    static int id(String name) {
        return ResourceUtils.getViewId(name, RuntimeEnvironment.getApplication());
    }
}
