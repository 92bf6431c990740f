/*
 * Declares the view and presenter pair for the account screen: the presenter loads, binds and
 * switches accounts from JSON strings, while the view shows account and config JSON or closes.
 */
package com.dalterio.module.autologin.contract;

public interface AccountContract {

    interface AccountView extends com.dalterio.framework.mvp.view.BaseView {
        void showAccount(String accountJson, String configJson);
        void close();
    }

    interface AccountPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<AccountView> {
        void loadAccount(String configJson);
        void bindAccount(String bindJson);
        void switchAccount(String switchJson);
    }
}
