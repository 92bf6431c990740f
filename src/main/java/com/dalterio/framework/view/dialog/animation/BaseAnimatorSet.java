/*
 * Base of the dialog animations, with playOn as the way to run one. playOn drops the previous
 * AnimatorSet, resets the view's alpha, scale, translation and rotation, and lets the subclass add
 * animators for that view. It then applies the duration, wraps the listener that is current at
 * that moment, and starts the set. Because the reset comes first, subclass start values are
 * relative to the view's resting state.
 */
package com.dalterio.framework.view.dialog.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation that can be played on a view: subclasses add their animators to animatorSet in
 * setAnimation(View); duration and listener apply to the whole set.
 */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private AnimatorListener listener;

    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimatorSet listener(AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View view) {
        // Stops an earlier run of this same object and starts from a fresh set, because the old
        // set still holds the animators added on the previous call.
        animatorSet.cancel();
        animatorSet = new AnimatorSet();
        // Puts the view back in place before the animators are built from its state.
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        setAnimation(view);
        animatorSet.setDuration(duration);
        // Captured now, so changing the listener after playOn doesn't affect this run.
        final AnimatorListener current = listener;
        if (current != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    current.onAnimationStart(animator);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    current.onAnimationEnd(animator);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    current.onAnimationCancel(animator);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    current.onAnimationRepeat(animator);
                }
            });
        }
        animatorSet.start();
    }

    /**
     * Screen size in pixels, read from the view's resources, used as the slide distance by the
     * enter and exit animations.
     */
    protected static float screenWidth(View view) {
        return view.getResources().getDisplayMetrics().widthPixels;
    }

    protected static float screenHeight(View view) {
        return view.getResources().getDisplayMetrics().heightPixels;
    }

    public interface AnimatorListener {
        void onAnimationStart(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationCancel(Animator animator);

        void onAnimationRepeat(Animator animator);
    }
}
