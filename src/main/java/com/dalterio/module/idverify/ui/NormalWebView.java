/*
 * Shows a web page inside the account page host, choosing its URL and header layout from the
 * static pageType, pageTitle and showBackButton fields, which must be set before populateContent
 * runs. createView inflates the shared web layout and caches its views. populateContent then
 * resets and sets the VipSocketManager flags, builds a signed URL, and loads it into a new
 * SdkWebViewHolder. It also wires the back row, the hardware back key and the load callbacks. Page
 * script calls the nested WebJsBridge, which flips red-dot flags, hands issue text to the SDK
 * callback and posts header, navigation and close actions to the UI thread.
 */
package com.dalterio.module.idverify.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.AccountStateFlags;
import com.dalterio.module.account.MessageSource;
import com.dalterio.module.account.RedDotStateThree;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.vip.VipSocketManager;
import com.dalterio.msdk.model.bean.IssueContent;
import com.dalterio.sdk.SdkManager;

/**
 * 普通WebView页面
 */
public class NormalWebView extends AccountPage {

    private static final String TAG = "WebNormalView";
    private static final String BRIDGE_NAME = "RaStarWeb";
    //页面类型
    public static String pageType;
    //页面标题
    public static String pageTitle;
    //显示返回按钮
    public static boolean showBackButton;

    //头布局
    private ViewGroup headerContent;
    //返回
    private RelativeLayout backButtonRow;
    private ImageView backImage;
    private TextView titleView;
    //全屏
    private ImageButton fullScreenButton;
    //webView容器
    private FrameLayout webContainer;
    //头布局是否显示
    private boolean headerVisible = true;
    //WebView持有类
    private SdkWebViewHolder webHolder;

