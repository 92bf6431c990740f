/*
 * Handles the reply to the first upload of a client network-quality record. A transport failure
 * logs the decoded payload and sends the same record once more through the same upload call with a
 * NetworkSonarFallback. A code 11000 reply posts a NetworkSonarRetry one second later, without any
 * device-info upload because this type has no caching flag. Other codes except 202 go to the
 * uploader store, while 202, a missing code or a non-JSON reply end the record.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbClientNetworkSonar;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class NetworkSonarCallback implements RastarTrackHttpCallback {

    /**
     * Attempts left. TrackManager starts at 60, and NetworkSonarRetry counts it down by one per
     * resend.
     */
    final int retryTime;
    final Context context;
    final TrackInfos infos;
    final TrackUploader2 uploader;

    NetworkSonarCallback(int retryTime, Context context, TrackInfos infos, TrackUploader2 uploader) {
        this.retryTime = retryTime;
        this.context = context;
        this.infos = infos;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("PbClientNetworkSonar collect:" + PbClientNetworkSonar.PbClientNetWorkSonar
                    .parseFrom(EncodeUtils.base64Decode(infos.getSdkClientNetworkSonarStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkNetworkSonar(context, infos, new NetworkSonarFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // 202 or an absent code matches no branch, so nothing is resent or stored.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("PbClientNetworkSonar: report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("PbClientNetworkSonar: report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                TrackManager.handler.postDelayed(new NetworkSonarRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // A reply that cannot be parsed is printed and dropped.
            e.printStackTrace();
        }
    }
}
