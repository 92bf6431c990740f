package com.dalterio.module.exit.model;

/**
 * One game card of the recommend exit dialog. ExitConfig fills it with the config's names (icon,
 * desc); the dialog shows the icon URL and the desc as the game's type line.
 */
public class GameInfo {

    private String name;
    private String iconUrl;
    private String type;
    private String url;
    /**
     * packageName holds the app id of the config's game entry; the other fields are null until
     * set.
     */
    private String packageName;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIconUrl() { return iconUrl; }
    /**
     * setIcon and setDesc keep the config's names but fill iconUrl and type, which getIconUrl and
     * getType read.
     */
    public void setIcon(String icon) { this.iconUrl = icon; }
    public String getType() { return type; }
    public void setDesc(String desc) { this.type = desc; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
}
