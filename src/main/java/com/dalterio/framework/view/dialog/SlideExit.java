/*
 * Slide-out dismiss animations built on BaseAnimatorSet, the reverse of the slide-in ones. The
 * view moves from its place past the left or top edge while fading to alpha 0.2.
 */
package com.dalterio.framework.view.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Dismiss animations: the view slides out over a screen edge.
 */
public final class SlideExit {
    private SlideExit() {
    }

    public static class SlideLeftExit extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationX", 0, -screenWidth(view)),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0.2f));
        }
    }

    public static class SlideTopExit extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            // Uses the view's own height when it is known and the screen height when both height
            // values are 0, so a view that has not been measured still clears the screen.
            float h = Math.max(view.getHeight(), view.getMeasuredHeight());
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", 0, h > 0 ? -h : -screenHeight(view)),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0.2f));
        }
    }
}
