/*
 * Builds the login dialog's shell (a header with back and close buttons, an optional scrolling
 * notice bar and a content area) and lets a PageManager swap login, registration,
 * password-recovery, agreement and account-switch pages into that area. onCreateView inflates the
 * layout and shows the first page. setUiBeforeShow then sizes the dialog and wires the buttons,
 * the back key, the cancel listener and the notice bar. Back navigation is a fixed table from the
 * current page name to an earlier page, chosen partly by loginMode and by whether savedAccount is
 * empty. Every cancel clears LoginManager's switch and in-progress flags before calling back.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.DisplayUtil;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.view.UserAgreementPage;

import java.util.ArrayList;

import static com.dalterio.module.login.PageManager.PAGE_ACCOUNT;
import static com.dalterio.module.login.PageManager.PAGE_AGREEMENT;
import static com.dalterio.module.login.PageManager.PAGE_AUTHCODE;
import static com.dalterio.module.login.PageManager.PAGE_FIND_PWD;
import static com.dalterio.module.login.PageManager.PAGE_MAIN_LOGIN;
import static com.dalterio.module.login.PageManager.PAGE_OFFICIAL_LOGIN;
import static com.dalterio.module.login.PageManager.PAGE_PLATFORM_LOGIN;
import static com.dalterio.module.login.PageManager.PAGE_PRIVACY_POLICY;
import static com.dalterio.module.login.PageManager.PAGE_PWD_CHECK_OFFICIAL;
import static com.dalterio.module.login.PageManager.PAGE_PWD_CHECK_PHONE;
import static com.dalterio.module.login.PageManager.PAGE_PWD_MAIN;
import static com.dalterio.module.login.PageManager.PAGE_PWD_PHONE_LOGIN;
import static com.dalterio.module.login.PageManager.PAGE_PWD_SET_OFFICIAL;
import static com.dalterio.module.login.PageManager.PAGE_PWD_SET_PHONE;
import static com.dalterio.module.login.PageManager.PAGE_SWITCH;

/**
 * Login dialog that hosts one page at a time from PageManager inside contentContainer. loginMode
 * selects which LoginManager callback receives a cancel and how the back button behaves on the
 * main login page.
 */
public class LoginDialog extends BaseDialog<LoginDialog> {

    private View rootView;

    private ImageButton backButton;

    private ImageButton closeButton;

    /**
     * newsBar is shown only when SdkConfig has both appId and appKey. contentContainer is handed
     * to PageManager, which replaces its single child on every page change.
     */
    private RelativeLayout newsBar, contentContainer;

    private TextView newsText;
    /**
     * Set by the constructors and read on every back press, back click, cancel and back-button
     * refresh.
     */
    public boolean loginMode;
    /**
     * PageManager page name shown first by onCreateView; it must be one of PageManager's PAGE_
     * constants, because createPage builds nothing for any other name.
     */
    private String initialPage;
    private PageManager pageManager;
    /**
     * Only its emptiness is tested. The three-argument constructor keeps this empty default, and
     * TextUtils.isEmpty also treats a null passed in as empty. In loginMode an empty value hides
     * the back button on the main login page and keeps back from leading to the switch page.
     */
    private String savedAccount = "";

    public LoginDialog(Activity context, String page, boolean isLogin, String savedAccount) {
        super(context, false, "login");
        this.initialPage = page;
        this.loginMode = isLogin;
        this.savedAccount = savedAccount;
    }

    /**
     * Leaves savedAccount empty, so in loginMode the main login page has no back button and a back
     * press there falls through to cancelling the dialog.
     */
    public LoginDialog(Activity context, String page, boolean isLogin) {
        super(context, false, "login");
        this.initialPage = page;
        this.loginMode = isLogin;
    }

    @Override
    public void dismiss() {
        // Cached pages are reset and dropped after the dialog goes away. pageManager is created in
        // onCreateView, so this relies on the view having been built. currentPage is left as it
        // was, so the cancel listener can still read it.
        super.dismiss();
        pageManager.destroyAllPages();
    }

