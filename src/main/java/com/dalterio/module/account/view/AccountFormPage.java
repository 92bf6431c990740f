/*
 * Builds the shared account-centre form from a layout resource and hands its widgets to subclasses
 * as fields. createView hides the first and third inputs, the whole row of the second input with
 * its code button, and the other button. Each page then calls showInput for the inputs it needs,
 * fills listLayout with addRow, and moves on with navigate. The header back button pops the
 * current page.
 */
package com.dalterio.module.account.view;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.account.ui.BasePageHost;

/**
 * Account-centre page on the shared form layout: header with back, a tip, up to three inputs (the
 * second with a code button), a row list and two buttons. A page shows only the parts it uses.
 */
public abstract class AccountFormPage extends AccountPage {

    protected TextView titleText;
    protected TextView tipText;
    protected EditText firstEdit;
    protected EditText secondEdit;
    protected EditText thirdEdit;
    protected Button codeButton;
    protected Button submitButton;
    protected Button otherButton;
    protected LinearLayout listLayout;

    public AccountFormPage(BasePageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected View createView() {
        // Layout and view ids are looked up by resource name through ResourceUtils, so these names
        // must match the layout file.
        View content = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_account_form_layout", activity), null);
        titleText = (TextView) content.findViewById(ResourceUtils.getViewId("rsdk_fw_header_title_tv", activity));
        tipText = (TextView) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_tip_tv", activity));
        firstEdit = (EditText) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_first_et", activity));
        secondEdit = (EditText) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_second_et", activity));
        thirdEdit = (EditText) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_third_et", activity));
        codeButton = (Button) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_code_btn", activity));
        submitButton = (Button) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_submit_btn", activity));
        otherButton = (Button) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_other_btn", activity));
        listLayout = (LinearLayout) content.findViewById(ResourceUtils.getViewId("rsdk_fw_af_list_ll", activity));
        content.findViewById(ResourceUtils.getViewId("rsdk_fw_header_back_rl", activity)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves this page for the previous one on the host's stack.
                pageHost.onPopPage(true);
            }
        });
        // Every optional part starts hidden; the title, tip, submit button and list stay visible
        // unless a page hides them.
        firstEdit.setVisibility(View.GONE);
        ((View) secondEdit.getParent()).setVisibility(View.GONE);
        thirdEdit.setVisibility(View.GONE);
        otherButton.setVisibility(View.GONE);
        return content;
    }

    /**
     * Shows an input with its hint; a password input hides what is typed.
     */
    protected void showInput(EditText edit, String hint, boolean password) {
        // The second input shares a row with the code button, and createView hid that row, so
        // showing this input must show the row too.
        if (edit == secondEdit) {
            ((View) secondEdit.getParent()).setVisibility(View.VISIBLE);
        }
        edit.setVisibility(View.VISIBLE);
        edit.setHint(hint);
        // A non-password call leaves the input type alone and never resets it, so an input once
        // made a password input stays one.
        if (password) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    protected String textOf(EditText edit) {
        // Trimmed, so input of only spaces reads as empty to the TextUtils.isEmpty checks of the
        // pages.
        return edit.getText().toString().trim();
    }

    protected TextView addRow(String text, View.OnClickListener listener) {
        // Rows are plain TextViews with 15 sp text and 24 px padding above and below, appended at
        // the end of listLayout.
        TextView row = new TextView(activity);
        row.setText(text);
        row.setTextSize(15);
        row.setPadding(0, 24, 0, 24);
        row.setOnClickListener(listener);
        listLayout.addView(row);
        return row;
    }

    /**
     * Works only when the host is an AccountPageManager; any other host throws ClassCastException
     * here.
     */
    protected void navigate(String page) {
        ((AccountPageManager) pageHost).showPage(page);
    }
}
