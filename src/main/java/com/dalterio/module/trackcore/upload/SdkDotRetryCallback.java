/*
 * Handles the reply to the device report that SdkDotReportCallback sends after code 11000. Only
 * code 200 removes the dot record via the parent's uploader. Other codes and failed requests leave
 * it stored, and a non-JSON reply throws JSONException out of onSuccess.
 */
package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONException;
import org.json.JSONObject;

class SdkDotRetryCallback implements RastarTrackHttpCallback {
    final SdkDotReportCallback parent;

    SdkDotRetryCallback(SdkDotReportCallback p) {
        this.parent = p;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        if (jsonObject.has("code")) {
            if (jsonObject.getInt("code") == 200) {
                parent.outer.removeTrackInfo(parent.infos);
                TrackLog.debug("device report success!");
            }
        }


    }

    @Override
    public void onFail(int code, String errorMsg) {
        TrackLog.debug("device report onFail-->code:"+code+" errorMsg:"+errorMsg);
    }
}
