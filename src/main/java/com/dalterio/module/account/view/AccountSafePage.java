/*
 * Loads the bind info and lists the account's security entries, each opening its own page.
 * openPage rebuilds the list each time the info arrives.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.data.AccountInfo;

/**
 * 账号安全: bound mobile (bind or change), real name, third-party associations, password.
 */
public class AccountSafePage extends SafePresenterPage {

    public AccountSafePage(AccountPageManager manager) {
        super(manager);
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("账号安全");
        submitButton.setVisibility(View.GONE);
        presenter.loadBindInfo();
        loadContent();
    }

    @Override
    public void openPage(final AccountInfo info) {
        // Cleared so that a refresh replaces the rows instead of adding to them.
        listLayout.removeAllViews();
        // An empty or null mobile gives the bind entry; otherwise the row shows the number with a
        // change entry.
        final boolean hasMobile = !TextUtils.isEmpty(info.mobile);
        addRow(hasMobile ? "手机号：" + info.mobile + "  更换 >" : "绑定手机 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasMobile) {
                    // The change page prefills the old number from this static field, so it is set
                    // before navigating there.
                    SafeChangeBoundPage.mobile = info.mobile;
                    navigate(AccountPageManager.PAGE_SAFE_CHANGE_BOUND);
                } else {
                    navigate(AccountPageManager.PAGE_SAFE_BIND);
                }
            }
        });
        // A non-empty id marks the account as verified; the row opens the real-name page either
        // way.
        addRow(TextUtils.isEmpty(info.id) ? "实名认证 >" : "实名认证：已认证 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_REAL_NAME);
            }
        });
        addRow("第三方账号关联 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_ACCOUNT_ASSOCIATED);
            }
        });
        addRow("修改密码 >", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigate(AccountPageManager.PAGE_CHANGE_PWD);
            }
        });
        refreshResultView();
    }
}
