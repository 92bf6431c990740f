/*
 * Shows a saved account, lets the user pick or remove others from a popup, and logs in again with
 * the chosen account. bindData loads the stored accounts, shows the first one as currentAccount
 * with a phone or person icon, its last-login time and a check mark when it is the latest account;
 * the expand button opens an AccountHistoryPopup whose callbacks replace currentAccount. The login
 * button passes currentAccount's name and password to the presenter and locks the dialog; failures
 * come back through onError, where one code opens an unfreeze dialog. With no saved accounts, or
 * when no accounts are left after the popup closes, the host switches to the "main_login" page.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.common.UnfreezeAccountDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.login.AccountHistoryPopup;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.autologin.contract.LogoutContract;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.login2.AccountLogin;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 *
 * @description: 切换账号登录View
 */
public class AccountSwitchView extends BaseView<AccountSwitchView> implements LogoutContract.LogoutPresenter {

    public static final String switchTag = "switch_tag";
    /**
     * Set once in the constructor; started on every bindData, stopped in reset, and given each
     * login request.
     */
    private LogoutContract.LogoutView presenter;
    private RelativeLayout userNameLayout;
    private Button loginButton;
    private ImageView iconView;
    private TextView usernameText;
    private TextView timeText;
    private ImageView extendButton;
    private ImageView checkedIcon;
    /**
     * Built again on every click of the expand button.
     */
    private AccountHistoryPopup popupWindow;
    /**
     * Loaded again from SysAccountStore on each bindData; null or empty means there is no saved
     * account.
     */
    private ArrayList<UserInfo> accountList=null;
    private TextView otherLoginText;
    /**
     * The page view from createView, used to measure the space below the name row.
     */
    private View rootView;
    /**
     * The account the login button will use; null when nothing is stored, and replaced by the
     * popup's select and delete callbacks.
     */
    private UserInfo currentAccount;

    public AccountSwitchView(Activity context, PageManager host) {
        super(context, host);
        // Runs after the BaseView constructor, so the presenter is set before initView can reach
        // bindData and presenter.onStart().
        setPresenter(new AccountLogin(AccountSwitchView.this));
    }

