/*
 * Handles the reply to the fallback send of a run-log record after a transport failure on the
 * first attempt. Code 200 logs success. Any other code, a second transport failure or a non-JSON
 * reply store the record through RunLogCallback's uploader, and nothing is resent from here.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RunLogFallback implements RastarTrackHttpCallback {

    private final RunLogCallback outer;

    RunLogFallback(RunLogCallback outer) {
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
                TrackLog.debug("Running log:" + PbSdkRunLogOuterClass.PbSdkRunLog.parseFrom(EncodeUtils.base64Decode(outer.infos.getSdkRunLogInfoStr())).getAction() + " report success!");
            } else {
                outer.uploader.addTrackInfo(outer.infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON replies are stored here, unlike in the first-attempt callback.
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            // Other errors, for example while decoding the payload for the log, are printed and
            // nothing is stored.
            e.printStackTrace();
        }
    }
}
