/*
 * Shares a titled web link through the Umeng share panel. oneKeyShare builds the UMWeb content,
 * logs that the panel was opened, and shows the panel over the given Activity. The panel's
 * listener then logs the chosen platform and calls onSuccess, or passes a failure or cancel
 * message to the caller's callback. The singleton keeps the context of the latest share, and
 * onActivityResult needs it to forward a platform app's result to UMShareAPI. Results therefore
 * reach the listener only after oneKeyShare has run at least once.
 */
package com.dalterio.module.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalterio.module.share.bean.RastarShareParams;
import com.dalterio.module.share.callback.RSShareResultCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web link through the Umeng share panel (WeChat, WeChat moments, QQ, QZone, Weibo) and
 * reports the panel and each finished share to tracking.
 */
public class RastarShareCore {

    private static RastarShareCore instance;
    private Context context;

    /**
     * Synchronized, so calls that race on the first access still create a single instance.
     */
    public static synchronized RastarShareCore getInstance() {
        if (instance == null) {
            instance = new RastarShareCore();
        }
        return instance;
    }

    /**
     * context must be an Activity: the share panel is shown over it.
     */
    public void oneKeyShare(final Context context, RastarShareParams params, final RSShareResultCallback callback) {
        // Each share replaces the stored context, so onActivityResult always forwards through the
        // latest share's Activity.
        this.context = context;
        UMWeb web = new UMWeb(params.getWebpageUrl());
        web.setTitle(params.getTitle());
        web.setDescription(params.getDescription());
        // Logged when the panel is requested, before a platform is picked, so panels that are
        // later cancelled or fail are counted too.
        RSShareTracker.trackShareNodeLog(context);
        // The cast throws ClassCastException when the context is not an Activity, and no panel
        // opens.
        new ShareAction((Activity) context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // Only a finished share gets a per-platform log; onError and onCancel go
                        // straight to the callback without one.
                        trackDone(context, platform);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        // A null throwable gets the fixed failure message, so onFail never
                        // receives a null taken from t.
                        callback.onFail(t == null ? "分享失败" : t.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        callback.onFail("分享取消");
                    }
                })
                .open();
    }

    private void trackDone(Context context, SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                RSShareTracker.trackShareWeiXinNodeLog(context);
                break;
            case WEIXIN_CIRCLE:
                RSShareTracker.trackShareWeiXinPYQNodeLog(context);
                break;
            case QQ:
                RSShareTracker.trackShareQQNodeLog(context);
                break;
            case QZONE:
                RSShareTracker.trackShareQZoneNodeLog(context);
                break;
            case SINA:
                RSShareTracker.trackShareWeiBoNodeLog(context);
                break;
            // A platform outside the five in the display list logs nothing, but the share still
            // counts as a success.
            default:
                break;
        }
    }

    /**
     * Results come through onActivityResult and the share listener, so resuming needs no work.
     */
    public void onResume() {
    }

    /**
     * Hands a platform app's result back to Umeng, which then calls the share listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The context stays null until the first oneKeyShare call; before then, results are
        // dropped instead of reaching Umeng.
        if (context != null) {
            UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
        }
    }
}
