/*
 * Handles the server reply for a next-day login record. Codes 200 and 202 delete the record from
 * the uploader. Code 11000 sends a device report, with removal then decided by
 * TomorrowLoginRetryCallback. Any other code keeps the record stored for the next resend pass.
 */
package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONException;
import org.json.JSONObject;

class TomorrowLoginReportCallback implements RastarTrackHttpCallback {
    final TrackUploader2 outer;
    final TrackInfos infos;

    TomorrowLoginReportCallback(TrackUploader2 uploader, TrackInfos trackInfos) {
        this.outer = uploader;
        this.infos = trackInfos;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // All exceptions are caught here, so the declared JSONException never leaves the method.
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                outer.removeTrackInfo(infos);
                TrackLog.debug("Tomorrow login collect: report success!");
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 11000) {
                TrackUploader.reportSdkDevice(outer.appContext, infos, new TomorrowLoginRetryCallback(TomorrowLoginReportCallback.this));
            }else if(jsonObject.has("code") && jsonObject.getInt("code") == 202){
                outer.removeTrackInfo(infos);
                TrackLog.debug("Tomorrow login report onFail-->code:202"+"删除数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Empty: after a failed request the login record stays stored and is sent again by
     * reportStoredTracks.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
