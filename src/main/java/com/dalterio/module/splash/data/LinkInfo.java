package com.dalterio.module.splash.data;

/**
 * The init response's top_scroll object: a notice title and the page it links to.
 */
public class LinkInfo {

    /**
     * Both fields stay null until they are set.
     */
    private String title;
    private String url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
