/*
 * Shows a non-cancelable two-button permission prompt and reports the user's choice to a
 * PermissionCallback. onCreateView inflates the shared permission layout and looks up both
 * buttons. setUiBeforeShow then sizes the window and wires the handlers, so it depends on
 * onCreateView having run first.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

public class PermissionConfirmDialog extends BaseDialog<PermissionConfirmDialog> {

    /**
     * This is null when the dialog is built through the flag constructor, so every handler checks
     * it before calling.
     */
    private PermissionCallback callback;
    private TextView refuseButton;
    private TextView confirmButton;

    public PermissionConfirmDialog(Context context, PermissionCallback callback) {
        this(context, true);
        this.callback = callback;
    }

    public PermissionConfirmDialog(Context context, boolean flag) {
        super(context, flag);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_permission_dialog", mContext), null);
        refuseButton = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_refuse", mContext));
        confirmButton = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_confirm", mContext));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        float layoutWidth = 306.0F;
        // The ratio is the 306 dp target width divided by the screen width in pixels. For example,
        // 612 px on a 1080 px screen gives about 0.567. The float cast makes the division
        // floating-point.
        float ratio = (float) DisplayUtil.dp2px(mContext, layoutWidth) / ScreenUtils.getScreenWidth(mContext);
        widthScale(ratio);
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuse notifies the callback first and then closes the dialog.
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
        // Back presses and outside touches are disabled, so this only fires on a cancel() call,
        // which is reported as a refusal.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) callback.onRefuse();
            }
        });
    }

    public interface PermissionCallback {
        void onConfirm();

        void onRefuse();
    }
}
