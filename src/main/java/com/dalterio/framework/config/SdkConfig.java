/*
 * Holds the SDK init reply as mutable static fields, written by SdkConfigManager.applyConfig and
 * read by other code. Until applyConfig runs, the strings are "", the network numbers are 0 and
 * probing is off. A later call overwrites only the groups whose section is present in the new
 * reply, so values from an earlier reply can survive.
 */
package com.dalterio.framework.config;

/**
 * Settings from the SDK init reply, filled by SdkConfigManager.applyConfig and read directly.
 * Several names do not tell what they hold; the comments do.
 */
public class SdkConfig {
    /** Hosts (comma list) whose pages may use the JS bridge: init allow_host. */
    public static String domain = "";

    /** Float-ball logo, left and right icon URLs: init skin.float_logo full/left/right_icon. */
    public static String logoFullIcon = "";
    public static String logoLeftIcon = "";
    public static String logoRightIcon = "";

    /** Red-packet float-ball logo, left and right icon URLs: init activity.redbag full/left/right_icon. */
    public static String redbagFullIcon = "";
    public static String redbagLeftIcon = "";
    public static String redbagRightIcon = "";

    /** Red-packet page opened from the account centre: init activity.redbag.enter_url. */
    public static String apiVersionTag = "";

    /** Marquee notice text and the page it opens: init top_scroll.title / url. */
    public static String appId = "";
    public static String appKey = "";

    /** Key of the one-click login SDK: init one_click_auth_config. */
    public static String clientSecretKey = "";

    /** Translation API key: init translation_key. */
    public static String googleApiKey = "";

    /** "1" when the float-ball menu is on (set by MenuConfig). */
    public static String versionFlag = "0";

    /** Network probing: init network_config (target, probes per round, on/off, ms between rounds, ms per probe). */
    public static String serverUrl = "";
    /**
     * cacheSize receives the number of probes per round (getInfoPacketSend); it is not a size.
     * These five fields are always written together by applyConfig.
     */
    public static int cacheSize;
    public static boolean enabled;
    public static int pollInterval;
    public static int timeout;
}
