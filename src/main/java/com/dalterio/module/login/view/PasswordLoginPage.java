/*
 * Shows a password login screen for the account held in the static account field. The constructor
 * installs a PhonePasswordLogin as presenter. createView inflates the layout and assigns every
 * widget field, and bindData then reads those fields, so it must run after createView. bindData
 * starts the presenter and wires the listeners: they switch the host to other pages by key or send
 * the account and password to presenter.showCaptcha. reset stops the presenter before the base
 * reset.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.autologin.contract.CaptchaContract.CaptchaPresenter;
import com.dalterio.module.autologin.contract.CaptchaContract.CaptchaView;
import com.dalterio.module.login2.PhonePasswordLogin;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;

public class PasswordLoginPage extends BaseView<PasswordLoginPage> implements CaptchaPresenter {

    /**
     * Static, so every instance shares it; bindData shows it, the login click submits it, and the
     * forget-password click copies it to FindPwdPhonePage.
     */
    public static String account;

    private TextView verifyCodeView;
    private EditText passwordInput;
    private ImageButton eyeButton;
    private TextView accountView;
    private Button loginButton;
    private TextView forgetPasswordView;
    private CaptchaView presenter;
    /**
     * The true default never reaches the screen, because bindData forces it to false before wiring
     * the toggle.
     */
    private boolean passwordVisible = true;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PasswordLoginPage(Activity activity, PageManager host) {
        super(activity, host);
        // The presenter is built with this page and stored through setPresenter, so it is
        // available before bindData calls onStart.
        setPresenter(new PhonePasswordLogin(this));
    }



    @Override
    protected void bindData() {
        presenter.onStart();
        if(!TextUtils.isEmpty(account)) {
            // A leading space is added in front of the account text; an empty or null account
            // leaves the view as the layout set it.
            accountView.setText(" " + account);
        }
        verifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(activity, "click_password_login_verification_code");
                // Switches the host to the page registered under the key "authcode".
                host.restorePage("authcode");
            }
        });
        forgetPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(activity, "click_password_login_forget");
                // The account is handed over through FindPwdPhonePage's static field before the
                // page switch, so the page registered as "find_pwd" sees the current value.
                FindPwdPhonePage.savedAccount = account;
                host.restorePage("find_pwd");
            }
        });
        // The field always starts masked with the closed-eye icon, whatever the flag held before.
        passwordVisible = false;
        eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type to a password variation can switch the font, so the default
        // typeface is set again here and after each toggle.
        passwordInput.setTypeface(Typeface.DEFAULT);
        eyeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换密码可见性
                if (passwordVisible) {
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }
                if(!passwordVisible) {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
                }
                passwordInput.setTypeface(Typeface.DEFAULT);
                // setInputType can move the cursor, so it is put back at the end of the current
                // text.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IntentUtils.isFastClick()) {
                    KeyboardUtils.hideSoftInput(activity, loginButton);
                }
                // Trimming makes an all-space entry count as empty, so it gets the error and
                // returns before tracking or contacting the presenter.
                String password = passwordInput.getText().toString().trim();
                if(TextUtils.isEmpty(password)) {
                    showError("请输入您的密码！");
                    return;
                }
                TrackReporter.reportNode(activity, "click_password_login_login");
                // The request goes to the presenter first, and the loading state is shown only
                // after that call returns.
                presenter.showCaptcha(account, password);
                showLoadingState();
            }
        });
    }

    @Override
    public PasswordLoginPage reset() {
        // Stops the presenter started in bindData before the base reset runs.
        presenter.onStop();
        return super.reset();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void restoreState() {
        super.restoreState();
    }

    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
    }

    @Override
    public void refreshCaptcha(String captcha) {

    }

    @Override
    public void setPresenter(CaptchaView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        // Layout and view ids are looked up by resource name at runtime, and inflating with a null
        // parent leaves attaching the view to the base class.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_pwd_phone_login_layout", activity), null);
        accountView = view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_phone_tv", activity));
        passwordInput = view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_ra_pwd_et",activity));
        eyeButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_see_pwd_ibtn",activity));
        loginButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_ra_btn", activity));
        verifyCodeView = view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_btn_tv1", activity));
        forgetPasswordView = view.findViewById(ResourceUtils.getViewId("rsdk_user_pwd_phone_login_btn_tv2", activity));
        return view;
    }

}
