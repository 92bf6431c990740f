/*
 * Runs a two-stage phone change on one form, and fToken decides the stage. While fToken is empty,
 * the code button and submit verify the old mobile, which is prefilled from the static mobile.
 * onInputChanged stores the returned token and clears the form for the new number. After that, the
 * same buttons request a rebind code and rebind with that token. onError drops the cached mobile
 * and leaves the page, while the other callbacks only show their message.
 */
package com.dalterio.module.account.view;

import android.text.TextUtils;
import android.view.View;

import com.dalterio.module.account.presenter.PhoneVerifyPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.contract.ProtocolContract;

/**
 * 更换绑定手机: a code sent to the bound mobile gives an f_token, then a code sent to the new
 * mobile changes the binding.
 */
public class SafeChangeBoundPage extends AccountFormPage implements ProtocolContract.ProtocolPresenter {

    /**
     * The bound mobile, from the bind info of the safety page.
     */
    public static String mobile;

    private ProtocolContract.ProtocolView presenter;
    /**
     * Null until the old mobile is verified; it belongs to this page instance, so leaving and
     * reopening starts over.
     */
    private String fToken;

    public SafeChangeBoundPage(AccountPageManager manager) {
        super(manager);
        setPresenter(new PhoneVerifyPresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("更换绑定手机");
        tipText.setText("验证原手机号");
        showInput(secondEdit, "请输入原手机号", false);
        // Prefilled from the safety page; the user can still edit it.
        secondEdit.setText(mobile);
        showInput(thirdEdit, "请输入验证码", false);
        codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fToken)) {
                    // First stage: the code for the old mobile is requested without a token.
                    presenter.requestConfirmCode(textOf(secondEdit), null);
                } else {
                    presenter.requestRebindCode(textOf(secondEdit), fToken);
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fToken)) {
                    // The verify step is tagged "phone"; its token arrives in onInputChanged.
                    presenter.verifyCode(textOf(secondEdit), textOf(thirdEdit), "phone");
                } else {
                    // The new mobile is passed twice, as the number to bind and again as the last
                    // argument.
                    presenter.rebindPhone(textOf(secondEdit), textOf(thirdEdit), fToken, textOf(secondEdit));
                }
                loadContent();
            }
        });
    }

    @Override
    public void onInputChanged(String token, String msg) {
        // The old mobile is verified: the form now takes the new one.
        fToken = token;
        tipText.setText("绑定新手机号");
        // Both inputs are cleared so the old number and its code are not sent in the rebind stage.
        secondEdit.setText("");
        secondEdit.setHint("请输入新手机号");
        thirdEdit.setText("");
        showMessage(msg);
    }

    @Override
    public void onError(String msg) {
        // The cached number is forgotten so that a later open does not prefill it unless the
        // safety page sets it again.
        mobile = null;
        showMessage(msg);
        pageHost.onPopPage(true);
    }

    @Override
    public void onAgree(String msg) {
        showMessage(msg);
    }

    @Override
    public void onPageLoaded(String msg) {
        showMessage(msg);
    }

    @Override
    public void onRefuse(String msg) {
        showMessage(msg);
    }

    @Override
    public void onRetry(String msg) {
        showMessage(msg);
    }

    @Override
    public void onLinkClick(String step, String msg) {
        showMessage(msg);
    }

    @Override
    public void release() {
        // Detaches the presenter when the host releases the page; populateContent attaches it
        // again on each build or refresh.
        presenter.detach();
    }

    @Override
    public void setPresenter(ProtocolContract.ProtocolView presenter) {
        this.presenter = presenter;
    }
}
