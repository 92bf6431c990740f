package com.solrotra.sdk.wrapper.model;

/**
 * 游戏常量
 *
 */

public class GameConstants {

    //网页错误
    public static final String GAME_ERROR_h5webview = "error_h5webview";

}
