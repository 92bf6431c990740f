/*
 * Maps resource names to integer ids, with each alias delegating to one ResourceHelper lookup for
 * its resource kind and adding no logic of its own. Because lookups go by name, a renamed or
 * missing resource is not caught at compile time and only shows up when the lookup runs.
 */
package com.dalterio.framework.utils;

import android.content.Context;

import com.dalterio.plugin.resource.ResourceHelper;

/**
 * Resource ids looked up by name at run time (see ResourceHelper); the callers use several names
 * for each kind of lookup.
 */
public class ResourceUtils extends ResourceHelper {

    public static int getIdentifier(String name, String type, Context context) {
        // Argument order is name, type, then Context, with the type given as a resource type such
        // as "layout" or "drawable".
        return getResourceId(name, type, context);
    }

    public static int getLayoutResId(String name, String type, Context context) {
        // Passes the caller's type straight through, so it returns an id of whatever type is
        // asked; for example, ("x", "drawable") gives a drawable id.
        return getResourceId(name, type, context);
    }

    // view ids
    public static int getViewId(String name, Context context) {
        return getIdId(name, context);
    }

    public static int getId(String name, Context context) {
        return getIdId(name, context);
    }

    public static int getIdRes(String name, Context context) {
        return getIdId(name, context);
    }

    public static int resolveId(String name, Context context) {
        return getIdId(name, context);
    }

    /**
     * Same lookup as getViewId.
     */
    public static int j(String name, Context context) {
        return getIdId(name, context);
    }

    // layouts
    public static int getLayout(String name, Context context) {
        return getLayoutId(name, context);
    }

    public static int getLayoutRes(String name, Context context) {
        return getLayoutId(name, context);
    }

    public static int resolveLayout(String name, Context context) {
        return getLayoutId(name, context);
    }

    public static int d(String name, Context context) {
        return getLayoutId(name, context);
    }

    // strings
    public static int getString(String name, Context context) {
        return getStringId(name, context);
    }

    public static int getStringRes(String name, Context context) {
        return getStringId(name, context);
    }

    public static int resolveString(String name, Context context) {
        return getStringId(name, context);
    }

    // drawables, colors, styles
    public static int getDrawable(String name, Context context) {
        return getDrawableId(name, context);
    }

    public static int getDrawableRes(String name, Context context) {
        return getDrawableId(name, context);
    }

    public static int getColor(String name, Context context) {
        return getColorId(name, context);
    }

    public static int resolveStyle(String name, Context context) {
        // Style ids come only from this method; the other kinds each have several aliases above.
        return getStyleId(name, context);
    }
}
