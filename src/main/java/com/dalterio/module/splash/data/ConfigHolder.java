package com.dalterio.module.splash.data;

import com.dalterio.module.data.model.ChannelConfig;
import com.dalterio.module.data.model.LoginCredentials;
import com.dalterio.module.data.model.PayOrderInfo;
import com.dalterio.module.common.model.UserInfo;

/**
 * Plain holder for the startup configuration sections. Each field starts null and stays null until
 * its setter is called, so callers must check the result of every getter.
 */
public class ConfigHolder {

    private LogConfig sdkInfo;
    private ParamData paramData;
    private PayConfig sdkConfig;
    private CaptchaConfig loaderConfig;
    /**
     * The getter names do not match the stored types here or in the next three fields; go by the
     * declared type, not the name.
     */
    private PayOrderInfo bannerConfig;
    private LoginCredentials eventConfig;
    private UserInfo pageConfig;
    private ChannelConfig statConfig;

    public LogConfig getSdkInfo() {
        return sdkInfo;
    }

    public ParamData getParamData() {
        return paramData;
    }

    public PayConfig getSdkConfig() {
        return sdkConfig;
    }

    public CaptchaConfig getLoaderConfig() {
        return loaderConfig;
    }

    public UserInfo getPageConfig() {
        return pageConfig;
    }

    public PayOrderInfo getBannerConfig() {
        return bannerConfig;
    }

    public ChannelConfig getStatConfig() {
        return statConfig;
    }

    public LoginCredentials getEventConfig() {
        return eventConfig;
    }

    public void setSdkInfo(LogConfig sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

    public void setParamData(ParamData paramData) {
        this.paramData = paramData;
    }

    public void setSdkConfig(PayConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    public void setLoaderConfig(CaptchaConfig loaderConfig) {
        this.loaderConfig = loaderConfig;
    }

    public void setBannerConfig(PayOrderInfo bannerConfig) {
        this.bannerConfig = bannerConfig;
    }

    public void setEventConfig(LoginCredentials eventConfig) {
        this.eventConfig = eventConfig;
    }

    public void setPageConfig(UserInfo pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setStatConfig(ChannelConfig statConfig) {
        this.statConfig = statConfig;
    }
}
