/*
 * Runs a graphic captcha on behalf of a SlideCaptchaContract.Presenter: it can fetch a fresh token
 * first, then loads the challenge image into an ImageView and later checks the answer the user
 * types. showGraphCaptcha should run before showTips, because the captToken it stores is the token
 * sent with the answer. Every network result goes back to the presenter as showError,
 * onCaptchaError, reportError or submitCaptcha, and cancel callbacks do nothing.
 */
package com.dalterio.module.captcha.presenter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.api.CaptchaApi;
import com.dalterio.module.captcha.view.SlideCaptchaContract;

import java.io.UnsupportedEncodingException;

public class ImageCaptchaPresenter implements SlideCaptchaContract.View2 {
    private final String sceneId;
    private final SlideCaptchaContract.Presenter presenter;
    private int captType;//验证码类型
    /**
     * Replaced by each successful token response in showGraphCaptcha; loadCaptchaImage and
     * showTips read whatever value is current.
     */
    private String captToken;//验证码 token

    public ImageCaptchaPresenter(SlideCaptchaContract.Presenter presenter, String sceneId, int captType, String captToken) {
        this.presenter = presenter;
        this.sceneId = sceneId;
        this.captType = captType;
        this.captToken = captToken;
    }

    /**
     * Requests the challenge for the scene with the current token. On success, graph_image is
     * handed to IntentUtils.setImageUrl, and its boolean result decides the next call: true passes
     * captType and the returned input tips to showError, false reports code -1.
     */
    private void loadCaptchaImage(Context context, String scene, final ImageView imgLoad) {
        // 获取验证码
        CaptchaApi.initGraphCaptcha(context, scene, this.captToken, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle data) {
                String graph_image = data.getString("graph_image");
                String captcha_input_tips = data.getString("captcha_input_tips");
                if (IntentUtils.setImageUrl(imgLoad, graph_image)) {
                    presenter.showError(captType, captcha_input_tips);
                } else {
                    presenter.onCaptchaError(-1, "\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
                }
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

    @Override
    public void showGraphCaptcha(final Context context, boolean needNext, final boolean needCancel, String sceneId, final ImageView captchaImage) {
        if (needNext) {
            // 获取 Token
            CaptchaApi.requestToken(context, this.sceneId, sceneId, new CaptchaCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    int vcaptcha = data.getInt("vcaptcha");
                    // Type and token are stored before vcaptcha is checked, so a response with
                    // vcaptcha 0 still replaces the stored token.
                    captType = data.getInt("capt_type");
                    captToken = data.getString("capt_token");
                    // A vcaptcha of 0 shows no image and reports instead: code -2 when needCancel
                    // is set, otherwise -3.
                    if (vcaptcha == 0) {
                        if (needCancel) {
                            presenter.reportError(-2, "\u53d6\u6d88\u9a8c\u8bc1");
                        } else {
                            presenter.reportError(-3, "\u9a8c\u8bc1\u5931\u8d25");
                        }
                    } else {
                        loadCaptchaImage(context, ImageCaptchaPresenter.this.sceneId, captchaImage);
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    presenter.onCaptchaError(code, message);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            loadCaptchaImage(context, this.sceneId, captchaImage);
        }
    }

    @Override
    public void showTips(Context context, String userInput) {
        try {
            // Sends the typed answer together with the stored scene and token. On success the same
            // scene and token are passed to submitCaptcha, and a rejected answer goes to
            // reportError with the server's code.
            CaptchaApi.checkGraphCaptcha(context, this.sceneId, this.captToken, userInput, new CaptchaCallback() {
                @Override
                public void onSuccess(Bundle data) {
                    presenter.submitCaptcha(ImageCaptchaPresenter.this.sceneId, ImageCaptchaPresenter.this.captToken);
                }

                @Override
                public void onFailure(int code, String message) {
                    presenter.reportError(code, message);
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding error is only printed, and the presenter receives no callback for this
            // attempt.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
