/*
 * Keeps a stack of account-centre pages and shows only the top page's view inside the inherited
 * container. showPage builds the page for a name, pushes it and displays it. onPopPage pops back
 * one step, or all the way to the root when a pending flag is set. createContentView builds the
 * first screen from the static start flags. Pages are created with this manager and their create()
 * result is what gets pushed. Several pages take their settings through static fields on the page
 * class, so those fields are assigned just before the page is constructed.
 */
package com.dalterio.module.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.module.idverify.ui.NormalWebView;
import com.dalterio.module.idverify.ui.PayWebView;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.view.AccountAssociatedPage;
import com.dalterio.module.account.view.AccountRelieveHasSetPwdPage;
import com.dalterio.module.account.view.AccountRelieveNotSetPwdPage;
import com.dalterio.module.account.view.AccountRelieveSuccessPage;
import com.dalterio.module.account.view.AccountSafePage;
import com.dalterio.module.account.view.AccountView;
import com.dalterio.module.account.view.ChangePwdPage;
import com.dalterio.module.idverify.ui.IdVerifyPage;
import com.dalterio.module.account.view.SafeBindPage;
import com.dalterio.module.account.view.SafeChangeBoundPage;
import com.dalterio.module.account.view.SetAvatarPage;
import com.dalterio.module.account.view.SetNickNamePage;
import com.dalterio.module.account.view.UserDetailPage;
import com.dalterio.module.account.view.VisitorBindAccountPage;
import com.dalterio.module.account.view.VisitorBindAccountRegisteredPage;
import com.dalterio.module.account.view.VisitorBindAccountUnregisteredPage;
import com.dalterio.module.account.view.VisitorBindPage;
import com.dalterio.module.account.view.VisitorBindPhonePage;
import com.dalterio.module.account.view.VisitorBindPhoneRegisteredPage;
import com.dalterio.module.account.view.VisitorBindPhoneUnregisteredPage;
import com.dalterio.module.account.view.VisitorBindSuccessPage;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.account.storage.UserInfo;

import java.util.Stack;

/**
 * 账号中心页面管理
 */

public class AccountPageManager extends BasePageHost {

    /**
     * These static start flags, together with the pending* flags below, are shared by every
     * manager instance. createContentView reads them only when the stack is empty, and it clears
     * the one it acts on.
     */
    public static boolean visitorBindPhoneOnStart = false;
    public static boolean bindPhoneOnStart = false;

    public static final String PAGE_USER_MAIN = "user_main";
    public static final String PAGE_USER_DETAIL = "user_detail";
    public static final String PAGE_USER_VIP_LEVEL = "user_vip_level";
    public static final String PAGE_SET_AVATAR = "set_avatar";
    public static final String PAGE_SET_NICK_NAME = "set_nick_name";

    public static final String PAGE_VISITOR_BIND = "visitor_bind";
    public static final String PAGE_VISITOR_BIND_PHONE = "visitor_bind_phone";
    public static final String PAGE_VISITOR_BIND_PHONE_REGISTERED = "visitor_bind_phone_registered";
    public static final String PAGE_VISITOR_BIND_PHONE_UNREGISTERED = "visitor_bind_phone_unregistered";
    public static final String PAGE_VISITOR_BIND_ACCOUNT = "visitor_bind_account";
    public static final String PAGE_VISITOR_BIND_ACCOUNT_REGISTERED = "visitor_bind_account_registered";
    public static final String PAGE_VISITOR_BIND_ACCOUNT_UNREGISTERED = "visitor_bind_account_unregistered";
    public static final String PAGE_VISITOR_BIND_SUCCESS = "visitor_bind_success";

    public static final String PAGE_CHANGE_PWD = "change_pwd";
    public static final String PAGE_ACCOUNT_SAFE = "account_safe";
    public static final String PAGE_ACCOUNT_ASSOCIATED = "account_associated";
    public static final String PAGE_ACCOUNT_RELIEVE_HAS_SET_PWD = "account_relieve_has_set_pwd";
    public static final String PAGE_ACCOUNT_RELIEVE_NOT_SET_PWD = "account_relieve_not_set_pwd";
    public static final String PAGE_ACCOUNT_RELIEVE_SUCCESS = "account_relieve_success";
    
