/*
 * Sends a new nickname through AccountApi.updateNickname and reports to the
 * FloatContract.FloatPresenter held in view. On a 200 reply it calls onItemSelected with the
 * server message and the sent content; on failure it calls onItemClick with the server's or a
 * fixed message.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import org.json.JSONException;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.contract.FloatContract;

public class NicknamePresenterImpl implements FloatContract.FloatView {

    private Activity activity;
    private FloatContract.FloatPresenter view;

    public NicknamePresenterImpl(Activity activity, FloatContract.FloatPresenter presenter) {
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
    public void updateNickname(String content) {
        try {
            AccountApi.updateNickname(activity, content, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code, String errorMsg) {
                    view.onItemClick(errorMsg);
                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    // A success reply with any code other than 200 triggers neither view method.
                    if (response.code == 200) {
                        view.onItemSelected(response.message, content);
                    }
                }
            });
        } catch (JSONException e) {
            // Reached when updateNickname throws JSONException; the view gets a fixed message.
            e.printStackTrace();
            view.onItemClick("昵称数据组装异常！");
        }
    }
}
