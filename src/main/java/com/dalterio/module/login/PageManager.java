/*
 * Keeps one page object per page name in a map and puts the chosen page's root view into the
 * dialog's content container as its only child. showPage discards any cached instance and builds a
 * new one. restorePage reuses a cached instance after calling refresh on it, and builds one only
 * if none is cached. Both update currentPage and have the owning LoginDialog recompute its back
 * button. Show events are reported when a page object is created, so restoring a cached page
 * reports nothing.
 */
package com.dalterio.module.login;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.view.AccountRegisterView;
import com.dalterio.module.login.view.AccountSwitchView;
import com.dalterio.module.login.view.FindPwdAccountPage;
import com.dalterio.module.login.view.FindPwdPhonePage;
import com.dalterio.module.login.view.ForgetPasswordVerifyView;
import com.dalterio.module.login.view.MainLoginView;
import com.dalterio.module.login.view.RastarLoginView;
import com.dalterio.module.login.view.PasswordLoginPage;
import com.dalterio.module.login.view.PhoneAuthCodeView;
import com.dalterio.module.login.view.PlatformLoginView;
import com.dalterio.module.login.view.ResetPwdPage;
import com.dalterio.module.login.view.UserAgreementPage;

import java.util.HashMap;
import java.util.Map;

public class PageManager {

    /**
     * These names are the map keys and the values LoginDialog compares with currentPage; every
     * constant here has a case in createPage.
     */
    public static final String PAGE_MAIN_LOGIN = "main_login";
    public static final String PAGE_SWITCH = "switch";
    public static final String PAGE_OFFICIAL_LOGIN = "rastar_login";
    public static final String PAGE_ACCOUNT = "account";
    public static final String PAGE_DEFAULT_ACCOUNT = "default_account";
    public static final String PAGE_PWD_MAIN = "pwdMain";

    /*手机-取回密码*/
    public static final String PAGE_PWD_CHECK_PHONE = "pwdCheck_phone";
    /*手机-重置密码*/
    public static final String PAGE_PWD_SET_PHONE = "pwdSet_phone";

    /*官方账号-取回密码*/
    public static final String PAGE_PWD_CHECK_OFFICIAL = "pwdCheck_rastar";
    /*官方账号-重置密码*/
    public static final String PAGE_PWD_SET_OFFICIAL = "pwdSet_rastar";

    public static final String PAGE_AGREEMENT = "agreement";
    public static final String PAGE_PRIVACY_POLICY= "privacy_policy";

    /*验证码登录*/
    public static final String PAGE_AUTHCODE = "authcode";
    /*密码登录*/
    public static final String PAGE_PWD_PHONE_LOGIN = "pwd_phone_login";
    /*手机取回密码*/
    public static final String PAGE_FIND_PWD = "find_pwd";
    /*显示聚合登录*/
    public static final String PAGE_PLATFORM_LOGIN = "platform_login";
    /**
     * Name passed to the latest showPage or restorePage that had a container. It is null before
     * the first such call and is left unchanged by destroyAllPages.
     */
    public String currentPage;
    private Activity activity;
    private LoginDialog dialog;
    private ViewGroup container;
    /**
     * Cached pages by name. An entry stays until destroyPage, a showPage of the same name, or
     * destroyAllPages removes it.
     */
    private HashMap<String, BaseView> pages;


    public PageManager(Activity act, LoginDialog loginDialog, ViewGroup content) {
        activity = act;
        dialog = loginDialog;
        container = content;
        pages = new HashMap<>();
    }

    /**
     * Builds the page if it is absent, then has the dialog refresh its back button for this name
     * before the root view is returned. For a name createPage does not handle, nothing is cached
     * and pages.get(type) is null at the return.
     */
    private View getPageView(String type) {
        if (pages.get(type) == null) {
            createPage(type);
        }
        if (getDialog()!=null){
            getDialog().refreshBackButton(type);
        }
        return pages.get(type).getRootView();
    }

