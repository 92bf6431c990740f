/*
 * The first step of password recovery by account. The user types an account or picks a saved one
 * from a dropdown, and the page asks its presenter which phone that account is bound to.
 * createView inflates the layout and caches the widgets, bindData then wires them, and reset stops
 * the presenter that bindData started. The confirm click sends lastAccount through
 * presenter.showAgreement. The reply arrives in acceptAgreement, which copies the bound phone and
 * the entered account into ForgetPasswordVerifyView's static fields, and rejectAgreement then
 * opens the "pwdCheck_rastar" page. Errors reported through loadAgreement appear in the error
 * line.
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
import com.dalterio.module.autologin.contract.AgreementContract;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.AccountPopup;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.login2.FindAccountPresenter;

import java.util.ArrayList;

/**
 * 找回密码：账号输入页
 */
public class FindPwdAccountPage extends BaseView<FindPwdAccountPage> implements AgreementContract.AgreementPresenter {

    /**
     * 界面缓存变量
     */
    public static String lastAccount;


    private ImageButton accountDropdownButton;
    private View rootView;
    private EditText accountInput;
    private ImageView accountIcon;
    private AccountPopup accountPopup;
    /**
     * Reloaded from SysAccountStore on every bindData. A null or empty list hides the dropdown
     * button, and the popup rows are built from this list.
     */
    private ArrayList<UserInfo> savedAccounts;
    private TextView errorText;
    private Button confirmButton;
    private RelativeLayout accountContainer;
    /**
     * Holds the bound phone from the last non-empty acceptAgreement reply, and rejectAgreement
     * passes it on to the verify page.
     */
    private String account;
    private boolean viewCreated = false;
    /**
     * Declared with the view-side contract type but filled by the constructor with a
     * FindAccountPresenter. bindData starts it and reset stops it.
     */
    private AgreementContract.AgreementView presenter;
    /**
     * Tied to the main looper, so loadAgreement can update widgets whatever thread it is called
     * on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    public FindPwdAccountPage(Activity activity, PageManager host) {
        super(activity, host);
        // The presenter gets this page as its callback target, so its results come back through
        // acceptAgreement, rejectAgreement and loadAgreement.
        setPresenter(new FindAccountPresenter(this));
    }


    @Override
    protected void bindData() {
        // Started on every bind and paired with the onStop call in reset.
        presenter.onStart();
        DialogUtils.setHintWithSize(accountInput, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_find_pwd_input_accont_or_phone", activity)));
        errorText.setVisibility(View.INVISIBLE);
        // Cleared on each bind so that a dropdown choice from an earlier showing is not reused;
        // until a new choice is made, confirm falls back to the typed text.
        lastAccount = null;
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
                // The popup matches the container's width and is one container height tall per
                // account, capped at three. With 5 saved accounts and a 48 px container it is 144
                // px tall; with 2 accounts it is 96 px.
                accountPopup = new AccountPopup(activity, accountContainer.getWidth(), Math.min(savedAccounts.size(), 3) * accountContainer.getHeight(), savedAccounts, true, new AccountPopup.AccountPopupListener() {
                    @Override
                    public void onItemSelected(UserInfo account) {
                        lastAccount = account.getUName();
                        // An 11-character numeric name is shown masked in the field, while
                        // lastAccount keeps the full value for the request.
                        if (IntentUtils.isNumeric(lastAccount) && lastAccount.length() == 11) {
                            accountInput.setText(IntentUtils.maskPhone(lastAccount));
                        } else {
                            accountInput.setText(account.getUName());
                        }
                        // Puts the caret after the inserted text.
                        accountInput.setSelection(accountInput.getText().length());
                        errorText.setVisibility(View.INVISIBLE);
                        accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", activity));
                    }

                    @Override
                    public void onItemDeleted(UserInfo account) {
                    }

                    @Override
                    public void onDismiss() {
                        // Closing the popup restores the collapsed arrow and the normal field
                        // background set when it opened.
                        accountDropdownButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends", activity));
                        accountContainer.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_bg", activity));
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
                // A blank or whitespace-only entry stops here with the empty-input message, and no
                // request is sent.
                if (TextUtils.isEmpty(accountInput.getText().toString().trim())) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_find_pwd_empty", activity)));
                    return;
                }
                // The full saved name is kept only when it is a phone number whose masked form
                // still equals the field text. Otherwise the trimmed field text is sent, for
                // example after the user edits a chosen entry or types one by hand. So choosing a
                // saved phone and confirming sends the unmasked number, not the masked text on
                // screen.
                if (TextUtils.isEmpty(lastAccount) || !IntentUtils.isPhoneNumber(lastAccount)
                        || !IntentUtils.maskPhone(lastAccount).equals(accountInput.getText().toString().trim())) {
                    lastAccount = accountInput.getText().toString().trim();
                }
                TrackReporter.reportNode(activity, "click_forget_account_refer");
                presenter.showAgreement(lastAccount);
                // The loading state shown here is cleared by acceptAgreement or loadAgreement.
                showLoadingState();
            }
        });
    }

    /**
     * 重置为初始页面
     */
    @Override
    public FindPwdAccountPage reset() {
        // Stops the presenter before the base reset, undoing the onStart call in bindData.
        this.presenter.onStop();
        return super.reset();
    }

    @Override
    public void setPresenter(AgreementContract.AgreementView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        viewCreated = true;
        // Layout and widget ids are looked up by name. bindData dereferences these fields, so it
        // depends on this method having run first.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_find_pwd_main_layout", activity), null);
        accountDropdownButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_extends_ibtn", activity));
        accountIcon = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_img", activity));
        accountInput = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_et", activity));
        confirmButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_confirm_account_btn", activity));
        accountContainer = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_name_rl", activity));
        errorText = view.findViewById(ResourceUtils.getViewId("rsdk_user_fpm_error_msg", activity));
        rootView = view;
        return view;
    }

    /**
     * 账号查询结果，为空时提示该账号不能找回密码
     */
    @Override
    public void acceptAgreement(String data) {
        // A blank reply means the account has no bound phone. The notice is shown and tracked, and
        // the flow stays on this page.
        hideLoading();
        if (TextUtils.isEmpty(data)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(activity.getString(ResourceUtils.getStringId("rsdk_user_can_not_find_pwd_notice", activity)));
            TrackReporter.reportNode(activity, "tips_unbind");
            return;
        }
        // The bound phone is kept in account for rejectAgreement and is also written to both
        // boundPhone and phone, next to the account that was sent, for the verify page to read.
        account = data;
        ForgetPasswordVerifyView.boundPhone = data;
        ForgetPasswordVerifyView.phone = data;
        ForgetPasswordVerifyView.enteredAccount = lastAccount;
        SessionState.forceLogout = true;
        // Hands the phone back to the presenter. The page itself changes only in rejectAgreement.
        presenter.showAgreementError(data);
    }

    @Override
    public void rejectAgreement(String msg) {
        // Fills the verify page's fields again from account and lastAccount, shows msg as a toast,
        // and opens "pwdCheck_rastar". If acceptAgreement never stored a phone, account is still
        // null here.
        ForgetPasswordVerifyView.boundPhone = account;
        ForgetPasswordVerifyView.enteredAccount = lastAccount;
        ToastUtils.showShort(activity, msg);
        viewCreated = false;
        ForgetPasswordVerifyView.phone = account;
        host.showPage("pwdCheck_rastar");
    }

    @Override
    public void loadAgreement(final String msg) {
        // Posted so that hiding the loading state and showing msg run on the main thread.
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
