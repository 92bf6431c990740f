package com.dalterio.sdk;

import android.content.Context;
import android.content.Intent;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.sdk.payinfo.PayInfoBean;
import com.dalterio.sdk.payinfo.UserInfoBean;

/**
 *
 * @ClassName SdkCore
 * @Description SDK 功能接口
 *
 */
public interface SdkCore {
    /**
     * SDK 初始化
     * @param context 上下文
     * @param gameNo 游戏编号
     * @param callback RastarCallback
     */
    void init(Context context, String gameNo, RSResultCallback callback);

    /**
     * SDK 调用静默登录
     * @param callback 登录状态回调
     */
    void autoLogin(RSResultCallback callback);

    /**
     * SDK 调用登录
     * @param context 上下文
     * @param callback 登录结果回调
     */
    void login(Context context, RSActionCallback callback);

    /**
     * SDK 调用充值
     * @param activity 上下文
     * @param payInfo 充值信息类
     * @param callback 充值结果回调
     */
    void pay(Context activity, PayInfoBean payInfo, RSActionCallback callback);

    /**
     * SDK 调用设置玩家信息
     * @param userInfo 玩家信息类
     */
    void setUserInfo(UserInfoBean userInfo);

    /**
     * SDK 调用绑定账号
     * @param context 上下文
     * @param bindCallback 绑定结果回调
     */
    void bindAccount(Context context, RSActionCallback bindCallback);

    /**
     * SDK 调用账号中心
     * @param context 上下文
     * @param exitCallback 退出结果回调
     */
    void accountCenter(Context context, RSActionCallback exitCallback);

    /**
     * Forwards an activity result into the SDK. The caller passes the host activity's request
     * code, result code and data unchanged.
     */
    void onActivityResult2(int requestCode, int resultCode, Intent data);

    /**
     * Called when the host activity resumes. Implementations may run when init has not yet created
     * their dependencies.
     */
    void onResume3();

    /**
     * Called when the host activity pauses.
     */
    void onPause();

    /**
     * Called when the host activity is destroyed. After this, the SDK's timers and modules are
     * released.
     */
    void onDestroy();
}
