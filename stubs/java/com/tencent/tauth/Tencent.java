// Stand-in for the QQ open SDK class com.tencent.tauth.Tencent (no registry serves it): records
// that the user agreed to the privacy terms the QQ SDK needs.
package com.tencent.tauth;

public class Tencent {
    private static boolean permissionGranted;

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }
}
