/*
 * Hosts a web page in an SdkWebViewHolder, with a native title bar above it. onCreate builds the
 * layout, registers WebJsBridge under the name RaStarWeb, hides the bar for web_type_common pages
 * and loads webUrl. Back, whether from the key, the bar's button or the page's goBack, walks the
 * web history first and finishes the activity only when no history is left. The bridge lets the
 * page show or hide the bar, set its title, move through history and close the activity, and it
 * posts every UI change through mHandler.
 */
package com.dalterio.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;

/**
 * Shows the page in the "webUrl" extra with the RaStarWeb bridge. SDK pages ("web_type" =
 * web_type_common) start without the title bar and show it through the bridge; other pages
 * (agreements, links) keep it, with a back button.
 */
public class CommonWebActivity extends Activity {

    private SdkWebViewHolder webViewHolder;
    private View headerLayout;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call comes before setContentView, as Android requires, so the window has no system
        // title and only the layout's header shows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId("rsdk_common_web_activity_layout", this));
        headerLayout = findViewById(ResourceUtils.getViewId("rsdk_common_wa_header_rl", this));
        titleView = (TextView) findViewById(ResourceUtils.getViewId("rsdk_common_wa_title_tv", this));
        findViewById(ResourceUtils.getViewId("rsdk_common_wa_back_btn", this)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        FrameLayout contentLayout = (FrameLayout) findViewById(ResourceUtils.getViewId("rsdk_common_wa_content_fl", this));
        webViewHolder = new SdkWebViewHolder(this);
        contentLayout.addView(webViewHolder.getHolderView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The bridge is registered before loadUrl below, so the object is in place when the page
        // loads.
        webViewHolder.setWebJSObj("RaStarWeb", new WebJsBridge(this));

        Intent intent = getIntent();
        // Only the exact value web_type_common hides the bar. A missing extra yields null and
        // leaves the bar shown.
        if ("web_type_common".equals(intent.getStringExtra("web_type"))) {
            headerLayout.setVisibility(View.GONE);
        }
        webViewHolder.loadUrl(intent.getStringExtra("webUrl"));
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, two back presses return through them and a third
        // finishes the activity.
        if (webViewHolder.getSdkWebView().canGoBack()) {
            webViewHolder.getSdkWebView().goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to the holder, for requests its web view started.
        webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called on a JavaScript thread; UI work is posted to mHandler.
     */
    private class WebJsBridge extends SdkWebBridge implements CommonWebInterface {

        WebJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public void showFullScreen() {
            // The page already fills the activity.
        }

        /**
         * Does nothing, so the bar and layout stay as they are.
         */
        @JavascriptInterface
        @Override
        public void showSmallScreen() {
        }

        @JavascriptInterface
        @Override
        public void showTitleBar(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // An empty title keeps the previous text, but the bar is still shown.
                    if (!TextUtils.isEmpty(title)) {
                        titleView.setText(title);
                    }
                    headerLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        @Override
        public void hideTitleBar() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    headerLayout.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        @Override
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the same path as the back key, so a page with no history left closes
                    // the activity.
                    onBackPressed();
                }
            });
        }

        @JavascriptInterface
        @Override
        public void goForward() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs inside the posted task, so the web view's history is read on
                    // the UI thread that owns it.
                    if (webViewHolder.getSdkWebView().canGoForward()) {
                        webViewHolder.getSdkWebView().goForward();
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public void enClose() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Closes the activity whatever history the web view holds.
                    finish();
                }
            });
        }
    }
}
