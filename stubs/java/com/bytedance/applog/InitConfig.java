// Stand-in for the ByteDance AppLog class com.bytedance.applog.InitConfig (no registry serves
// it): the settings AppLog is started with.
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    /**
     * These settings are only stored; this stub's AppLog reads just appId, channel and logEnable,
     * so the others change nothing here.
     */
    int uriConfig;
    boolean enablePlay;
    boolean abEnable;
    boolean autoStart;
    boolean imeiEnable;
    boolean autoTrackEnabled;
    boolean logEnable;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setImeiEnable(boolean imeiEnable) {
        this.imeiEnable = imeiEnable;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }
}
