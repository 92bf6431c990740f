/*
 * Declares a view and presenter pair in which MainView extends BaseView and MainPresenter is typed
 * on it.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;
import com.dalterio.module.data.AccountInfo;

public interface MainContract {
    interface MainView extends BaseView {
        void attach();

        void detach();

        void checkPassword(String password);

        void unbindThirdAccount(String bindV, String bindType);

        void bindThirdAccount(String bindV, String bindVinfo, String bindType);

        void loadBindInfo();

        void loadThirdBindInfo();

        void loadPasswordState();
    }

    /**
     * openPage and openDetailPage take an AccountInfo from the data package. Every other presenter
     * call passes plain strings, a boolean or nothing, so no other model type crosses this
     * boundary.
     */
    interface MainPresenter extends BasePresenter<MainView> {
        void onItemClick(String query);

        void onTabSelected(String tab, String title);

        void onToggleChanged(boolean checked, String query);

        void onRefresh();

        void openPage(AccountInfo info);

        void openDetailPage(AccountInfo info);

        void onSubmit(String query);

        void onUnbound();

        void onCancel(String page);

        void onDismiss(String page);

        void onError(String code);

        void onFinish(String content);
    }
}
