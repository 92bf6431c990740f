package com.dalterio.module.account;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The player of the account-centre tests: starts the program, logs in through the login dialog
 * (a new account, as the start's launcher does), finds the float ball among the windows and
 * touches it, and opens the side bar's entries.
 */
final class AccountCentre {

    /**
     * Only static helpers; never instantiated.
     */
    private AccountCentre() {
    }

    /** Launches the program and registers (and so logs in) the account through the login dialog. */
    static GameStart login(String account, String password) throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", account);
        start.enter("请输入密码", password);
        start.press("注册并登录");
        start.press("同意并注册");
        // Lets the work the registration started finish before the game URL is read.
        start.settle();
        assertNotNull("the game is up after the login", start.gameUrl());
        return start;
    }

    /**
     * Launches the program and logs in, through the login dialog's account login, the visitor
     * account the visitor registration gave another device (its name and server-made password).
     */
    static GameStart loginVisitor() throws Exception {
        GameStart start = GameStart.launch();
        // The visitor belongs to another device, so this device logs in with its name and
        // password, not as a visitor.
        com.dalterio.standin.StandInAccount visitor = start.server.visitor("visitor-device");
        start.press("同意");
        start.press("账号登录");
        start.enter("请输入账号/手机号", visitor.vname);
        start.enter("请输入密码", visitor.pwd);
        start.press("登录");
        assertNotNull("the game is up after the login", start.gameUrl());
        return start;
    }

    /** The float ball's window, or null while it is not on the screen. */
    static View ball() {
        // The logo's id, resolved by name at run time, marks the ball's window.
        int logo = ResourceUtils.getViewId("rsdk_fw_bl_logo_img", RuntimeEnvironment.getApplication());
        // The ball is a window of its own, so every window is searched, not just the activity's.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window.findViewById(logo) != null) {
                return window;
            }
        }
        return null;
    }

    /** The window (other than the activity's and the dialogs') that shows the text, or null. */
    static View windowShowing(String text) {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows that are no longer attached never count as showing the text.
            if (window.isAttachedToWindow() && shows(window, text)) {
                return window;
            }
        }
        return null;
    }

    static boolean shows(View v, String text) {
        // Only VISIBLE counts: an INVISIBLE or GONE view and everything under it is treated as not
        // shown.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The whole text must match exactly; a label that only contains it does not count.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static View child(View root, String idName) {
        return root.findViewById(ResourceUtils.getViewId(idName, RuntimeEnvironment.getApplication()));
    }

    /**
     * Every event of one gesture must carry the ACTION_DOWN's time, so lift must follow a drag.
     */
    private static long downTime;

    /** A finger on the ball: down at the first point, then moved through the others (still down). */
    static void drag(GameStart start, View ball, float[]... points) {
        downTime = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point is the press and the rest are moves; with no points nothing is sent.
            send(ball, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, points[i]);
        }
        start.settle();
    }

    /** The finger leaves the ball at the point. */
    static void lift(GameStart start, View ball, float x, float y) {
        send(ball, MotionEvent.ACTION_UP, new float[]{x, y});
        start.settle();
    }

    private static void send(View ball, int action, float[] point) {
        // Coordinates are relative to the ball's view, with no meta keys held.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point[0], point[1], 0);
        ball.dispatchTouchEvent(event);
        // Recycled once dispatch returns, since MotionEvent.obtain takes from a shared pool.
        event.recycle();
    }

    /** Taps the ball, which opens the side bar (its account page first). */
    static void openSideBar(GameStart start) {
        // the ball comes a moment after the login's account checks answer
        for (int i = 0; i < 5 && ball() == null; i++) {
            start.settle();
        }
        View ball = ball();
        assertNotNull("the ball is on the screen", ball);
        // A press and release at the same point with no move is a tap, not a drag.
        drag(start, ball, new float[]{5, 100});
        lift(start, ball, 5, 100);
        assertEquals("SideBarDialog", GameStart.topDialog().getClass().getSimpleName());
    }

    /** The side bar's content panel (the page on show, without the entries of the left column). */
    static View page() {
        return child(GameStart.topDialog().getWindow().getDecorView(), "rsdk_fw_ml_content_rl");
    }

    /** Presses the row or button showing the text on the page on show (not an entry of the left column). */
    static void pressOnPage(GameStart start, String text) {
        View v = find(page(), text);
        assertNotNull("no \"" + text + "\" on the page: " + start.screen(), v);
        // Climbs from the label to the nearest ancestor that handles clicks; with none, it clicks
        // the topmost view reached.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        start.settle();
    }

    /** Presses the button (not a title of the same words) showing the text on the page on show. */
    static void pressButton(GameStart start, String text) {
        // With button set only Button views match, so a title with the same words is passed over.
        View v = find(page(), text, true);
        assertNotNull("no button \"" + text + "\" on the page: " + start.screen(), v);
        v.performClick();
        start.settle();
    }

    static View find(View v, String text) {
        return find(v, text, false);
    }

    private static View find(View v, String text, boolean button) {
        // Depth-first in child order: the first visible match wins and hidden subtrees are
        // skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && (!button || v instanceof android.widget.Button) && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, button);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The back key while the side bar is up. */
    static void back(GameStart start) {
        // Called on the dialog directly rather than sent as a key event.
        GameStart.topDialog().onBackPressed();
        start.settle();
    }

    /** The URL the web page on show last loaded, or null when the page shows no web view. */
    static String webUrl() {
        android.webkit.WebView web = webView(page());
        return web == null ? null : org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
    }

    private static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView && v.getVisibility() == View.VISIBLE) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Whether the page on show shows the text. */
    static boolean pageShows(String text) {
        return find(page(), text) != null;
    }
}
