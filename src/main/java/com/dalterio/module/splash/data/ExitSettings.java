package com.dalterio.module.splash.data;

/**
 * Exit dialog settings from the init response's dialog.logout object, as ExitConfig reads them.
 * The parser fills them through LogoutDialogConfig: type "1" is the banner style with three
 * function items, "2" the style recommending three games.
 */
public class ExitSettings {

    /**
     * Kept as a string, so it must be compared with "1" or "2", not as a number.
     */
    protected String type;
    protected String bannerUrl;
    protected String downloadUrl;
    /**
     * Each slot has its own empty subclass and so its own type; all fields and behaviour live in
     * Item and Game.
     */
    protected ItemOne itemOne;
    protected ItemTwo itemTwo;
    protected ItemThree itemThree;
    protected GameOne gameOne;
    protected GameTwo gameTwo;
    protected GameThree gameThree;

    public String getType() { return type; }
    public String getBannerUrl() { return bannerUrl; }
    public String getDownloadUrl() { return downloadUrl; }
    public ItemOne getItemOne() { return itemOne; }
    public ItemTwo getItemTwo() { return itemTwo; }
    public ItemThree getItemThree() { return itemThree; }
    public GameOne getGameOne() { return gameOne; }
    public GameTwo getGameTwo() { return gameTwo; }
    public GameThree getGameThree() { return gameThree; }

    /**
     * A function item (tag_n): display_name, icon_url and target_url.
     */
    public static class Item {
        private String title;
        private String linkUrl;
        private String imageUrl;

        public String getTitle() { return title; }
        public String getLinkUrl() { return linkUrl; }
        public String getImageUrl() { return imageUrl; }
        /**
         * The setters take the JSON key names and the getters the dialog's names: display_name
         * fills title, icon_url fills imageUrl, and target_url fills linkUrl.
         */
        public void setDisplayName(String displayName) { this.title = displayName; }
        public void setIconUrl(String iconUrl) { this.imageUrl = iconUrl; }
        public void setTargetUrl(String targetUrl) { this.linkUrl = targetUrl; }
    }

    public static class ItemOne extends Item {}
    public static class ItemTwo extends Item {}
    public static class ItemThree extends Item {}

    /**
     * A recommended game (app_game_n): the app id is the package to look for, the category name
     * is the line shown under the game's name, dow_url the page it opens.
     */
    public static class Game {
        private String name;
        private String icon;
        private String desc;
        private String url;
        private String packageName;

        public String getName() { return name; }
        public String getIcon() { return icon; }
        public String getDesc() { return desc; }
        public String getUrl() { return url; }
        public String getPackageName() { return packageName; }
        /**
         * The app id fills packageName, category_name fills desc, app_icon fills icon and dow_url
         * fills url. Fields that are never set stay null.
         */
        public void setAppId(String appId) { this.packageName = appId; }
        public void setAppName(String appName) { this.name = appName; }
        public void setCategoryName(String categoryName) { this.desc = categoryName; }
        public void setAppIcon(String appIcon) { this.icon = appIcon; }
        public void setDowUrl(String dowUrl) { this.url = dowUrl; }
    }

    public static class GameOne extends Game {}
    public static class GameTwo extends Game {}
    public static class GameThree extends Game {}
}
