/*
 * Runs the SDK startup step through one shared StartupManager. init records the caller's callback
 * and calls startSplash. startSplash wipes the stored login session in SdkPrefs and the in-memory
 * UserInfo, reports success with an empty Bundle, then marks the manager initialized and requests
 * the configured logo images. The callback runs synchronously inside init on the caller's thread,
 * before any image request is made.
 */
package com.dalterio.module.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.module.account.storage.UserInfo;

public class StartupManager {

    private boolean initialized;
    private static StartupManager instance;

    /**
     * Overwritten by each init call and read by startSplash, so it must be non-null by then; a
     * null callback throws NullPointerException at onSuccess after the session has already been
     * wiped.
     */
    public RSResultCallback callback;
    private StartupManager() {

    }

    /**
     * The unlocked check is a fast path. Only while instance is still null does a call reach
     * newInstance, which re-checks under the class lock so racing first calls get one object.
     */
    public static StartupManager getInstance() {
        if (instance == null) {
            return newInstance();
        }
        return instance;
    }

    private static StartupManager newInstance() {
        synchronized (StartupManager.class) {
            if (instance == null) {
                instance = new StartupManager();
            }
        }
        return instance;
    }

    /**
     * Still false while the init callback runs, because startSplash sets the flag only after
     * onSuccess returns.
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Reads the three logo URLs from the framework SdkConfig, which is a different class from the
     * splash data SdkConfig. Empty or null URLs are skipped, and the rest go to ImageLoader with
     * no target view and callbacks that ignore both outcomes.
     */
    private void preloadImages(Context context) {
        if (!TextUtils.isEmpty(SdkConfig.logoFullIcon)) {
            ImageLoader.get(context).load(SdkConfig.logoFullIcon, null, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView target, Bitmap bitmap, String url) {

                }

                @Override
                public void onLoadFailed(ImageView target, String url, String msg) {

                }
            });
        }
        if (!TextUtils.isEmpty(SdkConfig.logoLeftIcon)) {
            ImageLoader.get(context).load(SdkConfig.logoLeftIcon, null, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView target, Bitmap bitmap, String url) {

                }

                @Override
                public void onLoadFailed(ImageView target, String url, String msg) {

                }
            });
        }

        if (!TextUtils.isEmpty(SdkConfig.logoRightIcon)) {
            ImageLoader.get(context).load(SdkConfig.logoRightIcon, null, new ImageLoadCallback() {
                @Override
                public void onLoadSuccess(ImageView target, Bitmap bitmap, String url) {

                }

                @Override
                public void onLoadFailed(ImageView target, String url, String msg) {

                }
            });
        }
    }

    public void init(Context context, RSResultCallback callback) {
        this.callback = callback;
        // Reset first, so a repeated init reports not-initialized until its own startSplash
        // completes.
        initialized = false;

        startSplash(context);
    }

    private void startSplash(final Context context) {
        // Clear any stored session before reporting success.
        SdkPrefs.setToken(context,"");
        SdkPrefs.setUsername(context,"");
        SdkPrefs.setUservname(context,"");
        SdkPrefs.setUserId(context,"");
        SdkPrefs.setSdkBooleanVisitor(context,false);
        SdkPrefs.setPwd(context,"");
        UserInfo.clear();

        callback.onSuccess(new Bundle());

        initialized = true;
        preloadImages(context);
    }

    public void release() {

    }


}
