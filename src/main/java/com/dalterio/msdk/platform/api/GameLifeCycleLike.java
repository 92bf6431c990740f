/*
 * Lifecycle listener the game supplies, with one method for each Activity event from creation to
 * destruction plus new intents, activity results, configuration changes and permission results.
 * Every method except the permission-result one receives the Context.
 */
package com.dalterio.msdk.platform.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * 游戏传入的生命周期监听，由 MsdkManager 在对应生命周期中调用
 */
public interface GameLifeCycleLike {

    void onCreate(Context context);

    void onStart(Context context);

    void onReStart(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onStop(Context context);

    void onDestroy(Context context);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void mOnConfigurationChanged(Context context, Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
