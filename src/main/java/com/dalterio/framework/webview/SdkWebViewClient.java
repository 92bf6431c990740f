/*
 * Relays WebView page, error and navigation events to an optional WebViewCallback, and makes some
 * decisions itself. Each event is forwarded to the callback when one was given. The client then
 * settles SSL errors through SdkPrefs, and keeps a set of payment URL schemes out of the WebView
 * by handing them to the system as ACTION_VIEW intents. Error reporting is split by API level, so
 * each failure reaches the callback through only one of the two error overloads.
 */
package com.dalterio.framework.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.IntentUtils;

public class SdkWebViewClient extends WebViewClient {
    private Context mContext;
    /**
     * Null when the one-argument constructor is used; every event method checks it before
     * forwarding.
     */
    private WebViewCallback mWevViewCallback;
    public SdkWebViewClient(Context context){
        this.mContext = context;
    }

    public SdkWebViewClient(Context context, WebViewCallback callback){
        this.mContext = context;
        this.mWevViewCallback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if(mWevViewCallback !=null){
            mWevViewCallback.onPageFinished(view,url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if(mWevViewCallback !=null){
            mWevViewCallback.onPageStarted(view,url);
        }
    }

    //for API < 23
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // From API 23 the request-based overload below reports errors, so this one returns early
        // to keep the same failure from reaching the callback twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return;
        }
        if(mWevViewCallback !=null){
            mWevViewCallback.onReceivedError(view,description,failingUrl);
        }
    }

    //for API >= 23
    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Sub-resource failures, such as a broken image, are dropped; only errors of the page
        // itself reach the callback.
        if (request.isForMainFrame()) {
            if(mWevViewCallback !=null){
                mWevViewCallback.onReceivedError(view,request,error);
            }
        }
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Unlike network errors, HTTP error statuses are forwarded for sub-resources as well as
        // for the page itself.
        super.onReceivedHttpError(view, request, errorResponse);
        if(mWevViewCallback !=null)
            mWevViewCallback.onReceivedHttpError(view,request,errorResponse);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if(mWevViewCallback !=null){
            mWevViewCallback.onReceivedSslError(view,handler,error);
        }
        if(SdkPrefs.isSdkTest(mContext)){
            handler.proceed();
        }else{
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(mWevViewCallback !=null){
            // The callback returns nothing, so it sees every requested URL, including those
            // intercepted below, but cannot change whether the WebView loads it.
            mWevViewCallback.shouldOverrideUrlLoading(view,url);
        }
        String weixin = "weixin://wap/pay?";
        String jdpay = "upwrp://";
        // Each matched scheme is opened by an ACTION_VIEW intent only when
        // IntentUtils.isIntentAvailable reports a handler. True is returned either way, so the
        // WebView never tries to load these URLs itself, even when no app takes them.
        if (url.startsWith(weixin)) {// weixin支付

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (IntentUtils.isIntentAvailable(mContext, intent)){
                mContext.startActivity(intent);
            }
            return true;
        }

        // A URL with the pay path has already returned above; any other URL of this scheme lands
        // here.
        if (url.startsWith("weixin://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (IntentUtils.isIntentAvailable(mContext, intent)){
                mContext.startActivity(intent);
            }
            return true;
        }

        // Matches a URL starting with this keyword, or an intent URL that contains the keyword
        // anywhere in it.
        if (url.startsWith("alipay") || (url.startsWith("intent") && url.contains("alipay"))) {// alipay支付
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (IntentUtils.isIntentAvailable(mContext, intent)){
                mContext.startActivity(intent);
            }
            return true;
        }
        if (url.startsWith(jdpay)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (IntentUtils.isIntentAvailable(mContext, intent)){
                mContext.startActivity(intent);
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Mirrors the client's events one to one; both onReceivedError forms are declared because only
     * one of them fires on a given API level.
     */
    public interface WebViewCallback{
        void onPageFinished(WebView view, String url);
        void onPageStarted(WebView view, String url);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);//API 23
        void onReceivedError(WebView view, String r, String s);//API < 23

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);//API 21

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void shouldOverrideUrlLoading(WebView view, String url);
    }


}
