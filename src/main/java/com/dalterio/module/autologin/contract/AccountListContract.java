package com.dalterio.module.autologin.contract;

/**
 * Account-list view and presenter pair; select, rename and update address an entry by list
 * position plus its account string, while removal takes a JSON payload.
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
        void renameAccount(int position, String account);
        void removeAccount(String removeJson);
        void updateAccount(int position, String account);
        void reset();
    }
}
