/*
 * Handles the reply to the fallback send of an SDK error record, made after the first attempt
 * failed in transport. Only code 200 ends it. Any other code, a second transport failure or a
 * non-JSON reply put the record back into RunErrorCallback's uploader store, and there is no
 * further resend.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RunErrorFallback implements RastarTrackHttpCallback {

    private final RunErrorCallback outer;

    RunErrorFallback(RunErrorCallback outer) {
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
                TrackLog.debug("Runrror:" + PbSdkRunErrOuterClass.PbSdkRunErr.parseFrom(EncodeUtils.base64Decode(outer.infos.getSdkRunErrInfoStr())).getAction() + " report success!");
            } else {
                outer.uploader.addTrackInfo(outer.infos);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A non-JSON reply is stored here, whereas the first-attempt callback drops it.
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            // Other errors, such as a payload that fails to decode for the log, are only printed.
            e.printStackTrace();
        }
    }
}