    public NormalWebView(BasePageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected View createView() {
        // Layout and view ids are looked up by resource name through ResourceUtils at runtime. The
        // views are cached in fields so that populateContent and the bridge can reach them.
        View contentView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_fw_web_layout",
                activity), null);
        webContainer = contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_web_fl", activity));
        headerContent = contentView.findViewById(ResourceUtils.getViewId("rsdk_web_fw_header_content_rl", activity));
        backButtonRow = contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_web_header_back_rl", activity));
        titleView = contentView.findViewById(ResourceUtils.getViewId("rsdk_web_fw_header_title_tv", activity));
        fullScreenButton = contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_web_header_screen_ibtn", activity));
        backImage = contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_web_back_img", activity));
        return contentView;
    }

    @Override
    protected void populateContent() {

        // Without a page type there is no URL to build, so the page keeps its bare layout and
        // webHolder stays null.
        if (TextUtils.isEmpty(pageType)) {
            return;
        }

        //初始化
        VipSocketManager.connected = false;
        VipSocketManager.ready = false;

        // Pages of any of these types get no native header; every other type shows the header with
        // its title and back row.
        if (pageType.equals(WebPageUrls.customerServicePageUrl) || pageType.equals(WebPageUrls.activityPageUrl)
                || pageType.equals(WebPageUrls.newsPageUrl) || pageType.equals(WebPageUrls.issuePageUrl)
                || pageType.equals(WebPageUrls.liveChatPageUrl) || pageType.equals(WebPageUrls.webRedirectUrl)
                || pageType.equals(SdkConfig.apiVersionTag) || pageType.equals(WebPageUrls.couponPageUrl)) {
            headerContent.setVisibility(View.GONE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }

        // The customer service page sets only connected, while live chat sets both connected and
        // ready. Because appearKeFuRedDot checks ready, on live chat that bridge call does not
        // raise the red dot.
        if (WebPageUrls.customerServicePageUrl.equals(pageType)) {
            VipSocketManager.connected = true;
        }
        if (WebPageUrls.liveChatPageUrl.equals(pageType)) {
            VipSocketManager.connected = true;
            VipSocketManager.ready = true;
        }

        // Steps back through web history first. Only when there is no history does it pop the
        // page, passing false here, and reset both socket flags.
        backButtonRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (webHolder != null && webHolder.getSdkWebView() != null && webHolder.getSdkWebView().canGoBack()) {
                    webHolder.getSdkWebView().goBack();
                } else {
                    pageHost.onPopPage(false);
                    //还原
                    VipSocketManager.connected = false;
                    VipSocketManager.ready = false;
                }
            }
        });

        if (showBackButton) {
            backButtonRow.setVisibility(View.VISIBLE);
        } else {
            backButtonRow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }

        // The full-screen button stays hidden on this page; the bridge's full-screen calls do not
        // change it.
        fullScreenButton.setVisibility(View.GONE);
        // A fresh holder is built each time populateContent runs, and it is added to the container
        // at full width and height.
        webHolder = new SdkWebViewHolder(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webHolder.getHolderView(), params);

        //设置bridge
        WebJsBridge bridge = new WebJsBridge(activity);
        // Page script reaches the bridge's @JavascriptInterface methods through a script object
        // named BRIDGE_NAME.
        webHolder.setWebJSObj(BRIDGE_NAME, bridge);

        String url;
        // The apiVersionTag type uses the role-info builder, and every other type uses the
        // role-sign builder; both receive pageType as the target.
        if (pageType.equals(SdkConfig.apiVersionTag)) {
            url = RequestSigner.buildRoleInfoUrl(activity, pageType);
        } else {
            url = RequestSigner.buildRoleSignUrl(activity, pageType);
        }

        // The extra parameters are appended with '&', which relies on the signed URL already
        // having a query string. Customer service adds the user's openid, and live chat adds fixed
        // source and fromPage values.
        if (pageType.equals(WebPageUrls.customerServicePageUrl)) {
            url = url + "&openid=" + UserInfo.openId;
        } else if (pageType.equals(WebPageUrls.liveChatPageUrl)) { // 客服对话悬浮框
            url = url + "&source=FloatingVipKeFuMsg" + "&fromPage=bubble";
        }

        webHolder.loadUrl(url);

        // Only the down event of the back key is handled. If the web view can go back, it steps
        // back and consumes the key. Otherwise it resets both flags and returns false, so the key
        // passes on to the host. The up event always returns false.
        webHolder.getSdkWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_BACK == keyCode && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webHolder.getSdkWebView().canGoBack()) {
                        webHolder.getSdkWebView().goBack();
                        return true;
                    } else {
                        //还原
                        VipSocketManager.connected = false;
                        VipSocketManager.ready = false;
                    }
                }
                return false;
            }
        });

        //如果没有默认显示返回按钮，则根据情况显示
        if (!showBackButton) {
            // canGoBack is checked again at page start, page finish and on a focus request, so the
            // back row appears only while history exists. For example, on the first page the row
            // is hidden, and after one link is followed it is shown.
            webHolder.setStatusCallback(new SdkWebViewHolder.StatusCallback() {
                @Override
                public void onPageStartLoad() {

                    if (webHolder != null && webHolder.getSdkWebView() != null &&
                            webHolder.getSdkWebView().canGoBack()) {
                        backButtonRow.setVisibility(View.VISIBLE);
                    } else {
                        backButtonRow.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinish() {
                    if (webHolder != null && webHolder.getSdkWebView() != null &&
                            webHolder.getSdkWebView().canGoBack()) {
                        backButtonRow.setVisibility(View.VISIBLE);
                    } else {
                        backButtonRow.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onRequestFocus() {
                    if (webHolder != null && webHolder.getSdkWebView() != null &&
                            webHolder.getSdkWebView().canGoBack()) {
                        backButtonRow.setVisibility(View.VISIBLE);
                    } else {
                        backButtonRow.setVisibility(View.GONE);
                    }
                }
            });
        }

    }

    /**
     * Returns null until populateContent has run with a non-empty pageType.
     */
    public SdkWebViewHolder getWebHolder() {
        return webHolder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webHolder != null) {
            webHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    private class WebJsBridge extends SdkWebBridge implements CommonWebInterface {

        public WebJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void appearKeFuRedDot() {
            if (!VipSocketManager.ready) {
                //显示小红点
                AccountStateFlags.emailLinked = true;
                RedDotStateThree.kfRedDot = true;
            }
        }

        @JavascriptInterface
        public void disappearKeFuRedDot() {
            VipSocketManager.ready = true;

            //消息提醒
            AccountStateFlags.emailLinked = false;
            RedDotStateThree.kfRedDot = false;
        }

        @JavascriptInterface
        public void appearMsgRedDot() {
            AccountStateFlags.phoneLinked = true; // 消息显示
            MessageSource.messageRedDot = true;
        }

        @JavascriptInterface
        public void disappearMsgRedDot() {
            AccountStateFlags.phoneLinked = false;
            MessageSource.messageRedDot = false;
        }

        @JavascriptInterface
        public void openFWWeChat() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent_wechat = new Intent(Intent.ACTION_MAIN);
                        ComponentName cmp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.LauncherUI");
                        intent_wechat.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent_wechat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent_wechat.setComponent(cmp);
                        activity.startActivity(intent_wechat);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort(activity, "无法打开微信，请手动绑定");
                    }
                }
            });

        }

        @JavascriptInterface
        public void showFWPhoneRegist() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().onForeground();
                }
            });
        }

        @JavascriptInterface
        public void showFWVisitor() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().onStop();
                }
            });
        }

        @JavascriptInterface
        public void showFWVerify() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    SdkManager.getInstance().onRestart();
                }
            });
        }

        @JavascriptInterface
        public void serviceIssueSubmit(final String text) {
            printLog("serviceIssueSubmit-->" + text);
            if (TextUtils.isEmpty(text)) {
                return;
            }

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (SdkManager.getInstance().getServiceIssueCallback() != null) {
                        IssueContent issueContent = new IssueContent().setContent(text);
                        SdkManager.getInstance().getServiceIssueCallback().onSubmitSuccess(issueContent);
                    }
                }
            });

        }

        @Override
        @JavascriptInterface
        public void showFullScreen() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        @JavascriptInterface
        public void showSmallScreen() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        @JavascriptInterface
        public void showTitleBar(final String title) {
            // Also shows the header for page types whose header populateContent hid.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    headerContent.setVisibility(View.VISIBLE);
                    titleView.setText(title);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void hideTitleBar() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    headerVisible = false;
                    headerContent.setVisibility(View.GONE);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goBack() {
            // Matches the back row: it steps back when history exists, otherwise it pops the page,
            // passing true here, and resets both flags. On the customer service page, stepping
            // back also reloads the page and clears ready, so the red dot can be raised again.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webHolder != null && webHolder.getSdkWebView() != null &&
                            webHolder.getSdkWebView().canGoBack()) {
                        webHolder.getSdkWebView().goBack();
                        if (WebPageUrls.customerServicePageUrl.equals(pageType)) {
                            webHolder.getSdkWebView().reload(); //刷新页面
                            VipSocketManager.ready = false;
                        }
                    } else {
                        pageHost.onPopPage(true);
                        //还原
                        VipSocketManager.connected = false;
                        VipSocketManager.ready = false;
                    }
                }
            });

        }

        @Override
        @JavascriptInterface
        public void goForward() {
            // Does nothing when there is no forward history.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webHolder != null && webHolder.getSdkWebView() != null &&
                            webHolder.getSdkWebView().canGoForward()) {
                        webHolder.getSdkWebView().goForward();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            // Closes the page whatever the history, then resets both flags.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageHost.onPopPage(true);
                    //还原
                    VipSocketManager.connected = false;
                    VipSocketManager.ready = false;
                }
            });

        }

    }

}
