/*
 * Handles the forgot-password SMS code step. bindData starts a 60-second countdown on the resend
 * label, makes resend call presenter.showPasswordHint, and submits a fully entered code through
 * presenter.showResetResult. The phone and account values are read from public static fields, not
 * constructor arguments. On a successful check, submitPassword copies the token and those statics
 * into ResetPwdPage and moves the host to the set-password page that matches the current page. The
 * other presenter callbacks show messages and either restart the countdown or re-enable resend,
 * and reset stops both the presenter and the timer.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.verification.OnInputListener;
import com.dalterio.framework.view.verification.SplitEditText;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.autologin.contract.PasswordContract.PasswordPresenter;
import com.dalterio.module.autologin.contract.PasswordContract.PasswordView;
import com.dalterio.module.login2.ResetPasswordPresenter;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;

/**
 * 忘记密码 验证码页
 */
public class ForgetPasswordVerifyView extends BaseView<ForgetPasswordVerifyView> implements PasswordPresenter {


    private SplitEditText codeInput;
    private TextView phoneTextView;
    private TextView resendButton;

    private PasswordView presenter;

    /**
     * Static inputs: phone is used for resend, display and verification; enteredAccount and
     * boundPhone are passed on to ResetPwdPage after a successful check.
     */
    public static String phone;
    public static String account;
    public static String enteredAccount;
    public static String boundPhone;

    /**
     * Main-looper handler; the timer callbacks post through it so the label is changed on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Counts 60000 ms in 1000 ms ticks; for example, a tick with 59500 ms left shows "59 S",
     * because the division truncates.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    resendButton.setText((l / 1000) + " S");
                    resendButton.setTextColor(Color.parseColor("#8B8B8B"));
                }
            });
        }

        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // After the last tick, resend is re-enabled and its default label and color
                    // are restored.
                    countDownTimer.cancel();
                    resendButton.setEnabled(true);
                    resendButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", activity)));
                    resendButton.setTextColor(Color.parseColor("#ffe30012"));
                }
            });
        }
    };

    public ForgetPasswordVerifyView(Activity activity, PageManager host) {
        super(activity, host);
        setPresenter(new ResetPasswordPresenter(this));

    }


    @Override
    protected void bindData() {
        // The presenter is started, then the timer is cancelled before starting so that rebinding
        // restarts the count at 60 instead of overlapping.
        presenter.onStart();
        countDownTimer.cancel();
        countDownTimer.start();
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend is ignored when phone is null or empty.
                if (TextUtils.isEmpty(phone)) {
                    return;
                }
                TrackReporter.reportNode(activity, "click_forget_verification_code_login_resend");

                // 重新获取
                presenter.showPasswordHint(phone);
                // Loading is shown after the resend request; requestReset or verifyPhone then
                // report the outcome.
                showLoadingState();
            }
        });

        // The number is shown masked through IntentUtils.maskPhone, not in full.
        phoneTextView.setText(IntentUtils.maskPhone(phone));
        codeInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String authCode) {
                // Once every code box is filled, the keyboard is hidden and the code is submitted
                // with phone in both of the first two arguments and "mobile" as the type.
                KeyboardUtils.hideSoftInput(activity, codeInput);
                TrackReporter.reportNode(activity, "input_forget_verification_code_login_five");
                // 验证码输入完成，提交校验
                presenter.showResetResult(phone, phone, authCode, "mobile");
                showLoadingState();
            }

            @Override
            public void onInputChanged(String s) {

            }
        });

    }

    /**
     * Presenter callback for a code failure: shows the message and clears the boxes so the code
     * can be typed again.
     */
    @Override
    public void fetchCode(String fetchCode) {
        showError(fetchCode);
        codeInput.getText().clear();
    }

    @Override
    public void setPresenter(PasswordView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        View root = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_verify_layout", activity), null);
        phoneTextView = root.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_verify_layout_phone_tv", activity));
        codeInput = root.findViewById(ResourceUtils.getViewId("rsdk_pwd_verify_layout_ed", activity));
        resendButton = root.findViewById(ResourceUtils.getViewId("rsdk_pwd_verify_layout_tips_tv1", activity));
        return root;
    }

    @Override
    public ForgetPasswordVerifyView reset() {
        // Stops the presenter and the timer, so no ticks change the label after the page is reset.
        presenter.onStop();

        // 停止计时
        countDownTimer.cancel();
        return super.reset();
    }

    @Override
    public void requestReset(String requestReset) {
        // A resend succeeded: shows the message, disables resend and restarts the 60-second count.
        showError(requestReset);
        resendButton.setEnabled(false);
        countDownTimer.cancel();
        countDownTimer.start();
    }


    @Override
    public void submitPassword(String token, String modifyPassword) {
        // Successful check: the message is shown and tracked, then the token and account values
        // are copied to ResetPwdPage for the next page.
        showError(modifyPassword);
        TrackReporter.reportNode(activity, "input_forget_verification_code_login_five_success");

        ResetPwdPage.fToken = token;
        ResetPwdPage.boundPhone = boundPhone;
        ResetPwdPage.enteredAccount = enteredAccount;

        // 停止计时
        countDownTimer.cancel();

        ResetPwdPage.verifiedAccount = phone;
        // The target page depends on host.currentPage: "pwdCheck_phone" leads to "pwdSet_phone"
        // and "pwdCheck_rastar" to "pwdSet_rastar"; any other value stays on this page.
        if (host.currentPage.equals("pwdCheck_phone")) {
            host.showPage("pwdSet_phone");
        } else if (host.currentPage.equals("pwdCheck_rastar")) {
            host.showPage("pwdSet_rastar");
        }

    }

    @Override
    public void verifyPhone(String verifyPhone) {
        // 显示 失败信息
        showError(verifyPhone);
        // A failed send re-enables resend and restores its default label at once, so the user can
        // retry.
        resendButton.setEnabled(true);
        if (activity != null) {
            resendButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", activity)));
        }

    }


}