    /**
     * 创建指定类型的页面并缓存，同时上报展示打点
     */
    private void createPage(String type) {
        // Each case builds its view with this manager, calls initView, caches it under its own
        // name and reports a show event; the two agreement pages report none. The phone and
        // official recovery-check pages both use ForgetPasswordVerifyView with the same arguments,
        // and both reset pages use ResetPwdPage.
        switch (type) {
            case PAGE_MAIN_LOGIN:
                /*首页*/
                BaseView<MainLoginView> mainLoginView = new MainLoginView(activity, this);
                mainLoginView.initView();
                pages.put(PAGE_MAIN_LOGIN, mainLoginView);

                TrackReporter.reportNode(activity,"show_login_home_index");
                break;
            case PAGE_SWITCH:
                BaseView<AccountSwitchView> accountSwitchView = new AccountSwitchView(activity, this);
                accountSwitchView.initView();
                pages.put(PAGE_SWITCH, accountSwitchView);

                TrackReporter.reportNode(activity,"show_change_index");
                break;
            case PAGE_OFFICIAL_LOGIN:
                BaseView<RastarLoginView> officialLoginView = new RastarLoginView(activity, this);
                officialLoginView.initView();
                pages.put(PAGE_OFFICIAL_LOGIN, officialLoginView);

                TrackReporter.reportNode(activity,"show_rastar_account_login_index");
                break;
            case PAGE_PWD_MAIN:
                BaseView<FindPwdAccountPage> findPwdAccountPage = new FindPwdAccountPage(activity, this);
                findPwdAccountPage.initView();
                pages.put(PAGE_PWD_MAIN, findPwdAccountPage);

                TrackReporter.reportNode(activity,"show_forget_account_index");
                break;
            case PAGE_ACCOUNT:
                /*国内普通账号注册界面*/
                BaseView<AccountRegisterView> accountRegisterView = new AccountRegisterView(activity, this);
                accountRegisterView.initView();
                pages.put(PAGE_ACCOUNT, accountRegisterView);

                TrackReporter.reportNode(activity,"show_accountreg_index");
                break;
            case PAGE_PWD_CHECK_OFFICIAL:
                /*官方账号-取回密码*/
                BaseView<ForgetPasswordVerifyView> forgetPasswordVerifyView = new ForgetPasswordVerifyView(activity, this);
                forgetPasswordVerifyView.initView();
                pages.put(PAGE_PWD_CHECK_OFFICIAL, forgetPasswordVerifyView);

                TrackReporter.reportNode(activity,"show_forget_verification_index");
                // Building this page reports a second event besides its show event.
                TrackReporter.reportNode(activity,"sent_forget_verification_code");
                break;
            case PAGE_PWD_SET_OFFICIAL:
                /*官方账号-重置密码验证码已发送输入界面*/
                BaseView<ResetPwdPage> resetPwdPageBaseView = new ResetPwdPage(activity, this);
                resetPwdPageBaseView.initView();
                pages.put(PAGE_PWD_SET_OFFICIAL, resetPwdPageBaseView);

                TrackReporter.reportNode(activity,"show_forget_setup_index");
                break;
            case PAGE_PWD_CHECK_PHONE:
                /*手机-取回密码*/
                BaseView<ForgetPasswordVerifyView> accountView = new ForgetPasswordVerifyView(activity, this);
                accountView.initView();
                pages.put(PAGE_PWD_CHECK_PHONE, accountView);

                TrackReporter.reportNode(activity,"forget_phone_index");//手机
                break;
            case PAGE_PWD_SET_PHONE:
                BaseView<ResetPwdPage> phoneFindPwdPage = new ResetPwdPage(activity, this);
                phoneFindPwdPage.initView();
                pages.put(PAGE_PWD_SET_PHONE, phoneFindPwdPage);

                TrackReporter.reportNode(activity,"show_forget_setup_index");
                break;
            case PAGE_AGREEMENT:
                /*用户协议子页面*/
                BaseView<UserAgreementPage> userAgreementPage = new UserAgreementPage(activity,"user_agreement",this);
                userAgreementPage.initView();
                pages.put(PAGE_AGREEMENT, userAgreementPage);
                break;
            case PAGE_PRIVACY_POLICY:
                /*隐私政策子页面*/
                BaseView<UserAgreementPage> privacyPolicyPage = new UserAgreementPage(activity,"privacy_policy",this);
                privacyPolicyPage.initView();
                pages.put(PAGE_PRIVACY_POLICY, privacyPolicyPage);
                break;
            case PAGE_PWD_PHONE_LOGIN:
                /*密码登录*/
                BaseView<PasswordLoginPage> passwordLoginPage = new PasswordLoginPage(activity,this);
                passwordLoginPage.initView();
                pages.put(PAGE_PWD_PHONE_LOGIN, passwordLoginPage);

                TrackReporter.reportNode(activity,"show_password_login_index");
                break;
            case PAGE_AUTHCODE:
                /*验证码登录*/
                BaseView<PhoneAuthCodeView> authCodeView = new PhoneAuthCodeView(activity,this);
                authCodeView.initView();
                pages.put(PAGE_AUTHCODE,authCodeView);

                TrackReporter.reportNode(activity,"show_verification_code_login_index");
                break;
            case PAGE_FIND_PWD:
                /*手机取回密码*/
                BaseView<FindPwdPhonePage> findPwdPhonePage = new FindPwdPhonePage(activity,this);
                findPwdPhonePage.initView();
                pages.put(PAGE_FIND_PWD,findPwdPhonePage);

                // PAGE_FIND_PWD reports the same show event as PAGE_PWD_MAIN.
                TrackReporter.reportNode(activity,"show_forget_account_index");
                break;
            case PAGE_DEFAULT_ACCOUNT:
                /*国内普通账号注册界面*/
                BaseView<AccountRegisterView> accountRegisterViewDefault = new AccountRegisterView(activity, this,PAGE_DEFAULT_ACCOUNT);
                accountRegisterViewDefault.initView();
                pages.put(PAGE_DEFAULT_ACCOUNT, accountRegisterViewDefault);

                TrackReporter.reportNode(activity,"show_accountreg_index");
                break;
            case PAGE_PLATFORM_LOGIN:
                /*显示聚合登录*/
                BaseView<PlatformLoginView> platformLoginViewBaseView = new PlatformLoginView(activity,this);
                platformLoginViewBaseView.initView();
                pages.put(PAGE_PLATFORM_LOGIN,platformLoginViewBaseView);
                /*打点：显示聚合界面*/
                TrackReporter.reportNode(activity,"show_polymerization_index");
        }
    }

