/*
 * Loads sjoys_app.ini through IntentUtils.loadProperties, checks the required keys, picks the
 * channel id, stores the results in SdkPrefs and returns them in an AppBean. A missing app_id,
 * cch_id, md_id or sdkversion throws before anything is written to SdkPrefs. If the file cannot be
 * loaded, it logs a warning and returns null.
 */
package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.msdk.model.bean.AppBean;

import java.util.Properties;

public class MAppConfig {

	private static String CONFIG_FILE_NAME = "sjoys_app.ini";

	public static AppBean initConfig(Context context) {
		AppBean appBean = new AppBean();
		Properties prop = null;
		prop = IntentUtils.loadProperties(context, CONFIG_FILE_NAME);
		if (prop != null) {
			String app_id = prop.getProperty("app_id");
			String cch_id = prop.getProperty("cch_id");

			// HumeSDK.getChannel is consulted only when TouTiaoSdk reports it is enabled.
			// Otherwise the channel stays empty, which sends the code to md_id from the file.
			String hume_channel_id = "";
			if(TouTiaoSdk.getInstance(context).isEnabled()){
				hume_channel_id = HumeSDK.getChannel(context);
			}

			System.out.println("HumeSDK channel:" + hume_channel_id);

			// 渠道号无效时使用配置文件中的md_id
			String md_id = hume_channel_id;
			// A channel of "12345" is used as is, while "", "0" or "ab12" fall back to the file's
			// md_id. The regex also matches an empty string, but isEmpty catches that case first.
			if (TextUtils.isEmpty(hume_channel_id) || hume_channel_id.equals("0") || !hume_channel_id.matches("^[0-9]*$")) {
				md_id = prop.getProperty("md_id");
			}
			System.out.println("Nimbus channel:" + md_id);
			String debug = prop.getProperty("debug");
			String sdk_version = prop.getProperty("sdkversion");
			String floatwindowLocation = "0";
			String sdk_floatwindow_lacation = prop.getProperty("sdk_floatwindow_lacation");
			String one_key_login = prop.getProperty("oneKey_login");
			String a_key = prop.getProperty("a_key");

			// The checks run in a fixed order, so only the first missing key is reported.
			if (TextUtils.isEmpty(app_id)) {
				throw new NullPointerException("please check assets/sjoys_app.ini，app_id is null!");
			}
			if(TextUtils.isEmpty(cch_id)){
				throw new NullPointerException("please cheak assets/sjoys_app.ini，cch_id  is null!");
			}
			if(TextUtils.isEmpty(md_id)){
				throw new NullPointerException("please cheak assets/sjoys_app.ini，md_id  is null!");
			}
			if(TextUtils.isEmpty(sdk_version)){
				throw new NullPointerException("please cheak assets/sjoys_app.ini，sdkVersion is null!");
			}
			// With no debug key, debug becomes "0" and the float-window location is copied
			// straight from the file, null included. With any debug value, sdkversion must equal
			// the fixed string, or an IllegalArgumentException is thrown. The location then
			// changes from "0" only when the file gives one.
			if(TextUtils.isEmpty(debug)){
				debug = "0";
				floatwindowLocation = sdk_floatwindow_lacation;
			}else{
				//debug不为空时需要验证SDK版本
				if(!"6.2.5".equals(sdk_version)) {
					throw new IllegalArgumentException("please cheak assets/sjoys_app.ini，sdkversion is illegal!");
				}

				if (!TextUtils.isEmpty(sdk_floatwindow_lacation)) floatwindowLocation = sdk_floatwindow_lacation;
			}

			SdkPrefs.setAppId(context, app_id);
			SdkPrefs.setCchId(context, cch_id);
			SdkPrefs.setMdId(context,md_id);
			SdkPrefs.setSdkVersion(context, sdk_version);
			SdkPrefs.setSdkFloatwindowLocation(context, floatwindowLocation);
			// Built from the version just stored, so sdkversion "abc" gives "android_abc".
			SdkPrefs.setSdkNodeVersion(context, String.format("android_%s",SdkPrefs.getSdkVersion(context)));
			// oneKey_login defaults to "1" when absent, while a_key is stored even when null.
			SdkPrefs.setOneKeyLogin(context, TextUtils.isEmpty(one_key_login)? "1":one_key_login);
			SdkPrefs.setAKey(context, a_key);

			appBean.setApp_id(app_id);
			appBean.setCch_id(cch_id);
			appBean.setMd_id(md_id);
			appBean.setSdk_version(sdk_version);
			// Only the exact value "1" sets debug, so debug=2 passes the version check but still
			// yields false.
			appBean.setDebug("1".equals(debug));
			appBean.setSdk_floatwindow_lacation(floatwindowLocation);
			appBean.setGameEncryptAppKey(a_key);

			return appBean;

		} else {
			Log.w("RS_M", "sjoys_app.ini params read exception, appBean is null.");
			return null;
		}
	}

}
