/*
 * Shows a bold message with cancel and confirm buttons and reports the choice to a
 * MessageListener. Callers set content and cancelability through the chained setters and then show
 * the dialog. onCreate reads both fields, inflates the layout, finds the views and calls
 * setupViews to fill the text and wire the buttons. Cancel clicks and back-press cancels both
 * reach onCancel3, confirm reaches onConfirm, and each click dismisses after notifying.
 */
package com.dalterio.module.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;

/**
 * 消息提示弹窗
 */

public class MessageDialog extends Dialog {

    public interface MessageListener {
        void onConfirm();
        void onCancel3();
    }

    private TextView contentView;
    private RelativeLayout contentLayout;

    private Button cancelButton;
    private Button confirmButton;

    private MessageListener listener;
    private String content;

    /**
     * Defaults to false, so a back press does nothing unless withCancelable(true) was called
     * before the dialog is first created.
     */
    private boolean cancelable = false;

    public MessageDialog(Context context, MessageListener listener) {
        super(context);
        // The window is set up in the constructor because requestWindowFeature must run before
        // setContentView, which onCreate calls.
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

        setContentView(ResourceUtils.getLayoutId("rsdk_common_confirm_layout", getContext()));

        contentView = (TextView) findViewById(ResourceUtils.getViewId("rsdk_common_cl_content_tv2", getContext()));
        contentLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId("rsdk_common_cl_type1_ll", getContext()));

        cancelButton = (Button) findViewById(ResourceUtils.getViewId("rsdk_common_cl_cancel", getContext()));
        confirmButton = (Button) findViewById(ResourceUtils.getViewId("rsdk_common_cl_confirm", getContext()));

        // The flag is read here only once, so calling withCancelable after the dialog is created
        // does not change it.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        setupViews();
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel3();
                }
            }
        });
    }

    public void setupViews() {

        contentView.setVisibility(View.VISIBLE);
        // setFakeBoldText makes the text look bold by drawing it through the paint, so no bold
        // typeface is needed.
        contentView.getPaint().setFakeBoldText(true);
        contentLayout.setVisibility(View.VISIBLE);

        // Null or empty content keeps the layout's own text. Content set after onCreate does not
        // show, because setupViews is only called from there.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel3();
                }
                // dismiss does not trigger the OnCancelListener, so onCancel3 fires only once per
                // click.
                MessageDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                MessageDialog.this.dismiss();
            }
        });
    }


    /**
     * Returns this so calls can chain, for example new MessageDialog(ctx,
     * l).setContent(text).withCancelable(true).show().
     */
    public MessageDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public MessageDialog withCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

}
