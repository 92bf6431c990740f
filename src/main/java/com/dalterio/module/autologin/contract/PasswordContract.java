/*
 * Declares the password view and presenter pair: the presenter requests a reset, verifies a phone,
 * fetches a code and submits a password, and the view shows a hint or the reset result.
 */
package com.dalterio.module.autologin.contract;

public interface PasswordContract {

    interface PasswordView extends com.dalterio.framework.mvp.view.BaseView {
        void showPasswordHint(String hintJson);
        void showResetResult(String accountJson, String bindJson, String historyJson, String loginJson);
    }

    interface PasswordPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<PasswordView> {
        void requestReset(String resetJson);
        void submitPassword(String mobileJson, String checkJson);
        void verifyPhone(String phoneJson);
        void fetchCode(String codeJson);
    }
}
