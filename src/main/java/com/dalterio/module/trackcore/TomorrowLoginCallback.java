/*
 * Handles the reply to the first upload of a next-day login record. A transport failure logs the
 * decoded payload and sends the record once more through the same upload call with a
 * TomorrowLoginFallback. A code 11000 reply can send the cached device snapshot, then posts a
 * TomorrowLoginRetry one second later that counts retryTime down. Other codes except 202 store the
 * record, while 202, a missing code or a non-JSON reply end it.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbTomorrowLoginLog;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class TomorrowLoginCallback implements RastarTrackHttpCallback {

    final int retryTime;
    /**
     * True only on the attempt started by TrackManager, so at most one device snapshot upload per
     * chain.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackInfos infos;
    final TrackUploader2 uploader;

    TomorrowLoginCallback(int retryTime, boolean cacheOnRetry, Context context, TrackInfos infos, TrackUploader2 uploader) {
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.infos = infos;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("TomorrowLoginLog collect:" + PbTomorrowLoginLog.PbTomorrowLgoinLog
                    .parseFrom(EncodeUtils.base64Decode(infos.getSdkTomorrowLoginLogStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkTomorrowLoginLog(context, infos, new TomorrowLoginFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // Code 202 or a missing code matches no branch, so the record is neither resent nor
            // stored.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("TomorrowLoginLog: report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("TomorrowLoginLog: report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new TomorrowLoginRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // A reply that is not JSON is printed and dropped.
            e.printStackTrace();
        }
    }
}
