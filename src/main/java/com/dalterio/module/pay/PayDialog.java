/*
 * Full-screen, non-cancelable dialog that loads a payment page in a web view and turns the page's
 * JavaScript calls into results on an RSActionCallback. configureWindow runs before
 * super.onCreate, and onCreateView supplies the container. setUiBeforeShow then installs the
 * back-key handler, creates the SdkWebViewHolder, registers PayWebBridge under JS_BRIDGE_NAME and
 * loads payUrl. Bridge methods run on a WebView background thread and post their UI work through
 * mHandler; success, failure and close each notify the callback and dismiss. weixinPaying and
 * alipayPaying are set from the bridge, change what back does, and are reset by dismiss.
 */
package com.dalterio.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.PayWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.common.MessageDialog;
import com.dalterio.module.track.TrackReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends BaseDialog<PayDialog> {

    private static final String JS_BRIDGE_NAME = "RaStarPay";

    private FrameLayout contentLayout;
    private SdkWebViewHolder webViewHolder;
    private String payUrl;
    private RSActionCallback callback;
    private String orderNo;

    /**
     * Both flags are set to true only by the bridge and cleared only in dismiss. While either is
     * true, back skips web history and opens the quit prompt.
     */
    private boolean weixinPaying = false;
    private boolean alipayPaying = false;

    public PayDialog(Activity context, String payUrl, RSActionCallback callback, String orderNo) {
        super(context, false, "pay");
        this.payUrl = payUrl;
        this.callback = callback;
        this.orderNo = orderNo;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss, so if this instance is shown again, back steps through web
        // history once more.
        weixinPaying = false;
        alipayPaying = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // configureWindow calls requestWindowFeature, which Android accepts only before content is
        // added, so it must run before super.onCreate.
        configureWindow();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_pay_dialog_layout", mContext), null);
        contentLayout = view.findViewById(ResourceUtils.getViewId("rsdk_pay_dl_content_fl", mContext));
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);
        // Because the dialog is not cancelable, back never closes it on its own; only the key
        // listener below decides what back does.
        setCancelable(false);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 非微信、支付宝支付时，webview返回键事件
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !weixinPaying && !alipayPaying && webViewHolder.getSdkWebView().canGoBack()) {
                    webViewHolder.getSdkWebView().goBack();
                    return true;
                }

                // 接下来显示支付关闭提示框
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) { // 拦截返回键
                    TrackReporter.reportNode(mContext, "show_pay_quit_index");
                    // Confirming the prompt reports onCancel and closes. Declining only records a
                    // tracking node and leaves the page open. This prompt is the only place the
                    // callback gets onCancel.
                    DialogUtils.showCheckDialog(mContext, null, true, new MessageDialog.MessageListener() {
                        @Override
                        public void onConfirm() {
                            TrackReporter.reportNode(mContext, "click_pay_quit_yes");
                            if (callback != null) {
                                callback.onCancel("支付被取消！");
                            }
                            PayDialog.this.dismiss();
                        }

                        @Override
                        public void onCancel3() {
                            TrackReporter.reportNode(mContext, "click_pay_quit_no");
                        }
                    });
                    return true;
                }
                return false;
            }
        });

        // 初始化web辅助管理类
        webViewHolder = new SdkWebViewHolder(mContext, true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The holder is built, its view attached and the bridge registered before payUrl loads, so
        // the bridge is already present when the first page's scripts run.
        contentLayout.addView(webViewHolder.getHolderView(), params);
        PayWebBridge bridge = new PayWebBridge(mContext);
        webViewHolder.setWebJSObj(JS_BRIDGE_NAME, bridge);
        webViewHolder.loadUrl(payUrl);
    }

    @Override
    public void show() {
        super.show();
        // Reported on every show, after the base show call.
        TrackReporter.reportNode(mContext, "show_pay_index");
    }

    /**
     * 配置窗口，全屏透明显示
     */
    private void configureWindow() {
        Window window = getWindow();
        // All window setup is skipped when getWindow returns null.
        if (window != null) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent background and cleared dim flag leave only the web page visible,
            // with nothing darkening the activity behind it.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The MATCH_PARENT size is only stored on attributes here; it takes effect at the
            // final setAttributes call.
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // On Android 9 and later, the layout extends into the display cutout on the short
            // edges, and the stable fullscreen layout flags let content draw behind the system
            // bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setAttributes(attributes);
        }
    }

    /**
     * JS交互接口类
     */
    private class PayWebBridge extends SdkWebBridge implements CommonWebInterface, PayWebInterface {

        public PayWebBridge(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void payAlipay() {
            // Only records that this path is in progress, which routes back to the quit prompt
            // until dismiss.
            alipayPaying = true;
        }

        @Override
        @JavascriptInterface
        public void paySuccess() {
            // onSuccess gets an empty Bundle, so no order data travels with the result; the
            // callback runs before dismiss.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(new Bundle());
                    }
                    PayDialog.this.dismiss();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void payFail() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onFailed("支付失败！");
                    }
                    PayDialog.this.dismiss();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void payUpomp(String payData) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        @JavascriptInterface
        public void payClose() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        // A close started by the page is reported with the same onFailed text as
                        // payFail, not as onCancel.
                        callback.onFailed("支付失败！");
                    }
                    PayDialog.this.dismiss();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void payWeixin(final String payParams) {
            // The flag is set before the post, on the JavaScript thread, so even empty or
            // malformed params leave back routed to the quit prompt until dismiss.
            weixinPaying = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Empty params show a toast and leave the page as it is, without notifying the
                    // callback.
                    if (TextUtils.isEmpty(payParams)) {
                        showToast("WeChat pay fail.");
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(payParams);
                        // getString throws JSONException when a key is missing, so params lacking
                        // either payUrl or queryUrl end in the catch toast below.
                        String payUrl = jsonObject.getString("payUrl");
                        jsonObject.getString("queryUrl");

                        if (payUrl.contains("weixin://")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(payUrl));
                            mContext.startActivity(intent);
                        } else {
                            Map<String, String> headMap = new HashMap<>();
                            headMap.put("Referer", "https://pay.sdk-vendor.example");
                            webViewHolder.getSdkWebView().loadUrl(payUrl, headMap);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("WeChat pay exception.");
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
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

        @Override
        @JavascriptInterface
        public void goBack() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike goForward, running out of history closes the dialog, and this path
                    // dismisses without calling the callback.
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
                        webViewHolder.getSdkWebView().goBack();
                    } else {
                        PayDialog.this.dismiss();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public String getSDKVersion() {
            // Runs on the JavaScript thread and returns the version to the page synchronously.
            printLog("getSDKVersion do.");
            return SdkPrefs.getSdkVersion(mContext);
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        @JavascriptInterface
        public void hideTitleBar() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        @JavascriptInterface
        public void showTitleBar(final String webPushMsg) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }

        @Override
        @JavascriptInterface
        public void showFullScreen() {

        }

        @Override
        @JavascriptInterface
        public void showSmallScreen() {

        }
    }

    /**
     * Short toast used by payWeixin for its error cases.
     */
    private void showToast(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

}
