/*
 * Changes the password in one or two requests. Without a handed-over token, submit checks the old
 * password first, and onInputChanged sends the new one with the token returned by that check. With
 * a token, the new password is sent at once. onSubmit saves it through LoginManager and leaves the
 * page.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.presenter.PasswordPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.AccountContract;
import com.dalterio.module.login.LoginManager;

/**
 * 修改密码: the old password is checked for an f_token first, unless one was handed over in
 * {@link #fToken} (account without a password of its own, loginType "Third").
 */
public class ChangePwdPage extends AccountFormPage implements AccountContract.AccountPresenter {

    /**
     * Set by the page that opens this one, then read once and cleared in the constructor;
     * loginType is only cleared here, never read.
     */
    public static String fToken;
    public static String loginType;

    private String token;
    private AccountContract.AccountView presenter;
    private String newPassword;

    public ChangePwdPage(AccountPageManager manager) {
        super(manager);
        setPresenter(new PasswordPresenterImpl(activity, this));
        // The handed-over f_token serves this page only.
        token = fToken;
        fToken = null;
        loginType = null;
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("修改密码");
        // Only when no token was handed over is the old-password input shown.
        if (TextUtils.isEmpty(token)) {
            showInput(firstEdit, "请输入原密码", true);
        }
        showInput(thirdEdit, "请输入新密码", true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because onInputChanged and onSubmit need it after the check
                // returns.
                newPassword = textOf(thirdEdit);
                // An empty new password stops here before any request; showMessage also hides the
                // spinner.
                if (TextUtils.isEmpty(newPassword)) {
                    showMessage("请输入新密码！");
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    presenter.checkPassword(textOf(firstEdit));
                } else {
                    presenter.submitNewPassword(newPassword, token);
                }
                loadContent();
            }
        });
    }

    @Override
    public void onInputChanged(String checkedToken, String msg) {
        presenter.submitNewPassword(newPassword, checkedToken);
    }

    @Override
    public void onSubmit(String msg) {
        // newPassword holds the value typed at the last submit, so the saved password matches the
        // one that was sent.
        LoginManager.getInstance().savePassword(newPassword);
        showMessage(msg);
        pageHost.onPopPage(true);
    }

    @Override
    public void onCodeRequested(String msg) {
        showMessage(msg);
    }

    @Override
    public void release() {
        // Detaches the presenter when the host releases the page; populateContent attaches it
        // again on each build or refresh.
        presenter.detach();
    }

    @Override
    public void setPresenter(AccountContract.AccountView presenter) {
        this.presenter = presenter;
    }
}
