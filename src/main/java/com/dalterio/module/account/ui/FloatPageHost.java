/*
 * Keeps a back stack of account pages for a floating menu entry and shows only the top page's view
 * in the inherited container. createContentView reads the entry's type, item name, display name
 * and target URL from the static args Bundle. Type "normal" gets a native ID-verify or settings
 * root, and any other type gets a web root. openPage pushes pages over the root, the reset methods
 * replace the whole stack with one new page, and onPopPage returns toward the root. The page
 * classes read static fields such as NormalWebView.pageType when create runs, so those fields must
 * hold the intended values at that moment.
 */
package com.dalterio.module.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.account.MenuConfig;
import com.dalterio.module.idverify.ui.IdVerifyPage;
import com.dalterio.module.idverify.ui.NormalWebView;
import com.dalterio.module.idverify.ui.SettingPage;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.permission.ui.SystemPermissionView;

import java.util.Stack;

public class FloatPageHost extends BasePageHost {
    // 网页类型的需要 item 名称，标题，目标地址
    public static Bundle args;

    private String type;

    private String itemName;

    private String showName;

    private String targetUrl;

    public static final String LT_DISPLAY = "lt_display";

    public static final String MSG_DISPLAY = "msg_display";

    public static final String COUPON_DISPLAY = "coupon_display";

    public static final String KF_DISPLAY = "kf_display";

    public static final String GF_DISPLAY = "gf_display";

    public static final String EXT = "ext";

    public static final String ID_DISPLAY = "id_display";

    public static final String SETTING_DISPLAY = "setting_display";

    /**
     * The top element is the page on screen. The bottom element is the root page, which onPopPage
     * never removes.
     */
    protected Stack<AccountPage> pageStack = new Stack<>();

    public FloatPageHost(Activity activity, SideBarDialog listener) {
        super(activity, listener);
    }

    @Override
    protected View createContentView() {
        // These are copied into fields so that openWebPage can later fall back to the same target
        // URL.
        type = args.getString("type");
        itemName = args.getString("float_item_name");
        showName = args.getString("float_show_name");
        targetUrl = args.getString("float_target_url");

        // Only the exact string "normal" leads to native pages. Every other type, including an
        // empty one, leads to a web page.
        if (type.equals("normal")) {
            return buildNormalPage();

        } else {
            return buildFloatPage();
        }
    }

