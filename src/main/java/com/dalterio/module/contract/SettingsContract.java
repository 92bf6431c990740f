/*
 * Pairs SettingsView, which extends BaseView, with SettingsPresenter typed on it. The presenter
 * receives the avatar list through onListLoaded as an ArrayList of AvatarInfo.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;
import com.dalterio.module.data.AvatarInfo;

import java.util.ArrayList;

public interface SettingsContract {
    interface SettingsView extends BaseView {
        void attach();

        void detach();

        void updateAvatar(String url);

        void loadAvatars();
    }

    interface SettingsPresenter extends BasePresenter<SettingsView> {
        void onItemClick(String cacheName);

        void onListLoaded(ArrayList<AvatarInfo> list);

        void onItemSelected(String cacheName, String folder);
    }
}
