/*
 * Lets pages in a WebView pick a file from the device. Each chooser callback stores the page's
 * pending callback and launches a system content chooser from the host Activity.
 * handleOnActivityResult later delivers the picked Uri and clears that callback. The host Activity
 * must forward its onActivityResult here, or the page is never answered. The openFileChooser
 * overloads use the single-Uri callback, onShowFileChooser uses the Uri-array one, and both can be
 * pending at once.
 */
package com.solrotra.sdk.wrapper.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 *  webview设置
 */
public class GameWebChromeClient extends WebChromeClient {

    /**
     * The request code used for the launch in openFileChooseProcess and checked in
     * handleOnActivityResult; the two must match for a result to reach the page.
     */
    private static final int IMAGE_CHOOSER_RESULT_CODE = 0x4F8;

    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    private Activity mActivity;

    public GameWebChromeClient(Activity activity){
        mActivity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

    }

    /**
     * upload file
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
        // These overloads are not overrides, and they ignore acceptType and capture: the chooser
        // always offers every type.
        uploadFile = valueCallback;
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadFile = valueCallback;
        openFileChooseProcess();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadFile = valueCallback;
        openFileChooseProcess();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        uploadFiles = filePathCallback;
        openFileChooseProcess();
        // Returning true tells WebView that this client owns filePathCallback and will answer it,
        // here from handleOnActivityResult.
        return true;
    }

    /**
     * Passes the chosen file, or null when cancelled, to the pending upload callback.
     */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent intent) {
        // Data is delivered only for RESULT_OK with the matching request code. RESULT_CANCELED
        // answers both callbacks with null, and any other result code leaves them pending.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_CHOOSER_RESULT_CODE) {
                if (uploadFile != null) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    // A missing intent gives a null Uri, delivered as a one-element array.
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadFiles.onReceiveValue(new Uri[]{result});
                    uploadFiles = null;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }

    private void openFileChooseProcess() {
        if (mActivity != null){
            if(mActivity instanceof Activity){
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted, whatever the "Image" chooser title suggests.
                i.setType("*/*");
                mActivity.startActivityForResult(Intent.createChooser(i, "Image"), IMAGE_CHOOSER_RESULT_CODE);
            }
        }
    }
}
