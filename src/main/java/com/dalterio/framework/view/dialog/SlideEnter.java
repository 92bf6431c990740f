/*
 * Slide-in show animations built on BaseAnimatorSet. Each one moves the view from beyond the left
 * or top edge to its place while its alpha rises from 0.2 to 1.
 */
package com.dalterio.framework.view.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Show animations: the view slides in from a screen edge.
 */
public final class SlideEnter {
    private SlideEnter() {
    }

    public static class SlideLeftEnter extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", -screenWidth(view), 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
        }
    }

    public static class SlideTopEnter extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            // Slides by the view's own height when either the laid-out or the measured height is
            // known, and falls back to the screen height when both are still 0.
            float h = Math.max(view.getHeight(), view.getMeasuredHeight());
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", h > 0 ? -h : -screenHeight(view), 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
        }
    }
}
