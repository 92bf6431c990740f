/*
 * Handles the reply to the first upload of a channel SDK dot record and chooses between success, a
 * delayed resend, one fallback send and storage. A transport failure logs the decoded payload,
 * then sends the same record once more through the same upload call with a ChannelDotFallback,
 * which can only log or store it. A code 11000 reply posts a ChannelDotRetry on
 * TrackManager.handler one second later, and that retry reads retryTime, context, infos and
 * uploader straight from this object. Unlike most other record types, this one never triggers
 * cacheDeviceInfo.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.PbChannelSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class ChannelDotCallback implements RastarTrackHttpCallback {

    final TrackInfos infos;
    /**
     * Attempts left in this chain. TrackManager starts it at 60, and each ChannelDotRetry passes
     * one less.
     */
    final int retryTime;
    final Context context;
    final TrackUploader2 uploader;

    ChannelDotCallback(TrackInfos infos, int retryTime, Context context, TrackUploader2 uploader) {
        this.infos = infos;
        this.retryTime = retryTime;
        this.context = context;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("channel dot collect:" + PbChannelSdkDotOuterClass.PbChannelSdkDot
                    .parseFrom(EncodeUtils.base64Decode(infos.getChannelSdkDotStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback callback keeps a reference to this object so it can reach the same record
        // and store.
        TrackUploader.reportChannelSdkDot(context, infos, new ChannelDotFallback(this));
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject jb = new JSONObject(json);
            // Code 202 and a reply with no code pass every branch, so the record is neither resent
            // nor stored.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("channel dot:" + PbChannelSdkDotOuterClass.PbChannelSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getChannelSdkDotStr())).getAction() + " report success");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("channel dot:" + PbChannelSdkDotOuterClass.PbChannelSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getChannelSdkDotStr())).getAction() + "report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                TrackManager.handler.postDelayed(new ChannelDotRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // A reply that is not JSON ends here, with nothing resent or stored.
            e.printStackTrace();
        }
    }
}
