/*
 * Handles the server reply for a run-log record. Codes 200 and 202 remove it from the uploader.
 * Code 11000 first sends a device report, whose reply through RunLogRetryCallback decides removal.
 * Other codes and failed requests keep the record for the next resend.
 */
package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RunLogReportCallback implements RastarTrackHttpCallback {
    final TrackUploader2 outer;
    final TrackInfos infos;

    RunLogReportCallback(TrackUploader2 uploader, TrackInfos trackInfos) {
        this.outer = uploader;
        this.infos = trackInfos;
    }

    @Override
    public void onSuccess(String content) throws JSONException {
        // Every exception, including JSONException, is caught inside, so nothing reaches the
        // caller even though the method declares throws JSONException.
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                // The record is removed before its payload is decoded for the log message, so a
                // decode failure is printed but the record is already gone.
                outer.removeTrackInfo(infos);
                TrackLog.debug("Running log:"+PbSdkRunLogOuterClass.PbSdkRunLog.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunLogInfoStr())).getAction()+" report success!");
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 11000) {
                TrackUploader.reportSdkDevice(outer.appContext, infos, new RunLogRetryCallback(RunLogReportCallback.this));
            }else if(jsonObject.has("code") && jsonObject.getInt("code") == 202){
                outer.removeTrackInfo(infos);
                TrackLog.debug("Running log report onFail-->code:202"+"删除数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Empty, so the run-log record stays stored after a failed request.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
