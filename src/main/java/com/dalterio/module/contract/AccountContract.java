package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

/**
 * Pairs the account view with a presenter driven by input and code requests.
 */
public interface AccountContract {
    interface AccountView extends BaseView {
        void showMessage(String msg);

        void showDialog(String title, String content);
    }

    interface AccountPresenter extends BasePresenter<AccountView> {
        void onSubmit(String account);

        void onInputChanged(String content, String type);

        void onCodeRequested(String code);
    }
}
