/*
 * Shows toasts through one shared static Toast, so a new message replaces the current one instead
 * of queuing behind it. show reuses a plain text toast and places it 64dp below center, while
 * showLong and showShort cancel the current toast and build a new one from the rsdk_toast_view
 * layout on the main thread; showShort also tints that layout's background. All three use centered
 * gravity, and the custom toasts use zero offsets.
 */
package com.dalterio.framework.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Bound to the main looper so runOnUiThread can move work to the UI thread from any other
     * thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static int gravity = Gravity.CENTER;
    private static int xOffset = 0, yOffset = 0;

    /**
     * Holds only static helpers, so instantiation is refused outright.
     */
    private ToastUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Runs inline when already on the main thread, otherwise posts; posted toasts therefore appear
     * only after the main thread handles the message.
     */
    private static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            // The duration takes effect only when the toast is created here; a reused toast keeps
            // the duration it was made with.
            toast = Toast.makeText(context, null, duration);
            toast.setText(text);
        } else {
            try {
                toast.setText(text);
            } catch (RuntimeException e) {
                // The shared Toast holds a custom view from showShort or showLong; make a text one.
                toast = Toast.makeText(context, null, duration);
                toast.setText(text);
            }
        }

        int yDP = 64;
        // Converts 64dp to pixels with rounding, e.g. density 3.0 gives 192.5, truncated to 192;
        // this local hides the static yOffset, so only show moves below center.
        int yOffset = (int) (context.getResources().getDisplayMetrics().density * yDP + 0.5);

        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showLong(final Context context, final CharSequence content) {

        if (context == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancels the shared toast first so the new one replaces it rather than waiting.
                if (toast != null) {
                    toast.cancel();
                }
                try {
                    toast = new Toast(context.getApplicationContext());
                    // The layout is looked up by name at runtime; if it is missing, getIdentifier
                    // returns 0, inflate throws, and the catch below only prints the error, so
                    // nothing is shown.
                    View layout = LayoutInflater.from(context.getApplicationContext()).inflate(context.getApplicationContext().getResources().getIdentifier("rsdk_toast_view", "layout", context.getApplicationContext().getPackageName()), null);
                    // The layout must contain a TextView with id android.R.id.message, or setText
                    // throws and the toast is skipped.
                    TextView text = layout.findViewById(android.R.id.message);
                    text.setText(content);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.setGravity(gravity, xOffset, yOffset);
                    toast.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showShort(final Context context, final CharSequence content) {
        if (context == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                try {
                    // No setDuration call here, so the new Toast uses its default short duration.
                    toast = new Toast(context.getApplicationContext());
                    View layout = LayoutInflater.from(context.getApplicationContext()).inflate(context.getApplicationContext().getResources().getIdentifier("rsdk_toast_view", "layout", context.getApplicationContext().getPackageName()), null);
                    TextView text = layout.findViewById(android.R.id.message);
                    text.setText(content);
                    Drawable drawable = layout.getBackground();
                    // mutate() gives this layout its own drawable state, so the SRC_IN tint is not
                    // applied to other users of the same background resource.
                    drawable.mutate().setColorFilter(new PorterDuffColorFilter(0xFEFFFFFF, PorterDuff.Mode.SRC_IN));
                    toast.setView(layout);
                    toast.setGravity(gravity, xOffset, yOffset);
                    toast.show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
