/*
 * Shows a second confirmation for the user protocol. It reuses the permission dialog layout but
 * replaces the title, body and button texts with protocol strings. onCreateView builds the text,
 * highlights two configured phrases of the body in red and returns the view. setUiBeforeShow only
 * attaches the button handlers, which close the dialog and then call the ProtocolCallback.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

public class ProtocolConfirmDialog extends BaseDialog<ProtocolConfirmDialog> {

    /**
     * This is null when the flag constructor is used, so the handlers check it before calling.
     */
    private ProtocolCallback callback;
    private TextView confirmButton;
    private TextView contentView;
    private TextView refuseButton;
    private TextView titleView;

    public ProtocolConfirmDialog(Context context, ProtocolCallback callback) {
        this(context, true);
        this.callback = callback;
    }

    public ProtocolConfirmDialog(Context context, boolean flag) {
        super(context, flag);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public View onCreateView() {

        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_permission_dialog", mContext), null);
        titleView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_title_tv", mContext));
        contentView = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_content_tv2", mContext));
        refuseButton = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_refuse", mContext));
        confirmButton = (TextView) view.findViewById(ResourceUtils.getViewId("rsdk_common_permission_tl_confirm", mContext));

        // Confirm and refuse get protocol-specific labels here, which override the layout's own
        // texts. Setting Typeface.DEFAULT below resets any bold style the layout gives them.
        confirmButton.setText(ResourceUtils.getStringId("rsdk_user_protocol_double_confirm_dialog_onback", mContext));
        refuseButton.setText(ResourceUtils.getStringId("rsdk_user_protocol_double_confirm_dialog_refuse", mContext));
        contentView.setText(ResourceUtils.getStringId("rsdk_user_protocol_double_confirm_dialog_content", mContext));

        confirmButton.setTypeface(Typeface.DEFAULT);
        refuseButton.setTypeface(Typeface.DEFAULT);

        titleView.setText(ResourceUtils.getStringId("rsdk_user_protocol_double_confirm_dialog_title", mContext));
        titleView.setTextSize(15);
        titleView.setTypeface(null, Typeface.BOLD);

        // The body is read back from the TextView, so the span builder starts from the resolved
        // string set just above.
        CharSequence charSequence = contentView.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(charSequence);
        try {
            String highLightContent = mContext.getResources().getString(ResourceUtils.getStringId("rsdk_user_protocol_double_confirm_dialog_hightlight_tv_one", mContext));
            // If the phrase is not in the body, indexOf returns -1 and setSpan throws. The catch
            // then leaves the text without this highlight.
            int highLightStartIndex = spannableStringBuilder.toString().indexOf(highLightContent);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), highLightStartIndex, highLightStartIndex + highLightContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableStringBuilder);

        // The second builder copies the already-spanned text, so the first red span carries over
        // and both phrases end up highlighted.
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
        spannableStringBuilder2.append(contentView.getText());
        try {
            String highLightContent = mContext.getResources().getString(ResourceUtils.getStringId("rsdk_user_protocol_double_confirm_dialog_hightlight_tv_two", mContext));
            // Searching the first builder gives the same index, because both builders hold the
            // same characters.
            int highLightStartIndex = spannableStringBuilder.toString().indexOf(highLightContent);
            spannableStringBuilder2.setSpan(new ForegroundColorSpan(Color.RED), highLightStartIndex, highLightStartIndex + highLightContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // LinkMovementMethod lets clickable spans in the text react to taps. The foreground color
        // spans added here are not clickable themselves.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(spannableStringBuilder2);

        contentView.setTextSize(13);
        contentView.setTypeface(Typeface.DEFAULT);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        refuseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, unlike PermissionConfirmDialog
                // and UnfreezeAccountDialog, which notify first.
                dismiss();
                if (callback != null) callback.onRefuse();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) callback.onConfirm();
            }
        });
    }

    public interface ProtocolCallback {
        void onConfirm();

        void onRefuse();
    }
}
