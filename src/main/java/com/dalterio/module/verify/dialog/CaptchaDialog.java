/*
 * Shows a captcha web page in a dialog and reports the outcome to a CaptchaCallback. show() keeps
 * one static instance, dismissing any earlier one, and setUiBeforeShow builds the web view,
 * registers a JavaScript bridge and loads a signed captcha URL. The page returns its result as
 * JSON through getCaptchaResultData, where retCode 0 means success, 2 means cancel, -2 triggers a
 * token refresh and reload, and any other code means failure. Page load errors report a failure
 * and close the dialog after 500 ms, while HTTP and SSL errors are only tracked.
 */
package com.dalterio.module.verify.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.api.CaptchaApi;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码弹窗
 */

public class CaptchaDialog extends BaseDialog<CaptchaDialog> {

    /**
     * The dialog currently on screen, replaced on each show(); callbacks dismiss through this
     * static reference rather than through this.
     */
    private static CaptchaDialog instance;

    private ImageView backButton;

    private SdkWebViewHolder webViewHolder;

    private FrameLayout container;

    //验证码页类型
    private static final String WEB_DIALOG_TYPE = "web";

    private final int captchaType;

    /**
     * Bound to the main looper; used to delay the failure report and dismissal after a load error.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Not final because a token refresh replaces it, so a later success reports the token the page
     * was last loaded with.
     */
    private String captchaToken;

    private final String providerName;

    /**
     * extra is used only when requesting a fresh token after expiry.
     */
    private final String action, extra;
    private final CaptchaCallback callback;
    /**
     * Name under which CaptchaJsBridge is registered with the web view.
     */
    private static final String JS_BRIDGE_NAME = "RaStarWeb";

    /**
     * Static and reset on every show(); while set, cancelling an "auto_login" dialog skips the
     * callback.
     */
    private static boolean skipCancelCallback = false;

    /**
     * Private, so dialogs are created only through show().
     */
    private CaptchaDialog(Context context, String action, int captchaType, String captchaToken,
                          String providerName, String extra, CaptchaCallback callback) {
        super(context, false, WEB_DIALOG_TYPE);
        this.action = action;
        this.extra = extra;
        this.captchaToken = captchaToken;
        this.captchaType = captchaType;
        this.providerName = providerName;
        this.callback = callback;
    }


    @Override
    public View onCreateView() {
        // Sets container and backButton, which setUiBeforeShow dereferences.
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_captcha_tx_dialog",mContext), null);
        container = (FrameLayout) view.findViewById(ResourceUtils.getId("rsdk_captcha_tx_rl",mContext));
        backButton = (ImageView) view.findViewById(ResourceUtils.getId("rsdk_captcha_tx_ibt_back",mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // Touches outside are ignored, but the system back key still cancels the dialog, which
        // fires the cancel listener installed in show().
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button first walks the web view's history; only when there is nothing
                // to go back to does it close the captcha.
                if (null != webViewHolder.getSdkWebView() && webViewHolder.getSdkWebView().canGoBack()) {
                    webViewHolder.getSdkWebView().goBack();
                } else {
                    // onCancel is called explicitly because dismiss() does not fire the
                    // OnCancelListener, so this path does not report the cancel twice.
                    callback.onCancel();
                    TrackReporter.trackError(mContext, "error_captcha", "用户主动关闭验证码！");
                    CaptchaDialog.instance.dismiss();
                }
            }
        });

        //生成 WebView持有者实例
        webViewHolder = new SdkWebViewHolder(mContext, true);

