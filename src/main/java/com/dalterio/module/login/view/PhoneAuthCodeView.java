/*
 * Runs the SMS code login page for the number in the static phoneNumber. bindData starts a
 * 60-second resend countdown only when lastState equals stateSuccess, and submits a fully entered
 * code through presenter.showBindResult. Resend goes through presenter.showSmsSent, and the
 * sendSms callback restarts the countdown. onError2 opens an unfreeze dialog for one error code
 * and otherwise clears the code boxes. The tips link prefills PasswordLoginPage.account and
 * restores the password login page.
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

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.verification.OnInputListener;
import com.dalterio.framework.view.verification.SplitEditText;
import com.dalterio.module.common.UnfreezeAccountDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.autologin.contract.BindMobileContract.BindMobilePresenter;
import com.dalterio.module.autologin.contract.BindMobileContract.BindMobileView;
import com.dalterio.module.login2.LoginPresenter;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号登录验证码页
 */
public class PhoneAuthCodeView extends BaseView<PhoneAuthCodeView> implements BindMobilePresenter {


    public static String lastPhone;
    /**
     * Compared with stateSuccess in bindData to decide whether a code was already sent and the
     * countdown should start.
     */
    public static String lastState;

    /**
     * The two values lastState is expected to hold.
     */
    public static String stateFail = "state_fail";
    public static String stateSuccess = "state_success";
    /**
     * Number the code is sent to and verified for; also shown on the page and handed to password
     * login.
     */
    public static String phoneNumber;

    private BindMobileView presenter;

