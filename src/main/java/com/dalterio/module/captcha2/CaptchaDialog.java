/*
 * Shows the slider captcha in a dialog and keeps one instance at a time in the static
 * currentDialog. showDialog replaces any earlier instance, the private constructor creates a
 * SliderCaptchaPresenter, and setUiBeforeShow binds the listeners and starts the first load. The
 * dialog is the view side of the contract: it calls showCaptchaViews and showSlide, and receives
 * loadImage, selectType, showError, onCaptchaError and submitCaptcha in return. The slider and
 * refresh button stay disabled while a request runs, and those callbacks enable them again. The
 * caller's CaptchaCallback finally gets onSuccess with action and capt_token, onFailure, or
 * onCancel.
 */
package com.dalterio.module.captcha2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.captcha.presenter.SliderCaptchaPresenter;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.view.CaptchaContract;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.LoginManager;

public class CaptchaDialog extends BaseDialog<CaptchaDialog> implements CaptchaContract.Presenter {
    /**
     * Static flag set by the close button and reset by showDialog. For the auto_login scene it
     * makes the cancel listener skip callback.onCancel, because that close is already reported
     * through the login callback.
     */
    private static boolean cancelledByUser = false;

    private View closeButton;
    private TextView tipsText;
    private ImageButton refreshButton;
    private View loadingView;
    private ImageView captchaImage;
    private ImageView blockImage;
    private View sliderContent;
    private View sliderStateView;
    private ImageView sliderBlock;
    private View backButton;
    private TextView loadingText;
    private View progressView;
    /**
     * Bound to the main looper, so the delayed success and error runnables change views on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on each touch down; submitSlide turns the time since then into elapsedSeconds, which is
     * only logged on success.
     */
    private long startTime;
    private float elapsedSeconds;

    /**
     * Set once by the constructor; every load and every slide check goes through it.
     */
    private CaptchaContract.View2 presenter;
    private CaptchaCallback callback;
    /**
     * Passed as the sceneId argument of showCaptchaViews, so it is sent only with token requests.
     */
    private String captchaId;
    private View imageContent;
    /**
     * Also becomes the presenter's sceneId. The value auto_login changes both the close-button
     * visibility and the cancel handling, and equals is called on it, so it must not be null.
     */
    private String scene;
    private RelativeLayout noticeLayout;


