/*
 * Lists the server's avatars as a row of square images and lets a tap choose one. populateContent
 * attaches the presenter and asks it for the list. onListLoaded builds one ImageView per
 * AvatarInfo, and each image sends its own url to presenter.updateAvatar. onItemSelected passes
 * the chosen url to the host's listener and pops the page. A failure comes back through
 * onItemClick as a message. The presenter is attached in populateContent and detached in release.
 */
package com.dalterio.module.account.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalterio.module.account.presenter.AvatarPresenterImpl;
import com.dalterio.module.account.ui.AccountPageManager;
import com.dalterio.module.account.ui.IconLoader;
import com.dalterio.module.contract.SettingsContract;
import com.dalterio.module.data.AvatarInfo;

import java.util.ArrayList;

/**
 * 设置头像: the server's avatar list; a tap sets that avatar.
 */
public class SetAvatarPage extends AccountFormPage implements SettingsContract.SettingsPresenter {

    private SettingsContract.SettingsView presenter;

    public SetAvatarPage(AccountPageManager manager) {
        super(manager);
        setPresenter(new AvatarPresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        presenter.attach();
        titleText.setText("设置头像");
        // The page has nothing to submit, because tapping an avatar is the action.
        submitButton.setVisibility(View.GONE);
        presenter.loadAvatars();
        loadContent();
    }

    @Override
    public void onListLoaded(ArrayList<AvatarInfo> list) {
        // The list is cleared first, so loading it again does not add a second row of images.
        listLayout.removeAllViews();
        // This is 64 density-independent pixels converted to physical pixels and used for both
        // width and height, e.g. 128 px at density 2.0.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        for (final AvatarInfo avatar : list) {
            ImageView image = new ImageView(activity);
            new IconLoader(activity, image, avatar.url, avatar.url).loadPrimaryIcon();
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final avatar, so a tap sends the url of the
                    // image that was tapped.
                    presenter.updateAvatar(avatar.url);
                    loadContent();
                }
            });
            listLayout.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        refreshResultView();
    }

    @Override
    public void onItemClick(String msg) {
        showMessage(msg);
    }

    @Override
    public void onItemSelected(String msg, String url) {
        showMessage(msg);
        pageHost.listener.loadAvatar(url);
        // The page closes only after the presenter confirms the new avatar. A failure keeps the
        // player on the list.
        pageHost.onPopPage(true);
    }

    @Override
    public void release() {
        presenter.detach();
    }

    @Override
    public void setPresenter(SettingsContract.SettingsView presenter) {
        this.presenter = presenter;
    }
}
