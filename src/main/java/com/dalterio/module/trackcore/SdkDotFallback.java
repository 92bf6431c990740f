/*
 * Handles the reply to the fallback send of an SDK node record, made after the first attempt
 * failed in transport. Only code 200 counts as delivered. A second transport failure, any other
 * code or a non-JSON reply store the record through SdkDotCallback's uploader, and no further
 * resend is started.
 */
package com.dalterio.module.trackcore;

import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SdkDotFallback implements RastarTrackHttpCallback {

    private final SdkDotCallback outer;

    SdkDotFallback(SdkDotCallback outer) {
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
                TrackLog.debug("node:" + PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(outer.infos.getSdkDotInfoStr())).getNode()
                        + " report success");
            } else {
                // 其他接口的异常失败情况，都重新放入仓库
                outer.uploader.addTrackInfo(outer.infos);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A non-JSON reply is stored here, whereas the first-attempt callback drops it.
            outer.uploader.addTrackInfo(outer.infos);
        } catch (Exception e) {
            // Other errors, such as a payload that fails to decode for the log, are printed only.
            e.printStackTrace();
        }
    }
}
