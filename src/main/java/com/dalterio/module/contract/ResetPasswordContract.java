/*
 * Forms a view and presenter pair typed on ResetView. onPhoneEntered takes the phone alone, while
 * the other two presenter calls take the phone together with a code string.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

public interface ResetPasswordContract {

    interface ResetView extends BaseView {
        void onCreate();

        void onDestroy();

        void showMessage(String msg);

        void showDialog(String title, String content);

        void showConfirmDialog(String title, String content, String oldPassword);
    }

    interface ResetPresenter extends BasePresenter<ResetView> {
        void onPhoneEntered(String phone);

        void onPasswordEntered(String phone, String code);

        void onResetRequested(String phone, String code);
    }
}
