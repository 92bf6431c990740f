package com.dalterio.framework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The WebView of the SDK pages: JavaScript and DOM storage on, with the SDK's clients and JS
 * bridge.
 */
public class SdkWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public SdkWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the next line: the page is laid out at its viewport width and zoomed out
        // to fit.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // An https page may load some http content, such as images.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public void setSdkWebChromeClient(SdkWebChromeClient client) {
        setWebChromeClient(client);
    }

    public void setSdkWebViewClient(SdkWebViewClient client) {
        setWebViewClient(client);
    }

    /**
     * Exposes obj to the page's JavaScript as window[name].
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJSObj(String name, SdkWebBridge obj) {
        // name becomes the JavaScript global; the object appears to the page only from the next
        // page load.
        addJavascriptInterface(obj, name);
    }
}
