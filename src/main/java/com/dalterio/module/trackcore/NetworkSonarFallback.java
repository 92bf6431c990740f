/*
 * Handles the reply to the fallback send of a network-quality record after a transport failure on
 * the first attempt. Only code 200 counts as done. A second transport failure, any other code or a
 * non-JSON reply store the record through NetworkSonarCallback's uploader, and nothing is resent
 * from here.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.util.TrackLog;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkSonarFallback implements RastarTrackHttpCallback {

    private final NetworkSonarCallback outer;

    NetworkSonarFallback(NetworkSonarCallback outer) {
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
                TrackLog.debug("PbClientNetworkSonar: report success!");
            } else {
                outer.uploader.addTrackInfo(outer.infos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Non-JSON replies are stored here, while the first-attempt callback drops them.
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            // Other errors, such as a logging failure, are printed and nothing is stored.
            e.printStackTrace();
        }
    }
}
