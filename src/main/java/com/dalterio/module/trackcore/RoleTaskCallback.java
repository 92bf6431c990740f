/*
 * Handles replies to role-task uploads. Code 200 logs success. Code 11000 can send the cached
 * device snapshot once per chain and then posts a RoleTaskRetry one second later. Other codes
 * except 202 store the record. This type has no fallback send, and a transport failure does
 * nothing.
 */
package com.dalterio.module.trackcore;

import android.content.Context;

import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONObject;

class RoleTaskCallback implements RastarTrackHttpCallback {

    final int retryTime;
    /**
     * True only on the first attempt from TrackManager; retries pass false.
     */
    final boolean cacheOnRetry;
    final Context context;
    final TrackInfos infos;
    final TrackUploader2 uploader;

    RoleTaskCallback(int retryTime, boolean cacheOnRetry, Context context, TrackInfos infos, TrackUploader2 uploader) {
        this.retryTime = retryTime;
        this.cacheOnRetry = cacheOnRetry;
        this.context = context;
        this.infos = infos;
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jb = new JSONObject(result);
            // 202 or a missing code fall through, so the record is neither resent nor stored.
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("roleTask report success!");
            } else if (jb.has("code") && jb.getInt("code") == 11000) {
                TrackLog.debug("roleTask report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                if (cacheOnRetry) {
                    TrackManager.cacheDeviceInfo(context, 5);
                }
                TrackManager.handler.postDelayed(new RoleTaskRetry(this), 1000);
            } else if (jb.has("code") && jb.getInt("code") != 202) {
                // 其他接口的异常失败情况，都重新放入仓库
                uploader.addTrackInfo(infos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A transport failure is ignored, so the record is neither resent nor stored.
     */
    @Override
    public void onFail(int code, String errorMsg) {

    }
}
