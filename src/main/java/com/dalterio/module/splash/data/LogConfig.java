package com.dalterio.module.splash.data;

/**
 * Collect URLs of the init response's api.log object. The parser stores them by JSON key;
 * ServerUrls reads them back by the URL field they fill.
 */
public class LogConfig {

    private String device;
    private String role;
    private String login;
    private String runLog;
    private String runEx;
    private String nodeLog;

    public void setDevice(String device) { this.device = device; }
    public void setRole(String role) { this.role = role; }
    public void setLogin(String login) { this.login = login; }
    public void setRunLog(String runLog) { this.runLog = runLog; }
    public void setRunEx(String runEx) { this.runEx = runEx; }
    public void setNodeLog(String nodeLog) { this.nodeLog = nodeLog; }

    /**
     * The setters take the JSON key names and the getters the URL field names. For example,
     * setNodeLog fills getDotCollectUrl and setRunEx fills getRunLogExceptionsUrl.
     */
    public String getDeviceCollectUrl() { return device; }
    public String getRoleActionCollectUrl() { return role; }
    public String getLoginCollectUrl() { return login; }
    public String getRunLogCollectUrl() { return runLog; }
    public String getRunLogExceptionsUrl() { return runEx; }
    public String getDotCollectUrl() { return nodeLog; }
}
