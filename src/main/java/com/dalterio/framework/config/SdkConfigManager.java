/*
 * Copies a parsed init reply into the static framework SdkConfig. The source type has the same
 * simple name, so it is written with its full package name to avoid a clash with the SdkConfig of
 * this package. The three top-level strings are always copied. The marquee, float-logo, red-packet
 * and network groups are copied only when their section object is non-null; otherwise the earlier
 * values stay. The context parameter is not used.
 */
package com.dalterio.framework.config;

import android.content.Context;

import com.dalterio.module.splash.data.ActivityConfig;
import com.dalterio.module.splash.data.FloatLogoInfo;
import com.dalterio.module.splash.data.LinkInfo;
import com.dalterio.module.support.data.NetworkConfig;

/**
 * Copies the parsed init config into SdkConfig.
 */
public class SdkConfigManager {

    public static void applyConfig(com.dalterio.module.splash.data.SdkConfig config, Context context) {
        // There is no null check on config, so a null reply throws NullPointerException before any
        // field changes.
        SdkConfig.domain = config.getAllowHost();
        SdkConfig.clientSecretKey = config.getOneClickAuthConfig();
        SdkConfig.googleApiKey = config.getTranslationKey();

        LinkInfo topScroll = config.getTopScroll();
        if (topScroll != null) {
            SdkConfig.appId = topScroll.getTitle();
            SdkConfig.appKey = topScroll.getUrl();
        }

        // The wrapper and its inner logo must both be non-null. getFloatLogo is called again
        // inside the block, so it must keep returning the same data.
        if (config.getFloatLogo() != null && config.getFloatLogo().getFloatLogo() != null) {
            FloatLogoInfo logo = config.getFloatLogo().getFloatLogo();
            SdkConfig.logoFullIcon = logo.getFullIcon();
            SdkConfig.logoLeftIcon = logo.getLeftIcon();
            SdkConfig.logoRightIcon = logo.getRightIcon();
        }

        ActivityConfig activity = config.getActivityConfig();
        if (activity != null && activity.getRedbag() != null) {
            ActivityConfig.RedbagInfo redbag = activity.getRedbag();
            SdkConfig.redbagFullIcon = redbag.getFullIcon();
            SdkConfig.redbagLeftIcon = redbag.getLeftIcon();
            SdkConfig.redbagRightIcon = redbag.getRightIcon();
            // The red-packet entry URL is stored in apiVersionTag, despite that field's name.
            SdkConfig.apiVersionTag = redbag.getEnterUrl();
        }

        NetworkConfig network = config.getNetworkConfig();
        if (network != null) {
            SdkConfig.enabled = network.isEnabled();
            SdkConfig.serverUrl = network.getDetectionTarget();
            // The info-packet-send count is stored in cacheSize, the probe interval in
            // pollInterval and the per-probe limit in timeout.
            SdkConfig.cacheSize = network.getInfoPacketSend();
            SdkConfig.pollInterval = network.getDetectionInterval();
            SdkConfig.timeout = network.getTimeoutMs();
        }
    }
}
