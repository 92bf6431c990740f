/*
 * Forms an MVP pair: FloatView extends BaseView, and FloatPresenter is typed on FloatView, linking
 * the two interfaces.
 */
package com.dalterio.module.contract;

import com.dalterio.framework.mvp.presenter.BasePresenter;
import com.dalterio.framework.mvp.view.BaseView;

public interface FloatContract {
    interface FloatView extends BaseView {
        void attach();

        void detach();

        void updateNickname(String nickname);
    }

    interface FloatPresenter extends BasePresenter<FloatView> {
        void onItemClick(String type);

        void onItemSelected(String cacheName, String folder);
    }
}
