package com.dalterio.framework.utils;

import android.content.Context;

/**
 * dp / px conversions; callers use several names for dp to px.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest px; for example, 10
        // dp at density 2.75 gives 27.5 + 0.5 = 28 px. Negative values round toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int a(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * A dimension already in px (e.g. from getDimension) as a whole number of px.
     */
    public static int convertDimension(Context context, float px) {
        return (int) (px + 0.5f);
    }

    /**
     * px to dp, for APIs that take dp.
     */
    public static int scaleDimen(Context context, int px) {
        // This rounds the same way; for example, 28 px at density 2.75 gives 10.18 + 0.5, cast to
        // 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int adaptDimen(Context context, int px) {
        return scaleDimen(context, px);
    }
}
