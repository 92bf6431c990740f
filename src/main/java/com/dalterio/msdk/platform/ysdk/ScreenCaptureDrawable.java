package com.dalterio.msdk.platform.ysdk;

/**
 * 截屏绘制接口，由游戏设置并交给渠道平台保存（仅首次设置生效）
 */
public interface ScreenCaptureDrawable {
}
