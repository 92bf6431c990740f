/*
 * Declares the mobile-binding view and presenter pair: the presenter sends an SMS, checks a code
 * and binds a mobile; the view shows the SMS state and the bind result.
 */
package com.dalterio.module.autologin.contract;

public interface BindMobileContract {

    interface BindMobileView extends com.dalterio.framework.mvp.view.BaseView {
        void showSmsSent(String smsJson);
        void showBindResult(String accountJson, String historyJson, String configJson);
    }

    interface BindMobilePresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<BindMobileView> {
        void sendSms(String smsJson);
        void bindMobile(String bindJson);
        void checkCode(String checkJson);
    }
}
