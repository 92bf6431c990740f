/*
 * Outward contract of the SDK, in three groups: hooks the game forwards from its Activity
 * lifecycle, focus, new intents, activity results, permission results and configuration changes;
 * account and payment calls, where doInit takes the app key and the SJoyMsdkCallback that receives
 * the results; and reports of role events and free-form extended data, plus opening customer
 * service or a web page. Pay, role and extended-info data travel as string maps, and the extended
 * API call takes a Bundle.
 */
package com.dalterio.msdk.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;

import java.util.HashMap;

/**
 * MSDK 对外基础接口
 */
public interface MsdkInterface {

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onWindowFocusChanged(boolean hasFocus);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Configuration newConfig);

    void doInit(Context context, String akey, SJoyMsdkCallback callback);

    void userLogin(Context context);

    void userPay(Context context, HashMap<String, String> params);

    void userSwitch(Context context);

    void doExitGame(Context context);

    void openSdkCustomerService(Context context);

    void openSdkWebPage(Context context, String url, String type);

    void submitExtendsInfo(String dataType, HashMap<String, String> params);

    void callExtendsAPI(Bundle bundle);

    void roleCreate(HashMap<String, String> userData);

    void roleEnterGame(HashMap<String, String> userData);

    void roleUpgrade(HashMap<String, String> userData);

    void roleUpdate(HashMap<String, String> userData);
}
