/*
 * Declares the captcha view and presenter pair: the presenter refreshes a code, and the view shows
 * code and origin JSON.
 */
package com.dalterio.module.autologin.contract;

public interface CaptchaContract {

    interface CaptchaView extends com.dalterio.framework.mvp.view.BaseView {
        void showCaptcha(String codeJson, String originJson);
    }

    interface CaptchaPresenter extends com.dalterio.framework.mvp.presenter.BasePresenter<CaptchaView> {
        void refreshCaptcha(String codeJson);
    }
}
