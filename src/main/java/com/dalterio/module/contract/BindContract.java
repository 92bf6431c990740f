package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

/**
 * Pairs the bind view with a presenter taking email and phone input.
 */
public interface BindContract {
    interface BindView extends BaseView {
        void showMessage(String msg);

        void showDialog(String title, String content);

        /**
         * Shows the outcome with the bound account, its nickname and a titled message.
         */
        void showBindResult(String account, String nickname, String title, String content);
    }

    interface BindPresenter extends BasePresenter<BindView> {
        void onSubmit(String email, String phone);

        void onInputChanged(String code);

        void onCodeRequested(String phone);

        void onBindRequested(String email, String phone);
    }
}
