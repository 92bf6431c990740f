/*
 * Binds a mobile number with an SMS code. Without a handed-over token, submit first checks the
 * account password, and onBindRequested stores the returned f_token and binds at once. With a
 * token, submit binds directly. onCodeRequested sets SessionState.phoneBound and leaves the page,
 * so it ends the bind.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.SessionState;
import com.dalterio.module.account.presenter.PhoneBindPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.BindContract;

/**
 * 绑定手机: the password is checked for an f_token first, unless one was handed over in
 * {@link #fToken}; then an SMS code binds the mobile.
 */
public class SafeBindPage extends AccountFormPage implements BindContract.BindPresenter {

    /**
     * Set by the opening page and copied to token in the constructor, which clears fToken and
     * loginType; bindType is not touched here.
     */
    public static String fToken;
    public static String loginType;
    public static String bindType;

    private String token;
    private BindContract.BindView presenter;

    public SafeBindPage(AccountPageManager manager) {
        super(manager);
        setPresenter(new PhoneBindPresenterImpl(activity, this));
        // The handed-over f_token serves this page only.
        token = fToken;
        fToken = null;
        loginType = null;
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("绑定手机");
        // With a handed-over token the password step and its input are skipped.
        if (TextUtils.isEmpty(token)) {
            showInput(firstEdit, "请输入账号密码", true);
        }
        showInput(secondEdit, "请输入手机号", false);
        showInput(thirdEdit, "请输入验证码", false);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code request needs a number; token may still be null here if the password has
                // not been checked yet.
                if (TextUtils.isEmpty(textOf(secondEdit))) {
                    showMessage("请输入手机号！");
                    return;
                }
                presenter.requestBindCode(textOf(secondEdit), token);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(token)) {
                    presenter.checkPassword(textOf(firstEdit));
                } else {
                    bind(token);
                }
                loadContent();
            }
        });
    }

    private void bind(String token) {
        // The mobile is passed twice, as the number to bind and again as the last argument.
        presenter.bindPhone(textOf(secondEdit), textOf(thirdEdit), token, textOf(secondEdit));
    }

    @Override
    public void onBindRequested(String fToken, String msg) {
        // Kept so that a second submit binds without checking the password again.
        token = fToken;
        bind(fToken);
    }

    @Override
    public void onInputChanged(String msg) {
        showMessage(msg);
    }

    @Override
    public void onCodeRequested(String msg) {
        // Sets the session's phone flag and pops the page, so this callback is the end of a bind.
        SessionState.phoneBound = true;
        showMessage(msg);
        pageHost.onPopPage(true);
    }

    @Override
    public void onSubmit(String key, String msg) {
        // Only the message is shown; the key is ignored.
        showMessage(msg);
    }

    @Override
    public void release() {
        presenter.detach();
    }

    @Override
    public void setPresenter(BindContract.BindView presenter) {
        this.presenter = presenter;
    }
}
