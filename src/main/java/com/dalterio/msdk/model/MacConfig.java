package com.dalterio.msdk.model;

import android.content.Context;

import com.dalterio.framework.utils.IntentUtils;

public class MacConfig {

	/**
	 * Not final; initConfig reads whatever file name is set here at call time.
	 */
	private static String CONFIG_FILE_NAME = "sjoys_com.ini";

	/**
	 * Returns null when the ini file cannot be read; otherwise the parsed MacBean.
	 */
	public static MacBean initConfig(Context context) {
		return MacBean.initBean(context, IntentUtils.loadProperties(context, CONFIG_FILE_NAME));
	}

}
