/*
 * Checks a set of runtime permissions for the calling process or the app itself, answering false
 * at the first one not granted; with no permissions given it answers true.
 */
package com.dalterio.plugin.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True when every given permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
