/*
 * Shows a web page full screen inside a dialog and lets the page close it or move through its
 * history via a JavaScript bridge. onCreate makes the window borderless and full screen before the
 * base setup runs, and onCreateView inflates a frame and registers a dismiss listener.
 * setUiBeforeShow creates the web view holder, adds its view to the frame, exposes WebJsBridge to
 * scripts under JS_INTERFACE_NAME and loads the url. When a listener was given, each dismissal
 * reaches onDismiss2, whether it comes from a script, from goBack at the first page or from a back
 * press.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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
 * 网页弹窗
 */
public class WebDialog extends BaseDialog<WebDialog> {

    public interface WebDismissListener {
        void onDismiss2();
    }

    /**
     * Scripts in the page reach the bridge through a global object with this name.
     */
    private final static String JS_INTERFACE_NAME = "RaStarWeb";

    private boolean cancelable;

    private String url;
    private SdkWebViewHolder webViewHolder;

    private FrameLayout contentLayout;
    private WebDismissListener listener;

    public WebDialog(Context context, boolean cancelable, String url) {
        super(context, false, "web");
        this.cancelable = cancelable;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // applyFullScreen calls requestWindowFeature, which Android rejects once content has been
        // set, so it runs before the base onCreate.
        applyFullScreen();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        View v = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_web_dialog", mContext), null);
        contentLayout = (FrameLayout) v.findViewById(ResourceUtils.getViewId("rsdk_common_wd_content_fl", mContext));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        // A dismiss listener is used rather than a cancel listener, so onDismiss2 also fires for
        // closes started by scripts, not only for back presses.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss2();
                }
            }
        });
        return v;
    }

    @Override
    public void setUiBeforeShow() {
        // A new holder is created here, and its view fills contentLayout.
        webViewHolder = new SdkWebViewHolder(mContext, true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(webViewHolder.getHolderView(), layoutParams);

        WebJsBridge webJsBridge = new WebJsBridge(mContext);
        // The object is registered before loadUrl because WebView only exposes added interfaces to
        // pages loaded afterwards.
        webViewHolder.setWebJSObj(JS_INTERFACE_NAME, webJsBridge);
        webViewHolder.loadUrl(url);
    }

    /**
     * WebView calls JavascriptInterface methods on its own background thread, so each action here
     * is posted to mHandler instead of running directly on that thread.
     */
    private class WebJsBridge extends SdkWebBridge implements CommonWebInterface {

        public WebJsBridge(Context context) {
            super(context);
        }


        /**
         * The title bar methods accept the call but post an empty runnable, so they change
         * nothing.
         */
        @JavascriptInterface
        @Override
        public void hideTitleBar() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //空方法
                }
            });
        }

        @JavascriptInterface
        @Override
        public void showTitleBar(final String title) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //空方法
                }
            });
        }

        @JavascriptInterface
        @Override
        public void showFullScreen() {
            //空方法
        }

        @JavascriptInterface
        @Override
        public void showSmallScreen() {
            //空方法
        }

        @JavascriptInterface
        @Override
        public void enClose() {
            // Closes the dialog, which in turn fires onDismiss2 through the dismiss listener.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebDialog.this.dismiss();
                }
            });
        }

        @JavascriptInterface
        @Override
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The null checks cover a holder without a web view. With no back history the
                    // dialog closes instead, so goBack on the first page acts like enClose.
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
                        webViewHolder.getSdkWebView().goBack();
                    } else {
                        WebDialog.this.dismiss();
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
                    // Does nothing when there is no forward history.
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoForward()) {
                        webViewHolder.getSdkWebView().goForward();
                    }
                }
            });
        }



    }

    /**
     * Makes the window cover the whole screen with no dim, padding or background, so only the page
     * is visible.
     */
    private void applyFullScreen() {
        final Window window = this.getWindow();
        if (window != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Clears the dim behind the window, unlike the other dialogs here, which add it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;

            // Display cutout modes need API 28. SHORT_EDGES lets content draw into the cutout
            // along the short edges, and the layout flags let the content extend under the system
            // bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams cutoutParams = window.getAttributes();
                cutoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(cutoutParams);

                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }

            // Applies the MATCH_PARENT width and height set above.
            window.setAttributes(params);
        }
    }


    /**
     * Same as the three-argument constructor, but also takes the listener that each dismissal
     * notifies.
     */
    public WebDialog(Context context, boolean cancelable, String url, WebDismissListener listener) {
        super(context, false, "web");
        this.cancelable = cancelable;
        this.url = url;
        this.listener = listener;
    }

}
