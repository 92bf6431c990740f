package com.solrotra.sdk.wrapper.runtime;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric: starts the local stand-in server (which points the SDK's
 * hosts at itself), launches RuntimeActivity through its lifecycle (the manifest's Application
 * first), and lets the main looper and the SDK's background work run. Plays the person in front of
 * the screen: reads what the top dialog shows and presses its buttons.
 */
public class GameStart {

    public final StandInServer server;
    public final ActivityController<RuntimeActivity> controller;
    public final RuntimeActivity activity;

    /** When set, every change of the screen is printed as the program runs. */
    public static boolean trace;
    /**
     * Starts empty, and screen() always returns at least a class name, so the first traced screen
     * always prints.
     */
    private String lastScreen = "";

    private GameStart(StandInServer server, ActivityController<RuntimeActivity> controller) {
        this.server = server;
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the stand-in server and the launcher activity, then lets the start run. */
    public static GameStart launch() throws Exception {
        // Fixed before the activity starts, so the SDK reads the same operator name on every run.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.telephony.TelephonyManager.class))
                .setSimOperatorName("");
        // Must start before setup(), which runs the Application and the activity's first lifecycle
        // steps.
        StandInServer server = StandInServer.start(RuntimeEnvironment.getApplication());
        // setup() drives the activity through create, start, postCreate, resume and visible.
        ActivityController<RuntimeActivity> controller = Robolectric.buildActivity(RuntimeActivity.class).setup();
        GameStart start = new GameStart(server, controller);
        start.settle();
        return start;
    }

    public static void shutdown() throws Exception {
        StandInServer.stop();
    }

    /** Runs the main looper until the SDK's background work has gone quiet. */
    public void settle() {
        settle(1500);
    }

    /**
     * Returns once the main looper has found no queued work for more than quietMillis of
     * wall-clock time, or after 20 s at most. Work on the SDK's own threads counts only once it
     * posts to the main looper, so the window must outlast its slowest reply. Example:
     * settle(1500) returns no sooner than about 1.5 s after the last busy pass.
     */
    public void settle(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            // Read before idle(): a pass that found work restarts the quiet window.
            boolean busy = !main.isIdle();
            main.idle();
            // delayed work (debounces, splash, retries) becomes due as time passes
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (trace) {
                String now = screen();
                if (!now.equals(lastScreen)) {
                    System.out.println("[screen] " + now);
                    lastScreen = now;
                }
            }
            if (busy) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quietMillis) {
                return;
            }
            // The real sleep gives background threads wall-clock time to finish and post back.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The dialogs on the screen, bottom first. */
    public static List<Dialog> dialogs() {
        // Filtered by isShowing, so dismissed dialogs never count.
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                shown.add(d);
            }
        }
        return shown;
    }

    public static Dialog topDialog() {
        List<Dialog> shown = dialogs();
        // Null when no dialog is showing; the last one shown is taken as the top.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** What the top dialog (or, with none, the activity) shows: its texts and buttons. */
    public String screen() {
        Dialog top = topDialog();
        View root = top != null ? top.getWindow().getDecorView() : activity.getWindow().getDecorView();
        StringBuilder sb = new StringBuilder(top != null ? top.getClass().getSimpleName() : "RuntimeActivity");
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A hidden view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // A field shows its hint, not what was typed, so the screen reads the same before and
            // after enter().
            CharSequence text = v instanceof EditText ? ((EditText) v).getHint() : ((TextView) v).getText();
            if (text != null && text.length() > 0) {
                // Button extends TextView, so buttons land here too and get brackets; newlines
                // become spaces to keep the screen on one line.
                sb.append(v instanceof Button ? " [" : " | ").append(text.toString().replace('\n', ' '))
                        .append(v instanceof Button ? "]" : "");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Types into the shown field whose hint is the given one. */
    public void enter(String hint, String text) {
        Dialog top = topDialog();
        View root = top != null ? top.getWindow().getDecorView() : activity.getWindow().getDecorView();
        EditText field = field(root, hint);
        if (field == null) {
            throw new AssertionError("no field \"" + hint + "\" on the screen: " + screen());
        }
        field.setText(text);
    }

    private static EditText field(View v, String hint) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A field without a hint never matches; the hint must match whole.
        if (v instanceof EditText && ((EditText) v).getHint() != null && hint.contentEquals(((EditText) v).getHint())) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText found = field(g.getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The object the H5 game reaches as window.sdkInterface (there once the game's WebView is up). */
    public SDKInterface game() {
        android.webkit.WebView web = webView(activity.getWindow().getDecorView());
        return web == null ? null : (SDKInterface) shadowOf(web).getJavascriptInterface("sdkInterface");
    }

    /** The URL the game's WebView last loaded, or null before the game is up. */
    public String gameUrl() {
        android.webkit.WebView web = webView(activity.getWindow().getDecorView());
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    /** The first WebView in the view tree, or null. */
    public static android.webkit.WebView webView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.webkit.WebView found = webView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the toast shown last (the SDK's toasts carry their own view), or null. */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            return message == null ? null : message.getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Finds the shown view whose text is the given one, in the top dialog (or the activity). */
    public View find(String text) {
        Dialog top = topDialog();
        View root = top != null ? top.getWindow().getDecorView() : activity.getWindow().getDecorView();
        return find(root, text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the view showing the text, then lets the program run. */
    public void press(String text) {
        View v = find(text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + screen());
        }
        if (trace) {
            System.out.println("[press] " + text);
        }
        // a label inside a clickable row presses the row, as a finger would
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Every press settles, so the next step sees the screen the click led to.
        settle();
    }
}
