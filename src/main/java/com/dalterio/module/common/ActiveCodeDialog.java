/*
 * Shows a dialog that asks for an activation code and cannot be left by the back key or an outside
 * touch. Confirm trims the input, shows a hint toast when it is empty, and otherwise sends codeId
 * and the code through AccountApi.activateCode. On success the dialog closes and the
 * ActiveCallback's onComplete runs. On failure the raw response is shown as a toast and the dialog
 * stays open for another try. Two optional links open url in a web page and join the QQ group for
 * qqGroupKey, and each is hidden when its value is empty.
 */
package com.dalterio.module.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.common.active.ActiveFlow;
import com.dalterio.module.common.api.AccountApi;

/**
 * Asks for the activation code the login response requires. The code is sent with codeId; on
 * success the flow goes on through the ActiveCallback. The dialog also links to the page that hands
 * out codes and to the players' QQ group.
 */
public class ActiveCodeDialog extends BaseDialog<ActiveCodeDialog> {

    private final Activity activity;
    /**
     * Sent with every code entered; the dialog never changes it.
     */
    private final String codeId;
    private final String url;
    private final String qqGroupKey;
    private final ActiveFlow.ActiveCallback callback;
    private EditText codeInput;

    public ActiveCodeDialog(Activity activity, String codeId, String url, String qqGroupKey, ActiveFlow.ActiveCallback callback) {
        super(activity, false);
        this.activity = activity;
        this.codeId = codeId;
        this.url = url;
        this.qqGroupKey = qqGroupKey;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        // Layout and view ids are looked up by name at runtime through ResourceUtils, so each name
        // here must match a resource in the package.
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_active_code_layout", mContext), null);
        codeInput = (EditText) v.findViewById(ResourceUtils.getViewId("rsdk_common_ac_code_et", mContext));
        Button confirmButton = (Button) v.findViewById(ResourceUtils.getViewId("rsdk_common_ac_confirm_btn", mContext));
        TextView getCodeView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_ac_get_code_tv", mContext));
        TextView qqGroupView = (TextView) v.findViewById(ResourceUtils.getViewId("rsdk_common_ac_qq_group_tv", mContext));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // An empty or null url hides the link, so this listener only runs when there is an address
        // to open.
        getCodeView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        getCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.openWebPage(activity, url);
            }
        });
        // The QQ link follows the same rule: an empty or null key hides it.
        qqGroupView.setVisibility(TextUtils.isEmpty(qqGroupKey) ? View.GONE : View.VISIBLE);
        qqGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.joinQQGroup(activity, qqGroupKey);
            }
        });
        // The player cannot go on without a valid code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        return v;
    }

    @Override
    public void setUiBeforeShow() {
    }

    private void submit() {
        // The input is trimmed, so a code of only spaces counts as empty and sends no request.
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_common_active_code_hint", activity)));
            return;
        }
        AccountApi.activateCode(activity, codeId, code, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) {
                // Both steps are posted to the activity's UI thread, because dismiss changes the
                // dialog's views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before onComplete, so the next step of the flow
                        // starts with this dialog gone.
                        dismiss();
                        callback.onComplete();
                    }
                });
            }

            @Override
            public void handleFailure(int statusCode, final String rawResponse) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response text is shown as received, and the dialog stays open so the
                        // player can correct the code.
                        ToastUtils.showShort(activity, rawResponse);
                    }
                });
            }
        });
    }
}
