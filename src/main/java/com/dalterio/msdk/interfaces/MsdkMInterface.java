/*
 * Contract a partner channel platform implements, mirroring the SDK's outward calls under an m
 * prefix: account, payment and exit calls, role reports, extended info and API calls, and the
 * Activity lifecycle, focus, result, configuration and intent hooks. Unlike the outward interface,
 * mInit takes no app key or callback, and the permission-result hook keeps its unprefixed name.
 */
package com.dalterio.msdk.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * 联运渠道平台需要实现的接口
 */
public interface MsdkMInterface {

    void mInit(Context context);

    void mUserLogin(Context context);

    void mUserSwitch(Context context);

    void mUserPay(Context context, HashMap<String, String> param);

    void mRoleCreate(HashMap<String, String> info);

    void mRoleUpdate(HashMap<String, String> info);

    void mRoleUpgrade(HashMap<String, String> info);

    void mRoleEnterGame(HashMap<String, String> info);

    void mSubmitExtendsInfo(String apiKey, HashMap<String, String> info);

    void mCallExtendsAPI(Bundle info);

    void mOnStart();

    void mOnRestart();

    void mOnResume();

    void mOnPause();

    void mOnStop();

    void mOnDestroy();

    void mOnWindowFocusChanged(boolean hasFocus);

    void mOnActivityResult(int requestCode, int resultCode, Intent data);

    void mOnConfigurationChanged(Configuration newConfig);

    void mOnNewIntent(Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void mExitGame(Context context);
}
