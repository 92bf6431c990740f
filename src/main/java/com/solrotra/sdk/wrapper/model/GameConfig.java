package com.solrotra.sdk.wrapper.model;

/**
 * 游戏配置类
 */
public class GameConfig {
    /**
     * bugly 错误上报
     */
    public static String buglyID = "YOUR_BUGLY_APP_ID";

}
