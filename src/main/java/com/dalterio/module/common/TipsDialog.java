/*
 * Shows a tip message in one of two button layouts: a cancel/confirm pair reported to a
 * TipsListener, or a single confirm button reported to a TipsConfirmListener. Each constructor
 * fixes the mode, cancelability, texts and listener. onCreateView inflates the layout, stores the
 * views and applies cancelability, and setUiBeforeShow picks the visible button row, fills in the
 * title, content and button texts, and wires every button. Each button notifies its listener
 * before dismissing, and a cancel reaches onCancel4. Which listener is set depends on the
 * constructor.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

/**
 * 提示信息框
 */
public class TipsDialog extends BaseDialog<TipsDialog> {

    /**
     * Serves the two-button row; onCancel4 also fires on a back-press cancel when the dialog is
     * cancelable.
     */
    public interface TipsListener {
        void onConfirm();
        void onCancel4();
    }

    /**
     * Serves only the single button in buttonLayout2.
     */
    public interface TipsConfirmListener {
        void onConfirm();
    }

    private TipsListener listener;
    private String title;
    private String subtitle = "";
    /**
     * Protected, so subclasses can read or replace the text before setUiBeforeShow applies it.
     */
    protected String content;
    private String cancelText;
    private String confirmText;

    /**
     * True shows buttonLayout2 with singleButton; false shows buttonLayout1 with cancel and
     * confirm.
     */
    private boolean singleButtonMode = false;
    private boolean cancelable;
    /**
     * When false, setUiBeforeShow hides the title, shows titleDivider and sets the content text to
     * 13, which setTextSize takes as sp.
     */
    private boolean showTitle = true;

    private TextView contentView;
    private LinearLayout contentLayout;

    private Button cancelButton;
    private Button confirmButton;

    private Button singleButton;

    private LinearLayout buttonLayout1;
    private LinearLayout buttonLayout2;

    private TextView titleView;

    private View titleDivider;

    private TipsConfirmListener confirmListener;


    public TipsDialog(Context context, boolean cancelable, String content, TipsListener listener) {
        super(context, false);
        this.cancelable = cancelable;
        this.listener = listener;
        this.content = content;
    }

    /**
     * Returns the stored flag; setCancelableFlag changes it without touching the dialog's own
     * cancelable state.
     */
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public View onCreateView() {

        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_tips_layout", mContext), null);
        contentLayout = (LinearLayout) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_content_rl", mContext));
        titleView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_title_tv", mContext));

        contentView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_content_tv", mContext));
        cancelButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_cancel", mContext));
        confirmButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_confirm", mContext));
        buttonLayout1 = (LinearLayout) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_type1_ll", mContext));
        buttonLayout2 = (LinearLayout) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_type2_ll", mContext));

        singleButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_confirm2", mContext));

        titleDivider = v.findViewById(ResourceUtils.getViewId("rsdk_common_tl_title_view", mContext));

        // cancelable is read here, so setCancelableFlag must be called before the view is created
        // to have any effect.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);

        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel4();
                }
            }
        });

        return v;
    }

    @Override
    public void setUiBeforeShow() {

        if (singleButtonMode) {
            buttonLayout1.setVisibility(View.GONE);
            buttonLayout2.setVisibility(View.VISIBLE);
        } else {
            buttonLayout1.setVisibility(View.VISIBLE);
            buttonLayout2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!showTitle) {
            titleView.setVisibility(View.GONE);
            titleDivider.setVisibility(View.VISIBLE);

            contentView.setTextSize(13f);
        }

        // In single-button mode the content is always applied, so null clears the text. In
        // two-button mode, empty content keeps the layout's text.
        if (singleButtonMode) {
            contentView.setText(content);
        } else {
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        }

        // Empty custom labels keep the layout's default button texts.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCancel4();
                }
                TipsDialog.this.dismiss();
            }
        });

        // singleButton reports to confirmListener rather than listener, so only the constructors
        // that take a TipsConfirmListener give it a callback.
        singleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(confirmListener != null){
                    confirmListener.onConfirm();
                }
                TipsDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onConfirm();
                }
                TipsDialog.this.dismiss();
            }
        });
    }

    /**
     * Only updates the field; it takes effect when onCreateView next calls setCancelable.
     */
    public void setCancelableFlag(boolean cancelable){
        this.cancelable = cancelable;
    }

    public TipsDialog(Context context, boolean cancelable, String content, String cancelText,
                      String confirmText, TipsListener listener) {
        super(context, false);
        this.cancelable = cancelable;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.listener = listener;
    }


    /**
     * Single-button variant that cannot be cancelled. The title is null here, so the layout's
     * default title stays.
     */
    public TipsDialog(Context context, String content,
                      TipsConfirmListener confirmListener) {
        super(context, false);

        this.cancelable = false;
        this.content = content;
        this.confirmListener = confirmListener;
        this.singleButtonMode = true;
    }

    /**
     * Sets the title from a string resource. With singleButtonMode false the cancel/confirm pair
     * shows, but listener stays null, so those two buttons only dismiss.
     */
    public TipsDialog(Context context, boolean singleButtonMode, String subtitle, String content,
                      TipsConfirmListener confirmListener) {
        super(context, false);

        this.cancelable = false;
        this.singleButtonMode = singleButtonMode;
        this.subtitle = subtitle;
        this.title = context.getString(ResourceUtils.getStringId("rsdk_common_outline_title", context));
        this.content = content;
        this.confirmListener = confirmListener;
    }

    /**
     * Always single-button and non-cancelable; titleVisibility false hides the title as described
     * for showTitle.
     */
    public TipsDialog(Context context, boolean titleVisibility, String content,
                      TipsConfirmListener confirmListener) {
        super(context, false);
        this.cancelable = false;
        this.singleButtonMode = true;
        this.showTitle = titleVisibility;
        this.title = context.getString(ResourceUtils.getStringId("rsdk_common_outline_title", context));
        this.content = content;
        this.confirmListener = confirmListener;

        // The window is set up in the constructor because requestWindowFeature must come before
        // any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setWindowAnimations(ResourceUtils.getStyleId("rsdk_custom_dialog2", getContext()));
    }
}
