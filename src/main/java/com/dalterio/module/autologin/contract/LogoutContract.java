/*
 * Declares the logout view and presenter pair; the presenter adds no methods beyond BasePresenter.
 */
package com.dalterio.module.autologin.contract;

public interface LogoutContract {

    interface LogoutView extends com.dalterio.framework.mvp.view.BaseView {
        void showLogoutResult(String logoutJson, String historyJson);
    }

    interface LogoutPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<LogoutView> {
    }
}
