/*
 * Pairs a view interface with a presenter interface for one MVP screen. The presenter's type
 * argument ties it to AccountView, so a presenter built on this contract attaches only to that
 * view type.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

public interface AccountContract {
    interface AccountView extends BaseView {
        void attach();

        void detach();

        void checkPassword(String password);

        void submitNewPassword(String password, String fToken);
    }

    interface AccountPresenter extends BasePresenter<AccountView> {
        void onSubmit(String account);

        void onInputChanged(String content, String type);

        void onCodeRequested(String code);
    }
}
