/*
 * The account form shown when the name is already registered. It has no SMS code (phone is false),
 * and its hint asks for that account's password.
 */
package com.dalterio.module.account.view;

import com.dalterio.module.account.ui.AccountPageManager;

public class VisitorBindAccountRegisteredPage extends VisitorBindFormPage {

    public VisitorBindAccountRegisteredPage(AccountPageManager manager) {
        super(manager, false);
    }

    @Override
    protected void populateContent() {
        super.populateContent();
        titleText.setText("绑定账号");
        thirdEdit.setHint("账号已注册，请输入该账号的密码完成绑定");
    }
}
