package com.dalterio.module.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.VibrateUtils;
import com.dalterio.framework.view.dialog.Attention.ShakeVertical;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.account.AccountStateManager;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.account.storage.UserInfo;

import java.util.List;

/**
 * @Description : 悬浮球
 */
public class FloatBall {
    public static boolean hideMessage;
    public static boolean hasDisplayCutout;
    public static int cutoutInsetLeft;
    public static int cutoutInsetRight;
    public static int cutoutInsetTop;
    public static int cutoutInsetBottom;
    public static boolean hasUnread;
    public static boolean hasNormalMessage;
    public static boolean hasGiftMessage;
    public static boolean hasServiceMessage;
    public static boolean hideFlag;
    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams ballParams;
    private WindowManager.LayoutParams hideParams;
    private RelativeLayout contentLayout;
    private ImageView logoImage;
    private ImageView closeImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView msgPoint;
    private ImageView msgRightImage;
    private ImageView msgLeftImage;
    private View ballView;
    private View hideView;
    private RelativeLayout hideContent;
    private ImageView hideImage;
    private TextView hideText;
    public int screenWidth;
    private int screenHeight;
    private final int hideWidth = 130;
    private final int hideHeight = 90;
    private final int hideBottomMargin = 30;
    private HideTipsDialog confirmDialog;
    public int orientation = 1;
    private boolean isAttached = false;
    private boolean isCollapsed = false;
    private boolean isTouching = false;
    private boolean isAddedToWindow = false;
    private boolean isHideViewAdded = false;
    private boolean canVibrate = true;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private FloatBallListener callback;
    private CountDownTimer msgTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Timer callbacks are posted to the main looper, so the view and window updates below
            // run on the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // When the three second message timer ends with an unread flag still set, the
                    // flag is cleared, the bubble on the ball's current side is hidden, and the
                    // two second collapse countdown is restarted.
                    if (hasUnread) {
                        hasUnread = false;
                        hideTimer.cancel();
                        hideTimer.start();
                        // Rule used throughout this class: an x greater than half the screen width
                        // means the ball rests on the right edge, so bubbles and half icons are
                        // shown on its left, and the reverse for the left edge. For example, with
                        // a 1080 px wide screen, x = 700 counts as the right side, while x = 540
                        // counts as the left.
                        if (ballParams.x > ScreenUtils.getScreenWidth(activity) / 2) {
                            msgLeftImage.setVisibility(View.GONE);
                        } else {
                            msgRightImage.setVisibility(View.GONE);
                        }
                        SdkPrefs.setFwLastX(activity, ballParams.x);
                        SdkPrefs.setFwLastY(activity, ballParams.y);
                        try {
                            windowManager.updateViewLayout(ballView, ballParams);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    };
    private CountDownTimer hideTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // After the ball sits still for two seconds it normally collapses to a half
                    // icon, but when the cutout has a nonzero safe inset on the side the ball
                    // rests against, it stays fully expanded instead.
                    if (hasDisplayCutout && cutoutInsetLeft != 0 && ballParams.x < ScreenUtils.getScreenWidth(activity) / 2) {

                        setCollapsed(false);

                    } else if (hasDisplayCutout && cutoutInsetRight != 0 && ballParams.x > ScreenUtils.getScreenWidth(activity) / 2) {
                        setCollapsed(false);

                    } else {
                        setCollapsed(true);
                    }

                }
            });
        }
    };

    public FloatBall(Activity activity, FloatBallListener listener) {
        this.activity = activity;
        this.callback = listener;
        initViews();
        initLayoutParams();
    }

    /**
     * These are static flags shared by every FloatBall instance.
     */
    public static void resetFlags() {
        hasNormalMessage = false;
        hasGiftMessage = false;
        hasServiceMessage = false;
        hideMessage = false;
    }

    private void initViews() {
        if (windowManager == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        }

        this.ballView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_ball_layout", activity), null);
        this.contentLayout = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_content_rl", activity));

        logoImage = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_logo_img", activity));

        closeImage = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_out_img", activity));

        leftImage = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_left_img", activity));

        rightImage = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_bl_right_img", activity));

        msgPoint = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_msg_point", activity));

        msgLeftImage = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_msg_left_img", activity));

        msgRightImage = ballView.findViewById(ResourceUtils.getViewId("rsdk_fw_msg_right_img", activity));

        this.hideView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_ball_hide_layout", activity), null);
        this.hideContent = (RelativeLayout) hideView.findViewById(ResourceUtils.getViewId("rsdk_fw_bh_content_rl", activity));
        hideImage = (ImageView) hideView.findViewById(ResourceUtils.getViewId("rsdk_fw_bh_img", activity));
        hideText = (TextView) hideView.findViewById(ResourceUtils.getViewId("rsdk_fw_bh_tv", activity));
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hideView.setLayoutParams(flp);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    try {
                        DisplayCutout cutout = insets.getDisplayCutout();

                        if (cutout != null) {
                            List<Rect> rectangles = cutout.getBoundingRects();
                            // A cutout object with no bounding rectangles is treated the same as
                            // having no cutout, and the stored inset values are left as they were.
                            if (rectangles == null || rectangles.size() == 0) {
                                hasDisplayCutout = false;
                            } else {
                                hasDisplayCutout = true;
                                cutoutInsetLeft = cutout.getSafeInsetLeft();
                                cutoutInsetRight = cutout.getSafeInsetRight();
                                cutoutInsetTop = cutout.getSafeInsetTop();
                                cutoutInsetBottom = cutout.getSafeInsetBottom();

                                // A cutout report can arrive after the ball is on screen; in that
                                // case the ball is expanded so it is not left collapsed against
                                // the cutout edge.
                                if (isAttached) {
                                    try {
                                        setCollapsed(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hasDisplayCutout = false;
                    }
                    // The insets are consumed here, so the decor view's children do not receive
                    // these system window insets after this listener runs.
                    return insets.consumeSystemWindowInsets();
                }
            });

        }

        ballView.setOnTouchListener(touchListener);

        ballView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTimer.cancel();
                msgTimer.cancel();

                // A tap on a collapsed ball first shows the full logo and then plays the shrink
                // animation. A tap on an expanded ball plays the animation directly. In both
                // cases, the end of the animation removes the ball through hideBall.
                if (isCollapsed) {
                    expandBall();
                } else {
                    animateShrink();

                }
            }
        });
        loadIcons();
        this.orientation = activity.getResources().getConfiguration().orientation;
        this.screenWidth = ScreenUtils.getScreenWidth(activity);
        this.screenHeight = ScreenUtils.getScreenHeight(activity);
    }

    private void initLayoutParams() {
        // The ball is a sub panel of the activity window that neither takes focus nor blocks
        // touches outside itself, so the game keeps input everywhere except on the ball.
        WindowManager.LayoutParams ballLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Short edge cutout mode lets the window extend into the cutout area, so x = 0 or x =
            // screenWidth reaches the physical edge on notched screens.
            ballLayoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            ballLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        ballLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        String sdkFloatwindowLocation = SdkPrefs.getSdkFloatwindowLocation(activity);

        int x;
        int y;
        // When the stored location setting is "1", the ball always starts at the left edge and
        // only the saved y is reused. Otherwise the saved x is snapped to whichever edge it was
        // closer to.
        if (sdkFloatwindowLocation.equals("1")) {
            SdkPrefs.getFwLastX(activity);
            x = 0;
            y = SdkPrefs.getFwLastY(activity);
        } else {
            int openX = SdkPrefs.getFwLastX(activity);
            if (openX > screenWidth / 2) {
                x = screenWidth;
            } else {
                x = 0;
            }
            y = SdkPrefs.getFwLastY(activity);
        }
        ballLayoutParams.x = x;
        ballLayoutParams.y = y;
        this.ballParams = ballLayoutParams;
        // The hide target is a separate full width panel anchored to the bottom of the screen; it
        // is added only while a drag is in progress.
        WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.RGBA_8888);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams1.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            layoutParams1.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        layoutParams1.gravity = Gravity.BOTTOM;
        this.hideParams = layoutParams1;
    }

    private void animateShrink() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        set.setDuration(100);
        set.setFillAfter(true);

        // The logo fades out and shrinks to 80 percent around a point at 80 percent of its width
        // and height, over 100 ms. Fill after keeps the logo in its faded end state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        scaleAnimation.setDuration(100);
        scaleAnimation.setFillAfter(true);
        set.addAnimation(animation);
        set.addAnimation(scaleAnimation);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The listener is told when the shrink starts, before hideBall runs when it ends.
                if (callback != null) {
                    callback.onShrinkStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideBall();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        closeImage.setVisibility(View.GONE);
        logoImage.startAnimation(set);
    }

    private void expandBall() {
        leftImage.setVisibility(View.GONE);
        rightImage.setVisibility(View.GONE);
        logoImage.setVisibility(View.VISIBLE);
        closeImage.setVisibility(View.VISIBLE);

        animateShrink();

    }

    /**
     * This is guarded by the added flag, so calling it when the view is not in the window never
     * calls removeView.
     */
    private void removeHideView() {
        if (hideParams != null && isHideViewAdded) {
            windowManager.removeView(hideView);
            isHideViewAdded = false;
        }
    }

    private void loadIcons() {
        logoImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game", activity));
        leftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_left", activity));
        rightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_right", activity));
        if (!TextUtils.isEmpty(SdkConfig.logoFullIcon)) {
            ImageLoader.with(activity).load(SdkConfig.logoFullIcon, logoImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String imageUrl) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String imageUrl, String message) {

                }
            });
        }
        if (!TextUtils.isEmpty(SdkConfig.logoLeftIcon)) {
            ImageLoader.with(activity).load(SdkConfig.logoLeftIcon, leftImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String imageUrl) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String imageUrl, String message) {

                }
            });
        }
        if (!TextUtils.isEmpty(SdkConfig.logoRightIcon)) {
            ImageLoader.with(activity).load(SdkConfig.logoRightIcon, rightImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String imageUrl) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String imageUrl, String message) {

                }
            });
        }
    }

    /**
     * This removes the view and clears isAddedToWindow, so a later attachBall adds the ball again
     * and a later hideBall does not try to remove it again.
     */
    public void detachBall() {
        hideTimer.cancel();
        msgTimer.cancel();
        if (isAddedToWindow) {
            isAddedToWindow = false;
            windowManager.removeView(ballView);
            isAttached = false;
        }
    }

    public void applyRedPacketTheme() {
        logoImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_redpacket", activity));
        leftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_left_redpacket", activity));
        rightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_right_redpacket", activity));
        if (!TextUtils.isEmpty(SdkConfig.redbagFullIcon)) {
            ImageLoader.with(activity).load(SdkConfig.redbagFullIcon, logoImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String str) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String imageUrl, String message) {

                }
            });
        }
        if (!TextUtils.isEmpty(SdkConfig.redbagLeftIcon)) {
            ImageLoader.with(activity).load(SdkConfig.redbagLeftIcon, leftImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String str) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String imageUrl, String message) {

                }
            });
        }
        if (!TextUtils.isEmpty(SdkConfig.redbagRightIcon)) {
            ImageLoader.with(activity).load(SdkConfig.redbagRightIcon, rightImage, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView imageView, Bitmap bitmap, String imageUrl) {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(ImageView imageView, String imageUrl, String message) {

                }
            });
        }
    }

    public void hideBall() {
        hideTimer.cancel();
        msgTimer.cancel();

        hasUnread = false;
        // The position is saved before removal so the next attach can snap to the same edge and
        // height.
        SdkPrefs.setFwLastX(activity, ballParams.x);
        SdkPrefs.setFwLastY(activity, ballParams.y);

        if (isAddedToWindow) {

            isAddedToWindow = false;

            windowManager.removeView(ballView);
            isAttached = false;
        }
    }

    public void showBall() {
        hideTimer.cancel();
        msgTimer.cancel();

        SdkPrefs.setFwLastX(activity, ballParams.x);
        SdkPrefs.setFwLastY(activity, ballParams.y);
        // The ball is only rebuilt here when it is already in the window, the ball switch is on
        // and there is an unread message; in every other case this method just cancels both timers
        // and saves the current position.
        if (isAddedToWindow && SdkPrefs.isFwBallSwitch(activity) && hasUnread) {
            int openX = SdkPrefs.getFwLastX(activity);
            int openY = SdkPrefs.getFwLastY(activity);
            int x;
            int y;
            if (openX <= screenWidth / 2) {
                x = 0;
            } else {
                x = screenWidth;
            }
            // After the user has closed the ball and it is brought back, it reappears at half the
            // screen height instead of its last y, and the flag is cleared so this happens only
            // once.
            if (SdkPrefs.isFwBallRecoverFromClose(activity)) {
                y = ScreenUtils.getScreenHeight(activity) / 2;
            } else {
                y = openY;
            }
            SdkPrefs.setFwBallRecoverFromClose(activity, false);
            ballParams.x = x;
            ballParams.y = y;
            logoImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            if (AccountStateManager.anyActive()) {
                setMsgPointLayout(false);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            // Bubble image priority is service message, then gift, then normal. When none of them
            // is set, the bubble stays visible with whatever image it had before, unless
            // hideMessage is set, in which case it is hidden.
            if (ballParams.x > ScreenUtils.getScreenWidth(activity) / 2) {
                msgLeftImage.setVisibility(View.VISIBLE);
                if (hasServiceMessage) {
                    msgLeftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_kefu_right", activity));
                } else if (hasGiftMessage) {
                    msgLeftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_gift_right", activity));
                } else if (hasNormalMessage) {
                    msgLeftImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_normal_right", activity));
                } else {
                    if (hideMessage) {
                        msgLeftImage.setVisibility(View.GONE);
                    }
                }
            } else {
                msgRightImage.setVisibility(View.VISIBLE);
                if (hasServiceMessage) {
                    msgRightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_kefu_left", activity));
                } else if (hasGiftMessage) {
                    msgRightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_gift_left", activity));
                } else if (hasNormalMessage) {
                    msgRightImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_msg_normal_left", activity));
                } else {
                    if (hideMessage) {
                        msgRightImage.setVisibility(View.GONE);
                    }
                }
            }
            // The ball is marked expanded and the three second message timer starts; when it ends,
            // the bubble is hidden and the collapse countdown begins.
            isCollapsed = false;
            msgTimer.start();
            try {
                windowManager.updateViewLayout(ballView, ballParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TrackReporter.reportNode(activity, "ball_index");
        }
    }

    /**
     * Every move is saved to preferences straight away, so the last position is kept even if the
     * ball is removed mid drag.
     */
    private void updatePosition(float x, float y) {
        WindowManager.LayoutParams layoutParams = this.ballParams;
        layoutParams.x = (int) x;
        layoutParams.y = (int) y;
        SdkPrefs.setFwLastX(activity, layoutParams.x);
        SdkPrefs.setFwLastY(activity, this.ballParams.y);

        windowManager.updateViewLayout(ballView, ballParams);
    }

    /**
     * The hide target is a 130 x 90 dp box, centered horizontally and sitting 30 dp above the
     * bottom of the screen. For example, on a 1080 x 1920 screen at density 3, that is 390 x 270
     * px, so x runs from 345 to 735 and y from 1560 to 1830. Both bounds are exclusive, so a touch
     * exactly on the border does not count as inside.
     */
    private boolean isInHideArea(float x, float y) {
        int pxWidth = DisplayUtil.dip2px(activity, hideWidth);
        int pxHeight = DisplayUtil.dip2px(activity, hideHeight);
        int pxBottomMargin = DisplayUtil.dip2px(activity, hideBottomMargin);
        int left = (ScreenUtils.getScreenWidth(activity) / 2) - (pxWidth / 2);
        int right = (ScreenUtils.getScreenWidth(activity) / 2) + (pxWidth / 2);
        int top = (ScreenUtils.getScreenHeight(activity) - pxHeight) - pxBottomMargin;
        int bottom = ((ScreenUtils.getScreenHeight(activity) - pxHeight) - pxBottomMargin) + pxHeight;
        return x > ((float) left) && x < ((float) right) && y > ((float) top) && y < ((float) bottom);
    }

    public void attachBall() {
        if (UserInfo.redPacketEnabled) {
            applyRedPacketTheme();
        } else {
            loadIcons();
        }
        // Adding happens at most once until hideBall clears isAddedToWindow. The icons above are
        // reloaded on every call, even when the ball is already showing.
        if (!isAddedToWindow && SdkPrefs.isFwBallSwitch(activity)) {
            isAddedToWindow = true;
            int openX = SdkPrefs.getFwLastX(activity);
            int openY = SdkPrefs.getFwLastY(activity);
            int x;
            int y;
            // The screen width is read again here because it may have changed since construction,
            // for example after a rotation.
            screenWidth = ScreenUtils.getScreenWidth(activity);
            if (openX <= screenWidth / 2) {
                x = 0;
            } else {
                x = screenWidth;
            }
            if (SdkPrefs.isFwBallRecoverFromClose(activity)) {
                y = ScreenUtils.getScreenHeight(activity) / 2;
            } else {
                y = openY;
            }
            SdkPrefs.setFwBallRecoverFromClose(activity, false);
            ballParams.x = x;
            ballParams.y = y;
            if (AccountStateManager.anyActive()) {
                setMsgPointLayout(false);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            msgLeftImage.setVisibility(View.GONE);
            msgRightImage.setVisibility(View.GONE);
            logoImage.clearAnimation();
            windowManager.addView(ballView, ballParams);

            // With an unread message the ball stays expanded and the message timer drives the
            // later collapse. Without one, the ball collapses two seconds after being added.
            if (hasUnread) {
                msgTimer.start();
                setCollapsed(false);
                hideTimer.cancel();
            } else {
                hideTimer.start();
                setCollapsed(false);
            }
            isAttached = true;
            TrackReporter.reportNode(activity, "ball_index");
        }
    }

    private void handleRelease(float rawX, float rawY) {
        // Releasing the ball over the hide target removes it and asks for confirmation. Cancelling
        // adds the ball back. Confirming turns the ball switch off and sets the recover from close
        // flag, so the next time it is shown it appears at mid height.
        if (isInHideArea(rawX, rawY)) {
            removeHideView();
            hideBall();
            // The dialog is built once and reused for later releases; if it is already showing, it
            // is dismissed first so show starts its entry animation again.
            if (this.confirmDialog == null) {
                HideTipsDialog hideTipsDialog = new HideTipsDialog(activity, new HideTipsDialog.HideTipsListener() {
                    @Override
                    public void onHideCancelled() {
                        attachBall();
                    }

                    @Override
                    public void onHideConfirmed() {
                        SdkPrefs.setFwBallSwitch(activity, false);
                        SdkPrefs.setFwBallRecoverFromClose(activity, true);
                    }
                });
                this.confirmDialog = hideTipsDialog;
                hideTipsDialog.showAnim(new ShakeVertical()).dismissAnim(new ZoomOutExit()).dimEnabled(true);

            }
            if (this.confirmDialog.isShowing()) {
                this.confirmDialog.dismiss();
            }
            this.confirmDialog.show();
        } else {
            removeHideView();
            float edgeX;
            // A release anywhere else snaps the ball to the nearer horizontal edge and keeps the y
            // it was dropped at. The collapse countdown only starts when there is no unread
            // message.
            if (ballParams.x > ScreenUtils.getScreenWidth(activity) / 2) {
                edgeX = ScreenUtils.getScreenWidth(activity);
            } else {
                edgeX = 0;
            }
            updatePosition(edgeX, ballParams.y);
            if (!hasUnread) {
                hideTimer.start();
            }
        }
    }

    /**
     * The 8 dp dot is placed on the side facing the screen: it is aligned to the parent's left
     * when the ball is on the right edge, and to the parent's right when the ball is on the left.
     * It sits 30 dp in when collapsed and 2 dp in when expanded, so it stays over the visible half
     * icon.
     */
    private void setMsgPointLayout(boolean isCollapse) {
        int x = ballParams.x;
        int sizePx = DisplayUtil.dip2px(activity, 8);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(sizePx, sizePx);
        if (x > ScreenUtils.getScreenWidth(activity) / 2) {
            // Rule 9 is ALIGN_PARENT_LEFT and rule 11 is ALIGN_PARENT_RIGHT in RelativeLayout.
            layoutParams.addRule(9);
            if (isCollapse) {
                layoutParams.leftMargin = DisplayUtil.dip2px(activity, 30);
            } else {
                layoutParams.leftMargin = DisplayUtil.dip2px(activity, 2);
            }
        } else {
            layoutParams.addRule(11);
            if (isCollapse) {
                layoutParams.rightMargin = DisplayUtil.dip2px(activity, 30);
            } else {
                layoutParams.rightMargin = DisplayUtil.dip2px(activity, 2);
            }
        }
        msgPoint.setLayoutParams(layoutParams);
    }

    private void setCollapsed(boolean isCollapse) {
        if (isCollapse) {
            logoImage.setVisibility(View.GONE);
            closeImage.setVisibility(View.GONE);
            if (AccountStateManager.anyActive()) {
                setMsgPointLayout(true);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            if (ballParams.x > ScreenUtils.getScreenWidth(activity) / 2) {
                leftImage.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
            } else {
                leftImage.setVisibility(View.GONE);
                rightImage.setVisibility(View.VISIBLE);
            }
            isCollapsed = true;
            hideTimer.cancel();
        } else {
            logoImage.setVisibility(View.VISIBLE);
            closeImage.setVisibility(View.VISIBLE);
            // While a finger is down, the close image switches to its pressed look; ACTION_UP
            // restores the normal image.
            if (isTouching) {
                closeImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_out_press", activity));
            }
            if (AccountStateManager.anyActive()) {
                setMsgPointLayout(false);
                msgPoint.setVisibility(View.VISIBLE);
            } else {
                msgPoint.setVisibility(View.GONE);
            }
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
            isCollapsed = false;
            // Message bubbles are not shown while the ball is being touched.
            if (hasUnread && !isTouching) {
                if (ballParams.x > ScreenUtils.getScreenWidth(activity) / 2) {
                    msgLeftImage.setVisibility(View.VISIBLE);
                } else {
                    msgRightImage.setVisibility(View.VISIBLE);
                }
            }
        }

        // updateViewLayout throws when the view is not attached to the window. The error is caught
        // here because a timer or insets callback can arrive after the ball has been removed.
        try {
            windowManager.updateViewLayout(ballView, ballParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void maybeShowHideView(float downX, float currentX, float downY, float currentY) {
        if (isHideViewAdded || hideParams == null || activity == null) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        int sh = ScreenUtils.getScreenHeight(activity);
        // 12 px of movement on either axis is the same threshold ACTION_UP uses to decide between
        // a tap and a drag.
        boolean isHorizontalDrag = Math.abs(downX - currentX) > 12.0f;
        boolean isVerticalDrag = Math.abs(downY - currentY) > 12.0f;
        if (!isHorizontalDrag && !isVerticalDrag) {
            return;
        }
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean shouldShow;
        // A short drag along the screen edge does not bring up the hide area
        if (!isLandscape) {
            // In portrait, the hide target appears after more than 10 dp of horizontal movement,
            // or whenever the finger is more than 35 dp away from both the top and bottom edges.
            // Landscape uses the same rule with the axes swapped.
            boolean isDraggedFar = Math.abs(downX - currentX) > ((float) DisplayUtil.dip2px(activity, 10));
            boolean isNearVerticalEdge = currentY < ((float) DisplayUtil.dip2px(activity, 35)) || currentY > ((float) (sh - DisplayUtil.dip2px(activity, 35)));
            shouldShow = isDraggedFar || !isNearVerticalEdge;
        } else {
            boolean isDraggedFar = Math.abs(downY - currentY) > ((float) DisplayUtil.dip2px(activity, 10));
            boolean isNearHorizontalEdge = currentX < ((float) DisplayUtil.dip2px(activity, 35)) || currentX > ((float) (screenWidth - DisplayUtil.dip2px(activity, 35)));
            shouldShow = isDraggedFar || !isNearHorizontalEdge;
        }
        if (shouldShow) {
            // The target's size and bottom margin are set in px before the view is added, so the
            // drawn box matches the area tested by isInHideArea.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hideContent.getLayoutParams();
            params.width = DisplayUtil.dip2px(activity, hideWidth);
            params.height = DisplayUtil.dip2px(activity, hideHeight);
            params.setMargins(0, 0, 0, DisplayUtil.dip2px(activity, hideBottomMargin));
            windowManager.addView(hideView, hideParams);
            isHideViewAdded = true;
        }
    }

    private void updateHideView(float x, float y) {
        if (!isHideViewAdded || hideParams == null || activity == null) {
            return;
        }
        if (isInHideArea(x, y)) {
            hideImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_hide_closing", activity));
            hideText.setTextColor(Color.parseColor("#EC6B62"));
            // The device vibrates once when the finger enters the hide target, and vibration is
            // enabled again only after the finger leaves it.
            if (canVibrate) {
                VibrateUtils.vibrate(activity, 50);
                canVibrate = false;
            }
        } else {
            hideImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_hide_close", activity));
            hideText.setTextColor(0xFFFFFFFF);
            canVibrate = true;
        }
        windowManager.updateViewLayout(hideView, hideParams);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        float activeX;
        float activeY;
        float downX;
        float downY;
        float originalX;
        float originalY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 分别记录两个方向的坐标

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    // 记录按下位置
                    activeX = event.getX();
                    activeY = event.getY();
                    // 记录按下时位置
                    originalX = event.getRawX();
                    originalY = event.getRawY();
                    downX = event.getRawX();
                    downY = event.getRawY();
                    // Touching always expands the ball and stops the collapse countdown until the
                    // finger is released.
                    setCollapsed(false);
                    hideTimer.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 如果有新消息，停止拖动
                    if (!hasUnread) {
                        float currentX = event.getRawX();
                        float currentY = event.getRawY();
                        updatePosition(currentX - activeX, currentY - activeY);

                        maybeShowHideView(downX, currentX, downY, currentY);

                        updateHideView(currentX, currentY);

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    isTouching = false;
                    // 检查是否为点击
                    if (Math.abs(event.getRawX() - downX) <= 12f && Math.abs(event.getRawY() - downY) <= 12f) {
                        removeHideView();
                        ballView.performClick();
                    } else {
                        // 处理拖动结束
                        handleRelease(event.getRawX(), event.getRawY());
                        setCollapsed(false);
                    }
                    closeImage.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_ball_game_out", activity));
                    break;
            }
            // Returning true consumes every event, so clicks only happen through the performClick
            // call above.
            return true;
        }
    };

    public interface FloatBallListener {
        void onShrinkStart();
    }
}
