package com.dalterio.module.splash.data;

/**
 * The init response's dialog.init object: the notice page shown at start when state and url are
 * set.
 */
public class InitConfig {

    /**
     * state is kept as a string. Both it and url are null until set.
     */
    private String state;
    private String url;

    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
