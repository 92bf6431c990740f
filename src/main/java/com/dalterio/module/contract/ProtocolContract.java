package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

/**
 * Pairs the protocol view with a presenter that receives each dialog's body text.
 */
public interface ProtocolContract {
    interface ProtocolView extends BaseView {
        void showMessageDialog(String title, String content);

        void showConfirmDialog(String text, String action, String gzAction);

        /**
         * Like showConfirmDialog, plus a threshold string.
         */
        void showFullDialog(String text, String action, String gzAction, String threshold);

        void showTipDialog(String mode, String value);

        void showLinkDialog(String title, String message, String code, String action);

        void showEditDialog(String title, String message);
    }

    interface ProtocolPresenter extends BasePresenter<ProtocolView> {
        void onAgree(String body);

        void onLinkClick(String body, String code);

        void onRefuse(String body);

        /**
         * Receives the entered code together with the threshold it is checked against.
         */
        void onInputChanged(String code, String inputThreshold);

        void onPageLoaded(String body);

        void onRetry(String body);

        void onError(String body);
    }
}
