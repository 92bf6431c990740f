/*
 * Shows the unfreeze-account prompt with a caller-supplied message and reports confirm or
 * exit-login to an UnfreezeCallback. It also uses the permission dialog layout. The callback
 * constructor styles the window as a transparent, dimmed, full-screen dialog with a custom
 * animation. setMessage must be called before the dialog is shown, because setUiBeforeShow copies
 * the message into the body at that point, along with all labels and the width.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

public class UnfreezeAccountDialog extends BaseDialog<UnfreezeAccountDialog> {

    /**
     * This defaults to an empty string so the body always receives a non-null value. setMessage
     * returns this for chaining.
     */
    private String message = "";
    private TextView titleView;
    private TextView contentView;
    private TextView refuseButton;
    private TextView confirmButton;
    private UnfreezeCallback callback;

    public UnfreezeAccountDialog(Context context, UnfreezeCallback callback) {
        this(context, false);
        // requestWindowFeature has to be called before any content view is set, so it is done here
        // at construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a transparent window background, only the inflated layout's own background is
        // visible around the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(ResourceUtils.getStyleId("rsdk_custom_dialog2", getContext()));

        this.callback = callback;
    }

    public UnfreezeAccountDialog(Context context, boolean flag) {
        super(context, flag);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public String getMessage() {
        return message;
    }

    public UnfreezeAccountDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_permission_dialog", mContext), null);
        titleView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_title_tv", mContext));
        contentView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_content_tv2", mContext));
        refuseButton = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_refuse", mContext));
        confirmButton = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_confirm", mContext));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        titleView.setText(ResourceUtils.getStringId("rsdk_dlg_unfreeze_account_title", mContext));
        contentView.setText(message);
        refuseButton.setText(ResourceUtils.getStringId("rsdk_dlg_unfreeze_account_exit_login", mContext));
        confirmButton.setText(ResourceUtils.getStringId("rsdk_dlg_unfreeze_account_confirm", mContext));
        // Landscape uses 45% of the screen width and every other orientation uses 85%, so the
        // dialog does not stretch across a wide landscape screen.
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthScale(0.45f);
        } else {
            widthScale(0.85f);
        }
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it runs while the dialog is still showing.
                if (callback != null) callback.onRefuse();
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.onConfirm();
                dismiss();
            }
        });
        // A cancel counts as a refusal, the same as pressing the exit-login button.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) callback.onRefuse();
            }
        });
    }

    public interface UnfreezeCallback {
        void onConfirm();

        void onRefuse();
    }
}
