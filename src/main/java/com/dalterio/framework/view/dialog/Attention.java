package com.dalterio.framework.view.dialog;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;

/**
 * Animations that draw attention to a view already in place.
 */
public final class Attention {
    private Attention() {
    }

    /**
     * Shrinks a little, then swings left and right while slightly enlarged, then settles.
     */
    public static class Tada extends BaseAnimatorSet {
        public Tada() {
            duration = 1000;
        }

        @Override
        public void setAnimation(View view) {
            // ObjectAnimator spaces the ten values evenly in time. The scales end at 1 and the
            // rotation at 0, leaving the view as it was. Rotation is in degrees.
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(view, "scaleX", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                    ObjectAnimator.ofFloat(view, "scaleY", 1, 0.9f, 0.9f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1.1f, 1),
                    ObjectAnimator.ofFloat(view, "rotation", 0, -3, -3, 3, -3, 3, -3, 3, -3, 0));
        }
    }

    /**
     * Shakes the view up and down.
     */
    public static class ShakeVertical extends BaseAnimatorSet {
        public ShakeVertical() {
            duration = 1000;
        }

        @Override
        public void setAnimation(View view) {
            // 10 dp in pixels, e.g. 30 px at density 3.
            float d = 10 * view.getResources().getDisplayMetrics().density;
            animatorSet.play(ObjectAnimator.ofFloat(view, "translationY", 0, -d, d, -d, d, -d, d, 0));
        }
    }
}
