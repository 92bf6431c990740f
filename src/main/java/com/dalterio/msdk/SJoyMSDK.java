/*
 * Game-facing SDK entry point: one lazily created instance whose calls all come from MsdkCore,
 * plus one shared channel platform built as an SJoyPlatform on first request. Both getters lock
 * the class, so concurrent first calls still create a single object each.
 */
package com.dalterio.msdk;

import com.dalterio.msdk.platform.SJoyPlatform;
import com.dalterio.msdk.platform.api.PlatformCore;

/**
 * 游戏调用的 SDK 入口（单例），全部接口由 MsdkCore 提供
 */
public class SJoyMSDK extends MsdkCore {

    private static SJoyMSDK instance;

    /**
     * 当前渠道平台
     */
    private static PlatformCore platform;

    private SJoyMSDK() {
        super();
    }

    public static synchronized SJoyMSDK getInstance() {
        if (instance == null) {
            instance = new SJoyMSDK();
        }
        return instance;
    }

    /**
     * 获取渠道平台对象
     *
     * @return 平台
     */
    public static synchronized PlatformCore getPlatform() {
        if (platform == null) {
            platform = new SJoyPlatform();
        }
        return platform;
    }
}
