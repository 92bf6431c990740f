/*
 * Dialog that asks for a whole-number amount and hands the typed text back through
 * MoneyInputListener. onCreateView inflates the layout by resource name, finds the three views and
 * wires the cancel listener. setUiBeforeShow needs those views, so it must run after onCreateView;
 * it picks the numeric keyboard and attaches both button handlers. Confirm forwards the trimmed
 * text only if it parses as a nonzero int no larger than 100000, then dismisses. Back and the
 * Cancel button both end in onCancel.
 */
package com.dalterio.module.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;

/**
 * 充值金额输入框
 */
public class MoneyInputDialog extends BaseDialog<MoneyInputDialog> {

    /**
     * May be null; every use below checks it before calling.
     */
    private MoneyInputListener listener;

    private EditText moneyInput;
    private Button confirmButton;
    private Button cancelButton;

    public MoneyInputDialog(Context context, MoneyInputListener listener) {
        super(context, true);
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_pay_select_money_layout", mContext), null);
        moneyInput = view.findViewById(ResourceUtils.getViewId("rsdk_pay_sml_input_et", mContext));
        confirmButton = view.findViewById(ResourceUtils.getViewId("rsdk_pay_sml_confirm_btn", mContext));
        cancelButton = view.findViewById(ResourceUtils.getViewId("rsdk_pay_sml_cancel_btn", mContext));

        // A touch outside does not close the dialog, but back does, and back goes through the
        // OnCancelListener below so the caller still hears onCancel.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // setRawInputType only chooses the keyboard shown, so the parse in the confirm handler
        // still has to reject text that is not a number.
        moneyInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moneyString = moneyInput.getText().toString().trim();
                try {
                    // Examples: "00" parses to 0 and is rejected; "100001" is over the cap; "12.5"
                    // or an empty field throws NumberFormatException and gets the third toast;
                    // "2500" passes.
                    int money = Integer.parseInt(moneyString);
                    if (money == 0) {
                        DialogUtils.showToast(mContext, "当前金额为0！");
                        return;
                    }
                    if (money > 100000) {
                        DialogUtils.showToast(mContext, "当前金额大于十万！");
                        return;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(mContext, "请输入正常金额！");
                    return;
                }
                if (listener != null) {
                    // The trimmed string is forwarded, not the parsed int, so "050" reaches the
                    // listener as "050".
                    listener.onConfirm(moneyString);
                }
                MoneyInputDialog.this.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called directly because dismiss, unlike a cancel, does not run the
                // OnCancelListener set in onCreateView.
                if (listener != null) {
                    listener.onCancel();
                }
                MoneyInputDialog.this.dismiss();
            }
        });
    }

    public interface MoneyInputListener {
        /**
         * Receives the trimmed text exactly as typed, already checked to parse as an int in range.
         */
        void onConfirm(String money);

        void onCancel();
    }

}
