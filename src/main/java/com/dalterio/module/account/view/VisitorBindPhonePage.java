/*
 * The mobile variant of the visitor binding check. It passes the type "mobile" and the two phone
 * form pages to VisitorBindCheckPage, then sets the title and hint. The other button switches to
 * the account check page, so the player can bind an account name instead.
 */
package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;

/**
 * 游客绑定手机号: checks the mobile first; binding an account instead is one tap away.
 */
public class VisitorBindPhonePage extends VisitorBindCheckPage {

    public VisitorBindPhonePage(AccountPageManager manager) {
        super(manager, "mobile", AccountPageManager.PAGE_VISITOR_BIND_PHONE_REGISTERED, AccountPageManager.PAGE_VISITOR_BIND_PHONE_UNREGISTERED);
    }

    @Override
    protected void populateContent() {
        super.populateContent();
        titleText.setText("绑定手机号");
        showInput(firstEdit, "请输入手机号", false);
        otherButton.setVisibility(View.VISIBLE);
        otherButton.setText("绑定账号");
        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_VISITOR_BIND_ACCOUNT);
            }
        });
    }
}
