/*
 * Holds the update object's description, state and update URL as plain strings, each null until
 * its setter runs.
 */
package com.dalterio.module.splash.data;

/**
 * The init response's update object: state "1" is a forced update.
 */
public class UpdateConfig {

    private String desc;
    private String state;
    private String updateUrl;

    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getUpdateUrl() { return updateUrl; }
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
}
