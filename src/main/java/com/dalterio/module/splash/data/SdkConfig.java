/*
 * Holds the top-level init response: five strings, an int flag and eight nested config objects,
 * each behind a generic getter and setter. Eleven of the fourteen fields also get a setter named
 * after a JSON key, usually with a matching getter. These JSON-named methods share storage with
 * the generic ones, so setH5PicUrl changes what getAppId returns and setDevice changes what
 * getChannelId returns. ConfigHolder and ServiceHolder carry the remaining sections.
 */
package com.dalterio.module.splash.data;

import com.dalterio.module.data.model.PagingInfo;
import com.dalterio.module.support.data.NetworkConfig;

public class SdkConfig {

    private String appId;
    private String appKey;
    private String channelId;
    private String packageName;
    private String version;

    /**
     * Starts at 0, and setFlags and setTestDevice each replace the whole int. For example,
     * setFlags(4) followed by setTestDevice(1) leaves getFlags() at 1.
     */
    private int flags = 0;

    private FloatLogoConfig appConfig;
    private UpdateConfig extraConfig;
    /**
     * webPageConfig, configHolder and serviceHolder have no JSON-named alias. Their plain setters
     * are their only writers here, and each stays null until its setter is called.
     */
    private WebPageConfig webPageConfig;
    private ConfigHolder configHolder;
    private LinkInfo linkInfo;
    private ActivityConfig serviceConfig;
    /**
     * Declared as PagingInfo but filled by setNetworkConfig, so a NetworkConfig has to be
     * assignable to PagingInfo for this class to compile.
     */
    private PagingInfo pagingInfo;
    private ServiceHolder serviceHolder;


    public FloatLogoConfig getAppConfig() {
        return appConfig;
    }

    public String getVersion() {
        return version;
    }



    public UpdateConfig getExtraConfig() {
        return extraConfig;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }


    public WebPageConfig getWebPageConfig() {
        return webPageConfig;
    }

    public ConfigHolder getConfigHolder() {
        return configHolder;
    }

    public String getChannelId() {
        return channelId;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public ActivityConfig getServiceConfig() {
        return serviceConfig;
    }

    public ServiceHolder getServiceHolder() {
        return serviceHolder;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getFlags() {
        return flags;
    }

    public PagingInfo getPagingInfo() {
        return pagingInfo;
    }

    public void setAppConfig(FloatLogoConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setExtraConfig(UpdateConfig extraConfig) {
        this.extraConfig = extraConfig;
    }

    public void setWebPageConfig(WebPageConfig webPageConfig) {
        this.webPageConfig = webPageConfig;
    }

    public void setConfigHolder(ConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    public void setLinkInfo(LinkInfo linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setServiceConfig(ActivityConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public void setServiceHolder(ServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPagingInfo(PagingInfo pagingInfo) {
        this.pagingInfo = pagingInfo;
    }

    // The init parser and SdkConfigManager use the JSON names below for the fields above: device is
    // kept in channelId, is_test_device in flags, top_scroll in linkInfo, network_config in
    // pagingInfo, skin in appConfig, update in extraConfig, activity in serviceConfig, and the four
    // plain strings in appId, appKey, packageName and version.
    public void setDevice(String device) { this.channelId = device; }
    public String getDevice() { return channelId; }
    /**
     * There is no getTestDevice; read the stored value back with getFlags.
     */
    public void setTestDevice(int testDevice) { this.flags = testDevice; }
    public void setTopScroll(LinkInfo topScroll) { this.linkInfo = topScroll; }
    public LinkInfo getTopScroll() { return linkInfo; }
    /**
     * If setPagingInfo stored a PagingInfo that is not a NetworkConfig, getNetworkConfig throws
     * ClassCastException; a null field returns null.
     */
    public void setNetworkConfig(NetworkConfig networkConfig) { this.pagingInfo = networkConfig; }
    /** Only setNetworkConfig fills pagingInfo in the init flow, so the cast holds. */
    public NetworkConfig getNetworkConfig() { return (NetworkConfig) pagingInfo; }
    /**
     * getFloatLogo and getAppConfig return the same object reference, so a change made to it
     * through either name shows through both.
     */
    public void setFloatLogo(FloatLogoConfig floatLogo) { this.appConfig = floatLogo; }
    public FloatLogoConfig getFloatLogo() { return appConfig; }
    public void setUpdateConfig(UpdateConfig updateConfig) { this.extraConfig = updateConfig; }
    public UpdateConfig getUpdateConfig() { return extraConfig; }
    public void setActivityConfig(ActivityConfig activityConfig) { this.serviceConfig = activityConfig; }
    public ActivityConfig getActivityConfig() { return serviceConfig; }
    /**
     * Worked example: setH5PicUrl(u) then setAppId(a) leaves both getH5PicUrl() and getAppId()
     * returning a, because they share one field.
     */
    public void setH5PicUrl(String h5PicUrl) { this.appId = h5PicUrl; }
    public String getH5PicUrl() { return appId; }
    public void setOneClickAuthConfig(String oneClickAuthConfig) { this.appKey = oneClickAuthConfig; }
    public String getOneClickAuthConfig() { return appKey; }
    public void setAllowHost(String allowHost) { this.packageName = allowHost; }
    public String getAllowHost() { return packageName; }
    public void setTranslationKey(String translationKey) { this.version = translationKey; }
    public String getTranslationKey() { return version; }
}
