/*
 * Runs the slider captcha for a CaptchaContract.Presenter, which is CaptchaDialog in this
 * document. It can request a fresh token, then loads the background and the puzzle piece one after
 * the other, and finally sends the drag position to the server for checking. captType and
 * captToken are shared by all the callbacks: a token response overwrites them, while image loading
 * and the slide check read them. For that reason showCaptchaViews has to finish before showSlide.
 * Load and request failures go to showError, a declined token response or a failed check goes to
 * onCaptchaError, and a passed check goes to submitCaptcha.
 */
package com.dalterio.module.captcha.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.api.CaptchaApi;
import com.dalterio.module.captcha.view.CaptchaContract;

public class SliderCaptchaPresenter implements CaptchaContract.View2 {
    private final String sceneId;
    private final CaptchaContract.Presenter presenter;
    /**
     * Overwritten by every token response; after both images load it is passed to
     * presenter.selectType.
     */
    private int captType;//验证码类型
    private String captToken;//验证码 token

    public SliderCaptchaPresenter(CaptchaContract.Presenter presenter, String sceneId, int captType, String captToken) {
        this.presenter = presenter;
        this.sceneId = sceneId;
        this.captType = captType;
        this.captToken = captToken;
    }

    @Override
    public void showCaptchaViews(final Context context, final boolean needCaptcha, final boolean needCancel, String sceneId, final ImageView imgLoad, final ImageView iv_captcha_image_block) {
        if (needCaptcha) {
            // 获取 Token
            CaptchaApi.requestToken(context, this.sceneId, sceneId, new CaptchaCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    int vcaptcha = data.getInt("vcaptcha");
                    // Stored before the vcaptcha check, so the next slide check uses this token
                    // even if no images were loaded.
                    captType = data.getInt("capt_type");
                    captToken = data.getString("capt_token");
                    // A vcaptcha of 0 ends the flow: code -2 when needCancel is set, otherwise -3.
                    // CaptchaDialog turns -2 into onCancel and -3 into onFailure, and dismisses in
                    // both cases.
                    if (vcaptcha == 0) {
                        if (needCancel) {
                            presenter.onCaptchaError(-2, "\u53d6\u6d88\u9a8c\u8bc1");
                        } else {
                            presenter.onCaptchaError(-3, "\u9a8c\u8bc1\u5931\u8d25");
                        }
                    } else {
                        loadSliderImages(context, SliderCaptchaPresenter.this.sceneId, imgLoad, iv_captcha_image_block);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // A failed token request goes to showError. There the codes 26001 to 26200 and
                    // 500 close the dialog, and any other code shows the retry state.
                    presenter.showError(code, message);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            loadSliderImages(context, this.sceneId, imgLoad, iv_captcha_image_block);
        }
    }

    @Override
    public void showSlide(final Context context, float startX, float maxDraggableX, float blockWidth) {
        CaptchaApi.checkSlideCaptcha(context, sceneId, captToken, (int) startX, blockWidth, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle data) {
                // On a pass, the stored scene and token are handed to submitCaptcha, and the
                // dialog returns them to its caller.
                presenter.submitCaptcha(sceneId, captToken);
            }

            @Override
            public void onFailure(int code, String message) {
                presenter.onCaptchaError(code, message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Fetches the bg_img and cover_img URLs, then loads them one after the other. The piece is
     * requested only after the background has succeeded, so a background failure never starts the
     * second load.
     */
    private void loadSliderImages(final Context context, String scene, final ImageView bgImage, final ImageView slideImage) {
        // 获取验证码
        CaptchaApi.initSlideCaptcha(context, scene, this.captToken, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle data) {
                String bg_img = data.getString("bg_img");
                final String cover_img = data.getString("cover_img");
                ImageLoader.with(context).load(bg_img, bgImage, new ImageLoadCallback() {
                    @Override
                    public void onLoadSuccess(ImageView view, Bitmap bitmap, String imageUrl) {
                        // Each loaded bitmap is pushed to the presenter, which sets it on the
                        // view; the loader's view parameter is not used for this.
                        presenter.loadImage(bgImage, bitmap, imageUrl);
                        System.out.println("----------->loadImage:\u56fe\u7247\u52a0\u8f7d\u6210\u529f");
                        ImageLoader.with(context).load(cover_img, slideImage, new ImageLoadCallback() {
                            @Override
                            public void onLoadSuccess(ImageView view, Bitmap bitmap, String imageUrl) {
                                presenter.loadImage(slideImage, bitmap, imageUrl);
                                // Runs only after both images have loaded. In the dialog,
                                // selectType hides the loading view and enables the slider again,
                                // so it is the only path here that makes dragging possible.
                                presenter.selectType(captType);
                            }

                            @Override
                            public void onLoadFailed(ImageView view, String imageUrl, String failMessage) {
                                // Reports code -1, which is outside the dialog's closing range.
                                // The dialog therefore shows the tap-to-retry state and does not
                                // close.
                                presenter.showError(-1, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
                                System.out.println("----------->loadImage:\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
                            }
                        });

                    }

                    @Override
                    public void onLoadFailed(ImageView view, String imageUrl, String failMessage) {
                        presenter.showError(-1, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
                        System.out.println("----------->onImageLoadFail:\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
                    }
                });
            }

            @Override
            public void onFailure(int code, String message) {
                presenter.showError(code, message);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
