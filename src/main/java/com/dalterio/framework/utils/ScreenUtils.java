/*
 * Reads screen size, orientation and system bar heights from the context's current resources, so
 * values follow the configuration in force when called; for example, width and height swap after a
 * rotation.
 */
package com.dalterio.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Same as getScreenWidth.
     */
    public static int a(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Activity activity) {
        return dimenByName(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return dimenByName(activity, "navigation_bar_height");
    }

    private static int dimenByName(Context context, String name) {
        // Looks up the platform's own dimen by name in the "android" package; getIdentifier gives
        // 0 when no such dimen exists, and the method then returns 0 instead of throwing.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
