package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;

/**
 * 解除关联 for an account without a password of its own: it must set one first, so this page leads
 * to the password page with the f_token of the server's password.
 */
public class AccountRelieveNotSetPwdPage extends SafePresenterPage {

    public AccountRelieveNotSetPwdPage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("解除关联");
        tipText.setText("该账号尚未设置密码，请先设置密码再解除关联");
        submitButton.setText("设置密码");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user has no password to type, so the server's password is checked instead.
                // The f_token it returns is what ChangePwdPage needs.
                presenter.checkPassword(serverPwd);
                loadContent();
            }
        });
    }

    @Override
    public void onTabSelected(String fToken, String msg) {
        refreshResultView();
        // This is a static hand-over. ChangePwdPage reads and clears these fields in its
        // constructor, so they must be set before navigating.
        ChangePwdPage.fToken = fToken;
        ChangePwdPage.loginType = "Third";
        navigate(AccountPageManager.PAGE_CHANGE_PWD);
    }
}