    public static final String PAGE_SAFE_BIND = "safe_bind";
    public static final String PAGE_SAFE_CHANGE_BOUND = "safe_change_bound";
    public static final String PAGE_REAL_NAME = "id";
    
    public static final String PAGE_PAY = "pay";
    public static final String PAGE_USER_AGREEMENT = "user_agreement";
    public static final String PAGE_PRIVACY_POLICY = "privacy_policy";
    
    /**
     * The top element is the page on screen. The bottom element is normally an AccountView root,
     * and the pop methods never remove it.
     */
    public Stack<AccountPage> pageStack;
    /**
     * When set, the next onPopPage unwinds to the root instead of popping one page. popToRootPage
     * clears it again.
     */
    public boolean popToRootPending = false;
    public static boolean pendingNewsPage = false;  // 延时打开资讯页
    public static boolean pendingActivityPage = false;  // 延时打开活动页
    public static boolean pendingIssuePage = false;  // 延时打开问题反馈
    public static boolean pendingLiveChatPage = false;  // 延时打开玩家互动
    public static boolean pendingCouponPage = false;  // 延时打开优惠券页
    /**
     * When set, the next onPopPage unwinds to the root and refreshes it. resetAndPopToRoot clears
     * it again. popToRootPending is checked first.
     */
    public boolean resetPending = false;


    /**
     * The stack starts empty, so the first createContentView call fills it.
     */
    public AccountPageManager(Activity activity, SideBarDialog listener) {
        super(activity, listener);
        pageStack = new Stack<>();
    }

