// Stand-in for the Umeng share SDK class com.umeng.socialize.UMShareAPI (no registry serves it).
// This build carries no platform SDK (QQ, WeChat, Weibo), so an authorisation never yields a
// user: after onStart the listener gets onError on the main thread, with the "app not installed"
// message when the platform's app is missing, else a failure message.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** The action code of a user-info request. */
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;
    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, ACTION_GET_PROFILE, new Throwable(failure(activity, platform)));
            }
        });
    }

    /** Why nothing can be done on the platform: its app is missing, or there is no SDK for it. */
    static String failure(Context context, SHARE_MEDIA platform) {
        String packageName;
        switch (platform) {
            case QQ:
            case QZONE:
                packageName = "com.tencent.mobileqq";
                break;
            case SINA:
                packageName = "com.sina.weibo";
                break;
            default:
                packageName = "com.tencent.mm";
                break;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return "授权失败：未接入该平台SDK";
        } catch (PackageManager.NameNotFoundException e) {
            return "错误码：2008 错误信息：没有安装应用";
        }
    }

    static String displayName(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case SINA:
                return "新浪微博";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            default:
                return "微信";
        }
    }

    /** No platform activity was started by this build, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        shareConfig = null;
    }
}
