/*
 * Entry page of visitor binding, with two choices. The submit button opens the mobile check page,
 * and the other button, made visible here, opens the account check page. The page keeps no state
 * and has no presenter; the check pages collect the input.
 */
package com.dalterio.module.account.view;

import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;

/**
 * 游客绑定: choose to bind a mobile or an account.
 */
public class VisitorBindPage extends AccountFormPage {

    public VisitorBindPage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        titleText.setText("游客绑定");
        tipText.setText("绑定后可使用手机号或账号登录，游戏数据不会丢失");
        submitButton.setText("绑定手机号");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_VISITOR_BIND_PHONE);
            }
        });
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
