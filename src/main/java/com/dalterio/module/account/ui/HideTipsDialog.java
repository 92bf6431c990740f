/*
 * Dialog asking the user to confirm hiding something, reporting a track node when it is shown and
 * for each button. Confirm calls onHideConfirmed, and the cancel button or the back key calls
 * onHideCancelled. The buttons are found in onCreateView and wired in setUiBeforeShow, so
 * onCreateView must run first. The listener passed to the constructor is optional, and every call
 * to it is null-checked.
 */
package com.dalterio.module.account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.track.TrackReporter;

public class HideTipsDialog extends BaseDialog<HideTipsDialog> {

    private LinearLayout contentLayout;
    private Button cancelButton;
    private Button hideButton;

    public HideTipsDialog(Context context, HideTipsListener listener) {
        super(context, true);
        this.listener = listener;
    }


    @Override
    public View onCreateView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ResourceUtils.getLayoutId("rsdk_fw_hide_tips_layout", mContext), null);
        contentLayout = view.findViewById(ResourceUtils.getViewId("rsdk_fw_ht_content_ly", mContext));
        cancelButton = view.findViewById(ResourceUtils.getViewId("rsdk_fw_ht_cancel_btn", mContext));
        hideButton = view.findViewById(ResourceUtils.getViewId("rsdk_fw_ht_hide_btn", mContext));
        // The back key cancels the dialog and so reaches onHideCancelled through the cancel
        // listener. A touch outside the dialog does nothing.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onHideCancelled();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // These click handlers need the buttons looked up in onCreateView. If this runs first,
        // cancelButton is still null.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "ball_hide_button_no");
                if (listener != null) {
                    listener.onHideCancelled();
                }
                // On Android, dismiss() does not fire the OnCancelListener, so onHideCancelled
                // runs once for this button, not twice.
                dismiss();
            }
        });
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(mContext, "ball_hide_button_yes");
                if (listener != null) {
                    listener.onHideConfirmed();
                }
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // The view node is reported after super.show(), so it is sent only once showing has been
        // requested.
        TrackReporter.reportNode(mContext, "ball_hide_index");
    }

    /**
     * This is assigned in the constructor and may be null.
     */
    private HideTipsListener listener;

    public interface HideTipsListener {
        public void onHideConfirmed();
        public void onHideCancelled();
    }
}
