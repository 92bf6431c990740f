/*
 * Detects soft keyboard changes and hides the keyboard for an activity, judging keyboard state
 * from the window's visible display frame. A KeyboardUtils instance watches the decor view's
 * global layouts and reports shown or hidden to a KeyboardListener when the visible height jumps
 * by more than 200 pixels; setKeyboardListener is the public way to create one.
 * keepViewVisibleOnKeyboard scrolls a ScrollView in response to layout changes, isKeyboardShowing
 * measures the hidden strip below the visible frame, and the hide methods ask InputMethodManager
 * to close the keyboard for a focused view, adding one if the window has none.
 */
package com.dalterio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

public class KeyboardUtils {

    /**
     * Static, so shared across all activities: the last strip height getKeyboardHeight judged to
     * be system bars only, subtracted from later larger readings.
     */
    private static int keyboardHeight;
    private View decorView;
    /**
     * Visible frame height at the last accepted change; 0 means no layout has been seen yet, so
     * the first layout only records a baseline.
     */
    int lastDisplayHeight;
    private KeyboardListener listener;

    public KeyboardUtils(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        // Registered for the life of the decor view's tree observer; nothing in this class removes
        // it.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                // r.height() 获取当前显示区域高度，由于再键盘弹出后，整个 decorView 显示区域的大小会变小，可借此来判断软键盘的状态
                int height = r.height();
                if (lastDisplayHeight == 0) {
                    lastDisplayHeight = height;
                } else {
                    if (lastDisplayHeight == height) {
                        return;
                    }

                    // 如果前后两次高度不一样了，说明软键盘状态改变了，这里判断是弹起还是关闭
                    if (lastDisplayHeight - height > 200) {
                        // 如果之前高度 - 后来的高度 大于 200，就说明是弹起了键盘
                        if (listener != null) {
                            // Example: baseline 2000 and a frame of 1200 give 800 > 200, so
                            // onKeyboardShown(800) fires and the baseline becomes 1200. A change
                            // of 200 or less fires nothing and leaves the baseline as it was, so
                            // small drifts add up against the old value.
                            listener.onKeyboardShown(lastDisplayHeight - height);
                        }
                        lastDisplayHeight = height;
                    } else if (height - lastDisplayHeight > 200) {
                        if (listener != null) {
                            // Example: baseline 1200 and a frame of 2000 give
                            // onKeyboardHidden(800), and 2000 becomes the new baseline.
                            listener.onKeyboardHidden(height - lastDisplayHeight);
                        }
                        lastDisplayHeight = height;
                    }
                }
            }
        });
    }


    /**
     * Private; callers attach a listener through setKeyboardListener, which creates the instance
     * and sets it in one step.
     */
    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        hideKeyboardInWindow(activity, activity.getWindow());
    }

    // Listen for system Keyboard state

    public static void setKeyboardListener(Activity activity, KeyboardListener listener) {
        // The instance is not stored; it stays reachable only through the observer its constructor
        // registered, so each call adds another layout listener to the same decor view.
        KeyboardUtils keyboard = new KeyboardUtils(activity);
        keyboard.setListener(listener);
    }

    /**
     * Scrolls scrollableLayout so that viewToShow stays above the visible area's bottom
     * when topView's layout changes; scrolls back to the top when topView grows by more
     * than a quarter of the screen height.
     *
     * @param activity         activity holding the views
     * @param topView          view that gets the layout change listener
     * @param viewToShow       view to keep visible
     * @param scrollableLayout scroll view that is scrolled
     */
    public static void keepViewVisibleOnKeyboard(final Activity activity, final ViewGroup topView, final View viewToShow, final ScrollView scrollableLayout) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // Example: a display 2000 pixels tall gives a threshold of 500.
        final int threshold = height / 4;
        topView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int change = oldBottom - bottom;
                // A shrink of less than a quarter of the screen, or a growth of up to a quarter,
                // schedules the visibility scroll. Growth beyond a quarter of the screen goes to the
                // second branch instead.
                if (change < threshold && -change <= threshold) {
                    // Posted so the view's position is read after the current layout pass, not in
                    // the middle of it. With a threshold of 500, a shrink of 700 matches neither
                    // branch and nothing happens.
                    scrollableLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int[] location = new int[2];
                            viewToShow.getLocationOnScreen(location);
                            Rect rect = new Rect();
                            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                            //Get status bar height
                            int statusBarHeight = rect.top;
                            // Distance by which viewToShow's bottom on screen passes topView's new
                            // bottom, with the status bar taken off; example: location 1500,
                            // height 100, bottom 1300, status bar 60 gives s = 240, so the layout
                            // scrolls down 240.
                            int s = location[1] + viewToShow.getHeight() - bottom - statusBarHeight;
                            if (s > 0) {
                                scrollableLayout.scrollBy(0, s);
                            }
                        }
                    });
                } else if (-change > threshold) {
                    // Example: with a threshold of 500, topView growing by 600 (change -600)
                    // resets the scroll to the top.
                    scrollableLayout.scrollTo(0, 0);
                }

            }
        });
    }

    public static boolean isKeyboardShowing(Activity activity) {
        // Calling this also updates the shared keyboardHeight through getKeyboardHeight.
        return getKeyboardHeight(activity, activity.getWindow()) > 0;
    }

    /**
     * Measures the strip of the decor view below the visible frame. If it is no taller than status
     * bar plus navigation bar, it is stored in keyboardHeight as bars only and 0 is returned;
     * otherwise the stored value is subtracted. Example: bars 60 + 120 = 180; a strip of 120
     * stores 120 and returns 0, and a later strip of 900 returns 780. Until a small reading is
     * stored, keyboardHeight is 0 and the whole strip is returned.
     */
    private static int getKeyboardHeight(Activity activity, Window window) {
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - outRect.bottom));

        int decorViewInvisibleHeight = Math.abs(decorView.getBottom() - outRect.bottom);

        if (decorViewInvisibleHeight <= ScreenUtils.getStatusBarHeight(activity) + ScreenUtils.getNavigationBarHeight(activity)) {
            keyboardHeight = decorViewInvisibleHeight;
            return 0;
        }
        return decorViewInvisibleHeight - keyboardHeight;
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        // Flags 0 ask for an unconditional hide; only the view's window token is used, so any view
        // attached to the window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏键盘
     *
     * @param context context
     * @param window  window
     */
    public static void hideKeyboardInWindow(Context context, Window window) {
        View view = window.getCurrentFocus();
        // Hiding needs a view with a window token, so when nothing has focus a zero-size EditText
        // tagged keyboardTagView is added at index 0 of the decor view once and reused on later
        // calls; the cast assumes the decor view is a ViewGroup.
        if (view == null) { //主动添加一个View，然后获取焦点
            View decorView = window.getDecorView();
            view = decorView.findViewWithTag("keyboardTagView");
            if (view == null) {
                view = new EditText(window.getContext());
                view.setTag("keyboardTagView");
                ((ViewGroup) decorView).addView(view, 0, 0);
            }
            view.requestFocus();
        }
        hideSoftInput(context, view);
    }

    /**
     * Both callbacks receive the change in visible height in pixels, always greater than 200.
     */
    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden(int keyboardHeight);
    }

}
