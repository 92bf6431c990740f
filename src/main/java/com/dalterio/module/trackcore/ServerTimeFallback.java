/*
 * Handles the reply from the backup server-time address after the primary request failed in
 * transport. Like the primary callback, it seeds TimeUtil on a code 200 reply and then reports
 * activation. Every other code, a parse failure and a transport failure report activation without
 * syncing, and there is no third attempt.
 */
package com.dalterio.module.trackcore;

import com.dalterio.open.common.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ServerTimeFallback implements RastarTrackHttpCallback {

    private final ServerTimeCallback outer;

    ServerTimeFallback(ServerTimeCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        // Both server-time requests failed, so activation goes ahead with whatever clock TimeUtil
        // already has.
        TrackManager.reportDeviceActive(outer.context, outer.appId, outer.cchId, outer.mdId);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        try {
            JSONObject jb = new JSONObject(result);
            // A reply without "code" throws JSONException, which is caught below, where
            // activation is still reported.
            if (jb.getInt("code") == 200) {
                // data is read as a string and parsed as a second JSON object holding
                // service_time_ms.
                JSONObject jo = new JSONObject(jb.getString("data"));
                long serviceTime = jo.getLong("service_time_ms");
                TimeUtil.initServiceTime(serviceTime);
                TrackManager.reportDeviceActive(outer.context, outer.appId, outer.cchId, outer.mdId);
            } else {
                TrackManager.reportDeviceActive(outer.context, outer.appId, outer.cchId, outer.mdId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TrackManager.reportDeviceActive(outer.context, outer.appId, outer.cchId, outer.mdId);
        }
    }
}
