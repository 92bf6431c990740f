package com.dalterio.framework.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Result of ImageLoader.load; target is the ImageView given to load (may be null).
 */
public interface ImageLoadCallback {
    void onLoadSuccess(ImageView target, Bitmap bitmap, String url);

    /**
     * url may be null or empty here; msg then reads "image url is empty".
     */
    void onLoadFailed(ImageView target, String url, String msg);
}
