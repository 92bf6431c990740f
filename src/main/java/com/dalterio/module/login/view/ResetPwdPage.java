/*
 * The last step of password recovery. The user enters a new password twice, and the page asks its
 * ForgotPasswordPresenter to set it for verifiedAccount with the token fToken, both static fields
 * that this class only reads. bindData sets the title, puts both fields back to hidden input, and
 * wires the show/hide toggles and the submit button. Submit checks the two entries, keeps the
 * password in newPassword and calls presenter.showQuickLogin. The answer arrives either in
 * startQuickLogin, which saves the account and opens a login page chosen by host.currentPage, or
 * in cancelQuickLogin, which shows the message.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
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

import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.autologin.contract.QuickLoginContract;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.LoginUtil;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.login2.ForgotPasswordPresenter;

/**
 * 重置密码界面
 */
public class ResetPwdPage extends BaseView<ResetPwdPage> implements QuickLoginContract.QuickLoginPresenter  {

    /**
     * 界面缓存变量
     */
    public static String verifiedAccount;
    /**
     * Passed unchanged as the third argument of the showQuickLogin request.
     */
    public static String fToken;
    /**
     * The name under which startQuickLogin saves the account with its new password.
     */
    public static String enteredAccount;
    public static String boundPhone;
    public static boolean passwordVisible;

    /**
     * The "old" widgets hold the first password entry and the "new" widgets hold the repeat;
     * submit requires the two texts to be equal.
     */
    private ImageView oldIconView;
    private EditText oldPasswordInput;
    private ImageButton toggleOldButton;

    private ImageView newIconView;
    private EditText newPasswordInput;
    private ImageButton toggleNewButton;
    private TextView titleText;
    private Button submitButton;

    /**
     * Tracks whether each field currently shows plain text. Both are reset to hidden on every
     * bindData.
     */
    private boolean oldVisible = false;
    private boolean newVisible = false;
    private QuickLoginContract.QuickLoginView presenter;
    /**
     * Set by the last submit and read by startQuickLogin when the reset succeeds.
     */
    private String newPassword;

    public ResetPwdPage(Activity activity, PageManager host) {
        super(activity, host);
        setPresenter(new ForgotPasswordPresenter(this));
    }

    @Override
    public ResetPwdPage reset() {
        // Stops the presenter started in bindData before the base reset.
        this.presenter.onStop();
        return super.reset();
    }

    @Override
    protected void bindData() {
        presenter.onStart();
        titleText.setText("正在设置账号 " + IntentUtils.maskPhone(verifiedAccount) + " 的密码");

        //密码输入框得到焦点时，图标变色处理
        newPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select", activity));
                } else {
                    newIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd", activity));
                }

            }
        });

        oldPasswordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    oldIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select", activity));
                } else {
                    oldIconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd", activity));
                }
            }
        });

        // Both fields go back to hidden text on each bind, matching the closed-eye icons set
        // below.
        oldVisible = false;
        newVisible = false;
        DialogUtils.setHintWithSize(oldPasswordInput, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_pwd_setting_old_pwd_hint", activity)));
        DialogUtils.setHintWithSize(newPasswordInput, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_pwd_setting_pwd_hint", activity)));
        oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // setInputType can change the field's typeface, so the default face is set again after
        // every input type change, here and in both toggles.
        oldPasswordInput.setTypeface(Typeface.DEFAULT);
        toggleOldButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
        newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.setTypeface(Typeface.DEFAULT);
        toggleNewButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));

        toggleOldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag, and its new value chooses between masked and visible input.
                oldVisible = !oldVisible ? true : false;
                if (!oldVisible) {
                    oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleOldButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
                } else {
                    oldPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleOldButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
                }
                oldPasswordInput.setTypeface(Typeface.DEFAULT);
                // Puts the caret back at the end of the text after the input type changes.
                oldPasswordInput.setSelection(oldPasswordInput.getText().length());
            }

        });

        toggleNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle logic as for the first field, applied to the repeat field.
                newVisible = !newVisible ? true : false;
                if (!newVisible) {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    toggleNewButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", activity));
                } else {
                    newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    toggleNewButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", activity));
                }
                newPasswordInput.setTypeface(Typeface.DEFAULT);
                newPasswordInput.setSelection(newPasswordInput.getText().length());
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden only when IntentUtils.shouldHideKeyboard allows it.
                if (IntentUtils.shouldHideKeyboard()) {
                    KeyboardUtils.hideSoftInput(activity, submitButton);
                }
                String oldPwd = oldPasswordInput.getText().toString().trim();
                String newPwd = newPasswordInput.getText().toString().trim();
                // The checks run in order: first entry empty, second entry empty, then mismatch.
                // Each one shows its message through cancelQuickLogin and sends nothing.
                if (TextUtils.isEmpty(oldPwd)) {
                    cancelQuickLogin("请输入您的新密码！");
                    return;
                }
                if (TextUtils.isEmpty(newPwd)) {
                    cancelQuickLogin("请再次输入您的密码！");
                    return;
                }
                if (!oldPwd.equals(newPwd)) {
                    cancelQuickLogin("两次输入的密码不一致！");
                    return;
                }
                TrackReporter.reportNode(activity, "click_forget_setup_revise");
                // Both page names lead to the same request; only startQuickLogin's choice of the
                // next page depends on currentPage.
                if (host.currentPage.equals("pwdSet_phone")) {
                    presenter.showQuickLogin(verifiedAccount, newPwd, fToken);
                } else {
                    presenter.showQuickLogin(verifiedAccount, newPwd, fToken);
                }
                // Kept so that startQuickLogin can store it with the account.
                newPassword = newPwd;
                // Cleared by the showError path in startQuickLogin or cancelQuickLogin.
                showLoadingState();
            }
        });
    }


    @Override
    public void setPresenter(QuickLoginContract.QuickLoginView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        // bindData uses every field set here, so this method must run before it.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_setting_layout", activity), null);
        titleText = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_title_tv", activity));
        oldIconView = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_user_name_img", activity));
        newIconView = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_see_pwd_img", activity));
        oldPasswordInput = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_old_et", activity));
        newPasswordInput = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_phone_pwd_et", activity));
        toggleOldButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_see_old_ibtn", activity));
        toggleNewButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_see_pwd_ibtn", activity));
        submitButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fps_confirm_btn", activity));
        return view;
    }

    /**
     * On success, the account entered on the find page is saved under its name, with the new
     * password, and auto-login off. It is written both to the system account store and to the
     * saved-password store.
     */
    @Override
    public void startQuickLogin(String msg) {
        // The presenter's message is shown first, before the account is saved.
        showError(msg);
        UserInfo userInfo = new UserInfo();
        userInfo.setUName(enteredAccount);
        userInfo.setVName(enteredAccount);
        userInfo.setPwd(newPassword);
        userInfo.setVisitor(false);
        SysAccountStore.updateAccount(activity, userInfo);
        LoginUtil.updateSavedPassword(activity, userInfo);
        TrackReporter.reportNode(activity, "revise_forget_setup_done");
        // From "pwdSet_phone" the flow goes to "pwd_phone_login"; from any other page name it goes
        // to "rastar_login".
        if (host.currentPage.equals("pwdSet_phone")) {
            host.showPage("pwd_phone_login");
        } else {
            host.showPage("rastar_login");
        }
    }

    @Override
    public void cancelQuickLogin(String msg) {
        // Used both for failures reported by the presenter and for the local checks in the submit
        // handler.
        showError(msg);
    }

}
