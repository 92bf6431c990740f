/*
 * Holds eight parsed sections of the init response in typed fields, each reachable through a
 * generic getter and setter. Seven of them can also be reached through methods named after the
 * section. Both names share one field, so a value set through setFreezeConfig is what
 * getBannerConfig returns. getFreezeConfig, getErrorReportConfig and getServiceConfig cast to the
 * type they return, so each needs its field to hold that type or null when called.
 */
package com.dalterio.module.splash.data;

import com.dalterio.module.data.model.ChannelConfig;
import com.dalterio.module.data.model.LoginCredentials;
import com.dalterio.module.data.model.PayOrderInfo;
import com.dalterio.module.common.model.UserInfo;
import com.dalterio.module.remote.data.ErrorReportConfig;
import com.dalterio.module.remote.data.ServiceConfig;
import com.dalterio.module.support.data.FreezeConfig;
import com.dalterio.module.support.data.KfServiceConfig;
import com.dalterio.module.support.data.ReportConfig;

public class ConfigHolder {

    private LogConfig sdkInfo;
    private ParamData paramData;
    private PayConfig sdkConfig;
    private CaptchaConfig loaderConfig;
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

    /**
     * paramData has no section-named alias, so this setter is its only writer in this class.
     */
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

    // The init parser and ServerUrls name the sections by what they hold: log = sdkInfo, pay =
    // sdkConfig, captcha = loaderConfig, freeze = bannerConfig, report = eventConfig, channel =
    // statConfig, kf_service_apis = pageConfig. The casts hold because only these setters fill the
    // last three fields.
    public void setLogConfig(LogConfig logConfig) { this.sdkInfo = logConfig; }
    public void setPayConfig(PayConfig payConfig) { this.sdkConfig = payConfig; }
    public void setCaptchaConfig(CaptchaConfig captchaConfig) { this.loaderConfig = captchaConfig; }
    /**
     * Same field as getLoaderConfig; the two names always return the same value.
     */
    public CaptchaConfig getCaptchaConfig() { return loaderConfig; }
    public void setFreezeConfig(FreezeConfig freezeConfig) { this.bannerConfig = freezeConfig; }
    /**
     * Null passes the cast and comes back as null. A non-null bannerConfig that is not a
     * FreezeConfig, such as a plain PayOrderInfo set through setBannerConfig, makes this throw
     * ClassCastException.
     */
    public FreezeConfig getFreezeConfig() { return (FreezeConfig) bannerConfig; }
    public void setReportConfig(ReportConfig reportConfig) { this.eventConfig = reportConfig; }
    /**
     * Reads the field that setReportConfig and setEventConfig write. A null field returns null,
     * and any non-null value must be an ErrorReportConfig at runtime or the cast throws.
     */
    public ErrorReportConfig getErrorReportConfig() { return (ErrorReportConfig) eventConfig; }
    public void setChannelConfig(ChannelConfig channelConfig) { this.statConfig = channelConfig; }
    public ChannelConfig getChannelConfig() { return statConfig; }
    public void setKfConfig(KfServiceConfig kfConfig) { this.pageConfig = kfConfig; }
    /**
     * Like getErrorReportConfig, the cast needs pageConfig to be null or a ServiceConfig at
     * runtime.
     */
    public ServiceConfig getServiceConfig() { return (ServiceConfig) pageConfig; }
}
