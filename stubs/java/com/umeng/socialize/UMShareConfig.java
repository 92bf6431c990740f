// Stand-in for the Umeng share SDK class com.umeng.socialize.UMShareConfig (no registry serves
// it): the share options handed to UMShareAPI.
package com.umeng.socialize;

public class UMShareConfig {
    boolean needAuthOnGetUserInfo;

    public void isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
    }
}
