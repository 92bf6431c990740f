/*
 * Shows a two-button confirmation dialog and reports the user's choice to a ConfirmListener. The
 * constructor styles the window, and onCreate inflates the layout, looks up both buttons and wires
 * them. Confirm calls onConfirm, while the cancel button and a back-press cancel both call
 * onCancel2. Each button click notifies the listener first and then dismisses.
 */
package com.dalterio.module.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * 二次确认弹窗
 */
public class ConfirmDialog extends Dialog {

    /**
     * Neither callback is invoked when the listener given to the constructor is null.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel2();
    }

    private ConfirmListener listener;

    private Button cancelButton;
    private Button confirmButton;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        // The window is set up in the constructor because requestWindowFeature must come before
        // any content is set, and onCreate sets the content later.
        setupWindow();
        this.listener = listener;
    }

    private void setupWindow(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(ResourceUtils.getStyleId("rsdk_custom_dialog2", getContext()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId("rsdk_common_dialog_confirm", getContext()));
        cancelButton = (Button) findViewById(ResourceUtils.getViewId("rsdk_common_delete_cancel", getContext()));
        confirmButton = (Button) findViewById(ResourceUtils.getViewId("rsdk_common_delete_confirm", getContext()));
        // Outside touches are ignored, but back still cancels, and that cancel reaches onCancel2
        // through the cancel listener below.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        // The buttons are only looked up in onCreate, so calling setupButtons before the dialog is
        // created would hit null fields.
        setupButtons();
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel2();
                }
            }
        });
    }

    public void setupButtons() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel2();
                }
                // dismiss does not fire the OnCancelListener, so onCancel2 is reported once per
                // cancel click, not twice.
                ConfirmDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                ConfirmDialog.this.dismiss();
            }
        });
    }

}
