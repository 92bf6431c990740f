/*
 * Lets the parser fill ExitSettings using the key names of dialog.logout. Each setter writes one
 * protected ExitSettings field. The Tag and AppGame subclasses make the nested objects the Item
 * and Game types that ExitSettings' getters return.
 */
package com.dalterio.module.splash.data;

/**
 * The init response's dialog.logout object under its JSON names; ExitConfig reads the same object
 * as ExitSettings.
 */
public class LogoutDialogConfig extends ExitSettings {

    public void setDisplayType(String displayType) { this.type = displayType; }
    public void setImg(String img) { this.bannerUrl = img; }
    public void setUrl(String url) { this.downloadUrl = url; }
    public void setTag1(Tag1 tag1) { this.itemOne = tag1; }
    public void setTag2(Tag2 tag2) { this.itemTwo = tag2; }
    public void setTag3(Tag3 tag3) { this.itemThree = tag3; }
    /**
     * A game stored here is read back through getGameOne as a GameOne, because AppGame1 extends
     * it; the same holds for the second and third games and for the three tags.
     */
    public void setAppGame1(AppGame1 appGame1) { this.gameOne = appGame1; }
    public void setAppGame2(AppGame2 appGame2) { this.gameTwo = appGame2; }
    public void setAppGame3(AppGame3 appGame3) { this.gameThree = appGame3; }

    public static class Tag1 extends ItemOne {}
    public static class Tag2 extends ItemTwo {}
    public static class Tag3 extends ItemThree {}
    public static class AppGame1 extends GameOne {}
    public static class AppGame2 extends GameTwo {}
    public static class AppGame3 extends GameThree {}
}
