/*
 * Handles the reply to the fallback send of a next-day login record after a transport failure on
 * the first attempt. Only code 200 ends it. Any other code, a second transport failure or a
 * non-JSON reply store the record through TomorrowLoginCallback's uploader, and there is no
 * further resend.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONException;
import org.json.JSONObject;

class TomorrowLoginFallback implements RastarTrackHttpCallback {

    private final TomorrowLoginCallback outer;

    TomorrowLoginFallback(TomorrowLoginCallback outer) {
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
                TrackLog.debug("TomorrowLoginLog: report success!");
            } else {
                outer.uploader.addTrackInfo(outer.infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unlike the first-attempt callback, a non-JSON reply is stored here.
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            // Other errors are printed without storing the record.
            e.printStackTrace();
        }
    }
}
