/*
 * Builds the verification prompt on the shared tips layout, with the second-type area hidden, a
 * cancel label that depends on logoutMode and a confirm label to go verify. Back and outside
 * touches are off, so only its two buttons end it. Confirm hands off to IdVerifyDialog and passes
 * that dialog's close on to this dialog's callback. Cancel either logs out or reports the close
 * directly.
 */
package com.dalterio.module.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.login.LoginManager;

/**
 * Tells a platform player that real-name verification is required. Confirm opens the real-name
 * dialog (IdVerifyDialog, same logoutMode); cancel closes, or in logoutMode logs out.
 */
public class PlatformVerifyDialog extends BaseDialog<PlatformVerifyDialog> {

    public interface PlatformVerifyCallback {
        void onClosed();
    }

    private final Activity activity;
    private final boolean logoutMode;
    /**
     * May be null, and each use is guarded. In logoutMode the cancel button never reaches it; only
     * the close of the real-name dialog does.
     */
    private final PlatformVerifyCallback callback;

    public PlatformVerifyDialog(Activity activity, boolean logoutMode, PlatformVerifyCallback callback) {
        super(activity, false);
        this.activity = activity;
        this.logoutMode = logoutMode;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_tips_layout", mContext), null);
        ((TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_content_tv", mContext)))
                .setText(ResourceUtils.getStringId("rsdk_common_platform_verify_content", mContext));
        v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_type2_ll", mContext)).setVisibility(View.GONE);
        Button cancelButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_cancel", mContext));
        Button confirmButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_confirm", mContext));
        // In logoutMode the cancel button is labelled as switching account, because it logs the
        // player out rather than just closing.
        cancelButton.setText(ResourceUtils.getStringId(logoutMode ? "rsdk_common_switch_account" : "rsdk_common_next_time", mContext));
        confirmButton.setText(ResourceUtils.getStringId("rsdk_common_goto_verify", mContext));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so this prompt is gone before the logout notice or the close
                // callback runs.
                dismiss();
                if (logoutMode) {
                    LoginManager.getInstance().notifyLogout();
                } else if (callback != null) {
                    callback.onClosed();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The real-name dialog gets the same activity and logoutMode, so its cancel
                // follows the same mode; its close reports to this dialog's callback.
                new IdVerifyDialog(activity, logoutMode, new IdVerifyDialog.VerifyCallback() {
                    @Override
                    public void onClosed() {
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }
                }).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return v;
    }

    /**
     * Nothing to do here, because every text and listener is set once in onCreateView.
     */
    @Override
    public void setUiBeforeShow() {
    }
}
