/*
 * Handles the reply to the first upload of a role record and also forwards every reply to the
 * optional test hook. A transport failure logs the decoded payload and sends the record once more
 * through the same upload call with a RoleFallback. A code 11000 reply can send the cached device
 * snapshot, then posts a RoleRetry one second later. Other codes except 202 store the record,
 * while 202, a missing code or an unparsable reply drop it.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.testcore.RastarTestAbs;
import com.dalterio.module.trackcore.bean.PbRoleOuterClass;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONObject;

class RoleCallback implements RastarTrackHttpCallback {

    final int retryTime;
    /**
     * True only on the first attempt, so at most one device-info upload per chain.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackInfos infos;
    final TrackUploader2 uploader;

    RoleCallback(int retryTime, boolean cacheOnRetry, Context context, TrackInfos infos, TrackUploader2 uploader) {
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.infos = infos;
        this.uploader = uploader;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        try {
            TrackLog.debug("role report:" + PbRoleOuterClass.PbRole.parseFrom(EncodeUtils.base64Decode(infos.getRoleInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportSubmitRoleInfos(context, infos, new RoleFallback(this));
    }

    @Override
    public void onSuccess(String result) {
        try {
            // The hook, set by reportRole when its class could be created, gets the raw reply
            // before any parsing, so it also sees replies that are not JSON. submitType is the
            // value last written by reportRoleEvent and may already belong to a later event if one
            // was reported while this upload or its retries were pending.
            RastarTestAbs testCore = TrackManager.testCore;
            if (testCore != null) {
                testCore.notifyRoleResultChange(TrackManager.submitType, result);
            }
            JSONObject jb = new JSONObject(result);
            // Code 202 and a reply lacking code pass every branch with no resend and no storage.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("role report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("role report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new RoleRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            // Unparsable replies end here, with nothing stored.
            e.printStackTrace();
        }
    }
}
