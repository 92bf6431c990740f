/*
 * Declares the protocol view and presenter pair; unlike the JSON-string calls elsewhere,
 * applyProtocol takes a whole ApiResponse, and the view shows title, content and config.
 */
package com.dalterio.module.autologin.contract;

import com.dalterio.framework.http.ApiResponse;

public interface ProtocolContract {

    interface ProtocolView extends com.dalterio.framework.mvp.view.BaseView {
        void showProtocol(String titleJson, String contentJson, String configJson);
    }

    interface ProtocolPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<ProtocolView> {
        void applyProtocol(ApiResponse response);
        void loadProtocol(String stopJson);
    }
}
