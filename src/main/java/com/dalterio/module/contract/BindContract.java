/*
 * Declares the view and presenter sides of one MVP screen. BindView extends BaseView, and
 * BindPresenter is typed on BindView, so each is wired only to the other.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

public interface BindContract {
    interface BindView extends BaseView {
        void attach();

        void detach();

        void checkPassword(String password);

        /**
         * Takes an fToken just as bindPhone does. The interface itself sets no order between the
         * two calls.
         */
        void requestBindCode(String mobile, String fToken);

        /**
         * Binds the mobile with the SMS code and the f_token of a password check.
         */
        void bindPhone(String mobile, String vcode, String fToken, String phone);
    }

    interface BindPresenter extends BasePresenter<BindView> {
        void onSubmit(String email, String phone);

        void onInputChanged(String code);

        void onCodeRequested(String phone);

        void onBindRequested(String email, String phone);
    }
}
