/*
 * Builds the dialog window around the subclass content and drives its show and dismiss animations.
 * onCreate wraps the view from onCreateView in mLlControlHeight inside mLlTop, sized full or to
 * content, and makes the window background transparent. onStart then calls setUiBeforeShow, sizes
 * the content from the width scale, applies dimming and plays the show animation. dismiss plays
 * the dismiss animation first and calls the platform dismiss through superDismiss only when that
 * animation ends or is cancelled, while mIsDismissAnimRunning makes repeated dismiss calls in the
 * meantime return at once.
 */
package com.dalterio.framework.view.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Base of the SDK dialogs. A subclass gives its content in onCreateView() and fills it in
 * setUiBeforeShow(), which runs each time the dialog is shown. The content sits in
 * mLlControlHeight, whose width is widthScale of the screen width; the optional show and dismiss
 * animations play on it.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    /**
     * Names the kind of dialog ("web", "pay", "login", ...).
     */
    protected String mTag;
    /**
     * A popup-style dialog keeps its window at the size of its content; otherwise the window
     * fills the screen and centers the content.
     */
    protected boolean isPopupStyle;
    protected DisplayMetrics mDisplayMetrics;
    protected LinearLayout mLlTop;
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;

    /**
     * Fraction of the screen width given to the content; it is read on each onStart, and by
     * widthScale while the dialog is showing.
     */
    private float mWidthScale = 1f;
    private boolean mDimEnabled = true;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mIsDismissAnimRunning;
    /**
     * Kept here so mLlTop's click handler reads the same setting that is passed to the platform
     * dialog.
     */
    private boolean mCancelOnTouchOutside = true;

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        this.mContext = context;
        this.isPopupStyle = isPopupStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, boolean isPopupStyle, String tag) {
        this(context, isPopupStyle);
        this.mTag = tag;
    }

    public abstract View onCreateView();

    public abstract void setUiBeforeShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();

        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(Gravity.CENTER);
        // A touch beside the content counts as a touch outside the dialog.
        mLlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelOnTouchOutside) {
                    cancel();
                }
            }
        });

        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        // Clickable so a touch on the content is consumed there and doesn't reach mLlTop's cancel
        // handler.
        mLlControlHeight.setClickable(true);
        mOnCreateView = onCreateView();
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);

        // Applied both to mLlTop and to the window, so in a full-screen dialog the transparent
        // area around the content receives the touches that mLlTop turns into cancel.
        int size = isPopupStyle ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        setContentView(mLlTop, new ViewGroup.LayoutParams(size, size));

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(size, size);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs before sizing and animation, so the subclass fills in its views on every show, not
        // only the first.
        setUiBeforeShow();

        // For example, a scale of 0.8 on a 1080 px wide screen gives 864 px; a scale of 0 or less
        // wraps the content.
        int width = mWidthScale > 0 ? (int) (mDisplayMetrics.widthPixels * mWidthScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        if (window != null) {
            if (mDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        if (mShowAnim != null) {
            // The listener is cleared so that no listener left on the same animation object from
            // an earlier use fires on show.
            mShowAnim.listener(null).playOn(mLlControlHeight);
        }
    }

    @Override
    public void dismiss() {
        // Without a dismiss animation, before onCreate, or when the dialog is not showing, it
        // closes at once.
        if (mDismissAnim == null || mLlControlHeight == null || !isShowing()) {
            super.dismiss();
            return;
        }
        // A second dismiss while the animation runs is ignored; the end of the pending animation
        // closes the dialog.
        if (mIsDismissAnimRunning) {
            return;
        }
        mIsDismissAnimRunning = true;
        mDismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                superDismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).playOn(mLlControlHeight);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Dismisses without the dismiss animation.
     */
    public void superDismiss() {
        mIsDismissAnimRunning = false;
        super.dismiss();
    }

    /**
     * Width of the dialog content as a fraction of the screen width (0 or less: wrap content).
     */
    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        this.mWidthScale = widthScale;
        // Re-lays out only while the dialog is showing; otherwise the value waits for the next
        // onStart.
        if (mLlControlHeight != null && mDisplayMetrics != null && isShowing()) {
            int width = widthScale > 0 ? (int) (mDisplayMetrics.widthPixels * widthScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
            mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        this.mDimEnabled = dimEnabled;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        this.mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        this.mDismissAnim = dismissAnim;
        return (T) this;
    }
}
