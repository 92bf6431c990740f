/*
 * Account entry for the phone-verified branch of password recovery. It is laid out like the
 * account page but driven by a FindAccountAltPresenter. The confirm click sends phoneAccount to
 * presenter.showRealNameStatus. submitRealName receives the bound phone and keeps it in the static
 * savedAccount, and queryRealName then copies that value and phoneAccount into
 * ForgetPasswordVerifyView and opens "pwdCheck_phone". Because savedAccount is static and read at
 * every bind, a later showing of this page starts with the last bound phone already in the input.
 * Errors from cancelRealName appear in the error line on the main thread.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.account.SessionState;
import com.dalterio.module.autologin.contract.RealNameContract;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.AccountPopup;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.login2.FindAccountAltPresenter;

import java.util.ArrayList;

/**
 * 找回密码：手机号验证流程的账号输入页
 */
public class FindPwdPhonePage extends BaseView<FindPwdPhonePage> implements RealNameContract.RealNamePresenter {

    /**
     * 界面缓存变量
     */
    public static String phoneAccount;
    /**
     * Holds the bound phone from the last non-empty submitRealName reply. It pre-fills the input
     * in bindData and feeds the verify page in queryRealName, and being static it outlives any
     * single page instance.
     */
    public static String savedAccount;

    private ImageButton accountDropdownButton;
    private View rootView;
    private EditText accountInput;
    private ImageView accountIcon;
    private AccountPopup accountPopup;
    /**
     * Reloaded on every bindData. A null or empty list hides the dropdown and leaves the popup
     * unused.
     */
    private ArrayList<UserInfo> savedAccounts;
    private TextView errorText;
    private Button confirmButton;
    private RelativeLayout accountContainer;
    private boolean viewCreated = false;
    /**
     * Filled by the constructor with a FindAccountAltPresenter. It is started in bindData and
     * stopped in reset.
     */
    private RealNameContract.RealNameView presenter;
    /**
     * Tied to the main looper, so cancelRealName can touch widgets from any calling thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public FindPwdPhonePage(Activity activity, PageManager host) {
        super(activity, host);
        setPresenter(new FindAccountAltPresenter(this));
    }


    @Override
    protected void bindData() {
        // Paired with the onStop call in reset.
        presenter.onStart();
        DialogUtils.setHintWithSize(accountInput, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_find_pwd_input_accont_or_phone", activity)));
        // Only a non-empty savedAccount replaces the field text; otherwise the field keeps
        // whatever it held.
        if (!TextUtils.isEmpty(savedAccount)) {
            accountInput.setText(savedAccount);
        }
        errorText.setVisibility(View.INVISIBLE);
        // Reset on every bind, so the confirm check uses the typed text unless a dropdown entry is
        // picked during this showing.
        phoneAccount = null;
        savedAccounts = SysAccountStore.loadAccounts(activity);
        if (savedAccounts == null || savedAccounts.isEmpty()) {
            accountDropdownButton.setVisibility(View.GONE);
        }
        accountDropdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends_up", activity));
                accountContainer.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_down_bg", activity));
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(accountDropdownButton.getWindowToken(), 0); // 隐藏键盘
                // One container height per saved account, capped at three rows. For example, 4
                // accounts with a 50 px container give a 150 px popup, and 1 account gives 50 px.
                accountPopup = new AccountPopup(activity, accountContainer.getWidth(), Math.min(savedAccounts.size(), 3) * accountContainer.getHeight(), savedAccounts, true, new AccountPopup.AccountPopupListener() {
                    @Override
                    public void onItemSelected(UserInfo account) {
                        phoneAccount = account.getUName();
                        // An 11-character numeric name is displayed masked, while phoneAccount
                        // keeps the full value that will be sent.
                        if (IntentUtils.isNumeric(phoneAccount) && phoneAccount.length() == 11) {
                            accountInput.setText(IntentUtils.maskPhone(phoneAccount));
                        } else {
                            accountInput.setText(account.getUName());
                        }
                        accountInput.setSelection(accountInput.getText().length());
                        errorText.setVisibility(View.INVISIBLE);
                        accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
                    }

                    @Override
                    public void onItemDeleted(UserInfo account) {
                    }

                    @Override
                    public void onDismiss() {
                        // Restores the field background and the collapsed arrow changed when the
                        // popup opened.
                        accountContainer.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_bg", activity));
                        accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends", activity));
                    }
                });
                accountPopup.show(accountContainer, 0, 0);
            }
        });

        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
                } else {
                    accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people", activity));
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty and sends nothing.
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_find_pwd_empty", activity)));
                    return;
                }
                // The full picked name survives only if it is a phone number whose masked form
                // still matches the field exactly. Any edit, or a non-phone name, makes the
                // trimmed field text the value sent.
                if (TextUtils.isEmpty(phoneAccount) || !IntentUtils.isPhoneNumber(phoneAccount)
                        || !IntentUtils.maskPhone(phoneAccount).equals(accountInput.getText().toString().trim())) {
                    phoneAccount = accountInput.getText().toString().trim();
                }
                TrackReporter.reportNode(activity, "click_forget_account_refer");
                presenter.showRealNameStatus(phoneAccount);
                // Cleared by submitRealName or cancelRealName.
                showLoadingState();
            }
        });
    }

    /**
     * 重置为初始页面
     */
    @Override
    public FindPwdPhonePage reset() {
        // Stops the presenter before the base class resets the page.
        this.presenter.onStop();
        return super.reset();
    }

    @Override
    public void setPresenter(RealNameContract.RealNameView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        viewCreated = true;
        // The widgets come from their own layout and ids, separate from the account page's.
        // bindData relies on these fields having been set here.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_layout", activity), null);
        accountDropdownButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_extends_ibtn", activity));
        accountIcon = view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_img", activity));
        accountInput = view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_et", activity));
        confirmButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_confirm_account_btn", activity));
        accountContainer = view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_name_rl", activity));
        errorText = view.findViewById(ResourceUtils.getViewId("rsdk_user_fp_error_msg", activity));
        rootView = view;
        return view;
    }

    @Override
    public void submitRealName(String data) {
        // An empty reply keeps the user here with the cannot-recover notice and a tracking event.
        hideLoading();
        if (TextUtils.isEmpty(data)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_can_not_find_pwd_notice", activity)));
            TrackReporter.reportNode(activity, "tips_unbind");
            return;
        }
        // Only phone is set on the verify page now; boundPhone and enteredAccount are filled in
        // queryRealName from this stored value.
        FindPwdPhonePage.savedAccount = data;
        ForgetPasswordVerifyView.phone = data;
        SessionState.forceLogout = true;
        // Hands the phone back to the presenter. The page switch happens only in queryRealName.
        presenter.showRealNameError(data);
    }

    @Override
    public void queryRealName(String msg) {
        // Shows the message as a toast before leaving the page.
        ToastUtils.showShort(activity, msg);
        viewCreated = false;
        // The verify page gets the bound phone stored by submitRealName and the entered account, and
        // then the flow moves to page "pwdCheck_phone".
        ForgetPasswordVerifyView.phone = FindPwdPhonePage.savedAccount;
        ForgetPasswordVerifyView.boundPhone = FindPwdPhonePage.savedAccount;
        ForgetPasswordVerifyView.enteredAccount = phoneAccount;
        host.showPage("pwdCheck_phone");
    }

    @Override
    public void cancelRealName(final String msg) {
        // Posted to the main thread before hiding the loading state and showing the message.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(msg);
            }
        });
    }


}
