/*
 * The account-name variant of the visitor binding check. It passes the type "account" and the two
 * account form pages to VisitorBindCheckPage, then sets the title and the input hint after the
 * shared setup.
 */
package com.dalterio.module.account.view;

import com.dalterio.module.account.ui.AccountPageManager;

/**
 * 游客绑定账号: checks the account name first.
 */
public class VisitorBindAccountPage extends VisitorBindCheckPage {

    public VisitorBindAccountPage(AccountPageManager manager) {
        super(manager, "account", AccountPageManager.PAGE_VISITOR_BIND_ACCOUNT_REGISTERED, AccountPageManager.PAGE_VISITOR_BIND_ACCOUNT_UNREGISTERED);
    }

    @Override
    protected void populateContent() {
        super.populateContent();
        titleText.setText("绑定账号");
        showInput(firstEdit, "请输入账号", false);
    }
}
