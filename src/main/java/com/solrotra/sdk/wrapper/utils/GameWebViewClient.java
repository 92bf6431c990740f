/*
 * Routes WebView page and error events to an optional WebViewCallback and cancels any load that
 * hits an SSL error. Main-frame load errors are also serialized to JSON (description, code, URL),
 * printed, and sent to RastarTrackHelper as the "error_h5webview" event. The two onReceivedError
 * overloads split the work by API level so each error is reported once. With the no-argument
 * constructor the callback is null, and only the SSL cancel and the error tracking happen.
 */
package com.solrotra.sdk.wrapper.utils;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalterio.module.trackcore.RastarTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class GameWebViewClient extends WebViewClient {

    /**
     * Null when built with the no-argument constructor, so every forwarding site checks it first.
     */
    private WebViewCallback mWevViewCallback;

    public GameWebViewClient() {
        super();
    }

    public GameWebViewClient(WebViewCallback webViewCallback) {
        super();
        mWevViewCallback = webViewCallback;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (mWevViewCallback != null) {
            // The callback runs first; handler.cancel() below then runs in every case and stops
            // the load.
            mWevViewCallback.onReceivedSslError(view, handler, error);
        }
        JSONObject json = new JSONObject();
        try {
            String description = "ssl error!" + " PrimaryError:" + error.getPrimaryError();
            json.put("description", description);
            json.put("certificate", error.getCertificate().toString());
            json.put("url", error.getUrl());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.cancel();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        JSONObject json = new JSONObject();
        try {
            json.put("description", "http error!");
            json.put("url", request.getUrl().toString());
            json.put("errorCode", errorResponse.getStatusCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mWevViewCallback != null) {
            mWevViewCallback.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mWevViewCallback != null) {
            mWevViewCallback.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mWevViewCallback != null) {
            mWevViewCallback.onPageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Subresource failures such as images or scripts are ignored; only a failed main-frame
        // load is forwarded and tracked.
        if (request.isForMainFrame()) {
            if (mWevViewCallback != null) {
                mWevViewCallback.onReceivedError(view, request, error);
            }
            JSONObject json = new JSONObject();
            try {
                json.put("description", error.getDescription());
                json.put("errorCode", error.getErrorCode());
                json.put("url", request.getUrl().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            System.out.println("onReceivedError: " + json.toString());
            // The legacy overload uses the same event name, so both API paths feed one error
            // stream.
            RastarTrackHelper.onEventRunError("error_h5webview", json.toString());
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On API 23 and up the request-based overload above handles errors, so returning here
        // avoids a second report. Below 23 the JSON carries only the description and URL, not the
        // error code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }

        if ( mWevViewCallback != null ){
            mWevViewCallback.onReceivedError(view,description,failingUrl);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("description", description);
            json.put("url", failingUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("onReceivedError:" + json.toString());
        RastarTrackHelper.onEventRunError("error_h5webview", json.toString());
    }

    /**
     * Hooks a host implements to watch page events. The two onReceivedError variants match the two
     * API paths: the string form below API 23, the request form for main-frame errors from 23 on.
     */
    public interface WebViewCallback {
        void onPageStarted(WebView view, String url);

        void onPageFinished(WebView view, String url);

        void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        void onReceivedError(WebView view, String description, String url);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        void shouldOverrideUrlLoading(WebView view, String url);
    }
}
