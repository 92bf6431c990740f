/*
 * Exposes SDK session and device values to JavaScript in a WebView, each as a string returned by a
 * method that the page calls. Every getter except getSDKVersion first checks sdkInterfaceSwitch
 * and returns the real value only while it is true. Values come from SdkPrefs reads using the
 * inherited mContext, from DeviceIdentifier, or from UserInfo static fields. The host must call
 * setSdkInterfaceSwitch(true) before the page reads them.
 */
package com.dalterio.framework.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.module.account.storage.UserInfo;

public class SdkWebBridge extends CommonWebBridge {

    /**
     * Starts false, so every gated getter answers "null" until Java code turns the switch on.
     */
    private boolean sdkInterfaceSwitch = false;

    public SdkWebBridge(Context context) {
        super(context);
    }

    @JavascriptInterface
    public String getOSType(){
        printLog("getOSType");
        // The disabled answer is the four-letter string "null", not a Java null, so JavaScript
        // receives the text "null" rather than a null value.
        return sdkInterfaceSwitch ? "android"  : "null";
    }

    @JavascriptInterface
    public String getRoleID(){
        printLog("getRoleID do.");
        return sdkInterfaceSwitch ? SdkPrefs.getRoleId(mContext) : "null";
    }

    @JavascriptInterface
    public String getRoleLevel() {
        printLog("getRoleLevel do.");
        return sdkInterfaceSwitch ? SdkPrefs.getRoleLevel(mContext) : "null";
    }

    @JavascriptInterface
    public String getRoleName() {
        printLog("getRoleName do.");
        return sdkInterfaceSwitch ? SdkPrefs.getRoleName(mContext) : "null";
    }

    @JavascriptInterface
    public String getSDKAccessToken() {
        printLog("getSDKAccessToken do.");
        return sdkInterfaceSwitch ? SdkPrefs.getToken(mContext) : "null";
    }

    @JavascriptInterface
    public String getSDKAppID() {
        printLog("getSDKAppID do.");
        return sdkInterfaceSwitch ? SdkPrefs.getAppId(mContext) : "null";
    }

    @JavascriptInterface
    public String getSDKCCHID() {
        printLog("getSDKCCHID do.");
        return sdkInterfaceSwitch ? SdkPrefs.getCchId(mContext) : "null";
    }

    @JavascriptInterface
    public String getSDKDeviceID() {
        printLog("getSDKDeviceID do.");
        return sdkInterfaceSwitch ? DeviceIdentifier.getInstance().getDeviceId(mContext) : "null";
    }

    @JavascriptInterface
    public String getSDKMDID() {
        printLog("getSDKMDID do.");
        return sdkInterfaceSwitch ? SdkPrefs.getMdId(mContext) : "null";
    }

    @JavascriptInterface
    public String getSDKNodeVersion() {
        printLog("getSDKNodeVersion do.");
        return sdkInterfaceSwitch ?SdkPrefs.getSdkNodeVersion(mContext) : "null";    }

    @JavascriptInterface
    public String getSDKVersion() {
        printLog("getSDKVersion do.");
        // The only getter with no switch check, so the page can read the SDK version even while
        // the switch is off.
        return SdkPrefs.getSdkVersion(mContext);
    }

    @JavascriptInterface
    public String getServerID() {
        printLog("getServerID do.");
        return sdkInterfaceSwitch ? SdkPrefs.getServerId(mContext) : "null";
    }

    @JavascriptInterface
    public String getServerName() {
        printLog("getServerName");
        return sdkInterfaceSwitch ? SdkPrefs.getServerName(mContext) : "null";
    }

    @JavascriptInterface
    public String getUInfo(){
        printLog("getUInfo");
        // Reads the UserInfo static field on each call, so the page sees its value at that moment,
        // not a copy from setup.
        return sdkInterfaceSwitch ? UserInfo.uInfo : "null";
    }

    @JavascriptInterface
    public String getUid(){
        printLog("getUid");
        return sdkInterfaceSwitch ? UserInfo.uid : "null";
    }

    public void setSdkInterfaceSwitch(boolean sdkInterfaceSwitch) {
        printLog("setSdkInterfaceSwitch --> sdkSwitch --> " + sdkInterfaceSwitch);
        this.sdkInterfaceSwitch = sdkInterfaceSwitch;
    }
}
