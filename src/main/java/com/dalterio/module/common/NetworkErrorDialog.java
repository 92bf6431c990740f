/*
 * Tells the user the network failed and offers a retry, plus a shortcut to system settings in the
 * two-button mode. The fields set by the with-methods are read when onCreateView builds the view,
 * so they must be set before the dialog is first shown. showWithErrorCode and showDefault set them
 * and then call show. The retry button in either layout calls onRetry and dismisses, while the
 * settings button leaves the dialog open. Back and outside touch are disabled, so retry is the
 * only way out shown here.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

/**
 * 网络异常提示框
 */
public class NetworkErrorDialog extends BaseDialog<NetworkErrorDialog> {

    public interface NetworkErrorListener {
        void onRetry();
    }

    private String message;
    /**
     * Chooses which button row is visible: true shows the single retry button, and false shows
     * settings plus retry.
     */
    private boolean oneButtonMode = false;
    /**
     * Stays zero until withErrorCode is called, and only showWithErrorCode uses it.
     */
    private int errorCode;

    private TextView contentView;

    private Button settingButton;
    private Button retryButton;

    private RelativeLayout oneButtonLayout;
    private RelativeLayout twoButtonLayout;

    private Button retryOneButton;

    private NetworkErrorListener listener;

    public NetworkErrorDialog(Context context, NetworkErrorListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_network_error_layout", mContext), null);
        contentView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_network_error_content", mContext));
        settingButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_network_error_btn_setting", mContext));
        retryButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_network_error_btn_retry", mContext));
        twoButtonLayout = (RelativeLayout) v.findViewById(ResourceUtils.getViewId("rsdk_network_error_btn_two_ll", mContext));
        oneButtonLayout = (RelativeLayout) v.findViewById(ResourceUtils.getViewId("rsdk_network_error_btn_one_ll", mContext));
        retryOneButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_network_error_btn_one_retry", mContext));

        if (oneButtonMode) {
            oneButtonLayout.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);
        } else {
            oneButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
        }

        // The message is null unless withMessage or a show method set it, in which case the text
        // shows empty.
        contentView.setText(message);
        settingButton.setText(mContext.getString(ResourceUtils.getStringId("rsdk_common_network_setting", mContext)));
        retryButton.setText(mContext.getString(ResourceUtils.getStringId("rsdk_common_network_retry", mContext)));
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when mContext is not
                // an Activity. The dialog stays up so the user can come back and retry.
                mContext.startActivity(new Intent(Settings.ACTION_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
                NetworkErrorDialog.this.dismiss();
            }
        });
        retryOneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry();
                }
                NetworkErrorDialog.this.dismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        // Back does nothing, so the dialog only closes through a retry button or an outside
        // dismiss call.
        setCancelable(false);

        return v;
    }

    @Override
    public void setUiBeforeShow() {
        final float dialogWidth = mContext.getResources().getDimension(ResourceUtils.getDimenId("rsdk_network_error_dlg_width", mContext));
        int width = DisplayUtil.convertDimension(mContext, dialogWidth);
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        // The cast comes before the division because integer division would give 0. For example, a
        // 900 px width on a 1800 px wide screen gives a scale of 0.5.
        float scale = (float) width / screenWidth;
        super.widthScale(scale);
    }

    public NetworkErrorDialog withMessage(String message) {
        this.message = message;
        return this;
    }

    public NetworkErrorDialog withErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public NetworkErrorDialog withOneButton(boolean oneButton) {
        oneButtonMode = oneButton;
        return this;
    }

    public void showWithErrorCode() {
        // The message is the content string, a hyphen, the code and a closing bracket, so code 404
        // gives a tail of "-404】". Single-button mode is forced, which hides the settings
        // shortcut.
        withMessage(mContext.getString(ResourceUtils.getStringId("rsdk_common_rastar_network_content", mContext)) + "-" + errorCode + "】");
        withOneButton(true);
        show();
    }

    public void showDefault() {
        // Uses the default text with both buttons, so the settings shortcut is offered.
        withMessage(mContext.getString(ResourceUtils.getStringId("rsdk_common_network_content", mContext)));
        withOneButton(false);
        show();
    }

}