    /**
     * Pushes at most one page, chosen by name, then shows the top page. For an unknown name
     * nothing is pushed and the current top page is re-attached. The stack must not be empty here,
     * since peek throws EmptyStackException.
     */
    public void openPage(String pageName, MenuItem menuItem) {
        switch (pageName) {
            case ("web"): {
                openWebPage(menuItem);
                break;
            }
            case ("system_permission"): {
                pageStack.push(new SystemPermissionView(this).create());
                break;
            }

            default:
                break;
        }

        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), params);
    }

    private void openWebPage(MenuItem menuItem) {
        // Three document keys map to fixed config URLs. Any other key falls back to targetUrl from
        // the last createContentView, not to an address on the menu item. For example,
        // "user_agreement" loads userAgreementPageUrl, while "ext" loads targetUrl.
        switch (menuItem.key) {

            case "user_agreement":
                NormalWebView.pageType = WebPageUrls.userAgreementPageUrl;

                break;
            case "user_privacy_policy":
                NormalWebView.pageType = WebPageUrls.privacyPageUrl;

                break;

            case "sdk_client_protocol":
                NormalWebView.pageType = WebPageUrls.protocolPageUrl;

                break;
            default:
                NormalWebView.pageType = targetUrl;

                break;

        }
        // NormalWebView reads these statics during create, so they are set before the push. The
        // back button is shown so this page offers a way back to the page below it.
        NormalWebView.pageTitle = menuItem.showName;
        NormalWebView.showBackButton = true;
        pageStack.push(new NormalWebView(this).create());
    }

    private View buildFloatPage() {
        // The five named items load fixed config URLs, and EXT and any unknown name both load
        // targetUrl. For example, "kf_display" loads customerServicePageUrl.
        switch (itemName) {
            case LT_DISPLAY: {
                NormalWebView.pageType = WebPageUrls.forumPageUrl;
                break;
            }
            case MSG_DISPLAY: {
                NormalWebView.pageType = WebPageUrls.newsPageUrl;
                break;
            }
            case COUPON_DISPLAY: {
                NormalWebView.pageType = WebPageUrls.couponPageUrl;
                break;
            }
            case KF_DISPLAY: {
                NormalWebView.pageType = WebPageUrls.customerServicePageUrl;
                break;
            }
            case GF_DISPLAY: {
                NormalWebView.pageType = WebPageUrls.activityPageUrl;
                break;
            }
            case EXT: {
                NormalWebView.pageType = targetUrl;
                break;
            }
            default: {
                NormalWebView.pageType = targetUrl;
                break;
            }
        }

        NormalWebView.pageTitle = showName;
        // The root web page gets no back button, since nothing lies under it.
        NormalWebView.showBackButton = false;

        // A root is created only on the first build, and a later buildView reuses the existing top
        // page. The statics set above then reach only NormalWebViews created afterwards, such as
        // the one made by resetToHome.
        if (pageStack.isEmpty()) {
            pageStack.push(new NormalWebView(this).create());
        }

        return pageStack.peek().getContentView();
    }

    private View buildNormalPage() {
        // ID_DISPLAY and any unknown item name both give an ID-verify root with its back control
        // hidden. SETTING_DISPLAY gives a settings root without a back button.
        switch (itemName) {
            case ID_DISPLAY: {
                IdVerifyPage.backVisible = false;
                if (pageStack.isEmpty()) {
                    pageStack.push(new IdVerifyPage(this).create());
                }
                break;
            }
            case SETTING_DISPLAY: {
                SettingPage.showBackButton = false;
                if (pageStack.isEmpty()) {
                    pageStack.push(new SettingPage(this).create());
                }
                break;
            }

            default: {
                IdVerifyPage.backVisible = false;
                if (pageStack.isEmpty()) {
                    pageStack.push(new IdVerifyPage(this).create());
                }
                break;
            }
        }

        return pageStack.peek().getContentView();
    }


    @Override
    public Stack<AccountPage> getPageStack() {
        return pageStack;
    }

    /**
     * Empties the stack without calling release on the pages and leaves the container untouched. A
     * page must be pushed again before openPage runs, since that method peeks without checking.
     */
    public void clearPages() {
        pageStack.clear();
    }

    /**
     * Drops every page without releasing it and makes a fresh NormalWebView the only page. That
     * page takes whatever pageType, pageTitle and showBackButton values were last written to
     * NormalWebView's statics.
     */
    public void resetToHome() {
        // 重置返回栈
        pageStack.removeAllElements();
        pageStack.push(new NormalWebView(this).create());
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), params);
    }

    /**
     * Uses the same reset pattern, with a SettingPage built under the last value written to
     * SettingPage.showBackButton.
     */
    public void resetToSettingPage() {
        // 重置返回栈
        pageStack.removeAllElements();
        pageStack.push(new SettingPage(this).create());
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), params);
    }

    public void resetToIdPage() {
        // 重置返回栈
        pageStack.removeAllElements();
        pageStack.push(new IdVerifyPage(this).create());
        container.removeAllViews();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(pageStack.peek().getContentView(), params);
    }

    /**
     * Only the visible page receives the result. Pages lower in the stack get nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                listener.refreshItemDisplay("one", "web", MenuConfig.outsideItems.get(0));
                pageStack.peek().refresh();
            }

            container.addView(pageStack.peek().getContentView(), params);
            return true;
        }
        return false;
    }
}
