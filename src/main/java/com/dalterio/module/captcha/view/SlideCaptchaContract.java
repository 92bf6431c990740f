package com.dalterio.module.captcha.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A separate contract whose View2 and Presenter share simple names with CaptchaContract's.
 * References must name the outer interface to pick the right pair.
 */
public interface SlideCaptchaContract {

    interface View2 extends com.dalterio.framework.mvp.view.BaseView {

        /**
         * 显示提示
         */
        void showTips(Context context, String errMsg);

        /**
         * 显示图形验证码
         * @param context
         * @param isShowInputContent
         * @param isShowBg
         * @param content
         * @param imageViewContent
         */
        void showGraphCaptcha(Context context, boolean isShowInputContent, boolean isShowBg, String content, ImageView imageViewContent);

    }

    /**
     * Unlike CaptchaContract.Presenter, this one has reportError and no selectType, and
     * submitCaptcha takes two tokens.
     */
    interface Presenter extends com.dalterio.framework.mvp.presenter.BasePresenter<View2> {

        /**
         * 显示接口请求失败
         *
         * @param code
         * @param msg
         */
        void showError(int code, String msg);

        /**
         * @param view
         * @param bitmap
         * @param url
         */
        void loadImage(ImageView view, Bitmap bitmap, String url);

        /**
         * 提交验证
         *
         * @param capToken
         */
        void submitCaptcha(String capToken, String imageToken);

        /**
         * 验证失败
         *
         * @param errCode
         * @param msg
         */
        void onCaptchaError(int errCode, String msg);

        /**
         * 上报
         *
         * @param errCode
         * @param msg
         */
        void reportError(int errCode, String msg);
    }

}