    private TextView titleTextView;
    private TextView phoneTextView;
    private SplitEditText codeInput;
    private TextView resendButton;
    private TextView tipsTextView;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts 60000 ms in 1000 ms ticks, posting each label change to the main looper; the null
     * checks skip the update if the view or activity is not set when the post runs.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {

            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (resendButton != null) {
                        resendButton.setText((l / 1000) + " S");
                        resendButton.setTextColor(Color.parseColor("#8B8B8B"));
                    }

                }
            });
        }

        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    countDownTimer.cancel();

                    if (resendButton != null && activity != null) {

                        resendButton.setEnabled(true);
                        resendButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", activity)));
                        resendButton.setTextColor(Color.parseColor("#ffe30012"));
                    }
                }
            });
        }
    };

    public PhoneAuthCodeView(Activity activity, PageManager host) {
        super(activity, host);

       // The presenter receives this view, so its results come back through checkCode, sendSms,
       // bindMobile and onError2.
       setPresenter(new LoginPresenter(this));
    }


    @Override
    protected void bindData() {
        // The presenter is started before the listeners that send requests through it are
        // attached.
        presenter.onStart();
        codeInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String Code) {
                // Once the code is complete, the keyboard is hidden and the code is submitted with
                // an empty third argument; no loading state is shown for this request.
                KeyboardUtils.hideSoftInput(activity,codeInput);
                TrackReporter.reportNode(activity, "input_verification_code_login_five");

                // 输入验证码完成，直接验证
                presenter.showBindResult(phoneNumber, Code, "");

            }

            @Override
            public void onInputChanged(String s) {

            }
        });

        // The countdown starts, with resend disabled, only after a successful send; cancelling
        // first makes a rebind restart at 60.
        if (lastState.equals(stateSuccess)) {
            // 验证码已经发送
            TrackReporter.reportNode(activity, "sent_verification_code");
            resendButton.setEnabled(false);
            countDownTimer.cancel();
            countDownTimer.start();
        }


        // A leading space separates the number from the text before it in the layout.
        phoneTextView.setText(" "+phoneNumber);

        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resend does nothing while phoneNumber is null or empty.
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                TrackReporter.reportNode(activity, "click_verification_code_login_resend");
                // 重新获取
                presenter.showSmsSent(phoneNumber);
                showLoadingState();


            }
        });

        tipsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to password login carries the phone number over as the account when
                // one is set.
                TrackReporter.reportNode(activity, "click_verification_code_login_password");

                if (!TextUtils.isEmpty(phoneNumber)) {
                    PasswordLoginPage.account = phoneNumber;

                }
                host.restorePage("pwd_phone_login");

            }
        });
    }


    @Override
    public void checkCode(String checkCode) {
        // Shows the message and restores resend to enabled with its default label, so a new code
        // can be requested.
        showError(checkCode);
        resendButton.setEnabled(true);
        if (activity != null) {
            resendButton.setText(activity.getString(ResourceUtils.getStringId("rsdk_authcode_layout_tips_tv1", activity)));
        }
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onError2(int code, String des) {
        // Error code 600010 opens UnfreezeAccountDialog with des as its message; every other code
        // takes the base handling and clears the code boxes.
        if (code==600010) {
            // 账号封禁，弹出提示，请用户申诉/取消
            if (activity == null) {
                return;
            }
            UnfreezeAccountDialog dialog = new UnfreezeAccountDialog(activity, new UnfreezeAccountDialog.UnfreezeCallback() {
                @Override
                public void onConfirm() {

                    // On success this shows a toast and clears the code boxes. Failure shows the
                    // error.
                    AccountApi.fetchUserInfo(activity, phoneNumber, new JsonHttpCallback() {
                        @Override
                        public void handleFailure(int i, String s) {
                            showError(s);
                        }

                        @Override
                        public void onDataReceived(ApiResponse apiResponse) throws JSONException, UnsupportedEncodingException {
                            // Shows the success toast from string resources, then clears the code
                            // boxes so a fresh code can be entered.
                            ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success",activity)));

                            codeInput.getText().clear();
                        }
                    });

                }

                @Override
                public void onRefuse() {
                    // On refusal, failure is reported to the login callback or the switch
                    // callback, chosen by the dialog's loginMode flag, and then the dialog
                    // closes.
                    if (host.getDialog().loginMode) {
                        LoginManager.getInstance().getLoginCallback().onFailed("用户退出登录");
                    } else {
                        LoginManager.getInstance().getSwitchCallback().onFailed("用户退出登录");
                    }

                    // Closes the host's dialog after the failure callback has run.
                    if (host != null) {
                        host.getDialog().dismiss();
                    }
                }
            }).setMessage(des);
            // The dialog is shown only on the 600010 branch.
            dialog.show();
        } else {
            // 显示错误
            super.onError2(code, des);
            // The code boxes are cleared so the user can type the code again after the error.
            codeInput.getText().clear();
        }
    }

    @Override
    public void setPresenter(BindMobileView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        View root = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_authcode_layout", activity), null);
        titleTextView=root.findViewById(ResourceUtils.getViewId("rsdk_user_authcode_layout_tv1", activity));

        phoneTextView=root.findViewById(ResourceUtils.getViewId("rsdk_user_authcode_layout_phone_tv", activity));
        codeInput=root.findViewById(ResourceUtils.getViewId("rsdk_authcode_layout_ed", activity));
        resendButton=root.findViewById(ResourceUtils.getViewId("rsdk_authcode_layout_tips_tv1", activity));
        tipsTextView=root.findViewById(ResourceUtils.getViewId("rsdk_authcode_layout_tips_tv2", activity));
        // The link to the password login page.
        tipsTextView.setVisibility(View.VISIBLE);
        // The tips link is made visible before the view is returned.
        return root;
    }

    @Override
    public PhoneAuthCodeView reset() {
        // Stops the presenter and the timer before the base reset.
        presenter.onStop();
        countDownTimer.cancel();
        return super.reset();
    }

    @Override
    public void sendSms(String sendSms) {
        // A send succeeded: shows the message, disables resend and restarts the count from 60.
        showError(sendSms);
        resendButton.setEnabled(false);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void restoreState() {
        super.restoreState();
    }

    @Override
    public void bindMobile(String s) {
        if (activity == null) {
            return;
        }
        // Sends an error report through TrackReporter; its failure callback is left empty.
        TrackReporter.reportError(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int i, String s) {

            }

            @Override
            public void onDataReceived(ApiResponse apiResponse) {
                if (200 == apiResponse.code) {
                    JSONObject data = null;
                    if (!TextUtils.isEmpty(apiResponse.body)) {
                        try {
                            data = new JSONObject(apiResponse.body);
                            if (data.has("id")) {

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


}
