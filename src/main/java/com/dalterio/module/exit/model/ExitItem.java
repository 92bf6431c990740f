package com.dalterio.module.exit.model;

/**
 * One function slot of the banner exit dialog: its label, icon and the page it opens.
 */
public class ExitItem {

    /**
     * Same three values as ExitSettings.Item: the display name, the target page and the icon.
     */
    private String title;
    private String linkUrl;
    private String imageUrl;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
