/*
 * Exposes native actions to JavaScript in a WebView through methods marked @JavascriptInterface.
 * These cover the clipboard, device identifiers, checking for, launching and installing apps, the
 * browser, the dialer, sharing, an in-app web page, toasts, and a signed launch of another app's
 * activity. Methods that start activities or show UI post a Runnable to mHandler, so the work runs
 * on the main thread and the script's call returns at once. Query methods answer synchronously
 * with strings. Every method catches its own exceptions, or, for isAppInstalled, the not-found
 * case, and logs through printLog, so failures reach the page only as "" or "false".
 */
package com.dalterio.framework.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.share.RastarShareCore;
import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.callback.RSShareResultCallback;

import java.util.HashMap;

/**
 * 统一js接口类
 */
public abstract class CommonWebBridge {

    /**
     * Log tag shared by every printLog call, so all bridge traffic can be filtered under one name.
     */
    final static String TAG = "web-interface";
    protected Context mContext;
    /**
     * Bound to the main looper, so Runnables posted from the JavaScript calling thread run on the
     * UI thread.
     */
    protected Handler mHandler;

    public CommonWebBridge(Context context) {
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posts the copy to the main thread and stores the text as a plain-text clip labelled "text".
     * If no clipboard service is returned, the text is dropped silently.
     */
    @JavascriptInterface
    public void copyText(final String text) {
        printLog("copyText do. text --> " + text);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                }
            }
        });
    }


    /**
     * Returns the identifier from DeviceIdentifier synchronously. Any exception becomes "", so the
     * page cannot tell a failure from an empty value.
     */
    @JavascriptInterface
    public String getDeviceIMEI() {
        printLog("getDeviceIMEI do.");
        try {
            return DeviceIdentifier.getInstance().getImei(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Same contract as getDeviceIMEI: a synchronous lookup that returns "" on any exception.
     */
    @JavascriptInterface
    public String getMacAddress() {
        printLog("getMacAddress do.");
        try {
            return DeviceIdentifier.getInstance().getMacAddress(mContext);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Treats path as a URI string and opens it with the package-archive MIME type.
     * FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity. Failures
     * are only printed.
     */
    @JavascriptInterface
    public void installApp(final String path) {
        printLog("installApp do. path --> " + path);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(path);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the strings "true" or "false" rather than a boolean. An absent package makes
     * getPackageInfo throw NameNotFoundException, which maps to "false". Only that exception is
     * caught here.
     */
    @JavascriptInterface
    public String isAppInstalled(final String packageName) {
        printLog("isAppInstalled do. packageName --> " + packageName);
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return "false";
            } else {
                return "true";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "false";
        }
    }

    /**
     * Delegates to IntentUtils.joinQQGroup on the main thread with the key unchanged. Any
     * exception from it is printed and not reported to the page.
     */
    @JavascriptInterface
    public void joinQQGroup(final String key) {
        printLog("joinQQGroup do. key --> " + key);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    IntentUtils.joinQQGroup(mContext, key);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts the package's launcher intent. If getLaunchIntentForPackage finds none it returns
     * null, and whatever startActivity then throws is caught and printed.
     */
    @JavascriptInterface
    public void launchApp(final String packageName) {
        printLog("launchApp do. packageName --> " + packageName);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager = mContext.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * An empty or null url does nothing. Otherwise it issues an ACTION_VIEW intent without
     * FLAG_ACTIVITY_NEW_TASK, so it relies on mContext being able to start activities directly.
     */
    @JavascriptInterface
    public void openBrowser(final String url) {
        printLog("openBrowser do. url --> " + url);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a "tel:" URI from the raw number and opens the dialer with ACTION_DIAL, which shows
     * the number without placing the call. The number is not checked first.
     */
    @JavascriptInterface
    public void openPhone(final String phoneNumber) {
        printLog("openPhone do. phoneNumber --> " + phoneNumber);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(
                            "android.intent.action.DIAL", Uri
                            .parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * qqNumber is only logged. The method just opens the fixed package's launcher activity, or
     * shows a toast when that package has no launch intent.
     */
    @JavascriptInterface
    public void openQQ(final String qqNumber) {
        printLog("openQQ do. qqNumber --> " + qqNumber);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager = mContext.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                    if (intent != null) {
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort(mContext, "手机未安装QQ！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * All three arguments must be non-empty or the share is skipped with no feedback. The result
     * callback only logs, so the page never learns whether sharing succeeded.
     */
    @JavascriptInterface
    public void openShareAction(final String title, final String description, final String webpageUrl) {
        printLog("openPlatformShare do.-->" + "title:" + title + " description:"
                + description + " webpageUrl:" + webpageUrl);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(description) || TextUtils.isEmpty(webpageUrl)) {
                        return;
                    }
                    RastarShareParams rastarShareParams = new RastarShareParams()
                            .setTitle(title)
                            .setDescription(description)
                            .setWebpageUrl(webpageUrl);
                    RastarShareCore.getInstance().oneKeyShare(mContext, rastarShareParams, new RSShareResultCallback() {
                        @Override
                        public void onSuccess() {
                            printLog("分享成功");
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            printLog("分享失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Copies url into a final local so the anonymous Runnable can capture it. It opens
     * CommonWebActivity with the URL under "webUrl" and the type "web_type_common".
     */
    @JavascriptInterface
    public void openTemplate(String url) {
        printLog("openTemplate do. url --> " + url);
        final String targetUrl = url;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(targetUrl)) {
                        Intent intent = new Intent();
                        intent.putExtra("webUrl", targetUrl);
                        intent.putExtra("web_type", "web_type_common");
                        intent.setClass(mContext, CommonWebActivity.class);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * wxNumber is only logged. As in openQQ, it launches a fixed package or shows a toast when
     * that package has no launch intent.
     */
    @JavascriptInterface
    public void openWechat(final String wxNumber) {
        printLog("openWechat do. wxNumber --> " + wxNumber);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager packageManager = mContext.getPackageManager();
                    Intent intent = packageManager
                            .getLaunchIntentForPackage("com.tencent.mm");
                    if (intent != null) {
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort(mContext, "手机未安装微信！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Single logging path for the class. Subclasses can override it to redirect or silence bridge
     * logs.
     */
    protected void printLog(final String text) {
        LogUtils2.log(TAG, text);
    }

    /**
     * Posts the toast to the main thread, because a toast cannot be shown from the JavaScript
     * calling thread.
     */
    @JavascriptInterface
    public void showToast(final String msg) {
        printLog("showToast do. msg --> " + msg);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(mContext, msg);
            }
        });
    }

    /**
     * Unlike the other launchers, it builds and starts the intent directly on the calling thread
     * without using mHandler. Any failure, including a missing target class, is printed and
     * swallowed.
     */
    @JavascriptInterface
    public void startRSClientGiftDetails(final String packageName, final String className, final String giftId, final String gameId) {
        try {
            String token = SdkPrefs.getToken(mContext);
            String cchId = SdkPrefs.getCchId(mContext);
            String appId = SdkPrefs.getAppId(mContext);
            String mdId = SdkPrefs.getMdId(mContext);
            // The empty-string concatenation turns the timestamp into a String, so the same text
            // is both signed and sent as the "tm" extra.
            String tm = "" + TimeUtils.getTimestamp();

            // Exactly these five key/value pairs go into the signature. Adding or renaming a key
            // here without matching the extras below makes the sent fields differ from the signed
            // ones.
            HashMap<String, String> params = new HashMap<>();
            params.put("access_token", token);
            params.put("cch_id", cchId);
            params.put("app_id", appId);
            params.put("md_id", mdId);
            params.put("tm", tm);

            // The decrypted config string is passed to computeMd5Sign together with the parameter
            // map. How the two are combined is decided inside RequestSigner.
            String config = ConfigDecryptor.getInstance().getConfig(mContext);
            String sign = RequestSigner.computeMd5Sign(params, config);

            Intent intent = new Intent();
            // The target component comes straight from the caller's packageName and className, so
            // an explicit intent is sent to whatever pair the page supplies.
            intent.setClassName(packageName, className);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("gift_id", giftId);
            intent.putExtra("game_id", gameId);
            // "source_type" is added but is not part of the signed parameter set. Only the five
            // values put into params above are covered by "sign".
            intent.putExtra("source_type", "RS_SDK");
            intent.putExtra("access_token", token);
            intent.putExtra("cch_id", cchId);
            intent.putExtra("app_id", appId);
            intent.putExtra("md_id", mdId);
            intent.putExtra("tm", tm);
            intent.putExtra("sign", sign);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
