/*
 * Asks whether to leave the game or keep playing and reports the answer to an
 * ExitController.ExitListener. onCreateView inflates the layout and wires both buttons plus a
 * cancel listener, and setUiBeforeShow sizes the dialog by screen orientation. The continue button
 * and a cancel both map to onContinue, and the quit button maps to onQuit.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.exit.ExitController;
import com.dalterio.module.exit.ExitController.ExitListener;

/**
 * 退出游戏弹窗
 */
public class ExitDialog extends BaseDialog<ExitDialog> {

    private ExitListener listener;


    public ExitDialog(Context context, ExitController.ExitListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_exit_platform_default_layout", mContext), null);
        Button continueButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_btn_exit_continue_game", mContext));
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
                ExitDialog.this.dismiss();
            }
        });

        Button confirmButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_btn_exit_confirm_exit", mContext));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQuit();
                }
                ExitDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        // A cancel, such as a back press, is reported the same way as the continue button.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });
        return v;
    }

    @Override
    public void setUiBeforeShow() {
        // The width fraction passed to widthScale is 0.45 in landscape and 0.85 in portrait,
        // giving the narrower screen the larger share.
        if (ScreenUtils.isLandscape(mContext)) {
            super.widthScale(0.45f);
        } else {
            super.widthScale(0.85f);
        }
    }

    /**
     * This constructor leaves the listener null, so both buttons only dismiss and a cancel reports
     * nothing.
     */
    public ExitDialog(Context context, boolean dialogFlag) {
        super(context, dialogFlag);
    }

}
