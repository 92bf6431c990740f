/*
 * Entry point for captcha checks. verify asks CaptchaApi.requestToken whether the server wants a
 * captcha for the given action, then either opens a captcha dialog or passes the server bundle
 * straight to the caller. The string constants are action names sent as the action parameter and
 * mapped to protocol action types. The KEY_ constants are the bundle keys filled from the token
 * response, and TYPE_SLIDE and TYPE_GRAPH pick the dialog. When a dialog is shown, the caller's
 * callback is handed to it and is not called from here.
 */
package com.dalterio.module.captcha;

import android.content.Context;
import android.os.Bundle;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.captcha.api.CaptchaApi;
import com.dalterio.module.captcha2.GraphicCaptchaDialog;
import com.dalterio.module.login.view.AccountRegisterView;
import com.dalterio.module.login.view.MainLoginView;
import com.dalterio.module.verify.dialog.CaptchaDialog;

/*
 * @describe 验证码接口对外提供
 */
public class CaptchaVerifier {

    /**
     * 游客注册
     */

    public static final String REG_VISITOR = "reg_visitor";

    /**
     * 账号注册
     */

    public static final String REG_ACCOUNT = "reg_account";

    /**
     * 手机号注册
     */

    public static final String REG_MOBILE = "reg_mobile";

    /**
     * 登录
     */

    public static final String LOGIN = "login";

    /**
     * 短信验证码 - 注册
     */

    public static final String SMS_REG = "sms_reg";

    /**
     * 申请密码重置
     */

    public static final String SMS_FIND_PWD = "sms_find_pwd";

    /**
     * 短信验证码 - 修改绑定
     */

    public static final String SMS_CHANGE_BIND = "sms_change_bind";

    /**
     * 修改密码
     */

    public static final String SMS_UP_PWD = "sms_up_pwd";

    /**
     * 短信验证码 - 确认
     */

    public static final String SMS_CONFIRM = "sms_confirm";

    /**
     * 绑定手机号
     */

    public static final String SMS_BIND = "sms_bind";

    /**
     * 解绑手机号
     */

    public static final String SMS_UNBIND = "sms_unbind";

    /**
     * 短信验证码 - 验证
     */

    public static final String SMS_VERIFY = "sms_verify";

    /**
     * 短信验证码登录
     */

    public static final String SMS_LOGIN = "sms_login";

    /**
     * 一键登录
     */
    public static final String ONE_CLICK_LOGIN = "one_click_login";

    /**
     * 账号登录
     */
    public static final String ACCOUNT_LOGIN = "account_login";

    /**
     * 自动登录
     */
    public static final String AUTO_LOGIN = "auto_login";

    /**
     * 绑定登录
     */
    public static final String BIND_LOGIN = "bind_login";


    /**
     * 验证类型，1是滑动验证码
     */
    public static final int TYPE_SLIDE = 1;
    /**
     * 验证类型，2是图形验证码
     */
    public static final int TYPE_GRAPH = 2;

    /**
     * 操作
     *
     * @see #REG_VISITOR = 游客注册
     * @see #REG_ACCOUNT = 账号注册
     * @see #REG_MOBILE = 手机号注册
     * @see #LOGIN = 登录
     * @see #SMS_REG = 短信验证码 - 注册
     * @see #SMS_FIND_PWD = 申请密码重置
     * @see #SMS_CHANGE_BIND = 短信验证码 - 修改绑定
     * @see #SMS_UP_PWD = 修改密码
     * @see #SMS_CONFIRM = 短信验证码 - 确认
     * @see #SMS_BIND = 绑定手机号
     * @see #SMS_UNBIND = 解绑手机号
     * @see #SMS_VERIFY = 短信验证码 - 验证
     * @see #SMS_LOGIN = 短信验证码登录
     */
    public static final String KEY_ACTION = "action";

    /**
     * 验证码类型
     */
    public static final String KEY_CAPT_TYPE = "capt_type";

    /**
     * 验证码token
     */
    public static final String KEY_CAPT_TOKEN = "capt_token";

    /**
     * 是否验证码拦截 1:拦截
     */
    public static final String KEY_VCAPTCHA = "vcaptcha";

    /**
     * 渠道服验证码类型，如 TC
     */
    public static final String KEY_CHANNEL_PROVIDER_NAME = "channel_provider_name";

    /**
     * 渠道服验证码验证票据
     */
    public static final String KEY_VERIFY_TICKET = "verify_ticket";

    /**
     * 发起验证码请求
     *
     * @param context
     * @param action
     * @param data
     * @param callback
     */
    public static void verify(final Context context, final String action, final String data, final CaptchaCallback callback) {
        // The wrapper callback adds the dialog decision on success and relays cancel and failure
        // unchanged to the caller.
        CaptchaApi.requestToken(context, action, data, new CaptchaCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // A Bundle returns 0 or null for absent keys, so a bundle without vcaptcha behaves
                // like "no captcha needed".
                int verifyCaptcha = bundle.getInt(KEY_VCAPTCHA);
                String captToken = bundle.getString(KEY_CAPT_TOKEN);
                int captType = bundle.getInt(KEY_CAPT_TYPE);
                String channelProviderName = bundle.getString(KEY_CHANNEL_PROVIDER_NAME);
                // The server marks a required captcha with vcaptcha 1. TYPE_SLIDE has the same
                // value, so the check passes exactly when vcaptcha is 1; any other value takes the
                // else branch.
                if (TYPE_SLIDE == verifyCaptcha) {//需要验证

                    // A provider name of exactly "TC" wins over captType. For example, provider
                    // "TC" with captType 2 opens the channel dialog, not the graphic one. Calling
                    // equals on the literal lets a null provider fall through safely to the type
                    // checks.
                    if ("TC".equals(channelProviderName)) {
                        //渠道服验证码弹窗
                        CaptchaDialog.show(context, action, captType, captToken, channelProviderName, data, callback);
                    } else if (captType == TYPE_GRAPH) {
                        GraphicCaptchaDialog.showCaptcha(context, action, data, captType, captToken, callback);
                    } else {
                        // Every other captType opens the dialog from the captcha2 package,
                        // including TYPE_SLIDE and unknown values.
                        com.dalterio.module.captcha2.CaptchaDialog.showDialog(context, action, data, captType, captToken, callback);
                    }

                    // This runs after the dialog is opened, and only when a captcha is required.
                    // action must not be null here, because a switch on a null String throws
                    // NullPointerException. Actions other than the three below cause no side
                    // effect.
                    switch (action) {
                        case REG_ACCOUNT:
                            //重置注册协议开关
                            AccountRegisterView.agreed = false;
                            break;
                        case SMS_LOGIN:
                            //短信协议开关
                            MainLoginView.agreedToPolicy = false;
                            break;
                        case AUTO_LOGIN:
                            // The tip text is resolved by resource name at runtime, so a string
                            // named rsdk_user_auto_login_tips_captcha has to exist in the app's
                            // resources.
                            String tips = context.getString(ResourceUtils.getStringId("rsdk_user_auto_login_tips_captcha", context));
                            ToastUtils.showShort(context, tips);
                            break;
                    }
                } else {
                    // No captcha is needed, so the bundle from requestToken, including capt_token,
                    // is passed on unchanged. A null callback simply drops the result.
                    if (callback != null) {
                        callback.onSuccess(bundle);
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel and failure are forwarded as they are, behind the same null guard.
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        });

    }

}
