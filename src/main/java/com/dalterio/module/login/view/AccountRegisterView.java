/*
 * Builds the account-and-password registration page on top of BaseView. createView inflates the
 * layout, finds each widget by resource name and resets the input fields. bindData then wires the
 * widgets: focus icons, the password visibility toggle, the agreement checkbox, clear buttons,
 * policy links and the register button. bindData dereferences the widgets found in createView, so
 * createView must have run first. Registration goes to the presenter set in the constructor, and
 * its results come back through switchAccount, loadAccount, bindAccount and onError2. The static
 * agreed flag is shared by every instance of this page; bindData resets it to false, and the
 * register button reads it.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.autologin.contract.AccountContract.AccountPresenter;
import com.dalterio.module.autologin.contract.AccountContract.AccountView;
import com.dalterio.module.login2.RegAccountPresenter;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码注册页
 */
public class AccountRegisterView extends BaseView<AccountRegisterView> implements AccountPresenter {

    // 用户是否已勾选协议
    public static boolean agreed = false;

    private ImageButton clearAccountButton;
    private ImageButton clearPasswordButton;
    private ImageButton togglePasswordButton;
    /**
     * Checkbox-style image button; its icon mirrors the static agreed flag and is redrawn wherever
     * that flag changes or the page restores.
     */
    private ImageButton agreeButton;

    private EditText accountEdit;
    private EditText passwordEdit;
    private Button registerButton;
    private TextView agreeTextView;
    private TextView privacyPolicyTextView;
    /**
     * Help icon; createView hides it, and only a successful report in switchAccount makes it
     * visible.
     */
    private ImageView helpImageView;
    private ImageView accountIconView;
    private ImageView passwordIconView;

    private ImageButton passwordClearIconButton;

    /**
     * Presenter contract set by setPresenter from either constructor; bindData calls onStart on it
     * and reset calls onStop, so they bracket the page's active period.
     */
    private AccountView presenter;

    private String presetAccount = "";
    /**
     * False means the password is masked; togglePasswordButton flips it, and createView resets it
     * to match the masked input type and closed-eye icon.
     */
    private boolean passwordVisible = false;
    /**
     * Error id read from the report response in switchAccount and passed into the help page URL;
     * it stays an empty string when no id came back.
     */
    private String helpId = "";

    /**
     * The presenter receives this view so it can call back into switchAccount, loadAccount,
     * bindAccount and onError2; this form leaves presetAccount empty.
     */
    public AccountRegisterView(Activity activity, PageManager host) {
        super(activity, host);
        setPresenter(new RegAccountPresenter(this));

    }


