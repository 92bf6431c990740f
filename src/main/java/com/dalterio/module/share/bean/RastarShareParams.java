package com.dalterio.module.share.bean;

/**
 * What a web page asks to share: a link with its title and description.
 */
public class RastarShareParams {

    private String title;
    private String description;
    private String webpageUrl;

    public String getTitle() { return title; }
    /**
     * Setters return this so that calls can be chained. Unset fields stay null and go to UMWeb as
     * they are.
     */
    public RastarShareParams setTitle(String title) { this.title = title; return this; }
    public String getDescription() { return description; }
    public RastarShareParams setDescription(String description) { this.description = description; return this; }
    public String getWebpageUrl() { return webpageUrl; }
    public RastarShareParams setWebpageUrl(String webpageUrl) { this.webpageUrl = webpageUrl; return this; }
}
