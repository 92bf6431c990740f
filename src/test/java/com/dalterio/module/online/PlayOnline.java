package com.dalterio.module.online;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.ttgame.xkxxlgnt1app.R;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the online-session tests read: the socket messages the stand-in got, the float ball's bubble. */
final class PlayOnline {

    private PlayOnline() {
    }

    /** The actions of the socket messages the stand-in received, oldest first. */
    static List<String> socketActions(GameStart start) {
        List<String> actions = new ArrayList<>();
        for (ReceivedRequest message : start.server.received("/ws")) {
            // Only WS messages count. The open request on the same path is WS-OPEN and is not an
            // action.
            if ("WS".equals(message.method)) {
                actions.add(message.params.get("action"));
            }
        }
        return actions;
    }

    /** Lets the main looper run (without moving its clock) until the stand-in got the socket message so often. */
    static void awaitSocket(GameStart start, String action, int times) throws InterruptedException {
        // Up to 250 rounds, 20 ms apart (about 5 s), stopping once the action has been seen times
        // times. It never fails itself: the caller's assertions do.
        for (int i = 0; i < 250 && Collections.frequency(socketActions(start), action) < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle, so work queued by the reply just counted runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message bubble of the float ball, when it shows one. */
    static ImageView bubble(GameStart start) {
        // Searches every window added through the activity's window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(start.activity.getWindowManager());
        for (View window : windows.getViews()) {
            for (int id : new int[]{R.id.rsdk_fw_msg_left_img, R.id.rsdk_fw_msg_right_img}) {
                View bubble = window.findViewById(id);
                // A hidden or gone bubble counts as none. Within each window the left bubble is
                // checked before the right.
                if (bubble != null && bubble.getVisibility() == View.VISIBLE) {
                    return (ImageView) bubble;
                }
            }
        }
        return null;
    }
}
