/*
 * Shows a modal image captcha with a text answer field and turns its outcome into CaptchaCallback
 * calls. The static showCaptcha keeps one dialog at a time, dismissing any that is still showing,
 * and the constructor hands the dialog to a new ImageCaptchaPresenter stored as requester.
 * setUiBeforeShow wires the buttons and starts the first load. loadCaptcha shows the spinner,
 * disables refresh and asks the requester for an image, while the overridden contract methods
 * handle load errors, rejected answers and success. Outcomes that end the flow report to the
 * callback and dismiss; the one exception is a manual close in the auto_login scene, where the
 * static cancelledByUser flag suppresses the dialog's own cancel report.
 */
package com.dalterio.module.captcha2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.presenter.ImageCaptchaPresenter;
import com.dalterio.module.captcha.view.SlideCaptchaContract;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.track.TrackReporter;

public class GraphicCaptchaDialog extends BaseDialog<GraphicCaptchaDialog> implements SlideCaptchaContract.Presenter {

    /**
     * Main-looper handler that delays the retry toast by 300 ms and the success callback by 200
     * ms; the posted work runs on the UI thread after the current call returns.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 视图相关 */
    private static GraphicCaptchaDialog instance;
    private RelativeLayout noticeLayout;       //  提示文案部分
    private View backButton;
    private View closeButton;
    private View imageContainer;
    private ImageView captchaImage;
    private View loadingView;
    private View progressView;
    private TextView loadingTips;
    private ImageButton refreshButton;
    private EditText captchaInput;
    private Button confirmButton;
    private float elapsedTime;

    /** 调用方相关 */
    private CaptchaCallback callback;
    private String scene;
    private String captchaKind;
    /**
     * Built in the constructor; every load and every submitted answer goes through it, so it must
     * be set before setUiBeforeShow runs.
     */
    private SlideCaptchaContract.View2 requester;

    /**
     * Reset to false by each showCaptcha and set to true only by the close button; being static,
     * it describes whichever dialog was shown last.
     */
    private static boolean cancelledByUser; // 标志位，用于记录用户是否手动关闭了弹窗

