/*
 * Handles the server reply for an SDK dot record. Codes 200 and 202 remove the record. Code 11000
 * sends a device report, leaving removal to SdkDotRetryCallback. Other codes and failed requests
 * keep the record stored so the next resend pass sends it again.
 */
package com.dalterio.module.trackcore.upload;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class SdkDotReportCallback implements RastarTrackHttpCallback {
    final TrackUploader2 outer;
    final TrackInfos infos;

    SdkDotReportCallback(TrackUploader2 uploader, TrackInfos trackInfos) {
        this.outer = uploader;
        this.infos = trackInfos;
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                // Removal runs before the node name is decoded for the log message, so a bad
                // stored string still ends with the record removed and only a printed stack trace.
                outer.removeTrackInfo(infos);
                TrackLog.debug("node:"+ PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getSdkDotInfoStr())).getNode()+" report success");
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 11000) {
                TrackUploader.reportSdkDevice(outer.appContext, infos, new SdkDotRetryCallback(SdkDotReportCallback.this));
            } else if (jsonObject.has("code") && jsonObject.getInt("code") == 202) {
                // The 202 branch keeps the same order: the record is deleted first, then its
                // payload is decoded only to name the node in the log.
                outer.removeTrackInfo(infos);
                TrackLog.debug("node:"+ PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getSdkDotInfoStr())).getNode()+" report onFail-->code:202"+"删除数据");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Empty, so a failed request leaves the dot record in the map and the file.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
