/*
 * Resolves a URL to a Bitmap by checking an in-memory LRU cache first and otherwise downloading to
 * a file named from the URL's MD5 hash, then decoding that file. Successful decodes go into the
 * cache under the URL string, so a later load of the same URL skips the download. Every outcome,
 * including an empty URL, a download error and a file that does not decode, passes through
 * deliver, which posts the callback to the main looper. The singleton holds one context and one
 * cache for the process.
 */
package com.dalterio.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.main.OpenDownloadUtils;

import java.io.File;

/**
 * Loads images by URL through the SDK's download helper (into the app's files, one file per URL),
 * keeps them in a memory cache and reports each result to its callback on the main thread (the
 * callback shows the bitmap). One loader serves the whole app, whichever factory name is used.
 */
public class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, Bitmap> cache;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        // Holds the application context so the singleton does not keep an Activity alive; falls
        // back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Cache budget is one eighth of the heap limit, in KB; for example, a 256 MB limit gives
        // 262144 / 8 = 32768 KB.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes entries in KB to match maxKb, so eviction starts once the total decoded
                // bytes pass the budget.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        // The first caller's context is kept; later calls ignore their argument.
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public static ImageLoader get(Context context) {
        return getInstance(context);
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public void displayImage(String url, ImageView target, ImageLoadCallback callback) {
        load(url, target, callback);
    }

    /**
     * target may be null (only fills the cache).
     */
    public void load(final String url, final ImageView target, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            deliver(target, null, url, "image url is empty", callback);
            return;
        }
        Bitmap cached = cache.get(url);
        if (cached != null) {
            deliver(target, cached, url, null, callback);
            return;
        }
        // Hashing gives a fixed-length name with no URL characters, and the same URL maps to the
        // same file each time.
        String fileName = "rsdk_img_" + EncryptUtils.encryptMD5ToString(url);
        OpenDownloadUtils.getInstance().download(context, fileName, url, new OpenDownloadUtils.OpenDownLoadCallBack() {
            @Override
            public void onFail(String err) {
                deliver(target, null, url, err, callback);
            }

            @Override
            public void onLoading(long current, long total, long speed, float percent) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    deliver(target, null, url, "not an image", callback);
                    return;
                }
                cache.put(url, bitmap);
                deliver(target, bitmap, url, null, callback);
            }
        });
    }

    private void deliver(final ImageView target, final Bitmap bitmap, final String url, final String error, final ImageLoadCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    callback.onLoadSuccess(target, bitmap, url);
                } else {
                    callback.onLoadFailed(target, url, error);
                }
            }
        });
    }
}
