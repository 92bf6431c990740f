package com.dalterio.module.splash.data;

import com.dalterio.module.data.model.PagingInfo;

/**
 * Mutable bean for startup settings: five string fields, an int flags and several nested config
 * objects. Not to be confused with the framework SdkConfig that StartupManager reads its URLs
 * from.
 */
public class SdkConfig {

    private String appId;
    private String appKey;
    private String channelId;
    private String packageName;
    private String version;

    /**
     * The only field with a non-null default; it reads 0 until setFlags is called.
     */
    private int flags = 0;

    /**
     * Every nested object starts null. Nothing is created lazily, so each getter returns null
     * until its setter has been called.
     */
    private AppConfig appConfig;
    private ExtraConfig extraConfig;
    private WebPageConfig webPageConfig;
    private ConfigHolder configHolder;
    private LinkInfo linkInfo;
    private ServiceConfig serviceConfig;
    private PagingInfo pagingInfo;
    private ServiceHolder serviceHolder;


    public AppConfig getAppConfig() {
        return appConfig;
    }

    public String getVersion() {
        return version;
    }



    public ExtraConfig getExtraConfig() {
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

    public ServiceConfig getServiceConfig() {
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

    public void setAppConfig(AppConfig appConfig) {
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

    public void setExtraConfig(ExtraConfig extraConfig) {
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

    public void setServiceConfig(ServiceConfig serviceConfig) {
        this.serviceConfig = serviceConfig;
    }

    public void setServiceHolder(ServiceHolder serviceHolder) {
        this.serviceHolder = serviceHolder;
    }

    /**
     * The value is stored as given, with no check on its range or bits.
     */
    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setPagingInfo(PagingInfo pagingInfo) {
        this.pagingInfo = pagingInfo;
    }
}