    /**
     * 跳转页面
     * @param pageName 页面名称
     */
    public void showPage(String pageName) {
        // A null pageName throws NullPointerException from the string switch. Each name pushes
        // exactly one new page on top of the current one, and earlier pages are kept for back
        // navigation.
        switch (pageName) {
            case PAGE_USER_MAIN:
                pageStack.push(new AccountView(this).create());
                break;

            case PAGE_USER_DETAIL:
                pageStack.push(new UserDetailPage(this).create());
                TrackReporter.reportNode(activity, "account_profile_index");
                break;
            case PAGE_USER_VIP_LEVEL:
                // Only pageType is assigned here, so showBackButton and pageTitle keep whatever an
                // earlier case or createContentView last stored in those static fields.
                NormalWebView.pageType = WebPageUrls.webRedirectUrl;
                pageStack.push(new NormalWebView(this).create());
                break;
            case PAGE_SET_AVATAR:
                pageStack.push(new SetAvatarPage(this).create());
                TrackReporter.reportNode(activity, "account_avatar_index");
                break;
            case PAGE_SET_NICK_NAME:
                pageStack.push(new SetNickNamePage(this).create());
                TrackReporter.reportNode(activity, "account_name_index");
                break;

            case PAGE_VISITOR_BIND:
                pageStack.push(new VisitorBindPage(this).create());
                TrackReporter.reportNode(activity, "account_bang_phone_index");
                break;
            case PAGE_VISITOR_BIND_PHONE:
                pageStack.push(new VisitorBindPhonePage(this).create());
                break;
            case PAGE_VISITOR_BIND_PHONE_REGISTERED:
                pageStack.push(new VisitorBindPhoneRegisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_PHONE_UNREGISTERED:
                pageStack.push(new VisitorBindPhoneUnregisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_ACCOUNT:
                pageStack.push(new VisitorBindAccountPage(this).create());
                break;
            case PAGE_VISITOR_BIND_ACCOUNT_REGISTERED:
                pageStack.push(new VisitorBindAccountRegisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_ACCOUNT_UNREGISTERED:
                pageStack.push(new VisitorBindAccountUnregisteredPage(this).create());
                break;
            case PAGE_VISITOR_BIND_SUCCESS:
                pageStack.push(new VisitorBindSuccessPage(this).create());
                break;

            case PAGE_CHANGE_PWD:
                pageStack.push(new ChangePwdPage(this).create());
                TrackReporter.reportNode(activity, "account_pw_index");
                break;
            case PAGE_ACCOUNT_SAFE:
                pageStack.push(new AccountSafePage(this).create());
                TrackReporter.reportNode(activity, "account_safe_index");
                break;
            case PAGE_ACCOUNT_ASSOCIATED:
                pageStack.push(new AccountAssociatedPage(this).create());
                TrackReporter.reportNode(activity, "account_safe_openlogin_index");
                break;
            case PAGE_ACCOUNT_RELIEVE_HAS_SET_PWD:
                pageStack.push(new AccountRelieveHasSetPwdPage(this).create());
                break;
            case PAGE_ACCOUNT_RELIEVE_NOT_SET_PWD:
                pageStack.push(new AccountRelieveNotSetPwdPage(this).create());
                break;
            case PAGE_ACCOUNT_RELIEVE_SUCCESS:
                pageStack.push(new AccountRelieveSuccessPage(this).create());
                break;

            case PAGE_SAFE_BIND:
                pageStack.push(new SafeBindPage(this).create());
                TrackReporter.reportNode(activity, "account_bang_phone_index");
                break;
            case PAGE_SAFE_CHANGE_BOUND:
                pageStack.push(new SafeChangeBoundPage(this).create());
                break;
            case PAGE_REAL_NAME:
                // The static flag is assigned before the page is constructed, so it is already in
                // place when create() runs.
                IdVerifyPage.backVisible = true;
                pageStack.push(new IdVerifyPage(this).create());
                TrackReporter.reportNode(activity, "account_real_index");
                break;

            case PAGE_PAY:
                pageStack.push(new PayWebView(this).create());
                break;
            case PAGE_USER_AGREEMENT:
                // Back button, title and URL are all static on NormalWebView and must be set
                // before construction. The next NormalWebView built reuses them unless they are
                // assigned again.
                NormalWebView.showBackButton = true;
                NormalWebView.pageTitle = "用户协议";
                NormalWebView.pageType = WebPageUrls.userAgreementPageUrl;
                pageStack.push(new NormalWebView(this).create());
                break;
            case PAGE_PRIVACY_POLICY:
                NormalWebView.showBackButton = true;
                NormalWebView.pageTitle = "隐私政策";
                NormalWebView.pageType = WebPageUrls.privacyPageUrl;
                pageStack.push(new NormalWebView(this).create());
                break;

            // Any unrecognised name falls back to a new AccountView, pushed on top of the existing
            // stack rather than replacing it.
            default:
                pageStack.push(new AccountView(this).create());
                break;
        }
        // The container is cleared first so that only the new top page's view is attached, filling
        // the container in both dimensions.
        container.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), layoutParams);
    }

    @Override
    protected View createContentView() {
        // The stack is built only on the first call. Later calls return the current top view
        // unchanged. The root AccountView goes in first so that back navigation from any start
        // page lands on it.
        if (pageStack.isEmpty()) {
            pageStack.push(new AccountView(this).create());
            // At most one start page is pushed, and the branch order decides which one wins. For
            // example, with visitorBindPhoneOnStart and pendingCouponPage both true, only the
            // bind-phone page opens, and pendingCouponPage stays true for a later build of an
            // empty stack.
            if (visitorBindPhoneOnStart) {
                pageStack.push(new VisitorBindPhonePage(this).create());
                visitorBindPhoneOnStart = false;
            } else if (bindPhoneOnStart) {
                // SafeBindPage reads its mode from a static field, so the field is assigned before
                // the page is created.
                SafeBindPage.bindType = "phone";
                pageStack.push(new SafeBindPage(this).create());
                bindPhoneOnStart = false;
            } else if (pendingActivityPage) {
                NormalWebView.showBackButton = true;
                NormalWebView.pageType = WebPageUrls.activityPageUrl;
                pageStack.push(new NormalWebView(this).create());
                pendingActivityPage = false;
            } else if (pendingCouponPage) {
                NormalWebView.showBackButton = true;
                NormalWebView.pageType = WebPageUrls.couponPageUrl;
                pageStack.push(new NormalWebView(this).create());
                pendingCouponPage = false;
            } else if (pendingNewsPage) {
                NormalWebView.showBackButton = true;
                NormalWebView.pageType = WebPageUrls.newsPageUrl;
                pageStack.push(new NormalWebView(this).create());
                pendingNewsPage = false;
            } else if (pendingIssuePage) {
                NormalWebView.showBackButton = true;
                NormalWebView.pageType = WebPageUrls.issuePageUrl;
                pageStack.push(new NormalWebView(this).create());
                pendingIssuePage = false;
            } else if (pendingLiveChatPage) {
                NormalWebView.showBackButton = true;
                NormalWebView.pageType = WebPageUrls.liveChatPageUrl;
                pageStack.push(new NormalWebView(this).create());
                pendingLiveChatPage = false;
            } else if (UserInfo.openWebPageOnStart) {
                NormalWebView.showBackButton = true;
                NormalWebView.pageType = SdkConfig.apiVersionTag;
                pageStack.push(new NormalWebView(this).create());
            }

        }

        // This returns the start page if one was pushed, otherwise the root AccountView.
        return pageStack.peek().getContentView();
    }

    @Override
    public Stack<AccountPage> getPageStack() {
        return pageStack;
    }


    /**
     * This empties the stack without calling release on the pages or touching the container. The
     * next createContentView call then rebuilds from a fresh root.
     */
    public void clearPages() {
        pageStack.clear();
    }

    public void resetToMainPage() {
        // The old pages are dropped without release, and a new AccountView becomes the only
        // element and the visible view.
        pageStack.removeAllElements();
        pageStack.push(new AccountView(this).create());
        container.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), layoutParams);
    }

    public void popToRootPage() {
        // Every page above the root is released as it is popped. A stack with zero or one page is
        // left as it is.
        while (pageStack.size() > 1) {
            pageStack.pop().release();
        }
        // If the stack was empty, the peek below throws EmptyStackException, so at least a root
        // page must exist.
        container.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), layoutParams);
        popToRootPending = false;
    }

    // 退栈到主页
    public void resetAndPopToRoot() {
        while (pageStack.size() > 1) {
            pageStack.pop().release();
        }
        container.removeAllViews();
        // The root is refreshed before its view is re-attached, which is the only difference from
        // popToRootPage.
        pageStack.peek().refresh();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), layoutParams);
        resetPending = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only the top page receives the activity result. With an empty stack the result is
        // dropped.
        if (pageStack != null && !pageStack.isEmpty()) {
            pageStack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onPopPage(boolean refreshItems) {
        // The pending flags take priority over a normal pop. If both flags are true, only
        // popToRootPage runs and resetPending stays set, so the next back press calls
        // resetAndPopToRoot on a stack already at its root.
        if (popToRootPending) {
            popToRootPage();
            return true;
        }
        if (resetPending) {
            resetAndPopToRoot();
            return true;
        }
        // A normal pop releases the top page. The page beneath is shown again, not rebuilt.
        if (pageStack != null && pageStack.size() > 1) {
            pageStack.pop().release();
            container.removeAllViews();
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // When refreshItems is true, the listener's item display is updated and the newly
            // exposed page is refreshed before its view is re-attached.
            if (refreshItems) {
                listener.refreshItemDisplay("user", "user", null);
                pageStack.peek().refresh();
            }
            container.addView(pageStack.peek().getContentView(), layoutParams);
            return true;
        }
        // Only the root, or nothing, is left, so no page is popped and false tells the caller that
        // this host did not handle the back step.
        return false;
    }

}
