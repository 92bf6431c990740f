/*
 * Handles the reply to the first upload of an SDK run-log record. A transport failure logs the
 * decoded payload and sends the record once more through the same upload call with a
 * RunLogFallback. A code 11000 reply can send the cached device snapshot, then posts a RunLogRetry
 * one second later that counts retryTime down. Other codes except 202 store the record, while 202,
 * an absent code or an unparsable reply drop it.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class RunLogCallback implements RastarTrackHttpCallback {

    final TrackInfos infos;
    final int retryTime;
    /**
     * True only on the attempt started by TrackManager; retries pass false.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackUploader2 uploader;

    RunLogCallback(TrackInfos infos, int retryTime, boolean cacheOnRetry, Context context, TrackUploader2 uploader) {
        this.infos = infos;
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("Running collect:" + PbSdkRunLogOuterClass.PbSdkRunLog
                    .parseFrom(EncodeUtils.base64Decode(infos.getSdkRunLogInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkRunLog(context, infos, new RunLogFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // 202 or a missing code passes every test, so nothing is resent or stored.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("Running log:" + PbSdkRunLogOuterClass.PbSdkRunLog.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunLogInfoStr())).getAction() + " report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("Running log:" + PbSdkRunLogOuterClass.PbSdkRunLog.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunLogInfoStr())).getAction() + " report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    // Sends the device snapshot with its own 5 immediate resends before this
                    // record's retry is posted.
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new RunLogRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // A reply that is not JSON ends here, with nothing stored.
            e.printStackTrace();
        }
    }
}