    public LoginDialog getDialog() {
        return dialog;
    }

    /**
     * Calls refresh on every cached page, whether it is shown or not; null entries are skipped.
     */
    public void resumeAllPages() {
        for (Map.Entry<String, BaseView> entry : pages.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().refresh();
            }
        }
    }

    /**
     * Resets every cached page before dropping them all, so the next showPage or restorePage
     * builds new instances. The container's views and currentPage are left as they are.
     */
    public void destroyAllPages() {
        for (Map.Entry<String, BaseView> entry : pages.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().reset();
            }
        }
        pages.clear();
    }

    public void showPage(String pageType) {
        // With no container there is nothing to show, so currentPage also stays unchanged.
        if (container == null) {
            return;
        }
        // Dropping the cached instance first forces createPage to run, so the page starts fresh
        // and its show event is reported again.
        destroyPage(pageType);
        // Clearing the container keeps it to one child. It also detaches a cached root view from
        // its old parent before it is added again, which Android requires.
        container.removeAllViews();
        // currentPage is set before the view is built, so code reached from getPageView already
        // sees the new page.
        currentPage = pageType;
        container.addView(getPageView(pageType));
    }

    /**
     * Refreshes the cached page if there is one; it does nothing for a page never built or already
     * destroyed.
     */
    public void resumePage(String pageType) {
        if (pages.get(pageType) != null) {
            pages.get(pageType).refresh();
        }
    }

    /**
     * reset runs on the instance before it leaves the map; names that are not cached are ignored.
     */
    public void destroyPage(String pageType) {
        if (pages.get(pageType) != null) {
            pages.get(pageType).reset();
            pages.remove(pageType);
        }
    }

    /**
     * Works like showPage but keeps a cached instance, calling refresh on it before re-adding its
     * root view; if none is cached, getPageView builds one. For example, going back from
     * PAGE_ACCOUNT to a still-cached PAGE_MAIN_LOGIN does not report the main page's show event
     * again.
     */
    public void restorePage(String pageType) {
        if (container == null) {
            return;
        }
        resumePage(pageType);
        container.removeAllViews();
        currentPage = pageType;
        container.addView(getPageView(pageType));
    }
}
