/*
 * Keeps the back stack for the main menu, whose root is a MoreMenuPage created on the first build
 * and recreated by resetToHome. openPage pushes an ID-verify, settings, permission, switch-warning
 * or web page by name constant and always re-attaches the top page's view to the inherited
 * container. Before each push it sets the page class's static back flag. onPopPage returns toward
 * the root and, when notified, asks the listener to refresh with "more" and no menu item.
 */
package com.dalterio.module.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.idverify.ui.IdVerifyPage;
import com.dalterio.module.idverify.ui.MoreMenuPage;
import com.dalterio.module.idverify.ui.NormalWebView;
import com.dalterio.module.idverify.ui.SettingPage;
import com.dalterio.module.idverify.ui.SwitchWarningPage;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.permission.ui.SystemPermissionView;

import java.util.Stack;

public class MainPageHost extends BasePageHost {
    /**
     * The bottom element is the MoreMenuPage root, which onPopPage never pops.
     */
    protected Stack<AccountPage> pageStack = new Stack<>();

    public static final String USER_AGREEMENT = "user_agreement";

    public static final String USER_PRIVACY_POLICY = "user_privacy_policy";

    public static final String EXT = "ext";

    public static final String ID = "id";

    public static final String SETTING = "setting";

    public static final String WEB = "web";

    public static final String SDK_CLIENT_PROTOCOL = "sdk_client_protocol";

    public static final String LT_DISPLAY = "lt_display";

    public static final String MSG_DISPLAY = "msg_display";

    public static final String COUPON_DISPLAY = "coupon_display";

    public static final String KF_DISPLAY = "kf_display";

    public static final String GF_DISPLAY = "gf_display";

    public static final String SWITCH_WARNING = "switch_warning";

    public static final String SYSTEM_PERMISSION = "system_permission";

    public MainPageHost(Activity activity, SideBarDialog listener) {
        super(activity, listener);
    }

    @Override
    protected View createContentView() {
        // The root is pushed once, so later buildView calls show whatever page is on top.
        if (pageStack.isEmpty()) {
            // 默认首页
            pageStack.push(new MoreMenuPage(this).create());
        }

        return pageStack.peek().getContentView();
    }

    public void openPage(String pageName, MenuItem menuItem) {
        // A known name pushes exactly one page; an unknown name pushes nothing and re-shows the
        // current top page. The stack must be non-empty for the peek below, which
        // createContentView or resetToHome ensures.
        switch (pageName) {
            case WEB:
                openWebPage(menuItem);

                break;
            case ID:
                // The static is set before create so the new page shows its back control.
                IdVerifyPage.backVisible = true;
                pageStack.push(new IdVerifyPage(this).create());
                break;
            case SETTING:
                SettingPage.showBackButton = true;
                pageStack.push(new SettingPage(this).create());

                break;
            case SYSTEM_PERMISSION:
                pageStack.push(new SystemPermissionView(this).create());

                break;
            case SWITCH_WARNING:
                pageStack.push(new SwitchWarningPage(this).create());
                break;

            default:
                break;

        }

        // 当直接打开某个 page 时，直接将目标 page 的 function view 传递。
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), params);
    }

    @Override
    public Stack<AccountPage> getPageStack() {
        return pageStack;
    }

    public void clearPages() {
        pageStack.clear();
    }

    /**
     * Drops every page without calling release, then starts again from a single new MoreMenuPage.
     */
    public void resetToHome() {
        // 重置返回栈
        pageStack.removeAllElements();
        // 重新添加首页
        pageStack.push(new MoreMenuPage(this).create());
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), params);
    }

    private void openWebPage(MenuItem menuItem) {
        // Five display keys and three document keys map to fixed config URLs, and any other key
        // uses the menu item's own url. For example, "coupon_display" loads couponPageUrl, and an
        // "ext" item loads menuItem.url.
        switch (menuItem.key) {
            case KF_DISPLAY:
                NormalWebView.pageType = WebPageUrls.customerServicePageUrl;

                break;
            case LT_DISPLAY:
                NormalWebView.pageType = WebPageUrls.forumPageUrl;

                break;
            case MSG_DISPLAY:
                NormalWebView.pageType = WebPageUrls.newsPageUrl;

                break;
            case COUPON_DISPLAY:
                NormalWebView.pageType = WebPageUrls.couponPageUrl;

                break;
            case GF_DISPLAY:
                NormalWebView.pageType = WebPageUrls.activityPageUrl;

                break;
            case USER_AGREEMENT:
                NormalWebView.pageType = WebPageUrls.userAgreementPageUrl;

                break;
            case USER_PRIVACY_POLICY:
                NormalWebView.pageType = WebPageUrls.privacyPageUrl;

                break;

            case SDK_CLIENT_PROTOCOL:
                NormalWebView.pageType = WebPageUrls.protocolPageUrl;

                break;
            default:
                NormalWebView.pageType = menuItem.url;

                break;

        }
        NormalWebView.pageTitle = menuItem.showName;
        // The back button is shown because the page is pushed above at least the root.
        NormalWebView.showBackButton = true;
        pageStack.push(new NormalWebView(this).create());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the top page gets the activity result.
        if (pageStack != null && !pageStack.isEmpty()) {
            pageStack.peek().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onPopPage(boolean notify) {
        if (pageStack != null && pageStack.size() > 1) {
            pageStack.pop().release();
            container.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (notify) {
                listener.refreshItemDisplay("more", "more", null);
                pageStack.peek().refresh();
            }
            container.addView(pageStack.peek().getContentView(), params);
            return true;
        }
        return false;
    }
}
