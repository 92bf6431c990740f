/*
 * Shows a debug message with cancel and confirm buttons and reports the choice to a DebugListener.
 * onCreateView inflates the layout, keeps its views, and turns off both back and outside-touch
 * dismissal. setUiBeforeShow fills in the message and wires both buttons, each of which notifies
 * the listener and then dismisses.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

/**
 * 调试弹窗
 */
public class DebugDialog extends BaseDialog<DebugDialog> {

    public interface DebugListener {
        void onCancel();

        void onConfirm();
    }

    private DebugListener listener;
    private String message;
    private TextView messageView;

    private Button cancelButton;
    private Button confirmButton;

    public DebugDialog(Context context, String message, DebugListener listener) {
        super(context, true);
        this.listener = listener;
        this.message = message;
    }


    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_debug_layout", mContext), null);
        messageView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_dl_debug_tv", mContext));
        cancelButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_dl_cancel", mContext));
        confirmButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_dl_confirm", mContext));
        // Neither back nor an outside touch closes it, so a button press is the only way out shown
        // here.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return v;
    }

    @Override
    public void setUiBeforeShow() {
        // A null or empty message leaves whatever text the layout provides.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                DebugDialog.this.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
                DebugDialog.this.dismiss();
            }
        });
    }

    /**
     * The listener is read at click time, so a new one applies at once. The new message shows only
     * when setUiBeforeShow runs again.
     */
    public void updateData(String message, DebugListener listener) {
        this.message = message;
        this.listener = listener;
    }

}
