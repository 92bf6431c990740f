/*
 * Pairs UserCenterView, a BaseView with lifecycle, loading, empty-state and navigation calls, with
 * UserCenterPresenter typed on it. Views and presenters for this screen implement these two
 * interfaces and talk only through them.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;
import com.dalterio.module.data.AccountInfo;
import com.dalterio.module.account.data.UserProfile;
import com.dalterio.module.account.data.VipInfo;
import com.dalterio.module.data.PersonalInfo;

public interface UserCenterContract {
    interface UserCenterView extends BaseView {
        void onCreate();

        void onDestroy();

        void showMessage(String msg);

        void showLoading();

        void hideLoading();

        void showEmptyState();

        void showProfile();

        void showLogoutConfirm();

        void showSecurityCenter();

        void showSettings();
    }

    /**
     * Each open-page call takes a different model type, namely AccountInfo, UserProfile,
     * PersonalInfo or VipInfo, so a caller picks the method by the data it holds.
     */
    interface UserCenterPresenter extends BasePresenter<UserCenterView> {
        void onItemClick(String accountKey);

        void onTabSelected(String tab, String title);

        void onToggleChanged(boolean checked);

        void onSwitchChanged(boolean checked, String query);

        void openPage(AccountInfo info);

        void openOrderPage(UserProfile info);

        void openDetailPage(PersonalInfo info);

        void openGiftPage(VipInfo info);

        void onRefresh(String key);

        void onActionSelected(String key, String accountId);

        void onCancel(String key);
    }
}
