/*
 * Last step of visitor binding. It shows the bound name from VisitorBindFormPage.account. On
 * confirm, it closes the pages through the host's listener and passes the stored account and
 * password to LoginManager.bindAccount. Both values come from the static fields the form page set
 * on success.
 */
package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.login.LoginManager;

/**
 * 绑定成功: the bound account is saved and the player logs in with it again.
 */
public class VisitorBindSuccessPage extends AccountFormPage {

    public VisitorBindSuccessPage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        titleText.setText("绑定成功");
        tipText.setText("绑定成功，请使用 " + VisitorBindFormPage.account + " 重新登录");
        submitButton.setText("确定");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.listener.dismiss();
                LoginManager.getInstance().bindAccount(VisitorBindFormPage.account, VisitorBindFormPage.password);
            }
        });
    }
}
