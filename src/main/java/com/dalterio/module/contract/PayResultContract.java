/*
 * Forms a view and presenter pair: PayResultView extends BaseView and PayResultPresenter is typed
 * on it. The presenter receives an OrderInfo and result codes, while the view receives five
 * strings to render.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;
import com.dalterio.module.data.OrderInfo;

public interface PayResultContract {
    interface PayResultView extends BaseView {
        void showPayResult(String panel, String content, String statusLabel, String errorCode, String cachePath);


        void hideLoading();

        void onCreate();

        void onDestroy();

    }

    interface PayResultPresenter extends BasePresenter<PayResultView> {
        void onRetry(String entity);

        void onOrderLoaded(OrderInfo info);

        void onResultCode(int type, String errorCode);
    }
}
