/*
 * Handles the reply to the fallback send of the activation record, made after the first attempt
 * failed in transport. Code 200 only logs. Every other code, a transport failure and a non-JSON
 * reply store the record through InitCallback's uploader. No further resend starts here.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONException;
import org.json.JSONObject;

class InitFallback implements RastarTrackHttpCallback {

    private final InitCallback outer;

    InitFallback(InitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onFail(int code, String errorMsg) {
        outer.uploader.addTrackInfo(outer.infos);
    }

    @Override
    public void onSuccess(String result) throws JSONException {
        try {
            JSONObject jb = new JSONObject(result);
            if (jb.has("code") && jb.getInt("code") == 200) {
                TrackLog.debug("init collect report success!");
            } else {
                // 其他接口的异常失败情况，都重新放入仓库
                outer.uploader.addTrackInfo(outer.infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A non-JSON reply is stored here, whereas the first-attempt callback drops it.
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
