/*
 * Holds one role-rename message and builds its signed JSON envelope. buildJson reads the time once
 * and signs action, msg_id, tm, role_name and rename_timestamp with the config from
 * ConfigDecryptor. It writes the two data fields under "data", with the envelope fields and "sign"
 * around them.
 */
package com.dalterio.module.role;

import android.content.Context;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.TimeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleRenameMessage {

    public static final String ACTION = "role_rename";
    private String msgId;
    /**
     * Label has only a setter, and buildJson never writes it.
     */
    private String label;
    private RoleRenameData data;

    public String getMsgId() {
        return msgId;
    }

    /**
     * Computed from the clock on every call rather than stored, so two calls can return different
     * seconds.
     */
    public String getTimestamp() {
        return System.currentTimeMillis()/1000 + "";
    }

    public RoleRenameData getData() {
        return data;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setData(RoleRenameData data) {
        this.data = data;
    }

    public String buildJson(RoleRenameMessage message, RoleRenameData data, Context context) {
        // The same time string is signed and sent as tm, which keeps the two in step.
        String timeStr = TimeUtils.getCurrentTime()+"";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action", message.getAction());
        params.put("msg_id", message.getMsgId());
        params.put("tm", timeStr);
        params.put("role_name", data.getRoleName());
        params.put("rename_timestamp", data.getRenameTimestamp());
        String sign = RequestSigner.computeMd5Sign(params, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject dataObj = new JSONObject();
        try {
            // put drops a key whose value is null, so a missing role name leaves role_name out of
            // data. For example, a param map without roleName yields data that holds only
            // rename_timestamp.
            dataObj.put("role_name", data.getRoleName());
            dataObj.put("rename_timestamp", data.getRenameTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("action", message.getAction());
            result.put("msg_id", message.getMsgId());
            result.put("tm", timeStr);
            result.put("data", dataObj);
            result.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public String getAction() {
        return ACTION;
    }

    public static class RoleRenameData{

        private String roleName;
        private String renameTimestamp;

        public String getRoleName() {
            return roleName;
        }

        public String getRenameTimestamp() {
            return renameTimestamp;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setRenameTimestamp(String renameTimestamp) {
            this.renameTimestamp = renameTimestamp;
        }
    }
}
