/*
 * Bounce-in show animations built on BaseAnimatorSet. The view starts a full screen height beyond
 * the bottom or top edge, overshoots its place by 3 percent of the screen height, comes back 1.5
 * percent the other way and stops at 0. Its alpha goes from 0 to 1 over the first third of the
 * run.
 */
package com.dalterio.framework.view.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Show animations: the view comes in from a screen edge, overshoots and settles.
 */
public final class BounceEnter {
    private BounceEnter() {
    }

    public static class BounceBottomEnter extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            float h = screenHeight(view);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", h, -h * 0.03f, h * 0.015f, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
        }
    }

    public static class BounceTopEnter extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            float h = screenHeight(view);
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "translationY", -h, h * 0.03f, -h * 0.015f, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1));
        }
    }
}
