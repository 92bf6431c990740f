/*
 * Hosts a full-screen web page in a dialog and exposes a JavaScript bridge through which the page
 * navigates, closes the dialog, runs third-party account verification and completes account
 * deletion. setUiBeforeShow needs the contentLayout found in onCreateView. It builds the web view
 * holder, registers WebJsBridge and loads url. For WeChat or QQ, the bridge starts platform
 * authorization through UMShareAPI. The listener sends the profile to SmsApi.thirdLogin, decrypts
 * the returned u_info, and calls back into the page only when that uid equals the stored
 * UserInfo.uid. finishDeleteAccount clears the saved login, removes an account, closes the dialog
 * and floating windows, and notifies logout.
 */
package com.dalterio.module.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.solrotra.sdk.libs.logger.Logger;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.utils.StringUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.framework.webview.CommonWebInterface;
import com.dalterio.framework.webview.SdkWebBridge;
import com.dalterio.framework.webview.SdkWebViewHolder;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.module.data.AccountInfo;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.autologin.data.UserInfo;

import com.dalterio.module.account.storage.SmsApi;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.msdk.model.MUmengConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebDialog2 extends BaseDialog<WebDialog2> {
    private FrameLayout contentLayout;
    private String url;
    /**
     * Page scripts reach the bridge object as a global under this name.
     */
    private static final String JS_INTERFACE_NAME = "RaStarWeb";
    /**
     * Null until setUiBeforeShow runs, which is why the navigation bridge methods check it before
     * use.
     */
    private SdkWebViewHolder webViewHolder;
    private AccountInfo loginInfo;
    /**
     * Optional; fired from the dismiss listener on every dismissal, including cancels through back
     * and every bridge path that calls dismiss().
     */
    private DismissCallback dismissCallback;

    public interface DismissCallback{
        void onDismiss4();
    }

    /**
     * The cancelable flag is only stored here and is applied later in onCreateView.
     */
    public WebDialog2(Context context,  boolean cancelable, String url) {
        super(context, false, "web");
        this.cancelable = cancelable;
        this.url = url;
    }

    public WebDialog2(Context context,  boolean cancelable, String url, DismissCallback callback) {
        super(context, false, "web");
        this.cancelable = cancelable;
        this.url = url;
        this.dismissCallback = callback;
    }

    private boolean cancelable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature throws once content has been added, so the window is set up before
        // super.onCreate.
        setupWindow();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView() {
        // Inflated without a parent; the base dialog takes the returned root as its content.
        View root = LayoutInflater.from(mContext).inflate(ResourceUtils.resolveLayout("rsdk_common_web_dialog", mContext), null);
        contentLayout = root.findViewById(ResourceUtils.resolveId("rsdk_common_wd_content_fl", mContext));
        // Applies the constructor's flag; outside taps never close the dialog, whatever the flag.
        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dismissCallback != null){
                    dismissCallback.onDismiss4();
                }
            }
        });
        return root;
    }

    @Override
    public void setUiBeforeShow() {
        webViewHolder = new SdkWebViewHolder(mContext, true);
        // -1 is MATCH_PARENT, so the web view fills the content frame in both directions.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        contentLayout.addView(webViewHolder.getHolderView(), lp);
        WebJsBridge bridge = new WebJsBridge(mContext);
        // Registered before loadUrl so scripts on the first page can already call the bridge.
        webViewHolder.setWebJSObj(JS_INTERFACE_NAME, bridge);
        webViewHolder.loadUrl(url);
    }

    /**
     * Builds a new listener for each authorization request; only successful QQ or WeChat results
     * with non-null data reach the server.
     */
    private UMAuthListener createAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.i(platform.toString() + "授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (data != null) {
                    String openid = data.get("openid");
                    String unionid = data.get("unionid");
                    // The value of the "uid" key is held in accessToken and forwarded under "uid"
                    // unchanged.
                    String accessToken = data.get("uid");
                    String name = data.get("name");
                    String gender = data.get("gender");
                    String iconUrl = data.get("iconurl");
                    Logger.i(platform.toString() + "授权成功: openid:" + openid);
                    Logger.i(platform.toString() + "授权成功: unionid:" + unionid);
                    Logger.i(platform.toString() + "授权成功: uid:" + accessToken);
                    Logger.i(platform.toString() + "授权成功: name:" + name);
                    Logger.i(platform.toString() + "授权成功: gender:" + gender);
                    Logger.i(platform.toString() + "授权成功: iconUrl:" + iconUrl);

                    // Profile JSON that is passed as the fourth string argument of thirdLogin; a
                    // JSONException here leaves the object partly filled and it is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("openid", openid);
                        jsonObject.put("unionid", unionid);
                        jsonObject.put("uid", accessToken);
                        jsonObject.put("name", StringUtils.decode(name));
                        jsonObject.put("gender", gender);
                        jsonObject.put("iconurl", iconUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only QQ and WEIXIN are handled; any other platform's success is just logged.
                    if (SHARE_MEDIA.QQ == platform) {
                        if (loginInfo == null) {
                            loginInfo = new AccountInfo();
                        }
                        loginInfo.unionId = unionid;
                        loginInfo.name = StringUtils.decode(name);
                        // A stored login count of "0" maps to "1", and anything else, for example
                        // "3", maps to "2"; the result is passed to thirdLogin.
                        String islogins = SdkPrefs.getRsdkSdkLoginTimes(mContext).equals("0") ? "1" : "2";
                        // The last argument differs by platform, "7" here and "4" in the WeChat
                        // branch; the other arguments are built the same way.
                        SmsApi.thirdLogin(mContext, new JsonHttpCallback() {
                            @Override
                            public void handleFailure(int i, String s) {
                                // A request failure shows the same toast as a uid mismatch, so the
                                // page receives no callback.
                                ToastUtils.showShort(mContext, mContext.getString(ResourceUtils.resolveString("rsdk_unfreeze_account_tips_platform_tips_qq_wechat", mContext)));
                            }

                            @Override
                            public void onDataReceived(ApiResponse response) {
                                try{
                                    JSONObject jsonObject = new JSONObject(response.content);
                                    String data = JsonUtils.getString(jsonObject , "u_info");
                                    String access_token = JsonUtils.getString(jsonObject , "access_token");
                                    // u_info arrives encrypted; it is decrypted with the config
                                    // from ConfigDecryptor and parsed as JSON to read the uid.
                                    String userInfo = CryptoUtils.decrypt(data, ConfigDecryptor.getInstance().getConfig(mContext));
                                    JSONObject jsonObject2 = new JSONObject(userInfo);
                                    String uid = JsonUtils.getString(jsonObject2, "uid");
                                    // The authorized platform account must map to the uid already
                                    // held in UserInfo; any other account gets a toast and the
                                    // page is not called.
                                    if(!uid.equals(com.dalterio.module.account.storage.UserInfo.uid)){
                                        ToastUtils.showShort(mContext, mContext.getString(ResourceUtils.resolveString("rsdk_unfreeze_account_tips_platform_tips_qq_wechat", mContext)));
                                    }else{
                                        // Passes the still-encrypted u_info and the token to the
                                        // page, not the decrypted user data.
                                        JSONObject jo = new JSONObject();
                                        try {
                                            jo.put("u_info" , data);
                                            jo.put("access_token" , access_token);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // API 19 added evaluateJavascript; older devices run the
                                        // same call as a javascript: URL through loadUrl.
                                        if ((Build.VERSION.SDK_INT) >= 19) {
                                            webViewHolder.getSdkWebView().evaluateJavascript("javascript:callBackQQLogin('"+jo.toString()+"')", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String value) {

                                                }
                                            });
                                        } else {
                                            webViewHolder.loadUrl("javascript:callBackQQLogin('"+jo.toString()+"')");
                                        }

                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, islogins, "", unionid, jsonObject.toString(), "7");
                    } else if (SHARE_MEDIA.WEIXIN == platform) {
                        if (loginInfo == null) {
                            loginInfo = new AccountInfo();
                        }
                        loginInfo.unionId = unionid;
                        loginInfo.name = StringUtils.decode(name);
                        String islogins = SdkPrefs.getRsdkSdkLoginTimes(mContext).equals("0") ? "1" : "2";
                        // Same flow as the QQ branch, except for the final argument and the page
                        // function callBackWeChatLogin.
                        SmsApi.thirdLogin(mContext, new JsonHttpCallback() {
                            @Override
                            public void handleFailure(int i, String s) {
                                ToastUtils.showShort(mContext, mContext.getString(ResourceUtils.resolveString("rsdk_unfreeze_account_tips_platform_tips_qq_wechat", mContext)));
                            }

                            @Override
                            public void onDataReceived(ApiResponse response) {
                                try{
                                    JSONObject jsonObject = new JSONObject(response.content);
                                    String data = JsonUtils.getString(jsonObject , "u_info");
                                    String access_token = JsonUtils.getString(jsonObject , "access_token");
                                    String userInfo = CryptoUtils.decrypt(data, ConfigDecryptor.getInstance().getConfig(mContext));
                                    JSONObject jsonObject2 = new JSONObject(userInfo);
                                    String uid = JsonUtils.getString(jsonObject2, "uid");
                                    if(!uid.equals(com.dalterio.module.account.storage.UserInfo.uid)){
                                        ToastUtils.showShort(mContext, mContext.getString(ResourceUtils.resolveString("rsdk_unfreeze_account_tips_platform_tips_qq_wechat", mContext)));
                                    }else{
                                        JSONObject jo = new JSONObject();
                                        try {
                                            jo.put("u_info" , data);
                                            jo.put("access_token" , access_token);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if ((Build.VERSION.SDK_INT) >= 19) {
                                            webViewHolder.getSdkWebView().evaluateJavascript("javascript:callBackWeChatLogin('"+jo.toString()+"')", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String value) {

                                                }
                                            });
                                        } else {
                                            webViewHolder.loadUrl("javascript:callBackWeChatLogin('"+jo.toString()+"')");
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, islogins, "", unionid, jsonObject.toString(), "4");
                    }
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.i("授权失败：" + t.getMessage());
                // Only an exact match of this message string gets the not-installed toast; any
                // other error shows its raw message.
                if ("错误码：2008 错误信息：没有安装应用".equals(t.getMessage())) {
                    ToastUtils.showShort(mContext, "未安装该应用，请选择其它方式注销账号!");
                } else {
                    ToastUtils.showShort(mContext, "授权失败：" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.i(platform.toString() + "授权取消");
            }
        };
    }

    /**
     * Everything is skipped when there is no window. Otherwise the dialog becomes an edge-to-edge
     * white page with no dimming.
     */
    private void setupWindow() {
        Window window = getWindow();
        if (null != window) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Removes the decor view's default padding so the page can reach the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.WHITE);
            // Width and height changes to this object take effect only when setAttributes runs
            // below.
            WindowManager.LayoutParams attr = window.getAttributes();
            attr.width = WindowManager.LayoutParams.MATCH_PARENT;
            attr.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 全屏显示Dialog
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setAttributes(attr);
        }
    }


    /**
     * Non-static inner class, so bridge calls act on this dialog's webViewHolder and dismiss().
     * Its annotated methods are invoked from the WebView's script thread, so the UI work is posted
     * through mHandler.
     */
    private class WebJsBridge extends SdkWebBridge implements CommonWebInterface {
        public WebJsBridge(Context context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public void goBack() {
            // Goes back in the page history when possible; on the first page this dismisses the
            // dialog instead.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoBack()) {
                        webViewHolder.getSdkWebView().goBack();
                    } else {
                        dismiss();
                    }
                }
            });
        }

        @Override
        @JavascriptInterface
        public void goForward() {
            // Does nothing when there is no forward history.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (webViewHolder != null && webViewHolder.getSdkWebView() != null && webViewHolder.getSdkWebView().canGoForward()) {
                        webViewHolder.getSdkWebView().goForward();
                    }
                }
            });
        }

        @Override
        public void showSmallScreen() {

        }

        @Override
        public void showFullScreen() {

        }

        @Override
        public void showTitleBar(String title) {

        }

        @Override
        public void hideTitleBar() {

        }

        @JavascriptInterface
        public void cancelDeleteAccount() {
            printLog("cancelDeleteAccount --> ");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }

        @JavascriptInterface
        public void invokeWeChatLogin() {
            //调用微信登录
            printLog("invokeWeChatLogin --> ");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // When the WeChat flag is off, a toast is shown and no authorization starts.
                    if (!MUmengConfig.isShowWX) {       //不授权
                        ToastUtils.showShort( mContext, mContext.getResources().getString(ResourceUtils.resolveString("rsdk_written_off_without_wechat", mContext)));
                        return;
                    }
                    // mContext must be an Activity here; any other context throws
                    // ClassCastException inside the posted runnable.
                    Activity activity = (Activity) mContext;
                    UMShareAPI.get(mContext).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());
                }
            });
        }

        @JavascriptInterface
        public void invokeQQLogin() {
            //调用qq登录
            printLog("invokeQQLogin --> ");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // When the QQ flag is off, a toast is shown and no authorization starts.
                    if (!MUmengConfig.isShowQQ) {       //不授权
                        ToastUtils.showShort( mContext, mContext.getResources().getString(ResourceUtils.resolveString("rsdk_written_off_without_qq", mContext)));
                        return;
                    }
                    // As in invokeWeChatLogin, mContext must be an Activity for this cast.
                    Activity activity = (Activity) mContext;
                    UMShareAPI.get(mContext).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());
                }
            });
        }

        @JavascriptInterface
        public void invokeTapTapLogin() {
            //调用taptap登录
            printLog("invokeTapTapLogin --> ");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void finishDeleteAccount() {
            printLog("finishDeleteAccount --> ");
            mHandler.post(new Runnable() {
                // Order matters here: the saved login is cleared and an account removed before the
                // dialog closes, and logout listeners are notified last.
                @Override
                public void run() {
                    SdkPrefs.setRsdkSdkLastLoginAccountUinfo(mContext, "");
                    ArrayList<UserInfo> list = SysAccountStore.loadAccounts(mContext);
                    // Removes only the first account returned by SysAccountStore; a null or empty
                    // list removes nothing.
                    if (null != list && list.size() != 0) {
                        SysAccountStore.removeAccount(mContext, list.get(0));
                    }
                    ToastUtils.showShort(mContext, mContext.getResources().getString(ResourceUtils.resolveString("rsdk_written_off_success_tips", mContext)));
                    dismiss();
                    FloatWindowManager.dismissAll();
                    LoginManager.getInstance().notifyLogout();
                }
            });

        }

        @Override
        @JavascriptInterface
        public void openTemplate(final String url) {
            printLog("openTemplate do. url --> " + url);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent();
                            intent.putExtra("webUrl", url);
                            intent.putExtra("web_type", "web_type_link");
                            intent.setClass(mContext, CommonWebActivity.class);
                            mContext.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public String getSDKParamsUser(String data) {
            String result = null;
            printLog("getSDKParamsUser --> ");
            if (!TextUtils.isEmpty(data)) {
                Map<String, String> params = IntentUtils.parseParams(data);
                String decodeUinfo = CryptoUtils.decrypt(params.get("decodeUinfo"), ConfigDecryptor.getInstance().getConfig(mContext));
                Map<String, String> uInfoParams = IntentUtils.parseParams(decodeUinfo);
                // putAll lets a decrypted key overwrite an outer key of the same name.
                params.putAll(uInfoParams);
                result = IntentUtils.buildParams((HashMap) params);
            }
            return result;
        }

        @JavascriptInterface
        public String getSDKParamsSign(String data) {
            String result = null;
            printLog("getSDKParamsSign --> ");
            if (!TextUtils.isEmpty(data)) {
                Map<String, String> params = IntentUtils.parseParams(data);
                if (params.containsKey("signType")) {
                    params.remove("signType");
                }
                result = RequestSigner.computeMd5Sign((HashMap) params, ConfigDecryptor.getInstance().getConfig(mContext));
            }
            return result;
        }

        @JavascriptInterface
        public String getSDKParamsUInfo(String data) {
            printLog("getSDKParamsUInfo --> ");
            return CryptoUtils.encrypt(data, ConfigDecryptor.getInstance().getConfig(mContext));
        }

        @Override
        @JavascriptInterface
        public void enClose() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }


    }
}
