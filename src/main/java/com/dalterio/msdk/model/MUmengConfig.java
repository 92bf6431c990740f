/*
 * Sets the static isShowQQ and isShowWX flags from manifest meta-data read through
 * IntentUtils.getMetaData.
 */
package com.dalterio.msdk.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.utils.IntentUtils;

public class MUmengConfig {
    // 平台配置结果,是否包含关于QQ平台配置
    public static boolean isShowQQ = false;
    // 平台配置结果,是否包含关于微信平台配置
    public static boolean isShowWX = false;
    /**
     * 根据配置的QQ、微信参数决定是否显示对应的分享平台
     * @param context
     */
    public static void initPlatformUmengConfig(Context context) {
        String umengAppKey = IntentUtils.getMetaData(context, "RS_UM_APPKEY");
        String umengChannel = IntentUtils.getMetaData(context, "RS_UM_CHANNEL");
        // Without both RS_UM_ values the method returns early and leaves both flags unchanged.
        if (TextUtils.isEmpty(umengAppKey) || TextUtils.isEmpty(umengChannel)) {
            return;
        }
        String qqAppId = IntentUtils.getMetaData(context, "RS_QQ_APPID");
        String qqAppKey = IntentUtils.getMetaData(context, "RS_QQ_APPKEY");
        // Each flag needs both its app id and its key. The flags are only ever set to true here,
        // so a later call cannot clear a flag set by an earlier one.
        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
            isShowQQ = true;
        }

        String wxAppId = IntentUtils.getMetaData(context, "RS_WEIXIN_APPID");
        String wxAppKey = IntentUtils.getMetaData(context, "RS_WEIXIN_APPKEY");
        if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(wxAppKey)) {
            isShowWX = true;
        }
    }
}