    @Override
    public View onCreateView() {
        // Binds every view the later methods use, looking each one up by resource name through
        // ResourceUtils.
        final View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayout("rsdk_captcha_dialog", mContext), null);
        backButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_back", mContext));
        closeButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_close", mContext));
        noticeLayout = view.findViewById(ResourceUtils.getId("rsdk_captchauser_dialog_notice_rl", mContext));
        imageContent = view.findViewById(ResourceUtils.getId("rsdk_fl_captcha_image_content", mContext));
        captchaImage = view.findViewById(ResourceUtils.getId("rsdk_iv_captch_image", mContext));
        blockImage = view.findViewById(ResourceUtils.getId("rsdk_iv_captcha_image_block", mContext));
        sliderContent = view.findViewById(ResourceUtils.getId("rsdk_rl_captcha_slider_content", mContext));
        sliderStateView = view.findViewById(ResourceUtils.getId("rsdk_view_captcha_slider_state", mContext));
        sliderBlock = view.findViewById(ResourceUtils.getId("rsdk_iv_captcha_slide_block", mContext));
        tipsText = view.findViewById(ResourceUtils.getId("rsdk_tv_captcha_tips", mContext));
        loadingView = view.findViewById(ResourceUtils.getId("rsdk_ll_captcha_loading_view", mContext));
        progressView = view.findViewById(ResourceUtils.getId("rsdk_captcha_progress_view", mContext));
        loadingText = view.findViewById(ResourceUtils.getId("rsdk_tv_captcha_loading_tips", mContext));
        refreshButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_refresh", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Dialog width is a fraction of the screen width: 330dp in portrait and 345dp otherwise.
        // For example, 330dp at density 3 is 990px, which on a 1080px screen gives a scale of
        // about 0.92.
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthScale((float) DisplayUtil.dpToPx(mContext, 330f) / ScreenUtils.getScreenWidth(mContext));
        } else {
            widthScale((float) DisplayUtil.dpToPx(mContext, 345f) / ScreenUtils.getScreenWidth(mContext));
        }
        // The notice row is shown only when both appId and appKey are set.
        if (!TextUtils.isEmpty(SdkConfig.appId) && !TextUtils.isEmpty(SdkConfig.appKey)) {
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        // The close button is visible only while the login dialog is showing, or for auto_login.
        // Because of this, the close handler's else branch expects a login dialog to exist.
        if ((LoginManager.getInstance().getLoginDialog() != null && LoginManager.getInstance().getLoginDialog().isShowing()) || scene.equals("auto_login")) {
            //如果登录注册框显示，在启动验证框也显示关闭按钮。或者登录后的验证
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_slider_close");
                // The close is marked as user-initiated, so the listener from showDialog skips
                // callback.onCancel for auto_login. That scene reports onCancel to the login
                // callback instead, and every other scene also cancels the login dialog.
                cancel();
                cancelledByUser = true;
                if (scene.equals("auto_login")) {
                    LoginManager.getInstance().getLoginCallback().onCancel("");
                } else {
                    LoginManager.getInstance().getLoginDialog().cancel();
                }
            }
        });

        sliderBlock.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0;//事件起始像素x坐标
            float lastX = 0; //更新后的view的左边缘在父容器的像素x坐标

            // Filled on every touch down with the track and block bounds. The furthest the block
            // can go is the difference of their right edges.
            final Rect viewRect = new Rect();
            final Rect blockRect = new Rect();

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        TrackReporter.reportNode(mContext, "click_slider");
                        sliderContent.getDrawingRect(viewRect);
                        sliderBlock.getDrawingRect(blockRect);
                        sliderStateView.setBackgroundResource(ResourceUtils.getDrawable("rsdk_captcha_slider_state_moving", mContext));
                        sliderStateView.setVisibility(View.VISIBLE);
                        sliderBlock.setBackgroundResource(ResourceUtils.getDrawable("rsdk_ic_captcha_arrow_sliding_right", mContext));
                        // Raw screen coordinates are used, so moving the block does not move the
                        // reference point the deltas are measured from.
                        startX = event.getRawX();
                        markStartTime();
                    }
                    break;
                    // The new left edge is the current x plus the finger's movement since the last
                    // event, clamped between 0 and the drag limit. For example, with a 600px track
                    // and a 120px block the limit is 480, so a drag to 530 stops at 480.
                    case MotionEvent.ACTION_MOVE: {
                        //更新后的边缘x坐标，两种情况，想左右移动
                        lastX = v.getX() + (event.getRawX() - startX);
                        //边界检查
                        if (lastX < 0) {
                            lastX = 0;
                        }
                        if (lastX > (viewRect.right - blockRect.right)) {
                            lastX = viewRect.right - blockRect.right;
                        }
                        //移动滑动条
                        v.setX(lastX);

                        //更新滑动背景
                        sliderStateView.getLayoutParams().width = (int) (lastX + blockRect.width());
                        sliderStateView.requestLayout();

                        // The fill width includes the block width, so this holds from the first
                        // move and the tip hides as soon as dragging starts.
                        if (sliderStateView.getLayoutParams().width > 0) {
                            tipsText.setVisibility(View.GONE);
                        }

                        //更新起点为当前次移动后的位置
                        startX = event.getRawX();
                        //当前view移动，同时滑块图案也要移动
                        blockImage.setX(lastX);
                        onSliding(v, v.getX(), (viewRect.width() - blockRect.width()));
                    }
                    break;
                    // On release, the block's x, the drag limit and the full track width are
                    // submitted.
                    case MotionEvent.ACTION_UP:
                        //手指离开屏幕，提交滑动结果
                        submitSlide(v, v.getX(), viewRect.width() - blockRect.width(), viewRect.width());
                        break;
                }
                // Every event is consumed, so MOVE and UP keep arriving after DOWN.
                return true;
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_slider_refresh");
                // Refresh requests a new token with needCancel set, so a declined token response
                // cancels the dialog instead of failing it.
                loadCaptcha(true, true);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_slider_return");
                cancel();
            }
        });

        //第一次加载框
        loadCaptcha(false, false);
    }

    private void onSliding(View slider, float startX, float maxDraggableWidth) {
    }

    @Override
    public void onCaptchaError(int code, String message) {
        TrackReporter.reportNode(mContext, "click_slider_fail");
        if ((code >= 26001 && code <= 26200) || code == 500) {
            if (callback != null) {
                callback.onFailure(code, message);
            }
            dismiss();
            return;
        }
        if (-2 == code) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
            return;
        } else if (-3 == code) {
            if (callback != null) {
                callback.onFailure(code, message);
            }
            dismiss();
            return;
        }
        sliderStateView.setBackgroundResource(ResourceUtils.getDrawable("rsdk_captcha_slider_block_error_bg", mContext));
        sliderBlock.setBackgroundResource(ResourceUtils.getDrawable("rsdk_ic_captcha_failed", mContext));
        // Enabled briefly only to show the error state; the reload started by the runnable
        // disables them again.
        sliderBlock.setEnabled(true);
        refreshButton.setEnabled(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //移动回去
                ObjectAnimator animator = ObjectAnimator.ofFloat(sliderBlock, "x", sliderBlock.getX(), 0);
                animator.setDuration(100);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        sliderStateView.setVisibility(View.GONE);
                        sliderStateView.getLayoutParams().width = 0;
                        sliderStateView.requestLayout();
                        sliderStateView.setBackgroundResource(ResourceUtils.getDrawable("rsdk_captcha_slider_state_moving", mContext));
                        sliderBlock.setBackgroundResource(ResourceUtils.getDrawable("rsdk_ic_captcha_arrow_right", mContext));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        tipsText.setTextColor(mContext.getResources().getColor(ResourceUtils.getColor("rsdk_captcha_text_color_primary", mContext)));
                        tipsText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
                // The reload starts right away and does not wait for the animation, so the images
                // are cleared while the block is still moving back.
                loadCaptcha(true, false);
            }
        }, 300);
    }

    /**
     * Dismisses and drops any current dialog, resets cancelledByUser, and shows a new dialog that
     * an outside touch cannot close. The cancel listener passes onCancel to the caller in every
     * case except a user close in the auto_login scene.
     */
    public static void showDialog(Context context, final String scene, String captchaId, int captType, String captToken, CaptchaCallback callback) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (currentDialog != null) {
            currentDialog = null;
        }
        cancelledByUser = false;
        currentDialog = new CaptchaDialog(context, scene, captchaId, captType, captToken, callback);
        currentDialog.setCanceledOnTouchOutside(false);
        currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (scene.equals("auto_login") && cancelledByUser) {
                    return;
                }

                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        currentDialog.show();
        TrackReporter.reportNode(context, "show_slider_index");
    }

    /**
     * Replaced only by showDialog.
     */
    private static CaptchaDialog currentDialog;

    /**
     * Private, so showDialog is the only way to create an instance. The presenter receives the
     * scene as its sceneId, together with the starting type and token.
     */
    private CaptchaDialog(Context mContext, String scene, String captchaId, int captType, String captToken, CaptchaCallback captchaCallback) {
        super(mContext, false, "login");
        this.scene = scene;
        this.callback = captchaCallback;
        this.captchaId = captchaId;
        setPresenter(new SliderCaptchaPresenter(this, scene, captType, captToken));
    }

    @Override
    public void setPresenter(CaptchaContract.View2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadImage(ImageView view, Bitmap bitmap, String imageUrl) {
        view.setImageBitmap(bitmap);
    }

    @Override
    public void selectType(int type) {
        tipsText.setText(ResourceUtils.getString("rsdk_captcha_slide_right_to_move", mContext));
        loadingView.setVisibility(View.GONE);
        sliderBlock.setEnabled(true);
        refreshButton.setEnabled(true);
    }


    private void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void showError(int code, String message) {
        if ((code >= 26001 && code <= 26200) || code == 500) {
            if (callback != null) {
                callback.onFailure(code, message);
            }
            dismiss();
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        loadingText.setText(ResourceUtils.getString("rsdk_captcha_load_error", mContext));
        tipsText.setText("");
        sliderBlock.setEnabled(false);
        refreshButton.setEnabled(true);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCaptcha(true, false);
                loadingView.setOnClickListener(null);
            }
        });
    }

    @Override
    public void submitCaptcha(final String action, final String token) {
        TrackReporter.reportNode(mContext, "click_slider_success");
        sliderStateView.setBackgroundResource(ResourceUtils.getDrawable("rsdk_captcha_slider_state_success", mContext));
        sliderBlock.setBackgroundResource(ResourceUtils.getDrawable("rsdk_ic_captcha_success", mContext));
        sliderBlock.setEnabled(true);
        refreshButton.setEnabled(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", action);
                    bundle.putString("capt_token", token);
                    callback.onSuccess(bundle);
                }
                dismiss();
            }
        }, 200);
        // Logs the time measured by the last submitSlide; for example, a 2400ms drag is logged as
        // 2.4.
        LogUtils2.log(String.format("\u9a8c\u8bc1\u6210\u529f\uff0c\u7528\u65f6 %.1f s", elapsedSeconds));
    }

    /**
     * Locks the slider and refresh until the check result arrives. The elapsed time covers the
     * span from touch down to release.
     */
    private void submitSlide(View v, float startX, float maxDraggableX, float blockWidth) {
        sliderBlock.setEnabled(false);
        refreshButton.setEnabled(false);
        elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000f;

        presenter.showSlide(mContext, startX, maxDraggableX, blockWidth);
    }

    /**
     * Resets the view to the loading state, clears both images and the piece offset, and locks
     * input until selectType or showError runs. needCaptcha makes the presenter request a new
     * token first.
     */
    private void loadCaptcha(boolean needCaptcha, boolean needCancel) {
        loadingView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        loadingText.setText(ResourceUtils.getString("rsdk_captcha_loading", mContext));
        tipsText.setText("");
        captchaImage.setImageBitmap(null);
        blockImage.setImageBitmap(null);
        blockImage.setX(0);
        sliderBlock.setEnabled(false);
        refreshButton.setEnabled(false);
        presenter.showCaptchaViews(mContext, needCaptcha, needCancel, captchaId, captchaImage, blockImage);
    }


}