    @Override
    public View onCreateView() {
        // Views are looked up before PageManager is built because showPage below calls back into
        // refreshBackButton, which already needs backButton.
        rootView = LayoutInflater.from(mContext).inflate(ResourceUtils.d("rsdk_user_main_layout", mContext), null);
        newsBar = rootView.findViewById(ResourceUtils.j("rsdk_user_ml_notice_rl", mContext));
        contentContainer = rootView.findViewById(ResourceUtils.j("rsdk_user_ml_content_rl", mContext));
        newsText = rootView.findViewById(ResourceUtils.j("rdsk_user_ml_notice_tv", mContext));
        backButton = rootView.findViewById(ResourceUtils.j("rsdk_user_fpm_back_ibtn", mContext));
        closeButton = rootView.findViewById(ResourceUtils.j("rsdk_user_fpm_close_ibtn", mContext));
        pageManager = new PageManager((Activity) mContext, this, contentContainer);
        // showPage rather than restorePage, so the first page is always newly created and its show
        // event, where it has one, is reported.
        pageManager.showPage(initialPage);
        return rootView;
    }

    /**
     * The result is what the key listener returns. True means the press was handled by moving to
     * another page. False lets the dialog's default back handling run, which cancels it because
     * setUiBeforeShow makes it cancelable. Each branch returns at once, so one press moves at most
     * one page. For example, loginMode true on the main login page with an empty savedAccount
     * matches no branch and reaches the final false, so back closes the dialog.
     */
    private boolean handleBackKey() {
        /*隐私协议返回按钮*/
        if (pageManager.currentPage.equals(PAGE_AGREEMENT)) {
            // Both agreement pages return to whatever page UserAgreementPage.returnAction names.
            // This is checked before loginMode so these pages behave the same in both modes.
            pageManager.restorePage(UserAgreementPage.returnAction);
            return true;
        }
        /*隐私政策返回按钮*/
        if (pageManager.currentPage.equals(PAGE_PRIVACY_POLICY)) {
            pageManager.restorePage(UserAgreementPage.returnAction);
            return true;
        }
        /*切换用户，点击后的返回按钮*/
        if (loginMode) {
            // Going back to the switch page also needs a non-empty stored account list; with none,
            // false lets the press cancel the dialog instead.
            if (pageManager.currentPage.equals(PAGE_MAIN_LOGIN) && !TextUtils.isEmpty(savedAccount)) {
                TrackReporter.reportNode(mContext, "click_login_home_return");
                if (SysAccountStore.loadAccounts(mContext) != null && !SysAccountStore.loadAccounts(mContext).isEmpty()) {
                    pageManager.showPage(PAGE_SWITCH);
                    return true;
                } else {
                    return false;
                }
            } else if (pageManager.currentPage.equals(PAGE_ACCOUNT)) {
                TrackReporter.reportNode(mContext, "click_accountreg_return");
                pageManager.restorePage(PAGE_MAIN_LOGIN);
                return true;
            } else if (pageManager.currentPage.equals(PAGE_OFFICIAL_LOGIN)) {
                TrackReporter.reportNode(mContext, "click_rastar_account_return");
                pageManager.restorePage(PAGE_MAIN_LOGIN);
                return true;
            } else if (pageManager.currentPage.equals(PAGE_PWD_MAIN)) {
                TrackReporter.reportNode(mContext, "click_forget_account_return");
                pageManager.restorePage(PAGE_OFFICIAL_LOGIN);
                return true;
            }
        }
        /*登录进度点击后的返回按钮*/
        if (!loginMode) {
            // Unlike the loginMode branch, savedAccount is not consulted here; only the stored
            // account list decides between the switch page and cancelling.
            if (pageManager.currentPage.equals(PAGE_MAIN_LOGIN)) {
                TrackReporter.reportNode(mContext, "click_login_home_return");
                if (SysAccountStore.loadAccounts(mContext) != null && !SysAccountStore.loadAccounts(mContext).isEmpty()) {
                    pageManager.showPage(PAGE_SWITCH);
                    return true;
                } else {
                    return false;
                }
            } else if (pageManager.currentPage.equals(PAGE_ACCOUNT)) {
                TrackReporter.reportNode(mContext, "click_accountreg_return");
                pageManager.restorePage(PAGE_MAIN_LOGIN);
                return true;
            } else if (pageManager.currentPage.equals(PAGE_PWD_MAIN)) {
                TrackReporter.reportNode(mContext, "click_forget_account_return");
                pageManager.restorePage(PAGE_OFFICIAL_LOGIN);
                return true;
            } else if (pageManager.currentPage.equals(PAGE_OFFICIAL_LOGIN)) {
                TrackReporter.reportNode(mContext, "click_rastar_account_return");
                pageManager.restorePage(PAGE_MAIN_LOGIN);
                return true;
            }
        }
        /*取回密码-切换用户 返回按钮*/
        if (pageManager.currentPage.equals(PAGE_PWD_CHECK_OFFICIAL)) {
            TrackReporter.reportNode(mContext, "click_forget_verification_return");
            pageManager.restorePage(PAGE_PWD_MAIN);
            return true;
        } else if (pageManager.currentPage.equals(PAGE_PWD_CHECK_PHONE)) {
            pageManager.restorePage(PAGE_FIND_PWD);
            return true;
        } else if (pageManager.currentPage.equals(PAGE_PWD_SET_PHONE)) {
            TrackReporter.reportNode(mContext, "click_forget_setup_return");
            pageManager.restorePage(PAGE_FIND_PWD);
            return true;
        } else if (pageManager.currentPage.equals(PAGE_PWD_SET_OFFICIAL)) {
            TrackReporter.reportNode(mContext, "click_forget_setup_return");
            pageManager.restorePage(PAGE_PWD_MAIN);
            return true;
        } else if (pageManager.currentPage.equals(PAGE_PLATFORM_LOGIN)) {
            TrackReporter.reportNode(mContext, "click_polymerization_return");
            pageManager.restorePage(PAGE_MAIN_LOGIN);
            return true;
        }

        // Pages with no entry above, such as PAGE_SWITCH, PAGE_AUTHCODE, PAGE_PWD_PHONE_LOGIN,
        // PAGE_FIND_PWD and PAGE_DEFAULT_ACCOUNT, end here, so back cancels the dialog from them.
        return false;
    }


