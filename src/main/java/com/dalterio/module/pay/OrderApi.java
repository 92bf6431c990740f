/*
 * Builds the parameter maps for two order endpoints and sends them with the caller's callback.
 * createOrder gathers device, session, role, server and app fields from the PayInfoBean, passes
 * them to RequestSigner.signBasicParams, and posts through AccountApi.sendRequest with one retry
 * and a five-second timeout. queryOrder builds a smaller map with a timestamp and a nonce, signs
 * it with the config from ConfigDecryptor, and issues a plain GET.
 */
package com.dalterio.module.pay;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestConfig;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.open.common.AppUtils;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单接口
 */
public class OrderApi {

    /**
     * 创建订单
     */
    public static void createOrder(Context context, PayInfoBean payInfo, JsonHttpCallback callback) {
        // Every key except prepare_id is always put, even when payInfo returns null or an empty
        // value for it.
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("access_token", UserInfo.accessToken);
        params.put("order_money", payInfo.getMoney());
        params.put("app_order_no", payInfo.getOrderNo());
        params.put("role_name", payInfo.getRoleName());
        params.put("role_level", payInfo.getRoleLevel());
        params.put("role_id", payInfo.getRoleId());
        params.put("sid", payInfo.getServerId());
        params.put("sname", payInfo.getServerName());
        params.put("app_subject", payInfo.getOrderName());
        params.put("app_ext", payInfo.getOrderExt());
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("os", "android");
        params.put("app_ver", AppUtils.getAppVersionName(context));

        // 有prepare_id时才传
        if (!TextUtils.isEmpty(payInfo.getPrepareId())) {
            params.put("prepare_id", payInfo.getPrepareId());
        }

        // Placed after the last put so the signer sees the complete map, including prepare_id when
        // present.
        RequestSigner.signBasicParams(context, params);
        RequestConfig opt = new RequestConfig();
        // The retry count and timeout apply only to this request; queryOrder calls
        // HttpUtils.requestGet directly and sets neither.
        opt.retryCount = 1;
        opt.timeoutMillis = 5000;
        opt.url = ServerUrls.createOrderUrl;
        opt.method = "POST";
        opt.apiName = "create_order";
        AccountApi.sendRequest(context, 1, params, opt, callback);
    }

    /**
     * 查询订单状态
     */
    public static void queryOrder(Context context, PayInfoBean payInfo, JsonHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // tm is in seconds: a nowMillis of 5,432,100 becomes "5432" after integer division.
        params.put("tm", String.valueOf(TimeUtils.nowMillis() / 1000));
        params.put("cch_id", SdkPrefs.getCchId(context));
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("order_no", payInfo.getOrderNo());
        // A new nonce is generated on every call, so two queries made in the same second still
        // differ.
        params.put("nonce", IntentUtils.generateNonce(12));
        params.put("version", "2.0.0");
        // This signs with the decrypted config rather than signBasicParams, so the two endpoints
        // take different signing paths.
        RequestSigner.addSignature(params, ConfigDecryptor.getInstance().getConfig(context));
        HttpUtils.requestGet(ServerUrls.queryOrderUrl, params, callback);
    }

}
