/*
 * Handles the reply to the first upload of the device activation record. A transport failure logs
 * the decoded payload and sends the record once more through the same upload call with an
 * InitFallback. A code 11000 reply can first send the cached device snapshot, then posts an
 * InitRetry one second later that counts retryTime down. Other codes except 202 store the record,
 * while 202, a missing code or an unparsable reply end it silently.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class InitCallback implements RastarTrackHttpCallback {

    final int retryTime;
    /**
     * True only on the attempt started from TrackManager. Retries pass false, so an 11000 reply
     * triggers cacheDeviceInfo at most once per chain.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackInfos infos;
    final TrackUploader2 uploader;

    InitCallback(int retryTime, boolean cacheOnRetry, Context context, TrackInfos infos, TrackUploader2 uploader) {
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.infos = infos;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("init collect:" + PbDeviceActiveOuterClass.PbDeviceActive
                    .parseFrom(EncodeUtils.base64Decode(infos.getDeviceActiveInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportInitCollect(context, infos, new InitFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // Code 202 and a reply with no code fall through, leaving the record neither resent
            // nor stored.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("init collect report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("init collect report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    // Sends the stored device snapshot with its own budget of 5 immediate resends.
                    // This is independent of this record's retry.
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new InitRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // An unparsable reply is printed and dropped here.
            e.printStackTrace();
        }
    }
}
