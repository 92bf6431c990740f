/*
 * A WebView set up to host H5 game pages. Each constructor first passes an adjusted Context to the
 * superclass on API 21–22, then removes three named JavaScript interfaces, then applies a fixed
 * set of WebSettings. Scripts, DOM storage, databases, popups and geolocation are on; file access
 * and password saving are off; zoom and scroll bars are disabled. The user agent string gets a
 * fixed suffix.
 */
package com.solrotra.sdk.wrapper.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 *  webview
 */
public class GameWebView extends WebView {

    /**
     * Appended directly to the default agent with no separator, so a default ending in
     * "Safari/537.36" becomes "Safari/537.36/SDKH5Client/Android".
     */
    private static final String USER_AGENT_SUFFIX;
    static {
        USER_AGENT_SUFFIX = "/SDKH5Client/Android";
    }

    public GameWebView(Context context) {
        // getFixedContext is static so it can run inside the super call, and the view is built on
        // the Context it returns.
        super(getFixedContext(context));
        removeSearchBoxJavaBridge();
        initWebViewSettings();
    }

    public GameWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        removeSearchBoxJavaBridge();
        initWebViewSettings();
    }

    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    @SuppressWarnings("deprecation")
    private void initWebViewSettings() {
        // Zero asks WebView for its default scale, which with wide viewport and overview mode set
        // below fits the page to the view width.
        setInitialScale(0);

        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(false);
        // The file-URL access switches exist only from API 16; below that, only the general
        // file-access switch above applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true); // H5游戏localstorage
        settings.setNeedInitialFocus(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setGeolocationEnabled(true);

        // Mixed HTTP/HTTPS content is loaded in compatibility mode, as in SdkWebView: passive
        // content such as images, never scripts; API 19 and up get hardware layers, older levels
        // software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); // Android 5及以上版本，兼容模式加载Http与Https混合内容
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        settings.setUserAgentString(settings.getUserAgentString() + USER_AGENT_SUFFIX);
        // Pins text at 100% so the system font-size setting does not rescale page text.
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        requestFocusFromTouch();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
    }

    /* 移除js接口，防止安全领域风险. */
    public void removeJavascriptInterface(WebView view) {
        // Acts only below API 11, where the public removal method does not exist;
        // removeSearchBoxJavaBridge calls it with this view, and any reflection failure is
        // swallowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                Method declaredMethod = view.getClass().getDeclaredMethod("removeJavascriptInterface");
                declaredMethod.invoke("searchBoxJavaBridge_");
                declaredMethod.invoke("accessibility");
                declaredMethod.invoke("accessibilityTraversal");
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * 清除接口
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void removeSearchBoxJavaBridge() {
        // From API 11 the public removeJavascriptInterface drops the three named bridges directly;
        // Throwable is caught so a failure here cannot abort construction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                this.removeJavascriptInterface("searchBoxJavaBridge_");
                this.removeJavascriptInterface("accessibility");
                this.removeJavascriptInterface("accessibilityTraversal");
            } catch (Throwable ignored) {

            }
        } else {
            this.removeJavascriptInterface(this);
        }
    }

    /**
     * Android 5.0 到 6.0 之间使用以新配置创建的 Context 来创建 WebView.
     */
    private static Context getFixedContext(Context context) {
        // Only on API 21 and 22 does this return a configuration context built from an empty
        // Configuration; other levels get the caller's Context unchanged.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? context.createConfigurationContext(new Configuration()) : context;
    }
}
