/*
 * Declares the agreement view and presenter pair: the presenter accepts, rejects or loads an
 * agreement from JSON strings, and the view shows its content or an error.
 */
package com.dalterio.module.autologin.contract;

public interface AgreementContract {

    interface AgreementView extends com.dalterio.framework.mvp.view.BaseView {
        void showAgreement(String contentJson);
        void showAgreementError(String errorJson);
    }

    interface AgreementPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<AgreementView> {
        void acceptAgreement(String acceptJson);
        void rejectAgreement(String rejectJson);
        void loadAgreement(String loadJson);
    }
}
