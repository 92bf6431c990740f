/*
 * Holds launcher, credential and game settings read from a Properties object by initBean. Keys
 * that hold numbers are parsed with Integer.parseInt, the five m-prefixed credentials are
 * decrypted through unzip, and the other strings are copied. Empty or missing keys get fixed
 * defaults. initBean returns null with a warning when given null properties; otherwise every field
 * is filled.
 */
package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.framework.utils.CryptoUtils;

import java.util.Properties;

public class MacBean {

	/**
	 * These field defaults match what initBean uses for an empty key, so a MacBean built directly
	 * and one parsed from an empty file agree on these ints.
	 */
	public int showSplash = 1;//是否显示启动页 0.不显示 1.显示
	public int showExit = 1;// 是否显示退出界面 0.不显示  1.显示
	public int loggerSwitch = 0;// 是否打开日志  0.关闭  1.打开

	public String mAppId = "";// 应用ID
	public String mAppKey = "";// 应用key
	public String mPayId = "";// 支付ID
	public String mPayKey = "";// 支付密钥
	public String mRefer = "";// 联运Refer

	/**
	 * gameId, gameName and the extras are null on a MacBean built directly, but initBean sets them
	 * to "" when their keys are empty.
	 */
	public String gameId;// 游戏ID
	public String gameName;// 游戏名称
	/**
	 * Rate, orientation and payment-handling mode default to 10, 1 and 1.
	 */
	public int gameRate = 10;// 游戏分成比率,默认10
	public int gameLand = 1;// 游戏屏幕方向,默认1
	public int gameFinal = 1;// 支付接口处理方式,默认1


	// 扩展字段
	public String extra1;
	public String extra2;
	public String extra3;
	public String extra4;
	public String extra5;
	public String extra6;
	public String extra7;
	public String extra8;
	public String extra9;
	public String extra10;


	/**
	 * @param context
	 * @param properties
	 * @return
	 * @Description: 解析配置,设置信息
	 */
	public static MacBean initBean(Context context, Properties properties) {
		// macBean stays null unless properties is non-null, and that null is what the caller
		// receives.
		MacBean macBean = null;
		if (properties != null) {
			macBean = new MacBean();
			// An empty or missing key gives 1. "0" gives 0, while a non-numeric value such as
			// "yes" makes parseInt throw NumberFormatException, which nothing here catches.
			macBean.setShowSplash(TextUtils.isEmpty(properties.getProperty("showSplash")) ? 1 : Integer
					.parseInt(properties.getProperty("showSplash")));
			macBean.setShowExit(TextUtils.isEmpty(properties.getProperty("showExit")) ? 1 : Integer
					.parseInt(properties.getProperty("showExit")));
			// loggerSwitch defaults to 0 where the two flags above default to 1.
			macBean.setLoggerSwitch(TextUtils.isEmpty(properties.getProperty("loggerSwitch")) ? 0 : Integer
					.parseInt(properties.getProperty("loggerSwitch")));

			// Only non-empty values are decrypted; an empty key stores "" without calling unzip.
			// The same rule applies to the other four m-prefixed keys.
			macBean.setmAppId(TextUtils.isEmpty(properties.getProperty("mAppId")) ? "" : unzip(context, properties.getProperty("mAppId")));
			macBean.setmAppKey(TextUtils.isEmpty(properties.getProperty("mAppKey")) ? "" : unzip(context, properties.getProperty("mAppKey")));
			macBean.setmPayId(TextUtils.isEmpty(properties.getProperty("mPayId")) ? "" : unzip(context, properties.getProperty("mPayId")));
			macBean.setmPayKey(TextUtils.isEmpty(properties.getProperty("mPayKey")) ? "" : unzip(context, properties.getProperty("mPayKey")));
			macBean.setmRefer(TextUtils.isEmpty(properties.getProperty("mRefer")) ? "" : unzip(context, properties.getProperty("mRefer")));

			// Game id and name are copied as written, with no decryption.
			macBean.setGameId(TextUtils.isEmpty(properties.getProperty("gameId")) ? "" : properties.getProperty("gameId"));
			macBean.setGameName(TextUtils.isEmpty(properties.getProperty("gameName")) ? "" : properties.getProperty("gameName"));
			// These three ints follow the same parse rule as showSplash, with defaults 10, 1 and
			// 1, and they throw on non-numeric text.
			macBean.setGameRate(TextUtils.isEmpty(properties.getProperty("gameRate")) ? 10 : Integer.parseInt(properties.getProperty("gameRate")));
			macBean.setGameLand(TextUtils.isEmpty(properties.getProperty("gameLand")) ? 1 : Integer.parseInt(properties.getProperty("gameLand")));
			macBean.setGameFinal(TextUtils.isEmpty(properties.getProperty("gameFinal")) ? 1 : Integer.parseInt(properties.getProperty("gameFinal")));

			// extra1 to extra10 are copied verbatim, and a missing key becomes "".
			macBean.setExtra1(TextUtils.isEmpty(properties.getProperty("extra1")) ? "" : properties.getProperty("extra1"));
			macBean.setExtra2(TextUtils.isEmpty(properties.getProperty("extra2")) ? "" : properties.getProperty("extra2"));
			macBean.setExtra3(TextUtils.isEmpty(properties.getProperty("extra3")) ? "" : properties.getProperty("extra3"));
			macBean.setExtra4(TextUtils.isEmpty(properties.getProperty("extra4")) ? "" : properties.getProperty("extra4"));
			macBean.setExtra5(TextUtils.isEmpty(properties.getProperty("extra5")) ? "" : properties.getProperty("extra5"));
			macBean.setExtra6(TextUtils.isEmpty(properties.getProperty("extra6")) ? "" : properties.getProperty("extra6"));
			macBean.setExtra7(TextUtils.isEmpty(properties.getProperty("extra7")) ? "" : properties.getProperty("extra7"));
			macBean.setExtra8(TextUtils.isEmpty(properties.getProperty("extra8")) ? "" : properties.getProperty("extra8"));
			macBean.setExtra9(TextUtils.isEmpty(properties.getProperty("extra9")) ? "" : properties.getProperty("extra9"));
			macBean.setExtra10(TextUtils.isEmpty(properties.getProperty("extra10")) ? "" : properties.getProperty("extra10"));
		} else {
			Log.w("RS_M", "sjoys_com.ini params read exception, macBean is null.");
		}

		return macBean;
	}
	