    @Override
    public void switchAccount(String otherAccount) {
        // Nothing is reported while no activity is attached, since the report call and the UI
        // updates all use it.
        if (activity == null) {
            return;
        }
        // The report is sent only while the help icon is still hidden, so once a 200 response
        // reveals it, later calls do nothing; failures and non-200 codes leave it hidden, so the
        // next call tries again.
        if (View.GONE == helpImageView.getVisibility()) {
            TrackReporter.reportError(activity, new JsonHttpCallback() {
                @Override
                public void handleFailure(int code, String msg) {

                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    // Only a 200 code reveals the help icon; other codes are ignored.
                    if (200 == response.code) {
                        if (!TextUtils.isEmpty(response.body)) {
                            try {
                                JSONObject data = new JSONObject(response.body);
                                if (data.has("id")) {
                                    // A body such as {"id":"abc"} sets helpId to "abc"; without an
                                    // "id" key, helpId keeps its previous value.
                                    helpId = data.getString("id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This sits outside the try, so the icon is shown even when the body is
                        // empty or fails to parse.
                        helpImageView.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    /**
     * 处理错误
     */
    @Override
    public void onError2(int code, String message) {
        // Base handling runs first; then, if the user has not agreed, the checkbox icon is put
        // back to unchecked.
        super.onError2(code, message);
        // 错误时 恢复未选中状态
        if (!agreed && agreeButton != null && activity != null) {
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }
    }

    @Override
    protected void bindData() {
        // The presenter is started before any listener can send a request through it.
        presenter.onStart();

        // Each bind clears the shared agreed flag, so a tick from an earlier showing of the page
        // does not carry over.
        agreed = false;
        // Sets the hint through DialogUtils with a size argument of 11; the password hint below
        // uses the same call.
        DialogUtils.setHintWithSize(accountEdit, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_account", activity)));

        // Swaps the account icon between its selected and normal drawables as focus enters and
        // leaves the field.
        accountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    accountIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
                } else {
                    accountIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people", activity));
                }
            }
        });

        DialogUtils.setHintWithSize(passwordEdit, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_pwd", activity)));

        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    passwordIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select", activity));
                    // The password clear button is visible only while the password field has
                    // focus.
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    passwordIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd", activity));
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });

        helpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到注册问题帮助页
                Intent intent = new Intent();
                // The help URL is built from the error page URL plus helpId, which is an empty
                // string if switchAccount found no id.
                intent.putExtra("webUrl", RequestSigner.buildDeviceInfoUrl(activity, WebPageUrls.errorPageUrl, helpId));
                intent.putExtra("web_type", "web_type_common");
                intent.setClass(activity, CommonWebActivity.class);
                activity.startActivity(intent);

            }
        });

        //设置密码可见与不可见的图标点击监听
        togglePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips passwordVisible, so each click alternates between masked and plain text.
                if (passwordVisible) {
                    passwordVisible = false;
                } else {
                    passwordVisible = true;
                }
                // Masked uses TEXT_VARIATION_PASSWORD alone; visible also ORs in
                // TEXT_VARIATION_VISIBLE_PASSWORD.
                if (!passwordVisible) {
                    //隐藏密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePasswordButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
                } else {
                    //显示密码
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
                }
                // Reapplied after every input type change, because changing the input type can
                // change the field's typeface.
                passwordEdit.setTypeface(Typeface.DEFAULT);
                // Moves the cursor to the end of the text so typing continues after the existing
                // characters.
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        });

        // Because agreed was reset to false just above, binding always draws the unchecked icon
        // here.
        if (agreed) {
            // 用户已勾选协议，直接使用新的选中图标
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
        } else {
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked before the flag and its icon are toggled.
                TrackReporter.reportNode(activity, "click_accountreg_user_agreement");

                if (agreed) {
                    agreed = false;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));

                } else {
                    agreed = true;
                    agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                }

            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the user agreement page; the privacy link below does the same with the
                // privacy page URL.
                DialogUtils.openWebPage(activity, WebPageUrls.userAgreementPageUrl);
            }
        });
        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.openWebPage(activity, WebPageUrls.privacyPageUrl);
            }
        });

        clearAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tracked before the account text is cleared; the password clear button below
                // clears without tracking.
                TrackReporter.reportNode(activity, "click_accountreg_account_clear");

                accountEdit.getText().clear();
            }
        });

        clearPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordEdit.getText().clear();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before validation, so any error shown is not covered by
                // it.
                KeyboardUtils.hideSoftInput(activity, registerButton);
                // The account is trimmed, so input of only spaces counts as empty and shows the
                // empty-account error.
                final String account = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    showError(activity.getResources().getString(ResourceUtils.getStringId("rsdk_common_account_empty", activity)));
                    return;
                }

                // The password is trimmed as well, so leading and trailing spaces are never sent.
                final String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    showError(activity.getResources().getString(ResourceUtils.getStringId("rsdk_common_password_empty", activity)));
                    return;
                }
                // 这里判断协议是否勾选
                if (!agreed) {
                    // Without agreement the privacy dialog is tracked and shown instead of
                    // registering directly.
                    TrackReporter.reportNode(activity, "show_accountreg_policy_index");
                    // 未勾选，弹出确认协议弹窗
                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmCallback() {
                        // Confirming sets agreed, checks the box and sends the same request as the
                        // direct path below.
                        @Override
                        public void onConfirm() {
                            // 用户确认协议
                            agreed = true;
                            // 用户已勾选协议，直接使用新的选中图标
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));

                            // 注册
                            presenter.showAccount(account.toLowerCase(), password);
                            showLoadingState();
                        }
                    }).setTag("accountreg_tag").setRegisterMode(true).show();
                    // Returns so that, when the user has not agreed, the registration request is
                    // sent only from onConfirm.
                    return;
                }
                // Direct path when already agreed; the account is lowercased before sending, so "
                // User01 " becomes "user01".
                TrackReporter.reportNode(activity, "click_accountreg_signup");

                // 注册
                presenter.showAccount(account.toLowerCase(), password);
                // The loading state is shown after the request is handed to the presenter;
                // loadAccount hides it again.
                showLoadingState();
            }
        });
    }

    @Override
    public void close() {
        super.close();
        // The completion node is reported after the base close runs.
        TrackReporter.reportNode(activity, "login_accountreg_signup_reg_done");
    }

    @Override
    public void setPresenter(AccountView presenter) {
        this.presenter = presenter;
    }

    @Override
    public AccountRegisterView reset() {
        // The presenter is stopped before the base reset, mirroring onStart in bindData.
        presenter.onStop();
        return super.reset();
    }

    @Override
    protected View createView() {
        // Inflated with no parent view; every widget below is looked up by resource name through
        // ResourceUtils.
        View root = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_register_account_layout", activity), null);
        clearAccountButton = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_name_close_ibtn", activity));
        clearPasswordButton = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_clear_ibtn", activity));
        togglePasswordButton = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_see_pwd_ibtn", activity));

        agreeButton = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_agree_ibtn", activity));
        accountEdit = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_name_et", activity));
        passwordEdit = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_et", activity));
        registerButton = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_register_btn", activity));
        agreeTextView = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_agree_btn", activity));
        privacyPolicyTextView = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_agree_privacy_policy_btn", activity));
        helpImageView = root.findViewById(ResourceUtils.getViewId("rsdk_user_need_help", activity));
        accountIconView = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_name_img", activity));
        passwordIconView = root.findViewById(ResourceUtils.getViewId("rsdk_user_ra_pwd_img", activity));

        // The help icon stays hidden until switchAccount reveals it, and the password clear button
        // until the field gains focus.
        helpImageView.setVisibility(View.GONE);
        clearPasswordButton.setVisibility(View.GONE);
        accountEdit.getText().clear();
        passwordEdit.getText().clear();
        // The visibility flag, masked input type and closed-eye icon are reset together so they
        // agree whenever the view is rebuilt.
        passwordVisible = false;
        accountEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        accountEdit.setTypeface(Typeface.DEFAULT);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTypeface(Typeface.DEFAULT);
        togglePasswordButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
        return root;
    }

    @Override
    public void restoreState() {
        super.restoreState();

        // Same unchecked-icon restore as onError2, guarded against views that are not built yet
        // and a missing activity.
        if (!agreed && agreeButton != null && activity != null) {
            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }
    }

    /**
     * Like the two-argument constructor, but it also stores presetAccount.
     */
    public AccountRegisterView(Activity activity, PageManager host, String presetAccount) {
        super(activity, host);
        this.presetAccount = presetAccount;
        setPresenter(new RegAccountPresenter(this));

    }


    /**
     * Presenter callback that fills the account field, puts the cursor at the end and hides the
     * loading state that register showed.
     */
    @Override
    public void loadAccount(String account) {


        accountEdit.setText(account);

        //设置光标位置
        accountEdit.setSelection(accountEdit.getText().length());
        this.hideLoading();

    }

    @Override
    public void bindAccount(String bindMobile) {
        showError(bindMobile);
    }
}
