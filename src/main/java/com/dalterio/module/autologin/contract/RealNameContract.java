/*
 * Declares the real-name view and presenter pair: the presenter submits, queries or cancels
 * real-name data, and the view shows the status or an error.
 */
package com.dalterio.module.autologin.contract;

public interface RealNameContract {

    interface RealNameView extends com.dalterio.framework.mvp.view.BaseView {
        void showRealNameStatus(String statusJson);
        void showRealNameError(String errorJson);
    }

    interface RealNamePresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<RealNameView> {
        void submitRealName(String realNameJson);
        void queryRealName(String queryJson);
        void cancelRealName(String cancelJson);
    }
}
