/*
 * Shows a banner at the top of the screen with the given text, masked when it is an 11-digit phone
 * number. Once the dialog is attached, a slide-in enter animation plays. When it ends, a
 * main-thread Handler waits 1.5 s in auto-login mode or 1 s otherwise, then the slide-out exit
 * animation runs and dismisses the dialog. In auto-login mode a switch button is shown; clicking
 * it reports a track node, sets switched and dismisses at once. In both cases the dismiss listener
 * passes the switched flag to DismissCallback.
 */
package com.dalterio.module.login;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.view.dialog.SlideEnter.SlideTopEnter;
import com.dalterio.framework.view.dialog.SlideExit.SlideTopExit;
import com.dalterio.framework.view.dialog.animation.BaseAnimatorSet;
import com.dalterio.module.track.TrackReporter;

public class WelcomeDialog extends BaseDialog<WelcomeDialog> {

    private View rootView;

    private TextView msgView;

    private ImageView logoView;

    private ImageView switchView;

    /**
     * Chooses between the 1.5 s and 1 s pause and decides whether the switch button is visible.
     */
    private boolean autoLogin = false;

    /**
     * Only the switch button's click sets this. The dismiss listener reads it, so it stays false
     * when the dialog closes by itself.
     */
    private boolean switched = false;

    /**
     * Text passed to the constructor; shown masked when it is 11 digits, otherwise shown as is.
     */
    private String phone;

    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each animation lasts 500 ms. Counting the pause, an auto-login banner runs about 2.5 s from
     * the start of entry to the end of exit (500 + 1500 + 500), and the others about 2 s.
     */
    private final BaseAnimatorSet enterAnimator = new SlideTopEnter().duration(500);

    private final BaseAnimatorSet exitAnimator = new SlideTopExit().duration(500);

    /**
     * May be null; the dismiss listener checks it before calling it.
     */
    private DismissCallback callback;

    public WelcomeDialog(Context context, boolean isAutoLogin, String text, DismissCallback callback) {
        super(context, true);
        this.autoLogin = isAutoLogin;
        this.phone = text;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        // Layout and view ids are looked up by resource name at run time through ResourceUtils.
        rootView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_user_welcome_layout", mContext), null);
        logoView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_wl_logo", mContext));
        msgView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_wl_user_msg", mContext));
        switchView = rootView.findViewById(ResourceUtils.getViewId("rsdk_user_wl_user_switch", mContext));
        getWindow().setGravity(Gravity.TOP);
        // Back presses and outside touches cannot close the dialog, so it ends only through the
        // dismiss calls made in this class.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Runs on every dismissal, whether it comes from the exit animation or the switch button,
        // and passes the current value of switched.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss(switched);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The enter animation starts only once the dialog is attached to the window, and its end
        // schedules the exit.
        enterAnimator.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (autoLogin) {
                    //如果处于自动登录的状态，可以稍微等待1.5S再进行消失动画
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissWithAnimation();
                        }
                    }, 1500);
                } else {
                    // Without auto-login the pause is shorter: 1000 ms.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissWithAnimation();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mLlControlHeight);
    }

    @Override
    public void setUiBeforeShow() {
        // Landscape screens give the dialog 45% of the width, portrait screens 85%.
        if (ScreenUtils.isLandscape(mContext)) {
            widthScale(0.45f);
        } else {
            widthScale(0.85f);
        }

        if (autoLogin) {
            switchView.setVisibility(View.VISIBLE);
        } else {
            switchView.setVisibility(View.GONE);
        }

        // Only an all-digit string of exactly 11 characters counts as a phone number: it is masked
        // and gets the phone icon. Any other text is shown unchanged with the people icon.
        if (IntentUtils.isNumeric(phone) &&
                phone.length() == 11) {
            msgView.setText(IntentUtils.maskPhone(phone));
            logoView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_welcome_red_phone", mContext));
        } else {
            msgView.setText(phone);
            logoView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_red_people", mContext));
        }

        switchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "autologin_button_new");
                // switched is set before dismiss so that the dismiss listener reports true.
                switched = true;
                // A plain dismiss skips the exit animation, so the banner closes at once.
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Reports a track node after the base class has shown the dialog.
        TrackReporter.reportNode(mContext, "autologin_new_index");
    }

    /**
     * Plays the 500 ms slide-out on the same container as the entry animation and calls dismiss
     * when it ends.
     */
    public void dismissWithAnimation() {
        exitAnimator.listener(new BaseAnimatorSet.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mLlControlHeight);
    }

    /**
     * Receives true when the dialog closed through the switch button, and false when it closed by
     * itself.
     */
    public interface DismissCallback {

        void onDismiss(boolean isSwitched);

    }
}
