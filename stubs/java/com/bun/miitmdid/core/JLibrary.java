// Stand-in for the MSA OAID SDK class com.bun.miitmdid.core.JLibrary (no registry serves it): the
// SDK's entry set-up; this stand-in has no native part to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    private static Context appContext;

    public static void InitEntry(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
