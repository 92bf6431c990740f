/*
 * Builds parameter maps and sends them as GET requests through HttpUtils to two report URLs. The
 * device report carries the SDK version, app version, version code and device id to the
 * error-report URL. The data report carries a timestamp, OS, channel id, app id and a raw data
 * string to the response-report URL.
 */
package com.dalterio.module.track;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.open.common.AppUtils;

import java.util.HashMap;

public class TrackUploader {

    public static void uploadDeviceInfo(Context context, RSHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("app_ver", AppUtils.getAppVersionName(context));
        params.put("app_vercode", AppUtils.getAppVersionCode(context) + "");
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        // Only this request passes its parameters through RequestSigner.signBasicParams before
        // sending. The version code is converted to a string by concatenation.
        HttpUtils.requestGet(ServerUrls.errorReportUrl, RequestSigner.signBasicParams(context, params), callback);
    }

    public static void uploadData(Context context, String data, RSHttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", TimeUtils.currentTime() + "");
        params.put("os", "Android");
        params.put("cch_id", SdkPrefs.getCchId(context));
        params.put("app_id", SdkPrefs.getAppId(context));
        params.put("data", data);

        // This request is sent without signing, and data is added exactly as given, with no
        // escaping in this method.
        HttpUtils.requestGet(ServerUrls.errorResponseReportUrl, params, callback);
    }

}
