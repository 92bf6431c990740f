package com.dalterio.module.captcha.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * @describe 验证码View、Presenter层协议
 */
public interface CaptchaContract {

    /**
     * The presenter is typed to this file's View2, not SlideCaptchaContract.View2, which has the
     * same simple name.
     */
    interface Presenter extends com.dalterio.framework.mvp.presenter.BasePresenter<View2> {

        /**
         * 选择验证类型
         *
         * @param captType
         */
        void selectType(int captType);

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
         * @param data
         */
        void submitCaptcha(String data, String entryData);

        /**
         * 验证失败
         *
         * @param errCode
         * @param msg
         */
        void onCaptchaError(int errCode, String msg);
    }

    /**
     * View side of the captcha screen. showCaptchaViews receives the ImageViews to fill, while the
     * presenter's loadImage takes either a bitmap or a url for a view.
     */
    interface View2 extends com.dalterio.framework.mvp.view.BaseView {

        /**
         * 显示滑块验证
         *
         * @param bgWidth
         * @param bgHeight
         * @param bottomY
         */
        void showSlide(Context context, final float bgWidth, final float bgHeight, final float bottomY);

        /**
         * 显示验证码页面
         *
         * @param isShowInputContent
         * @param isShowBg
         * @param content
         * @param imageViewContent
         * @param imageViewBG
         */
        void showCaptchaViews(Context context, boolean isShowInputContent, boolean isShowBg, String content, ImageView imageViewContent, ImageView imageViewBG);

    }

}
