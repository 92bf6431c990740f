/*
 * Tells single and double clicks apart by counting clicks and checking the count 300 ms after each
 * click through a Handler. The Handler binds to the looper of the thread that constructs the
 * listener, so construction must happen on a thread with a Looper.
 */
package com.dalterio.module.contract;

import android.os.Handler;
import android.view.View;

public class DoubleClickListener implements View.OnClickListener {
    private int clickCount = 0;

    private DoubleClickCallback callback;

    private static int CLICK_INTERVAL_MS = 300;

    private Handler handler;

    public interface DoubleClickCallback {
        void onDoubleClick();

        void onSingleClick();
    }

    public DoubleClickListener(DoubleClickCallback callback) {
        super();
        this.callback = callback;
        this.handler = new Handler();
    }


    @Override
    public void onClick(View view) {
        // First click: count 1, onSingleClick fires. A second click within 300 ms makes the count
        // 2 and fires nothing at once. The first delayed check then sees 2, fires onDoubleClick
        // and resets the count to 0.
        clickCount++;
        if (clickCount != 2) {
            callback.onSingleClick();
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (clickCount == 2) {
                    callback.onDoubleClick();
                }
                // Cancels the checks queued by later clicks, so a double click is reported once.
                handler.removeCallbacksAndMessages(null);
                clickCount = 0;
            }
        };

        handler.postDelayed(runnable, CLICK_INTERVAL_MS);
    }

}
