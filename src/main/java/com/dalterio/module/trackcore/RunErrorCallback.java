/*
 * Handles the reply to the first upload of an SDK error record. A transport failure logs the
 * decoded payload and sends the record once more through the same upload call with a
 * RunErrorFallback. A code 11000 reply can send the cached device snapshot, then posts a
 * RunErrorRetry one second later that counts retryTime down. Other codes except 202 store the
 * record, while 202, a missing code or a non-JSON reply end it.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class RunErrorCallback implements RastarTrackHttpCallback {

    final TrackInfos infos;
    final int retryTime;
    /**
     * True only on the first attempt, so the device snapshot is sent at most once per chain.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackUploader2 uploader;

    RunErrorCallback(TrackInfos infos, int retryTime, boolean cacheOnRetry, Context context, TrackUploader2 uploader) {
        this.infos = infos;
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("Runrror collect:" + PbSdkRunErrOuterClass.PbSdkRunErr
                    .parseFrom(EncodeUtils.base64Decode(infos.getSdkRunErrInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkRunError(context, infos, new RunErrorFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // Code 202 and a reply with no code match nothing, so there is no resend and no
            // storage.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("Runrror:" + PbSdkRunErrOuterClass.PbSdkRunErr.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunErrInfoStr())).getAction() + " report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("Runrror:" + PbSdkRunErrOuterClass.PbSdkRunErr.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunErrInfoStr())).getAction() + " report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    // Runs before the retry is posted. The snapshot upload has its own 5 immediate
                    // resends.
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new RunErrorRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // A non-JSON reply is printed and dropped.
            e.printStackTrace();
        }
    }
}
