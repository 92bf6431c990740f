/*
 * Loads the avatar choices and submits a chosen avatar, both through AccountApi, and reports to
 * the SettingsContract.SettingsPresenter held in view. loadAvatars turns a JSON array body into
 * AvatarInfo objects for onListLoaded. updateAvatar echoes the submitted content back through
 * onItemSelected. Errors from either method reach the view through onItemClick, carrying the
 * server's or a fixed message.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.contract.SettingsContract;
import com.dalterio.module.data.AvatarInfo;
import com.dalterio.module.track.TrackReporter;

public class AvatarPresenterImpl implements SettingsContract.SettingsView {

    private Activity activity;
    private SettingsContract.SettingsPresenter view;

    public AvatarPresenterImpl(Activity activity, SettingsContract.SettingsPresenter presenter) {
        this.activity = activity;
        this.view = presenter;
    }

    @Override
    public void attach() {
    }

    @Override
    public void detach() {
    }

    @Override
    public void loadAvatars() {
        AccountApi.queryDeviceStatus(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int code, String errorMsg) {
                view.onItemClick(errorMsg);
            }

            @Override
            public void onDataReceived(ApiResponse response) {
                // Only a 200 code is handled; a success reply with any other code reaches neither
                // onListLoaded nor onItemClick.
                if (response.code == 200) {
                    try {
                        JSONArray object = new JSONArray(response.body);
                        ArrayList<AvatarInfo> infos = new ArrayList<>();
                        // Each element must be an object with type and url strings. One bad
                        // element, say the second of three, throws and drops the whole list in
                        // favour of the error path, so the view never gets a partial list.
                        for (int i = 0; i < object.length(); i++) {
                            AvatarInfo info = new AvatarInfo();
                            info.type = object.getJSONObject(i).getString("type");
                            info.url = object.getJSONObject(i).getString("url");
                            infos.add(info);
                        }
                        view.onListLoaded(infos);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.avatarListUrl);
                        view.onItemClick("头像数据解析异常！");
                    }
                }
            }
        });
    }

    @Override
    public void updateAvatar(String content) {
        try {
            AccountApi.updateAvatar(activity, content, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code, String errorMsg) {
                    view.onItemClick(errorMsg);
                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    if (response.code == 200) {
                        // content is the method's argument captured by the callback, so the view
                        // learns which avatar was saved along with the server message; non-200
                        // codes produce no callback.
                        view.onItemSelected(response.message, content);
                    }
                }
            });
        } catch (JSONException e) {
            // AccountApi.updateAvatar can throw JSONException; then onItemClick gets a fixed
            // message instead of a server one.
            e.printStackTrace();
            view.onItemClick("头像数据组装异常!");
        }
    }
}
