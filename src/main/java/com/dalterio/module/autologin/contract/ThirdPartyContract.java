/*
 * Declares the third-party account view and presenter pair: the presenter logs in, binds or
 * unbinds a third-party account, and the view shows the account or an operation result.
 */
package com.dalterio.module.autologin.contract;

public interface ThirdPartyContract {

    interface ThirdPartyView extends com.dalterio.framework.mvp.view.BaseView {
        void showThirdPartyAccount(String accountJson);
        void showThirdPartyResult(String operateJson, String configJson, String historyJson);
    }

    interface ThirdPartyPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<ThirdPartyView> {
        void loginThirdParty(String acctJson);
        void bindThirdParty(String bindJson);
        void unbindThirdParty(String unbindJson);
    }
}
