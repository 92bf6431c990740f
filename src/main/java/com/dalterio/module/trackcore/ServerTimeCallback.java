/*
 * Receives the reply to the primary server-time request that init sends, and makes sure device
 * activation is reported in every case. A code 200 reply seeds TimeUtil with the server's
 * millisecond time before activation, while any other code or a parse failure reports activation
 * without it. A transport failure asks the backup address instead and leaves the same choice to
 * ServerTimeFallback, which reads this object's fields.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.upload.HttpRequester;
import com.dalterio.open.common.TimeUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeCallback implements RastarTrackHttpCallback {

    /**
     * Kept only to be passed on to reportDeviceActive, either here or through ServerTimeFallback.
     */
    final Context context;
    final String appId;
    final String cchId;
    final String mdId;

    ServerTimeCallback(Context context, String appId, String cchId, String mdId) {
        this.context = context;
        this.appId = appId;
        this.cchId = cchId;
        this.mdId = mdId;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        // 主地址失败时改用备用地址
        HttpRequester.httpGet("https://slave2gamesdk.tracker.example/sdk/v1/hybrid/servertime", new HashMap<String, String>(),
                null, new ServerTimeFallback(this));
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        try {
            JSONObject jb = new JSONObject(result);
            // getInt runs without a has check. A reply lacking code, or a code 200 reply lacking
            // data or service_time_ms, throws JSONException and still reaches activation through
            // the catch, once.
            if (jb.getInt("code") == 200) {
                JSONObject jo = new JSONObject(jb.getString("data"));
                long serviceTime = jo.getLong("service_time_ms");
                // The time is set before reportDeviceActive, so the activation record's time, read
                // from TimeUtil.getCurrentServiceTime, comes after the sync.
                TimeUtil.initServiceTime(serviceTime);
                TrackManager.reportDeviceActive(context, appId, cchId, mdId);
            } else {
                TrackManager.reportDeviceActive(context, appId, cchId, mdId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TrackManager.reportDeviceActive(context, appId, cchId, mdId);
        }
    }
}
