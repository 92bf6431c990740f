// Stand-in for the MSA OAID SDK class com.bun.miitmdid.core.MdidSdkHelper (no registry serves it),
// with the InitSdk of its three API generations (1.0.10, 1.0.13, 1.0.25). No device vendor's OAID
// service is reachable from this build: each call tells the listener the device is not supported
// (no ids) and returns the SDK's "device not supported" code.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdkHelper {
    /** "不支持的设备". */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static int InitSdk(Context context, boolean isLogOn, com.bun.supplier.IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }

    public static int InitSdk(Context context, boolean isLogOn,
                              com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
