package com.dalterio.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by URL over HTTP on background threads, keeps them in a memory cache and reports
 * each result to its callback on the main thread (the callback shows the bitmap). One loader
 * serves the whole app, whichever factory name is used.
 */
public class ImageLoader {
    private static final int timeoutMillis = 10000;
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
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
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeoutMillis);
                    connection.setReadTimeout(timeoutMillis);
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        deliver(target, null, url, "http code " + code, callback);
                        return;
                    }
                    InputStream is = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    if (bitmap == null) {
                        deliver(target, null, url, "not an image", callback);
                        return;
                    }
                    cache.put(url, bitmap);
                    deliver(target, bitmap, url, null, callback);
                } catch (Exception e) {
                    deliver(target, null, url, e.toString(), callback);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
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
