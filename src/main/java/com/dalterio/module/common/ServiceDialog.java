/*
 * Hosts the customer-service web page full screen. onCreate shapes the window, onCreateView puts
 * an SdkWebViewHolder in the layout and registers the bridge as RaStarWeb, and setUiBeforeShow
 * loads the url. Page scripts drive navigation and closing through the bridge, whose calls are
 * posted to the main thread. The host activity forwards its activity results through
 * handleActivityResult so that a file pick the page started can complete.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;

/**
 * The customer-service page in a full-screen web dialog with the RaStarWeb bridge. Files the page
 * asks the user to pick come back through handleActivityResult.
 */
public class ServiceDialog extends BaseDialog<ServiceDialog> {

    /**
     * Only governs the back key, because a touch outside never closes this dialog.
     */
    private final boolean cancelable;
    private final String url;
    /**
     * Created in onCreateView, so it is null until the view is built; handleActivityResult checks
     * for that.
     */
    private SdkWebViewHolder webViewHolder;

    public ServiceDialog(Context context, boolean cancelable, String url) {
        super(context, false, "web");
        this.cancelable = cancelable;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the base class sets the content view.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // A transparent background together with MATCH_PARENT width and height lets the page cover
        // the whole screen with no dialog frame around it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_web_dialog", mContext), null);
        FrameLayout contentLayout = (FrameLayout) v.findViewById(ResourceUtils.getViewId("rsdk_common_wd_content_fl", mContext));
        webViewHolder = new SdkWebViewHolder(mContext);
        contentLayout.addView(webViewHolder.getHolderView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Registers the bridge below under the name RaStarWeb, which the page's scripts call by
        // that name.
        webViewHolder.setWebJSObj("RaStarWeb", new ServiceJsBridge(mContext));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        return v;
    }

    @Override
    public void setUiBeforeShow() {
        // Loading waits until the dialog is about to show, after onCreateView has created the
        // holder.
        webViewHolder.loadUrl(url);
    }

    /**
     * Call this from the host's onActivityResult. If the view has not been built yet, the result
     * is dropped.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (webViewHolder != null) {
            webViewHolder.handleOnActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called on a JavaScript thread; UI work is posted to mHandler.
     */
    private class ServiceJsBridge extends SdkWebBridge implements CommonWebInterface {

        ServiceJsBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public void showFullScreen() {
            // The dialog is always full screen.
        }

        /**
         * Also ignored, since the dialog has no smaller window to switch to.
         */
        @JavascriptInterface
        @Override
        public void showSmallScreen() {
        }

        @JavascriptInterface
        @Override
        public void showTitleBar(String title) {
            // The dialog has no title bar.
        }

        @JavascriptInterface
        @Override
        public void hideTitleBar() {
        }

        @JavascriptInterface
        @Override
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Back walks the page history first, and closes the dialog only when there is
                    // nothing left to go back to.
                    if (webViewHolder.getSdkWebView().canGoBack()) {
                        webViewHolder.getSdkWebView().goBack();
                    } else {
                        dismiss();
                    }
                }
            });
        }

        @JavascriptInterface
        @Override
        public void goForward() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // With no forward history the call does nothing.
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
                    // Lets the page close the dialog whatever its history is.
                    dismiss();
                }
            });
        }
    }
}
