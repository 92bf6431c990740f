/*
 * Zoom-out dismiss animation that runs in 300 ms instead of the default 500. The view shrinks to
 * 30 percent by the halfway point and to nothing at the end, while its alpha reaches 0 at the
 * halfway point and stays there.
 */
package com.dalterio.framework.view.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Dismiss animations that shrink the view away.
 */
public final class ZoomExit {
    private ZoomExit() {
    }

    public static class ZoomOutExit extends BaseAnimatorSet {
        public ZoomOutExit() {
            duration = 300;
        }

        @Override
        public void setAnimation(View view) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.3f, 0),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.3f, 0),
                    ObjectAnimator.ofFloat(view, "alpha", 1, 0, 0));
        }
    }
}