	/**
	 * Ignores context and decrypts with CryptoUtils.decrypt under a fixed key string.
	 */
	public static String unzip(Context context, String str){
		String key="CONFIG_DECRYPT_KEY";
		return CryptoUtils.decrypt(str, key);

	}


	public int getGameFinal() {
		return gameFinal;
	}

	public void setGameFinal(int gameFinal) {
		this.gameFinal = gameFinal;
	}

	public int getShowSplash() {
		return showSplash;
	}

	public void setShowSplash(int showSplash) {
		this.showSplash = showSplash;
	}

	public int getShowExit() {
		return showExit;
	}

	public void setShowExit(int showExit) {
		this.showExit = showExit;
	}

	public int getLoggerSwitch() {
		return loggerSwitch;
	}

	public void setLoggerSwitch(int loggerSwitch) {
		this.loggerSwitch = loggerSwitch;
	}

	public String getmAppId() {
		return mAppId;
	}

	public void setmAppId(String mAppId) {
		this.mAppId = mAppId;
	}

	public String getmAppKey() {
		return mAppKey;
	}

	public void setmAppKey(String mAppKey) {
		this.mAppKey = mAppKey;
	}

	public String getmPayId() {
		return mPayId;
	}

	public void setmPayId(String mPayId) {
		this.mPayId = mPayId;
	}

	public String getmPayKey() {
		return mPayKey;
	}

	public void setmPayKey(String mPayKey) {
		this.mPayKey = mPayKey;
	}

	public String getmRefer() {
		return mRefer;
	}

	public void setmRefer(String mRefer) {
		this.mRefer = mRefer;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public int getGameRate() {
		return gameRate;
	}

	public void setGameRate(int gameRate) {
		this.gameRate = gameRate;
	}

	public int getGameLand() {
		return gameLand;
	}

	public void setGameLand(int gameLand) {
		this.gameLand = gameLand;
	}

	/**
	 * Lists every field in declaration order, extras included, using the decrypted credential
	 * values stored in the object.
	 */
	@Override
	public String toString() {
		return "MacBean [showSplash=" + showSplash + ", showExit=" + showExit
				+ ", loggerSwitch=" + loggerSwitch + ", mAppId=" + mAppId
				+ ", mAppKey=" + mAppKey + ", mPayId=" + mPayId + ", mPayKey="
				+ mPayKey + ", mRefer=" + mRefer + ", gameId=" + gameId
				+ ", gameName=" + gameName + ", gameRate=" + gameRate
				+ ", gameLand=" + gameLand + ", gameFinal=" + gameFinal
				+ ", extra1=" + extra1 + ", extra2=" + extra2 + ", extra3="
				+ extra3 + ", extra4=" + extra4 + ", extra5=" + extra5
				+ ", extra6=" + extra6 + ", extra7=" + extra7 + ", extra8="
				+ extra8 + ", extra9=" + extra9 + ", extra10=" + extra10 + "]";
	}

	public String getExtra1() {
		return extra1;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getExtra2() {
		return extra2;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public String getExtra3() {
		return extra3;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra4() {
		return extra4;
	}

	public void setExtra4(String extra4) {
		this.extra4 = extra4;
	}

	public String getExtra5() {
		return extra5;
	}

	public void setExtra5(String extra5) {
		this.extra5 = extra5;
	}

	public String getExtra6() {
		return extra6;
	}

	public void setExtra6(String extra6) {
		this.extra6 = extra6;
	}

	public String getExtra7() {
		return extra7;
	}

	public void setExtra7(String extra7) {
		this.extra7 = extra7;
	}

	public String getExtra8() {
		return extra8;
	}

	public void setExtra8(String extra8) {
		this.extra8 = extra8;
	}

	public String getExtra9() {
		return extra9;
	}

	public void setExtra9(String extra9) {
		this.extra9 = extra9;
	}

	public String getExtra10() {
		return extra10;
	}

	public void setExtra10(String extra10) {
		this.extra10 = extra10;
	}
}
