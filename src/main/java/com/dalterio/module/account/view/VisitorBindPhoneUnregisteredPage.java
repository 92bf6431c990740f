/*
 * The mobile form shown when the number is free. It has an SMS code (phone is true), and its hint
 * asks the player to set a login password.
 */
package com.dalterio.module.account.view;

import com.dalterio.module.account.ui.AccountPageManager;

public class VisitorBindPhoneUnregisteredPage extends VisitorBindFormPage {

    public VisitorBindPhoneUnregisteredPage(AccountPageManager manager) {
        super(manager, true);
    }

    @Override
    protected void populateContent() {
        super.populateContent();
        titleText.setText("绑定手机号");
        thirdEdit.setHint("请设置登录密码完成绑定");
    }
}
