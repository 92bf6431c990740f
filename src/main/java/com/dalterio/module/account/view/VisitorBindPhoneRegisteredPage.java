/*
 * The mobile form shown when the number is already registered. It has an SMS code (phone is true),
 * and its hint asks for that account's password.
 */
package com.dalterio.module.account.view;

import com.dalterio.module.account.ui.AccountPageManager;

public class VisitorBindPhoneRegisteredPage extends VisitorBindFormPage {

    public VisitorBindPhoneRegisteredPage(AccountPageManager manager) {
        super(manager, true);
    }

    @Override
    protected void populateContent() {
        super.populateContent();
        titleText.setText("绑定手机号");
        thirdEdit.setHint("手机号已注册，请输入该账号的密码完成绑定");
    }
}
