package com.dalterio.module.captcha;

import android.os.Bundle;

/**
 * Result of a captcha step: the bundle carries action, capt_token and verify_ticket (and, from
 * the token request, vcaptcha, capt_type and channel_provider_name).
 */
public interface CaptchaCallback {

    void onSuccess(Bundle bundle);

    void onCancel();

    /**
     * Neither onCancel nor onFailure gets a bundle. Only onSuccess carries the fields above.
     */
    void onFailure(int code, String msg);
}
