/*
 * Declares the quick-login view and presenter pair: the presenter starts or cancels quick login,
 * and the view shows it for a service type.
 */
package com.dalterio.module.autologin.contract;

public interface QuickLoginContract {

    interface QuickLoginView extends com.dalterio.framework.mvp.view.BaseView {
        void showQuickLogin(String serviceType, String openJson, String historyJson);
    }

    interface QuickLoginPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<QuickLoginView> {
        void startQuickLogin(String configJson);
        void cancelQuickLogin(String reason);
    }
}
