/*
 * Forwards a WebView's icon, title, focus and progress events to an optional ChromeCallBack, and
 * serves page file inputs by starting the chooser intent from the hosting Activity.
 * onShowFileChooser keeps the page's pending callback in a field. The Activity must pass its
 * results to handleOnActivityResult, which delivers the parsed files and clears the field. Only
 * one chooser request is pending at a time: a new one first answers the old callback with null.
 */
package com.dalterio.framework.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes page title, icon, focus requests and load progress to a ChromeCallBack, and runs the
 * file chooser of file inputs through the hosting Activity.
 */
public class SdkWebChromeClient extends WebChromeClient {
    /**
     * Request code of the chooser Activity; handleOnActivityResult ignores any other code, so the
     * Activity can route all its results through it.
     */
    public static final int requestCodeFileChooser = 0x5201;

    private Context mContext;
    private ChromeCallBack mCallBack;
    private ValueCallback<Uri[]> mFilePathCallback;

    public SdkWebChromeClient(Context context, ChromeCallBack callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (mCallBack != null) {
            mCallBack.onReceiveIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (mCallBack != null) {
            mCallBack.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (mCallBack != null) {
            mCallBack.onRequestFocus(view);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mCallBack != null) {
            mCallBack.onLoading(view, newProgress);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Only an Activity can start another for a result; returning false tells the WebView that
        // no chooser was shown.
        if (!(mContext instanceof Activity)) {
            return false;
        }
        // An earlier request that is still pending is answered with null, meaning nothing was
        // chosen, before the new callback replaces it.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;
        try {
            ((Activity) mContext).startActivityForResult(fileChooserParams.createIntent(), requestCodeFileChooser);
            return true;
        } catch (Exception e) {
            // When the intent cannot be started, the callback is dropped so handleOnActivityResult
            // will not answer it, and false leaves the request to the WebView.
            mFilePathCallback = null;
            return false;
        }
    }

    /**
     * Hands the chosen files back to the page; call it from the Activity's onActivityResult.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or arriving with no chooser pending, are left for the
        // Activity's other handlers.
        if (requestCode != requestCodeFileChooser || mFilePathCallback == null) {
            return;
        }
        // parseResult gives null for a cancelled result, which the page sees as no file chosen;
        // clearing the field afterwards keeps a later result from answering twice.
        mFilePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
        mFilePathCallback = null;
    }

    public interface ChromeCallBack {
        void onReceiveIcon(WebView webView, Bitmap bitmap);

        void onReceivedTitle(WebView webView, String title);

        void onRequestFocus(WebView webView);

        void onLoading(WebView webView, int progress);
    }
}