    /**
     * Reads pageManager and the button fields, so onCreateView must have run first.
     */
    @Override
    public void setUiBeforeShow() {
        // 横竖屏参数
        int orientation = mContext.getResources().getConfiguration().orientation;
        // Portrait passes 330 and landscape 345 to DisplayUtil.a. The float cast makes the
        // division by ScreenUtils.a keep its fractional part before it reaches widthScale.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            widthScale((float) DisplayUtil.a(mContext, 330.0F) / ScreenUtils.a(mContext));
        } else {
            // 横屏
            widthScale((float) DisplayUtil.a(mContext, 345.0F) / ScreenUtils.a(mContext));
        }
        // Both buttons start visible, and the later checks only ever hide the back button: in
        // loginMode on the main page with an empty savedAccount, on the switch page, or when the
        // account list is empty.
        backButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        //切换用户页面进来，默认显示隐藏效果
        if (loginMode) {
            if (pageManager.currentPage.equals(PAGE_MAIN_LOGIN)) {
                if (TextUtils.isEmpty(savedAccount)) {
                    backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            }
        }
        if (pageManager.currentPage.equals(PAGE_SWITCH)) {
            backButton.setVisibility(View.GONE);
        }

        // An empty or missing account list hides the back button whatever page is first. This
        // first-page setting lasts only until the next page change, when refreshBackButton
        // recomputes visibility from scratch.
        ArrayList<UserInfo> data = SysAccountStore.loadAccounts(mContext);
        if (data == null || data.isEmpty()) {
            backButton.setVisibility(View.GONE);
        }

        // Mirrors handleBackKey, but it also steps back from the phone code, phone password and
        // phone recovery pages, and it does not handle the agreement pages. It shows the switch
        // page without checking the account list; the button is already hidden on the main page
        // when that list is empty. Each click moves at most one page, because none of the pages
        // the mode blocks move to is tested in the final block, so a second match cannot follow.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //切换用户，点击后的返回
                if (loginMode) {
                    //切换用户-点击返回按钮，这是点击后的返回跳转
                    if (pageManager.currentPage.equals(PAGE_MAIN_LOGIN) && !TextUtils.isEmpty(savedAccount)) {
                        TrackReporter.reportNode(mContext, "click_login_home_return");
                        // Reached only with a non-empty savedAccount; with an empty one the button
                        // is hidden on this page anyway.
                        pageManager.showPage(PAGE_SWITCH);
                    } else if (pageManager.currentPage.equals(PAGE_ACCOUNT)) {
                        TrackReporter.reportNode(mContext, "click_accountreg_return");
                        pageManager.restorePage(PAGE_MAIN_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_OFFICIAL_LOGIN)) {
                        TrackReporter.reportNode(mContext, "click_rastar_account_return");
                        pageManager.restorePage(PAGE_MAIN_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_PWD_MAIN)) {
                        TrackReporter.reportNode(mContext, "click_forget_account_return");
                        pageManager.restorePage(PAGE_OFFICIAL_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_AUTHCODE)) {
                        TrackReporter.reportNode(mContext, "click_verification_code_login_return");
                        pageManager.restorePage(PAGE_MAIN_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_PWD_PHONE_LOGIN)) {
                        TrackReporter.reportNode(mContext, "click_password_login_return");
                        pageManager.restorePage(PAGE_AUTHCODE);
                    } else if (pageManager.currentPage.equals(PAGE_FIND_PWD)) {
                        // Going back from phone recovery reports no tracking event, unlike its
                        // neighbours.
                        pageManager.restorePage(PAGE_PWD_PHONE_LOGIN);
                    }
                }
                if (!loginMode) {
                    //登录进度，点击后的返回事件
                    if (pageManager.currentPage.equals(PAGE_MAIN_LOGIN)) {
                        /*打点数据，主登录页面*/
                        TrackReporter.reportNode(mContext, "click_login_home_return");
                        // Unlike the loginMode block, this does not depend on savedAccount.
                        pageManager.showPage(PAGE_SWITCH);
                    } else if (pageManager.currentPage.equals(PAGE_ACCOUNT)) {
                        TrackReporter.reportNode(mContext, "click_accountreg_return");
                        pageManager.restorePage(PAGE_MAIN_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_PWD_MAIN)) {
                        TrackReporter.reportNode(mContext, "click_forget_account_return");
                        pageManager.restorePage(PAGE_OFFICIAL_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_OFFICIAL_LOGIN)) {
                        TrackReporter.reportNode(mContext, "click_rastar_account_return");
                        pageManager.restorePage(PAGE_MAIN_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_AUTHCODE)) {
                        TrackReporter.reportNode(mContext, "click_verification_code_login_return");
                        pageManager.restorePage(PAGE_MAIN_LOGIN);
                    } else if (pageManager.currentPage.equals(PAGE_PWD_PHONE_LOGIN)) {
                        TrackReporter.reportNode(mContext, "click_password_login_return");
                        // Same phone-login chain as in loginMode: password login returns to the
                        // code page, and phone recovery returns to password login.
                        pageManager.restorePage(PAGE_AUTHCODE);
                    } else if (pageManager.currentPage.equals(PAGE_FIND_PWD)) {
                        pageManager.restorePage(PAGE_PWD_PHONE_LOGIN);
                    }
                }
                /*取回密码-切换用户 返回按钮*/
                if (pageManager.currentPage.equals(PAGE_PWD_CHECK_OFFICIAL)) {
                    TrackReporter.reportNode(mContext, "click_forget_verification_return");
                    pageManager.restorePage(PAGE_PWD_MAIN);
                } else if (pageManager.currentPage.equals(PAGE_PWD_CHECK_PHONE)) {
                    pageManager.restorePage(PAGE_FIND_PWD);
                } else if (pageManager.currentPage.equals(PAGE_PWD_SET_PHONE)) {
                    TrackReporter.reportNode(mContext, "click_forget_setup_return");
                    pageManager.restorePage(PAGE_FIND_PWD);
                } else if (pageManager.currentPage.equals(PAGE_PWD_SET_OFFICIAL)) {
                    TrackReporter.reportNode(mContext, "click_forget_setup_return");
                    pageManager.restorePage(PAGE_PWD_MAIN);
                } else if (pageManager.currentPage.equals(PAGE_PLATFORM_LOGIN)) {
                    TrackReporter.reportNode(mContext, "click_polymerization_return");
                    pageManager.restorePage(PAGE_MAIN_LOGIN);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() runs the cancel listener below, so the close button ends in the same
                // LoginManager callback as a back press that falls through.
                cancel();
            }
        });
        // Taps outside do nothing. The dialog is cancelled only by the close button, a back press
        // handleBackKey leaves unhandled, or a direct cancel() call.
        setCanceledOnTouchOutside(false);
        // 允许取消
        setCancelable(true);
        // 监听返回键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is routed to handleBackKey, so one press moves one page. When
                // handleBackKey returns false, the press reaches the dialog's own back handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return handleBackKey();
                }
                return false;
            }
        });
        // 监听取消结果（登录或切换）
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                //登录进度
                /*打点数据，点击关闭按钮*/
                if (pageManager.currentPage.equals(PAGE_MAIN_LOGIN)) {
                    TrackReporter.reportNode(mContext, "click_login_home_close");
                }
                if (pageManager.currentPage.equals(PAGE_AUTHCODE)) {
                    TrackReporter.reportNode(mContext, "click_verification_code_login_close");
                }
                if (pageManager.currentPage.equals(PAGE_PWD_PHONE_LOGIN)) {
                    TrackReporter.reportNode(mContext, "click_password_login_close");
                }
                if (pageManager.currentPage.equals(PAGE_OFFICIAL_LOGIN)) {
                    TrackReporter.reportNode(mContext, "click_rastar_account_close");
                }
                if (pageManager.currentPage.equals(PAGE_ACCOUNT)) {
                    TrackReporter.reportNode(mContext, "click_accountreg_close");
                }
                if (pageManager.currentPage.equals(PAGE_PWD_MAIN)) {
                    TrackReporter.reportNode(mContext, "click_forget_account_close");
                }
                if (pageManager.currentPage.equals(PAGE_PWD_CHECK_OFFICIAL)) {
                    TrackReporter.reportNode(mContext, "click_forget_verification_close");
                }
                if (pageManager.currentPage.equals(PAGE_PWD_SET_PHONE) || pageManager.currentPage.equals(PAGE_PWD_SET_OFFICIAL)) {
                    TrackReporter.reportNode(mContext, "click_forget_setup_close");
                }
                if (pageManager.currentPage.equals(PAGE_SWITCH)) {
                    TrackReporter.reportNode(mContext, "click_change_close");
                }
                if (pageManager.currentPage.equals(PAGE_PLATFORM_LOGIN)) {
                    TrackReporter.reportNode(mContext, "click_polymerization_close");
                }
                // Both branches clear the switch and in-progress flags before calling back.
                // loginMode true reports to loginCallback, and false reports to switchCallback.
                if (loginMode) {
                    // 登录界面
                    LoginManager.getInstance().setSwitchLogin(false);
                    LoginManager.getInstance().setLoginInProgress(false);
                    LoginManager.getInstance().loginCallback.onCancel("登录取消！");
                } else {
                    // 切换界面
                    LoginManager.getInstance().setSwitchLogin(false);
                    LoginManager.getInstance().setLoginInProgress(false);
                    LoginManager.getInstance().switchCallback.onCancel("切换账号取消!");
                }
            }
        });

        // The notice bar appears only when both appId and appKey are non-empty; otherwise GONE
        // removes it from the layout.
        if (!TextUtils.isEmpty(SdkConfig.appId) && !TextUtils.isEmpty(SdkConfig.appKey)) {
            newsBar.setVisibility(View.VISIBLE);
            newsText.setText(SdkConfig.appId + "     " + SdkConfig.appId + "     " + SdkConfig.appId + "      " + SdkConfig.appId + "     " + SdkConfig.appId);
            //跑马灯---
            newsText.setSelected(true);
            newsBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(mContext, "login_button_news");
                    // appKey, checked non-empty above, is what the opened web page is given, with
                    // type web_type_common.
                    DialogUtils.openLocalizedWebPageWithType((Activity) mContext, SdkConfig.appKey, "web_type_common");
                }
            });
        } else {
            newsBar.setVisibility(View.GONE);
        }
    }

    /**
     * PageManager.getPageView calls this for every shown or restored page, with that page's name,
     * before its view is added. It starts from VISIBLE each time, so rules from an earlier page
     * never carry over. loginMode false on PAGE_MAIN_LOGIN with no stored accounts gives GONE.
     * loginMode true there needs both a non-empty savedAccount and stored accounts to stay
     * visible. PAGE_SWITCH is always GONE. Unlike setUiBeforeShow, an empty account list hides the
     * button only on the main login page.
     */
    public void refreshBackButton(String currentPage){
        ArrayList<UserInfo> data = SysAccountStore.loadAccounts(mContext);
        backButton.setVisibility(View.VISIBLE);
        /*主登录页面特殊，此页面有多种方式进入，返回按钮按不同的入口控制显示*/
        //切换用户页面进来，默认显示隐藏效果
        if (loginMode) {
            if (currentPage.equals(PAGE_MAIN_LOGIN)) {
                if (TextUtils.isEmpty(savedAccount)) {
                    backButton.setVisibility(View.GONE);
                } else {
                    if (data == null || data.isEmpty()) {
                        backButton.setVisibility(View.GONE);
                    } else {
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        if (currentPage.equals(PAGE_SWITCH)) {
            backButton.setVisibility(View.GONE);
        }
        //登录页面
        if (!loginMode){
            if(currentPage.equals(PAGE_MAIN_LOGIN)){
                if (data == null || data.isEmpty()) {
                    backButton.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * Exposes the close button as a plain View; it is null before onCreateView has run.
     */
    public View getCloseButton(){
        return closeButton;
    }
}