        // MATCH_PARENT on both axes makes the web view fill the container frame.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        //载入界面视图
        container.addView(webViewHolder.getHolderView(), frameLayoutParams);
        //注册操作JS的桥
        webViewHolder.setWebJSObj(JS_BRIDGE_NAME, new CaptchaJsBridge(mContext));
        //设置页面状态回调
        webViewHolder.setGlobalStatusCallback(new SdkWebViewHolder.GlobalStatusCallback() {
            @Override
            public void onPageStartLoad() {

            }

            @Override
            public void onPageFinish() {

            }

            @Override
            public void onReceivedError(WebView view, String description, String failingUrl) {
                // Older-signature load error: the description and failing URL are tracked as JSON
                // before the delayed failure.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("description",description);
                    obj.put("url",failingUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TrackReporter.trackError((Context) null, "error_loadCaptchaView",obj.toString());
                // After 500 ms the callback gets onFailure with code 0 and the current instance is
                // dismissed.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFailure(0, "验证码页面加载失败");
                        }
                        if (instance != null) {
                            instance.dismiss();
                        }
                    }
                },500);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // WebResourceError getters need API 23, so on older devices this overload does
                // nothing and the older overload handles the error.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("description",error.getDescription());
                        obj.put("errorCode",error.getErrorCode());
                        obj.put("url",request.getUrl().toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackReporter.trackError((Context) null, "error_loadCaptchaView",obj.toString());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(0, "验证码页面加载失败");
                            }
                            if (instance != null) {
                                instance.dismiss();
                            }
                        }
                    },500);
                }
            }

            @Override

            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP errors are only tracked with the status code and URL; the dialog stays open
                // and the callback is not called.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("description","http error!");
                    obj.put("url",request.getUrl().toString());
                    obj.put("errorCode",errorResponse.getStatusCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TrackReporter.trackError((Context) null, "error_loadCaptchaView",obj.toString());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors are tracked with the primary error code, certificate and URL; nothing
                // else is done here.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("description","ssl error! PrimaryError:"+error.getPrimaryError());
                    obj.put("certificate",error.getCertificate().toString());
                    obj.put("url",error.getUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TrackReporter.trackError((Context) null, "error_loadCaptchaView",obj.toString());
            }

            @Override
            public void onRequestFocus() {

            }

        });
        //加载页面
        String url = RequestSigner.buildCaptchaUrl(mContext, WebPageUrls.captchaPageUrl,
                action, captchaToken,String.valueOf(captchaType), providerName);
        // The URL is built by RequestSigner from the page URL, action, token, the type as a string
        // and the provider name.
        webViewHolder.loadUrl(url);
    }

    /**
     * 显示验证码弹窗（注意：创建前先移除上一次的验证码框）
     */
    public static void show(Context context, String action, int captchaType, String captchaToken,
                            String providerName, String extra, final CaptchaCallback callback) {

        // A visible earlier dialog is dismissed first, so at most one captcha is on screen;
        // dismiss() does not fire its cancel listener.
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }

        // Drops a leftover instance that is no longer showing.
        if (instance != null) {
            instance = null;
        }
        // Cleared before the new dialog exists, so a value left by an earlier dialog cannot
        // suppress this one's cancel callback.
        skipCancelCallback = false;
        instance = new CaptchaDialog(context, action, captchaType, captchaToken, providerName, extra, callback);
        instance.setCanceledOnTouchOutside(false);
        instance.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only an "auto_login" cancel can be silenced; any other action always reaches
                // callback.onCancel when a callback is given.
                if (action.equals("auto_login") && skipCancelCallback) {
                    return;
                }

                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        // Showing the dialog is what leads to setUiBeforeShow loading the page; the display is
        // then counted as a tracking node.
        instance.show();

        //滑动验证码页显示次数
        TrackReporter.reportNode(context, "show_slider_index");
    }

    //JS桥工具类
    private class CaptchaJsBridge extends SdkWebBridge {

        public CaptchaJsBridge(Context context) {
            super(context);
        }

        /**
         * Called by the page's JavaScript, which WebView runs off the UI thread, so the work is
         * handed to the bridge's mHandler.
         */
        @JavascriptInterface
        public void getCaptchaResultData(final String data) {
            mHandler.post(new Runnable() {
                public void run() {
                    try {
                        // With no callback or empty data, nothing is parsed or reported, and the
                        // dialog is still dismissed below.
                        if (null != callback && !TextUtils.isEmpty(data)) {
                            JSONObject result = new JSONObject(data);
                            // The retCode value picks the branch: -2 refreshes the token, and the
                            // switch handles 0, 2 and every other code.
                            int retCode = JsonUtils.getInt(result, "retCode");

                            // Expired token: request a new one for the same action and extra and
                            // reload the page, keeping the dialog open.
                            if (retCode == -2) {
                                TrackReporter.trackError(mContext, "error_captcha", "captcha_token过期");
                                CaptchaApi.requestToken(mContext, action, extra, new CaptchaCallback() {
                                    @Override
                                    public void onSuccess(Bundle result) {
                                        int vCaptcha = result.getInt("vcaptcha");
                                        String captToken = result.getString("capt_token");
                                        int captType = result.getInt("capt_type");
                                        String channelProviderName = result.getString("channel_provider_name");
                                        // The page reloads only when the reply has vcaptcha 1 and
                                        // provider "TC"; for example, capt_type 3 puts "3" into
                                        // the new URL. Any other reply leaves the page as it is.
                                        if (1 == vCaptcha && channelProviderName.equals("TC")) {
                                            if (null == webViewHolder) return;
                                            String url = RequestSigner.buildCaptchaUrl(mContext, WebPageUrls.captchaPageUrl,
                                                    action, captToken, String.valueOf(captType), channelProviderName);
                                            // Storing the new token lets a later success report it
                                            // instead of the expired one.
                                            captchaToken = captToken;
                                            webViewHolder.loadUrl(url);
                                        }

                                    }

                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onFailure(int errorCode, String message) {
                                        // If the refresh fails, the error is passed straight to
                                        // the caller, tracked, and the dialog is closed.
                                        callback.onFailure(errorCode, message);
                                        TrackReporter.trackError(mContext, "error_captcha", message);
                                        instance.dismiss();
                                    }
                                });
                                // Returning here skips the dismiss at the end of the runnable, so
                                // the dialog survives the refresh.
                                return;
                            }

                            switch (retCode) {
                                // Code 0 means success. A missing verify_ticket becomes an empty
                                // string, and the token passed back is the latest one the page
                                // was loaded with.
                                case 0:
                                    // The ticket is read from data, then ServerCb, then
                                    // verify_ticket.
                                    JSONObject dataJoyAgent = JsonUtils.getJsonObject(result, "data");
                                    JSONObject serverCbJoyAgent = JsonUtils.getJsonObject(dataJoyAgent, "ServerCb");
                                    String verifyTicket = JsonUtils.getString(serverCbJoyAgent, "verify_ticket");
                                    Bundle params = new Bundle();
                                    params.putString("action", action);
                                    params.putString("capt_token", captchaToken);
                                    params.putString("verify_ticket", TextUtils.isEmpty(verifyTicket) ? "" : verifyTicket);
                                    callback.onSuccess(params);
                                    break;
                                // Code 2 means the user closed the captcha inside the page.
                                case 2:
                                    callback.onCancel();
                                    TrackReporter.trackError(mContext, "error_captcha", "用户主动关闭验证码！");
                                    break;
                                // Any other code, for example 5 with msg "x", becomes onFailure(5,
                                // "x"), and the raw JSON is tracked.
                                default:
                                    callback.onFailure(retCode, JsonUtils.getString(result, "msg"));
                                    TrackReporter.trackError(mContext, "error_captcha", data);
                                    break;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Reached after every outcome except the token refresh, including empty data
                    // or unparsable JSON, in which case no callback method is invoked.
                    instance.dismiss();
                }
            });
        }

        /**
         * Exposed to the page: logs the call and returns the SDK version stored in SdkPrefs.
         */
        @JavascriptInterface
        @Override
        public String getSDKVersion() {
            printLog("getSDKVersion do.");
            return SdkPrefs.getSdkVersion(mContext);
        }
    }
}
