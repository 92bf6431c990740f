/*
 * Confirms that a third-party link was released, with a single button back.
 */
package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;

/**
 * 解除关联成功
 */
public class AccountRelieveSuccessPage extends AccountFormPage {

    public AccountRelieveSuccessPage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        titleText.setText("解除关联");
        tipText.setText("解除关联成功");
        submitButton.setText("返回");
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Returns to the root page instead of one step back, so the release pages underneath
            // are left too.
            @Override
            public void onClick(View v) {
                ((AccountPageManager) pageHost).resetAndPopToRoot();
            }
        });
    }
}