    @Override
    protected void bindData() {
        // bindData runs on initView and on every refresh, so the presenter is started before any
        // login request is made.
        presenter.onStart();
        accountList = SysAccountStore.loadAccounts(activity);
        // Cleared first, so an account from an earlier binding is not reused when the stored list
        // is now empty.
        currentAccount = null;
        if( accountList != null && !accountList.isEmpty() ) {
            // The first stored entry is the default, in the order SysAccountStore returns.
            currentAccount = accountList.get(0);
            String username = currentAccount.getUName();
            // A name gets the phone format and icon only if isPhoneNumber accepts it and it is
            // exactly 11 characters long; any other name is shown as it is, with the person icon.
            if( IntentUtils.isPhoneNumber(username) && (username.length() == 11) ) {
                usernameText.setText(IntentUtils.formatPhoneNumber(username));
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_phone_light",activity));
            } else {
                usernameText.setText(username);
                iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_red_people",activity));
            }
            // The time text arrives asynchronously through timeCallback, which also makes it
            // visible; a value of 0 or below hides the time.
            if( currentAccount.getLastLoginTime() > 0 ) {
                TimeUtils.formatLoginTime(activity, currentAccount.getLastLoginTime(),timeCallback);
            } else {
                timeText.setVisibility(View.GONE);
            }

            // The check mark is shown only when the current name equals the latest account's name;
            // with no latest account it is hidden.
            UserInfo latestAccount = SysAccountStore.getLatestAccount(activity);
            if( latestAccount == null ) {
                checkedIcon.setVisibility(View.GONE);
            } else {
                if( currentAccount.getUName().equals(latestAccount.getUName()) ) {
                    checkedIcon.setVisibility(View.VISIBLE);
                } else {
                    checkedIcon.setVisibility(View.GONE);
                }
            }

            extendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if( currentAccount.getLastLoginTime() > 0 ) {
                        TimeUtils.formatLoginTime(activity, currentAccount.getLastLoginTime(),timeCallback);
                    }
                    // Puts the arrow and the row background into the open state; onDismiss puts
                    // them back.
                    extendButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends_up", activity));
                    userNameLayout.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_down_bg", activity));

                    // Space left in the page below the name row; for example, a root 900 px high
                    // with the row bottom at 300 leaves 600.
                    int dialogHeight = rootView.getHeight() - userNameLayout.getBottom();
                    int height = dialogHeight;

                    // For fewer than three accounts the popup is just tall enough for the rows:
                    // rows of 120 px and 2 accounts give 240; with three or more it takes all of
                    // the remaining space.
                    if(accountList.size()<3){
                        height = userNameLayout.getHeight() * accountList.size();
                    }

                    popupWindow = new AccountHistoryPopup(activity, userNameLayout.getWidth(), height, accountList, 
                                                            false, new AccountHistoryPopup.AccountHistoryListener() {
                            @Override
                            public void onItemSelected(UserInfo selected) {
                                // Applies the same display rules as bindData to the chosen
                                // account.
                                String username = selected.getUName();
                                if( IntentUtils.isPhoneNumber(username) && (username.length() == 11) ) {
                                    usernameText.setText(IntentUtils.formatPhoneNumber(username));
                                    iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_phone_light",activity));
                                } else {
                                    usernameText.setText(username);
                                    iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_red_people",activity));
                                }
                                if( selected.getLastLoginTime() > 0 ) {
                                    TimeUtils.formatLoginTime(activity, selected.getLastLoginTime(),timeCallback);
                                } else {
                                    timeText.setVisibility(View.GONE);
                                }

                                UserInfo latestAccount = SysAccountStore.getLatestAccount(activity);
                                if( latestAccount == null ) { 
                                    checkedIcon.setVisibility(View.GONE);
                                } else {
                                    if( username.equals(latestAccount.getUName()) ) {
                                        checkedIcon.setVisibility(View.VISIBLE);
                                    } else {
                                        checkedIcon.setVisibility(View.GONE);
                                    }
                                }

                                // Set last, so the login button then uses the selected account's
                                // credentials.
                                currentAccount = selected;
                            }

                            @Override
                            public void onItemDeleted(UserInfo selected) {
                                // The account the popup hands over after a delete becomes current
                                // before it is displayed, so the check mark is compared against
                                // it.
                                currentAccount = selected;
                                String username = selected.getUName();
                                if( IntentUtils.isPhoneNumber(username) && (username.length() == 11) ) {
                                    usernameText.setText(IntentUtils.formatPhoneNumber(username));
                                    iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_phone_light",activity));
                                } else {
                                    usernameText.setText(username);
                                    iconView.setImageResource(ResourceUtils.getDrawableId("rsdk_user_red_people",activity));
                                }

                                UserInfo latestAccount = SysAccountStore.getLatestAccount(activity);
                                if( latestAccount == null ) { 
                                    checkedIcon.setVisibility(View.GONE);
                                } else {
                                    if( currentAccount.getUName().equals(latestAccount.getUName()) ) {
                                        checkedIcon.setVisibility(View.VISIBLE);
                                    } else { 
                                        checkedIcon.setVisibility(View.GONE);
                                    }
                                }

                                if( selected.getLastLoginTime() > 0 ) {
                                    TimeUtils.formatLoginTime(activity, selected.getLastLoginTime(),timeCallback);
                                } else {
                                    timeText.setVisibility(View.GONE); 
                                }
                            }

                            @Override
                            public void onDismiss() {
                                extendButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends", activity));
                                userNameLayout.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_bg", activity));
                                // Reads the store again rather than accountList, so deletions made
                                // in the popup count; if no accounts are left, the user goes to
                                // the main login page.
                                if(SysAccountStore.loadAccounts(activity)==null || SysAccountStore.loadAccounts(activity).isEmpty()) {
                                    host.showPage("main_login");
                                }
                            }
                    });
                    popupWindow.show(userNameLayout, 0, 0);
                }
            });
        }else{
            // no saved accounts, go to the main login page
            host.showPage("main_login");
        }

        // other login 
        otherLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the page switches.
                TrackReporter.reportNode(activity, "click_change_other");
                host.showPage("main_login");
            }
        });

        // switch to current account
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackReporter.reportNode(activity, "click_change_enter");
                // With no current account there is nothing to log in with, so the user is sent to
                // the main login page instead.
                if( currentAccount != null ) {
                    // The request goes first, and then the dialog is locked; an error that reaches
                    // onError unlocks it through showError.
                    presenter.showLogoutResult(currentAccount.getUName(), currentAccount.getPwd());
                    showLoadingState();
                } else {
                    host.showPage("main_login");
                }
            }
        });
    }

    @Override
    public AccountSwitchView reset(){
        // The presenter is stopped before the base class drops the view and activity references.
        presenter.onStop();
        return super.reset();
    }

    @Override
    public void close() {
        // The base close hides loading and dismisses the dialog, and then the completion is
        // reported.
        super.close();
        TrackReporter.reportNode(activity, "click_change_enter_done");
    }

    @Override
    public void onError(int errorCode, String msg) {
        // This one code opens the unfreeze dialog; every other code falls through to the base
        // handler.
        if( errorCode == 600010 ) {
            // The unfreeze dialog needs an activity, which reset clears; without one nothing is
            // shown.
            if (activity == null){ 
               return;
            }
            new UnfreezeAccountDialog(activity, new UnfreezeAccountDialog.UnfreezeCallback() {
                    @Override
                    public void onConfirm() {
                        // After confirmation, this call is made for the current account. On
                        // success, the login is retried with the same credentials. Failure goes
                        // to the base error handler.
                        AccountApi.fetchUserInfo(activity, currentAccount.getUName(), new JsonHttpCallback() {
                                @Override
                                public void onDataReceived(ApiResponse data) throws JSONException, UnsupportedEncodingException {
                                    // The success text is looked up by resource name through
                                    // ResourceUtils.
                                    ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_success",activity)));

                                    // The retry is skipped when no current account is set.
                                    if( currentAccount != null ) {
                                        presenter.showLogoutResult(currentAccount.getUName(), currentAccount.getPwd());
                                    }
                                }

                                @Override
                                public void handleFailure(int statusCode, String content) {
                                    // AccountSwitchView.super bypasses this override, so a failure
                                    // here shows a toast and unlocks the dialog instead of opening
                                    // the unfreeze dialog again, whatever its code.
                                    AccountSwitchView.super.onError(statusCode, content);
                                }
                        });
                    }

                    @Override
                    public void onRefuse() {
                        // Refusing reports a failed login to the login or the switch callback,
                        // chosen by the dialog's mode, and closes the whole dialog.
                        if (host.getDialog().loginMode) {
                            LoginManager.getInstance().getLoginCallback().onFailed("用户退出登录");
                        } else {
                            LoginManager.getInstance().getSwitchCallback().onFailed("用户退出登录");
                        }
                        PageManager pageManager = host;
                        // Dismisses only if a host is present.
                        if( pageManager != null ) {
                            pageManager.getDialog().dismiss();
                        }
                    }
            }).setMessage(msg).show();
        } else {
            // The base handler hides the overlay, shows the message and unlocks the dialog.
            super.onError(errorCode, msg);
        }
    }

    @Override
    public void setPresenter(LogoutContract.LogoutView presenter) {
        // Called from the constructor; calling it later replaces the presenter that login requests
        // go to.
        this.presenter=presenter;
    }

    @Override
    protected View createView() {
        // Layout and view ids are resolved by name at runtime through ResourceUtils.
        View view = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_login_switch_layout",activity),null);
        loginButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_ls_login_btn",activity));
        iconView = view.findViewById(ResourceUtils.getViewId("rsdk_user_item_icon",activity));
        usernameText = view.findViewById(ResourceUtils.getViewId("rsdk_user_item_text_uname",activity));
        timeText = view.findViewById(ResourceUtils.getViewId("rsdk_user_item_time_uname",activity));
        extendButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_item_extends_ibtn", activity));
        checkedIcon = view.findViewById(ResourceUtils.getViewId("rsdk_user_item_iv",activity));
        otherLoginText = view.findViewById(ResourceUtils.getViewId("rsdk_user_lw_other_login_btn",activity));
        userNameLayout = view.findViewById(ResourceUtils.getViewId("rsdk_user_ls_user_name_rl",activity));
        // Kept for the popup height calculation in the expand handler.
        rootView = view;
        return view;
    }

    /**
     * Shared by every formatLoginTime call; it makes timeText visible again, because an account
     * without a time hid it. For example, after selecting an account with time 0 and then one with
     * a positive time, the text reappears here.
     */
    TimeUtils.ImageLoadCallback timeCallback = new TimeUtils.ImageLoadCallback() {
        @Override
        public void onResult(String s) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(s);
        }
    };
}
