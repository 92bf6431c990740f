/*
 * Holds the exit-dialog settings in static fields that ExitDialog reads directly, and fills them
 * from the server SdkConfig. loadConfig first clears everything through reset. Then, by the type
 * flag, it fills either the banner URL, the download URL and the three normal items (flag "1") or
 * the three game entries (flag "2"). Any other flag, an empty flag or a null config leaves all
 * fields cleared.
 */
package com.dalterio.module.exit.config;

import android.text.TextUtils;

import com.dalterio.module.exit.model.ExitItem;
import com.dalterio.module.exit.model.GameInfo;
import com.dalterio.module.splash.data.ExitSettings;
import com.dalterio.module.splash.data.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class ExitConfig {

    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_GAME = "game";

    /**
     * Set to TYPE_NORMAL or TYPE_GAME by loadConfig; it stays null after reset or when the flag is
     * unknown.
     */
    public static String exitType;
    /**
     * These starting URLs hold only until the first loadConfig or reset replaces them: reset sets
     * both to null, and flag "1" copies the server values.
     */
    public static String bannerUrl = "https://img01.gamesdk.example/u_upload/dialog/tuitan.jpg";
    public static List<ExitItem> normalItems = new ArrayList<>();
    public static List<GameInfo> gameItems = new ArrayList<>();
    public static String downloadUrl = "https://dl.gamesdk.example/GameClient/dl/";

    public static void loadConfig(SdkConfig sdkConfig) {

        // Reset runs before the null check, so passing null clears an earlier configuration
        // instead of keeping it.
        reset();
        if (sdkConfig == null) {
            return;
        }

        // Assumes that getServiceHolder and getHandler return non-null values once sdkConfig
        // itself is non-null.
        ExitSettings exit = sdkConfig.getServiceHolder().getHandler();
        String exitTypeFlag = exit.getType();
        if (!TextUtils.isEmpty(exitTypeFlag)) {
            // A flag other than "1" or "2" matches neither branch, so exitType stays null and both
            // item lists stay empty.
            if (exitTypeFlag.equals("1")) {
                // normal
                exitType = TYPE_NORMAL;

                // The server values are copied as sent, including empty ones, and the dialog then
                // treats an empty value as absent.
                bannerUrl = exit.getBannerUrl();
                downloadUrl = exit.getDownloadUrl();

                // item_one
                ExitSettings.ItemOne item_one = exit.getItemOne();
                ExitItem one = new ExitItem();
                one.setTitle(item_one.getTitle());
                one.setLinkUrl(item_one.getLinkUrl());
                one.setImageUrl(item_one.getImageUrl());
                // item_two
                ExitSettings.ItemTwo item_two = exit.getItemTwo();
                ExitItem two = new ExitItem();
                two.setTitle(item_two.getTitle());
                two.setLinkUrl(item_two.getLinkUrl());
                two.setImageUrl(item_two.getImageUrl());
                // item_three
                ExitSettings.ItemThree item_three = exit.getItemThree();
                ExitItem three = new ExitItem();
                three.setTitle(item_three.getTitle());
                three.setLinkUrl(item_three.getLinkUrl());
                three.setImageUrl(item_three.getImageUrl());

                // Items are added in the fixed order one, two, three. The dialog reads them by
                // index 0 to 2, so this order decides which item goes to which tile.
                normalItems.add(one);
                normalItems.add(two);
                normalItems.add(three);

            } else if (exitTypeFlag.equals("2")) {
                // game
                exitType = TYPE_GAME;

                // game_one
                ExitSettings.GameOne gameOne = exit.getGameOne();
                GameInfo one = new GameInfo();
                one.setName(gameOne.getName());
                one.setIcon(gameOne.getIcon());
                one.setDesc(gameOne.getDesc());
                one.setUrl(gameOne.getUrl());
                one.setPackageName(gameOne.getPackageName());
                // game_two
                ExitSettings.GameTwo gameTwo = exit.getGameTwo();
                GameInfo two = new GameInfo();
                two.setName(gameTwo.getName());
                two.setIcon(gameTwo.getIcon());
                two.setDesc(gameTwo.getDesc());
                two.setUrl(gameTwo.getUrl());
                two.setPackageName(gameTwo.getPackageName());
                // game_three
                ExitSettings.GameThree gameThree = exit.getGameThree();
                GameInfo three = new GameInfo();
                three.setName(gameThree.getName());
                three.setIcon(gameThree.getIcon());
                three.setDesc(gameThree.getDesc());
                three.setUrl(gameThree.getUrl());
                three.setPackageName(gameThree.getPackageName());

                // Game entries keep the same fixed order as the normal items.
                gameItems.add(one);
                gameItems.add(two);
                gameItems.add(three);
            }
        }

    }

    /**
     * New empty lists are assigned instead of clearing the old ones, so a caller still holding an
     * old list keeps its contents. exitType and both URLs are left null.
     */
    public static void reset() {
        bannerUrl = null;
        downloadUrl = null;
        exitType = null;
        normalItems = null;
        normalItems = new ArrayList<>();
        gameItems = null;
        gameItems = new ArrayList<>();
    }

}
