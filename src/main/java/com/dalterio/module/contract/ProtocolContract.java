/*
 * Pairs ProtocolView, which extends BaseView, with ProtocolPresenter typed on it. Most presenter
 * calls take a body string, and the view side carries code requests, code checks and phone binding
 * calls.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

public interface ProtocolContract {
    interface ProtocolView extends BaseView {
        void attach();

        void detach();

        void requestConfirmCode(String mobile, String fToken);

        void verifyCode(String bindValue, String vcode, String type);

        /**
         * Changes the bound mobile, with the SMS code and the f_token of the old mobile's check.
         */
        void rebindPhone(String mobile, String vcode, String fToken, String phone);

        /**
         * requestBindCode, bindPhone and requestRebindCode each take an fToken, as rebindPhone
         * does. The interface sets no order between the code requests and the calls that consume
         * codes.
         */
        void requestBindCode(String mobile, String fToken);

        void bindPhone(String mobile, String vcode, String fToken, String phone);

        void requestRebindCode(String mobile, String fToken);
    }

    interface ProtocolPresenter extends BasePresenter<ProtocolView> {
        void onAgree(String body);

        void onLinkClick(String body, String code);

        void onRefuse(String body);

        void onInputChanged(String code, String inputThreshold);

        void onPageLoaded(String body);

        void onRetry(String body);

        void onError(String body);
    }
}
