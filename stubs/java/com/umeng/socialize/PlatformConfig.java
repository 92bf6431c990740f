// Stand-in for the Umeng share SDK class com.umeng.socialize.PlatformConfig (no registry serves
// it): holds the QQ and WeChat app ids, keys and file-provider authorities.
package com.umeng.socialize;

public class PlatformConfig {
    static String qqId;
    static String qqKey;
    static String qqFileProvider;
    static String weixinId;
    static String weixinKey;
    static String weixinFileProvider;

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    public static void setWeixin(String id, String key) {
        weixinId = id;
        weixinKey = key;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }
}
