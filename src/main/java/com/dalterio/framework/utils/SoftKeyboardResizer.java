/*
 * Sets the height of the first child of android.R.id.content to the window's visible area whenever
 * a global layout changes that area. attach creates and stores the instance; bindLayoutListener
 * must then be called after the activity's content view is set, because it locates that child,
 * registers the layout listener and keeps the layout params that adjustContentHeight later writes.
 */
package com.dalterio.framework.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Activity全屏，软键盘同样遮住全屏工具类
 */
public class SoftKeyboardResizer {

    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Last visible height applied; it starts at 0, so the first global layout always adjusts.
     */
    private int visibleHeight;
    private Activity activity;
    /**
     * Replaced on every attach, so only the latest instance is held here.
     */
    private static SoftKeyboardResizer instance;

    /**
     * 调整布局时需要此Activity对象。
     */
    public SoftKeyboardResizer(Activity activity) {
        this.activity = activity;
    }

    private void adjustContentHeight() {
        int newHeight = measureVisibleHeight();
        if (newHeight != visibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            int heightDiff = rootHeight - newHeight;
            // Example: root 2000 and visible 1200 give a difference of 800 > 500, so the content
            // is set to 1200; visible 1900 gives 100, so it is set back to the full 2000.
            if (heightDiff > (rootHeight / 4)) {
                contentLayoutParams.height = rootHeight - heightDiff;
            } else {
                contentLayoutParams.height = rootHeight;
            }
            contentView.requestLayout();

            visibleHeight = newHeight;
        }
    }

    /**
     * 计算屏幕可见高度
     *
     * @return height
     */
    private int measureVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    public static SoftKeyboardResizer attach(Activity activity) {
        instance = new SoftKeyboardResizer(activity);
        return instance;
    }

    public void bindLayoutListener() {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustContentHeight();
            }
        });
        // Read after registering the listener; this is safe because onGlobalLayout runs on a later
        // layout pass.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
