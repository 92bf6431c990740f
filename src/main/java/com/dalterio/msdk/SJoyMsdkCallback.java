/*
 * Result callbacks the game implements: a success and a failure method for each of init, login,
 * account switch, logout, exit and pay. Login, switch and pay successes carry a Bundle, and every
 * failure except exit carries a message.
 */
package com.dalterio.msdk;

import android.os.Bundle;

/**
 * 游戏接入方实现的 SDK 结果回调
 */
public interface SJoyMsdkCallback {

    void onInitSuccess();

    void onInitFail(String msg);

    /**
     * @param bundle token、uid（渠道登录时还有 data、cch_data）
     */
    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String msg);

    void onUserSwitchSuccess(Bundle bundle);

    void onUserSwitchFail(String msg);

    void onLogoutSuccess();

    void onLogoutFail(String msg);

    void onExitGameSuccess();

    void onExitGameFail();

    void onPaySuccess(Bundle bundle);

    void onPayFail(String msg);
}
