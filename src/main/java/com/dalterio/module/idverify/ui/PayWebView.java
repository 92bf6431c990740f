/*
 * Hosts the payment web page in the account page host. createView inflates the same web layout
 * used by the other web page, and populateContent hides the header, loads the plain role URL for
 * WebPageUrls.payPageUrl into a new SdkWebViewHolder and exposes PayJsBridge to page script. The
 * bridge posts each script call to the UI thread: results and close requests pop the page,
 * payWeixin opens an app link or loads a web pay URL, and payUpomp starts RSDKPayActivity with the
 * payment data. The hardware back key pops the page instead of stepping back through web history.
 */
package com.dalterio.module.idverify.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.PayWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.pay.RSDKPayActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付WebView页面
 */
public class PayWebView extends AccountPage {

    private static final String TAG = "WebPayView";
    private static final String BRIDGE_NAME = "RaStarPay";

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
    //WebView持有类
    private SdkWebViewHolder webHolder;

    public PayWebView(BasePageHost pageHost) {
        super(pageHost);
    }

    @Override
    protected View createView() {
        // Looks up the layout and view ids by resource name at runtime and caches the views that
        // populateContent and the bridge use.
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
        // The header starts hidden, and only the bridge's showTitleBar shows it again.
        headerContent.setVisibility(View.GONE);

        // Steps back in web history when it can, and otherwise pops the page.
        backButtonRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webHolder != null && webHolder.getSdkWebView() != null &&
                        webHolder.getSdkWebView().canGoBack()) {
                    webHolder.getSdkWebView().goBack();
                } else {
                    pageHost.onPopPage(true);
                }
            }
        });

        fullScreenButton.setVisibility(View.GONE);
        // A new holder is created each time populateContent runs and added to the container at
        // full width and height.
        webHolder = new SdkWebViewHolder(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        webContainer.addView(webHolder.getHolderView(), params);

        //设置bridge
        PayJsBridge bridge = new PayJsBridge(activity);
        // Page script calls PayJsBridge through a script object named BRIDGE_NAME.
        webHolder.setWebJSObj(BRIDGE_NAME, bridge);

        // The URL comes from the plain role builder with a fixed target, so it does not depend on
        // any page-type state.
        String url = RequestSigner.buildRolePlainUrl(activity, WebPageUrls.payPageUrl);

        webHolder.loadUrl(url);
        // Both the down and up events of the back key are consumed, and the page pops only on up,
        // so one press pops it once. Unlike the back row, the back key never walks web history.
        webHolder.getSdkWebView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        pageHost.onPopPage(true);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webHolder != null) {
            webHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    private class PayJsBridge extends SdkWebBridge implements CommonWebInterface, PayWebInterface  {

        public PayJsBridge(Context context) {
            super(context);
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
                    headerContent.setVisibility(View.GONE);
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageHost.onPopPage(true);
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
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageHost.onPopPage(true);
                }
            });
        }

        @Override
        public void openTemplate(String openTemp) {

        }

        @Override
        @JavascriptInterface
        public void payWeixin(final String data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(data)) {
                        showToast("WeChat pay fail.");
                    } else {
                        try {
                            JSONObject dataJson = new JSONObject(data);
                            String payUrl = dataJson.getString("payUrl");
                            dataJson.getString("queryUrl");
                            Uri payUri = Uri.parse(payUrl);
                            // getScheme returns null for a payUrl with no scheme, and every
                            // comparison below is then false, so the failure toast is shown.
                            String payScheme = payUri.getScheme();

                            // The scheme is compared without case. For example, a payUrl beginning
                            // "weixin:" opens through an ACTION_VIEW intent, while one beginning
                            // "HTTPS:" loads in this web view.
                            if ("weixin".equalsIgnoreCase(payScheme)) { //微信客户端应用

                                Intent intent_wx = new Intent();
                                intent_wx.setAction(Intent.ACTION_VIEW);
                                intent_wx.setData(payUri);

                                // When IntentUtils reports no activity for the intent, a toast
                                // asks the user to install the app instead of starting the intent.
                                if (IntentUtils.isIntentAvailable(mContext, intent_wx)) {
                                    mContext.startActivity(intent_wx);
                                } else {
                                    showToast("需安装微信");
                                }

                            } else if ("https".equalsIgnoreCase(payScheme)
                                    || "http".equalsIgnoreCase(payScheme)) { // https://应用
                                // The Referer header goes only with this load, through the loadUrl
                                // overload that takes extra headers.
                                Map<String, String> headers = new HashMap<>();
                                headers.put("Referer", "https://pay.example");
                                webHolder.getSdkWebView().loadUrl(payUrl, headers);

                            } else {
                                showToast("WeChat pay fail.");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("WeChat pay exception.");
                        }
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void payUpomp(final String data) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(TextUtils.isEmpty(data)) {
                        showToast("upop pay fail.");
                    } else {

                        Bundle data2a = new Bundle();
                        data2a.putString("payType", "upopPay");
                        data2a.putString("payData", data);
                        data2a.putString("pay_source", "rs_pay");
                        Intent it = new Intent(mContext, RSDKPayActivity.class);
                        it.putExtras(data2a);
                        mContext.startActivity(it);
                    }
                }

            });

        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("星币支付成功！");
                    pageHost.onPopPage(true);
                }
            });

        }

        @Override
        @JavascriptInterface
        public void payFail() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast("星币支付失败！");
                    pageHost.onPopPage(true);
                }
            });

        }

        @Override
        @JavascriptInterface
        public void payClose() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pageHost.onPopPage(true);
                }
            });

        }
    }
}