    /** 私有构造 */
    private GraphicCaptchaDialog(Context context, String scene, String captchaKind, int initialCaptcha, String captId, CaptchaCallback callback) {
        super(context, false, "login");
        this.callback = callback;
        this.scene = scene;
        this.captchaKind = captchaKind;
        // The presenter gets this dialog plus the scene, initial captcha value and captId, and
        // setPresenter stores it as requester before any view exists.
        setPresenter(new ImageCaptchaPresenter(this, scene, initialCaptcha, captId));
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_captcha_graphic_dialog", mContext), null);
        backButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_graphic_back", mContext));
        closeButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_graphic_close", mContext));
        noticeLayout = view.findViewById(ResourceUtils.getId("rsdk_captchauser_dialog_notice_rl", mContext));
        imageContainer = view.findViewById(ResourceUtils.getId("rsdk_fl_captcha_graphic_image_content", mContext));
        captchaImage = view.findViewById(ResourceUtils.getId("rsdk_iv_captch_graphic_image", mContext));

        loadingView = view.findViewById(ResourceUtils.getId("rsdk_ll_captcha_graphic_loading_view", mContext));
        progressView = view.findViewById(ResourceUtils.getId("rsdk_captcha_graphic_progress_view", mContext));
        loadingTips = view.findViewById(ResourceUtils.getId("rsdk_tv_captcha_graphic_loading_tips", mContext));
        refreshButton = view.findViewById(ResourceUtils.getId("rsdk_ibtn_captcha_graphic_refresh", mContext));

        captchaInput = view.findViewById(ResourceUtils.getId("rsdk_captcha_graphic_et", mContext));
        confirmButton = view.findViewById(ResourceUtils.getId("rsdk_captcha_graphic_confirm_btn", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The dialog width is a fraction of the screen width matched to a fixed dp width, 330 dp
        // in portrait and 345 dp in landscape; e.g. if 330 dp converts to 990 px on a 1080 px-wide
        // screen, the scale is about 0.917.
        if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            widthScale((float) DisplayUtil.dip2px(mContext, 330.0F) / ScreenUtils.getScreenWidth(mContext));
        } else {
            widthScale((float) DisplayUtil.dip2px(mContext, 345.0F) / ScreenUtils.getScreenWidth(mContext));
        }

        // The notice shows only when both the app id and the app key are configured; either one
        // being empty hides it.
        if(TextUtils.isEmpty(SdkConfig.appId) || TextUtils.isEmpty(SdkConfig.appKey)) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
        }
        // Close is visible only while the login dialog is showing or in the auto_login scene,
        // which is what lets the close handler call getLoginDialog in its non-auto_login branch.
        if((LoginManager.getInstance().getLoginDialog() != null && LoginManager.getInstance().getLoginDialog().isShowing()) || scene.equals("auto_login")) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_graph_close");
                // cancel runs before the flag is set, yet the listener from showCaptcha still sees
                // true, because Dialog.cancel delivers the cancel event through a posted message
                // that runs after this handler returns.
                cancel();
                cancelledByUser = true;
                // In auto_login the login callback receives the cancel and the dialog's listener
                // skips callback.onCancel; otherwise the listener reports onCancel and the login
                // dialog is cancelled too.
                if (scene.equals("auto_login")) {
                    LoginManager.getInstance().getLoginCallback().onCancel("");
                } else {
                    LoginManager.getInstance().getLoginDialog().cancel();
                }
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_graph_refresh");
                // A manual refresh sets both reset and inCaching, unlike the error retries, which
                // pass inCaching as false.
                loadCaptcha(true, true);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_graph_return");
                // Back only cancels this dialog, so the listener reports callback.onCancel while
                // the login dialog stays open.
                cancel();
            }
        });

        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Confirm is enabled exactly when the field holds at least one character,
                // including whitespace that the confirm handler trims away.
                if (captchaInput.getText().length() != 0) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "click_graph_sure");
                // The trimmed answer goes to the requester. Close stays disabled until reportError
                // or submitCaptcha enables it again.
                String answer = captchaInput.getText().toString().trim();
                requester.showTips(mContext, answer);
                closeButton.setEnabled(false);
            }
        });

        // The first load passes both reset and inCaching as false.
        loadCaptcha(false, false);
    }

    @Override
    public void onCaptchaError(int code, String msg) {
        // Clearing the answer also disables confirm through the text watcher.
        captchaInput.getText().clear();

        // && binds before ||, so this matches a code in 26001..26200 or exactly 500. For example,
        // 26150 and 500 end the dialog with onFailure, while 26201 or 404 fall through to the
        // retry view.
        if (code >= 26001 && code <= 26200 || code == 500) { // 服务端错误码，直接回调给调用方
            if (callback != null) {
                callback.onFailure(code, msg);
            }
            dismiss();
        } else { // 加载失败，点击重新加载
            loadingView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            loadingTips.setText(ResourceUtils.getString("rsdk_captcha_load_error", mContext));
            refreshButton.setEnabled(true);

            // Tapping the error view retries once, because the listener removes itself on the
            // first tap; repeated taps cannot queue several loads.
            loadingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCaptcha(true, false);
                    loadingView.setOnClickListener(null);
                }
            });
        }
    }

    @Override
    public void reportError(int code, String msg) {
        TrackReporter.reportNode(mContext, "click_graph_fail");
        if (closeButton != null) {
            closeButton.setEnabled(true);
        }
        // The same server range ends the flow with onFailure, -2 ends it as a cancel and -3 as a
        // failure; any other code keeps the dialog open.
        if (code >= 26001 && code <= 26200 || code == 500) { // 服务端错误码，直接回调给调用方
            if (callback != null) {
                callback.onFailure(code, msg);
            }
            dismiss();
        } else if (-2 == code) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        } else if (-3 == code) {
            if (callback != null) {
                callback.onFailure(code, msg);
            }
            dismiss();
        } else { // 其它错误提示后重新加载
            refreshButton.setEnabled(true);
            // For other codes, the message is toasted after 300 ms and a new image is loaded with
            // reset set and inCaching cleared.
            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    ToastUtils.showShort(mContext, msg);
                    loadCaptcha(true, false);
                }
            }, 300);
        }
    }

    @Override
    public void setPresenter(SlideCaptchaContract.View2 requester) {
        // Despite the contract name, this stores the object whose showGraphCaptcha and showTips
        // calls load images and submit answers; the constructor calls it.
        this.requester = requester;
    }

    @Override
    public void loadImage(ImageView imageView, Bitmap bitmap, String imageData) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void showError(int code, String msg) {
        // 隐藏加载视图、设置输入提示
        loadingView.setVisibility(View.GONE);
        // The message, or an empty string when it is null or empty, becomes the input hint and is
        // applied again through DialogUtils at size 11.
        captchaInput.setHint(TextUtils.isEmpty(msg) ? "" : msg);
        DialogUtils.setHintWithSize(captchaInput, 11, TextUtils.isEmpty(msg) ? "" : msg);
        captchaInput.getText().clear();
        refreshButton.setEnabled(true);
    }

    @Override
    public void submitCaptcha(final String action, final String captchaToken) {
        TrackReporter.reportNode(mContext, "click_graph_success");
        refreshButton.setEnabled(true);
        // Refresh is re-enabled at once. After 200 ms, action and capt_token are passed in a
        // Bundle to onSuccess if a callback exists, close is re-enabled, and the dialog dismisses.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (callback != null) {
                    Bundle data = new Bundle();
                    data.putString("action", action);
                    data.putString("capt_token", captchaToken);
                    callback.onSuccess(data);
                }
                if (closeButton != null) {
                    closeButton.setEnabled(true);
                }
                dismiss();
            }
        }, 200);

        LogUtils2.log(String.format("验证成功，用时 %.1f s", elapsedTime));
    }


    /********** 加载验证码 **********/
    private void loadCaptcha(boolean reset, boolean inCaching) {
        // Puts the image area into its loading state and drops the old image. Refresh stays
        // disabled until showError, a retry path of onCaptchaError or reportError, or
        // submitCaptcha enables it.
        loadingView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        loadingTips.setText(ResourceUtils.getString("rsdk_captcha_loading", mContext));
        captchaImage.setImageBitmap(null);
        refreshButton.setEnabled(false);
        // captchaImage and the captcha kind are handed to the requester; reset and inCaching are
        // forwarded unchanged.
        requester.showGraphCaptcha(mContext, reset, inCaching, captchaKind, captchaImage);
    }

    public static void showCaptcha(Context context, final String scene, String captchaKind, int initialCaptcha, final String captId, final CaptchaCallback callback) {
        // A showing dialog is dismissed, not cancelled, so its cancel listener does not fire and
        // its callback hears nothing more. A leftover non-showing instance is simply dropped.
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }

        if (instance != null) {
            instance = null;
        }
        // Cleared before building the new dialog, so a close on an earlier auto_login dialog
        // cannot suppress this one's cancel report.
        cancelledByUser = false;
        instance = new GraphicCaptchaDialog(context, scene, captchaKind, initialCaptcha, captId, callback);
        // Touching outside does not cancel; the back key and cancel() still reach the listener
        // below.
        instance.setCanceledOnTouchOutside(false);
        instance.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Skips onCancel only when the close button already sent the cancel to the login
                // callback; the back button and closes in other scenes still report it.
                if (scene.equals("auto_login") && cancelledByUser) {
                    return;
                }
                if(callback != null) {
                    callback.onCancel();
                }
            }
        });
        instance.show();
        TrackReporter.reportNode(context, "show_graph_index");
    }
}
