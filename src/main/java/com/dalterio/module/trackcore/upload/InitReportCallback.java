package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONObject;

/**
 * Response handler for device-active records, and for stored role task, gyro and device-info
 * records. Code 200 or 202 removes the record. Code 11000 sends a device report first. Any other
 * code keeps the record stored.
 */
class InitReportCallback implements RastarTrackHttpCallback {
    final TrackUploader2 outer;
    final TrackInfos infos;

    InitReportCallback(TrackUploader2 uploader, TrackInfos trackInfos) {
        this.outer = uploader;
        this.infos = trackInfos;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                TrackLog.debug("init collect report success!");
                outer.removeTrackInfo(infos);
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 11000) {
                // The retry callback removes this same record if the device report returns 200.
                TrackUploader.reportSdkDevice(outer.appContext, infos, new InitRetryCallback(this));
            }else if(jsonObject.has("code") && jsonObject.getInt("code") == 202){
                outer.removeTrackInfo(infos);
                TrackLog.debug("device report onFail-->code:202 errorMsg:删除数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * A transport failure keeps the record, so reportStoredTracks sends it again later.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
