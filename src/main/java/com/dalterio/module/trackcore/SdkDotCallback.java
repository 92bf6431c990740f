/*
 * Handles the reply to the first upload of an SDK node record. A transport failure logs the
 * decoded payload and sends the record once more through the same upload call with an
 * SdkDotFallback. A code 11000 reply can send the cached device snapshot, then posts an
 * SdkDotRetry one second later. Other codes except 202 go to the uploader store, while 202, a
 * missing code or an unparsable reply end the record.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class SdkDotCallback implements RastarTrackHttpCallback {

    final TrackInfos infos;
    final int retryTime;
    /**
     * True only on the first attempt, so one device snapshot upload at most per chain.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackUploader2 uploader;

    SdkDotCallback(TrackInfos infos, int retryTime, boolean cacheOnRetry, Context context, TrackUploader2 uploader) {
        this.infos = infos;
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("node collect:" + PbSdkDotOuterClass.PbSdkDot
                    .parseFrom(EncodeUtils.base64Decode(infos.getSdkDotInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkNodeLog(context, infos, new SdkDotFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // Code 202 and a reply lacking code fall through, so there is no resend and no
            // storage.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("node:" + PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getSdkDotInfoStr())).getNode() + " report success");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("node:" + PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getSdkDotInfoStr())).getNode() + "report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    // The snapshot upload carries its own budget of 5 immediate resends.
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new SdkDotRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // An unparsable reply is printed and dropped.
            e.printStackTrace();
        }
    }
}
