/*
 * Sets an ImageView's image from one of two icon sources chosen by the caller, the primary or the
 * secondary string. A string containing "http" is loaded asynchronously through ImageLoader,
 * falling back to the rsdk_fw_default_icon drawable on failure. Any other string is taken as a
 * drawable resource name and set at once.
 */
package com.dalterio.module.account.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalterio.framework.image.ImageLoadCallback;
import com.dalterio.framework.image.ImageLoader;
import com.dalterio.framework.utils.ResourceUtils;

/**
 * 加载icon
 */

public class IconLoader {
    private Context context;
    private ImageView imageView;
    private String primaryIconUrl;
    private String secondaryIconUrl;

    public IconLoader(Context context, ImageView imageView, String primaryIconUrl, String secondaryIconUrl) {
        this.context = context;
        this.imageView = imageView;
        this.primaryIconUrl = primaryIconUrl;
        this.secondaryIconUrl = secondaryIconUrl;
    }

    public void loadSecondaryIcon() {
        if (secondaryIconUrl.contains("http")) {
            ImageLoader.getInstance(context).displayImage(secondaryIconUrl, imageView,
                    new ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(ImageView view, Bitmap bitmap, String imageUrl) {
                            view.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(ImageView view, String imageUrl, String error) {
                            // A failed download shows the default drawable instead of leaving the
                            // previous image.
                            view.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", context));
                        }
                    }
            );
        } else {
            // The string is looked up as a drawable name through ResourceUtils.
            imageView.setImageResource(ResourceUtils.getDrawableId(secondaryIconUrl, context));
        }
    }

    public void loadPrimaryIcon() {
        // Same rule as loadSecondaryIcon but for primaryIconUrl. The two methods do not call each
        // other, so choosing which one to use is left to the caller.
        if (primaryIconUrl.contains("http")) {
            ImageLoader.getInstance(context).displayImage(primaryIconUrl, imageView,
                    new ImageLoadCallback() {
                        @Override
                        public void onLoadSuccess(ImageView view, Bitmap bitmap, String imageUrl) {
                            view.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onLoadFailed(ImageView view, String imageUrl, String error) {
                            view.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_default_icon", context));
                        }
                    }
            );
        } else {
            imageView.setImageResource(ResourceUtils.getDrawableId(primaryIconUrl, context));
        }
    }
}
