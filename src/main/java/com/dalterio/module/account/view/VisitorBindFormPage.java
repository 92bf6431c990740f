/*
 * Second step of visitor binding, shared by four pages that differ only in the phone flag and the
 * hint. It shows the name checked in the first step and adds a code input and send-code button
 * only when phone is true. Bind sends account, code and password on the mobile pages, or account
 * and password on the account pages. onPasswordEntered keeps the password in the static field and
 * opens the success page, which reads both static fields.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.presenter.BindCodePresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.ResetPasswordContract;

/**
 * Second step of a visitor's binding: the mobile (with an SMS code) or the account name checked in
 * the first step, bound with a password. Success leads to the success page.
 */
public abstract class VisitorBindFormPage extends AccountFormPage implements ResetPasswordContract.ResetPresenter {

    /**
     * The mobile or account name of the binding, and its password once bound.
     */
    public static String account;
    public static String password;

    private ResetPasswordContract.ResetView presenter;
    /**
     * True on the mobile pages. It adds the code input and button, and it selects the request that
     * carries the code.
     */
    private final boolean phone;

    public VisitorBindFormPage(AccountPageManager manager, boolean phone) {
        super(manager);
        this.phone = phone;
        setPresenter(new BindCodePresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        presenter.onCreate();
        tipText.setText(account);
        if (phone) {
            showInput(secondEdit, "请输入验证码", false);
            codeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The code button sends only the stored account to the presenter.
                    presenter.showMessage(account);
                }
            });
        }
        showInput(thirdEdit, "请输入密码", true);
        submitButton.setText("绑定");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the password is required before the request is sent.
                if (TextUtils.isEmpty(textOf(thirdEdit))) {
                    showMessage("请输入密码！");
                    return;
                }
                if (phone) {
                    presenter.showConfirmDialog(account, textOf(secondEdit), textOf(thirdEdit));
                } else {
                    presenter.showDialog(account, textOf(thirdEdit));
                }
                loadContent();
            }
        });
    }

    @Override
    public void onPhoneEntered(String msg) {
        showMessage(msg);
    }

    @Override
    public void onPasswordEntered(String key, String msg) {
        // The password is saved here so VisitorBindSuccessPage can log in with the account and
        // password after the page changes.
        password = textOf(thirdEdit);
        showMessage(msg);
        navigate(AccountPageManager.PAGE_VISITOR_BIND_SUCCESS);
    }

    @Override
    public void onResetRequested(String key, String msg) {
        showMessage(msg);
    }

    @Override
    public void release() {
        presenter.onDestroy();
    }

    @Override
    public void setPresenter(ResetPasswordContract.ResetView presenter) {
        this.presenter = presenter;
    }
}
