/*
 * Handles the server reply for a run-error record. Codes 200 and 202 remove the record. Code 11000
 * sends a device report and leaves removal to RunErrRetryCallback. Other codes and failed requests
 * keep the record stored for a later resend.
 */
package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class RunErrReportCallback implements RastarTrackHttpCallback {
    final TrackUploader2 outer;
    final TrackInfos infos;

    RunErrReportCallback(TrackUploader2 uploader, TrackInfos trackInfos) {
        this.outer = uploader;
        this.infos = trackInfos;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);

            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                // Removal comes before the log line. A record whose stored string fails to decode
                // for the log message is still removed, because the exception only reaches the
                // catch below after removeTrackInfo has run.
                outer.removeTrackInfo(infos);
                TrackLog.debug("Runrror:"+PbSdkRunErrOuterClass.PbSdkRunErr.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunErrInfoStr())).getAction()+" report success!");
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 11000) {
                TrackUploader.reportSdkDevice(outer.appContext, infos, new RunErrRetryCallback(RunErrReportCallback.this));
            }else if(jsonObject.has("code") && jsonObject.getInt("code") == 202){
                outer.removeTrackInfo(infos);
                TrackLog.debug("Runrror report onFail -->code:202"+"删除数据");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Empty, so a failed request keeps the run-error record stored until a later resend pass.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
