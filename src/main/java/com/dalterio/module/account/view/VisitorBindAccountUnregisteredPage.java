/*
 * The account form shown when the name is free. It has no SMS code (phone is false), and its hint
 * asks the player to set a login password.
 */
package com.dalterio.module.account.view;

import com.dalterio.module.account.ui.AccountPageManager;

public class VisitorBindAccountUnregisteredPage extends VisitorBindFormPage {

    public VisitorBindAccountUnregisteredPage(AccountPageManager manager) {
        super(manager, false);
    }

    @Override
    protected void populateContent() {
        super.populateContent();
        titleText.setText("绑定账号");
        thirdEdit.setHint("请设置登录密码完成绑定");
    }
}
