/*
 * Asks for the account password and checks it through the presenter; on success it unbinds the
 * third-party account remembered in bindV and bindType, then shows the success page.
 */
package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;

/**
 * 解除关联 for an account with a password: the password is checked, then the binding released.
 */
public class AccountRelieveHasSetPwdPage extends SafePresenterPage {

    public AccountRelieveHasSetPwdPage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("解除关联");
        tipText.setText("请输入账号密码以解除关联");
        showInput(firstEdit, "请输入密码", true);
        submitButton.setText("解除关联");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner stays on through both the check and the unbind; onUnbound hides it.
                presenter.checkPassword(textOf(firstEdit));
                loadContent();
            }
        });
    }

    @Override
    public void onTabSelected(String fToken, String msg) {
        // The f_token and message of the check are not used; the unbind goes straight on with the
        // stored uid and type.
        presenter.unbindThirdAccount(bindV, bindType);
    }

    @Override
    public void onUnbound() {
        refreshResultView();
        navigate(AccountPageManager.PAGE_ACCOUNT_RELIEVE_SUCCESS);
    }
}
