/*
 * Pairs ProfileView, a BaseView with onCreate and onDestroy hooks, with ProfilePresenter typed on
 * it. Presenter calls identify the affected field by a string key.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

public interface ProfileContract {
    interface ProfileView extends BaseView {
        void onCreate();

        void onDestroy();

        void showMessage(String msg);

        void showDialog(String title, String content);

        void showConfirmDialog(String content, String confirmText, String cancelText);

        void showPicker(String cachePath, String sectionName);
    }

    interface ProfilePresenter extends BasePresenter<ProfileView> {
        void onFieldClick(String key);

        void onFieldChanged(String key, String newValue);

        /**
         * Receives the new and the previous enabled state together with the field key.
         */
        void onCheckChanged(boolean enabled, boolean prevEnabled, String key);

        void onAvatarPicked(String avatarUrl);

        void onSubmit(String key, String cachePath);

        void onCancel(String sectionName);
    }
}
