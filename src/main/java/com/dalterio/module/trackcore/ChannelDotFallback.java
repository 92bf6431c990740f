/*
 * Handles the reply to the second, fallback send of a channel SDK dot record, made after the first
 * attempt failed in transport. Any outcome other than code 200 puts the record back into the
 * uploader store through the first callback's fields, including a second transport failure and a
 * reply that is not JSON. Nothing is resent from here.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.bean.PbChannelSdkDotOuterClass;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelDotFallback implements RastarTrackHttpCallback {

    private final ChannelDotCallback outer;

    ChannelDotFallback(ChannelDotCallback outer) {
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
                TrackLog.debug("channel dot:" + PbChannelSdkDotOuterClass.PbChannelSdkDot.parseFrom(EncodeUtils.base64Decode(outer.infos.getChannelSdkDotStr())).getAction() + " report success");
            } else {
                outer.uploader.addTrackInfo(outer.infos);
            }
        } catch (JSONException e) {
            // Unlike the first-attempt callback, a reply that is not JSON is stored here rather
            // than dropped.
            e.printStackTrace();
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            // Other errors, such as a payload that fails to decode while the success log is built,
            // are only printed.
            e.printStackTrace();
        }
    }
}
