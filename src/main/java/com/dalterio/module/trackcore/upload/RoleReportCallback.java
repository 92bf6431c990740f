/*
 * Handles the server reply for a role record sent by reportTrackInfo. Codes 200 and 202 drop the
 * record from the uploader's map and file. Code 11000 sends a device report, and removal is then
 * left to RoleRetryCallback. Any other code keeps the record for the next resend pass.
 */
package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONObject;

class RoleReportCallback implements RastarTrackHttpCallback {
    final TrackUploader2 outer;
    final TrackInfos infos;

    RoleReportCallback(TrackUploader2 uploader, TrackInfos trackInfos) {
        this.outer = uploader;
        this.infos = trackInfos;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                outer.removeTrackInfo(infos);
                TrackLog.debug("role report success!");
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 11000) {
                TrackUploader.reportSdkDevice(outer.appContext, infos, new RoleRetryCallback(this));
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 202) {
                outer.removeTrackInfo(infos);
                TrackLog.debug("role report onfail-->code:202"+"删除数据");

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A failed request does nothing, so the role record stays in the map and the file, and the
     * next reportStoredTracks sends it again.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
