package com.dalterio.module.autologin.contract;

/**
 * Account-list view and presenter pair; select, remove and update address an entry by a code
 * plus a message, rename by the message only.
 */
public interface AccountListContract {

    interface AccountListView extends com.dalterio.framework.mvp.view.BaseView {
        void showAccountList(String listJson);
        void showAccountItem(String itemJson, String configJson);
        void showAccountDetail(String detailJson, String logoutJson, String historyJson);
    }

    interface AccountListPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<AccountListView> {
        void selectAccount(int position, String account);
        void loadAccountList(String listJson);
        void renameAccount(String account);
        void removeAccount(int position, String account);
        void updateAccount(int position, String account);
        void showAccountLogin();
    }
}
