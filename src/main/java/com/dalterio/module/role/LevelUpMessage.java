/*
 * Holds one level-up report and turns it into a signed JSON envelope. buildJson reads the time
 * once and signs action, msg_id, tm, role_level and level_up_timestamp with the config from
 * ConfigDecryptor. It then puts the two level fields under "data" and the rest plus "sign" at the
 * top level. LevelUpManager fills it from the roleLevel and timeLevelUp entries of its map.
 */
package com.dalterio.module.role;

import android.content.Context;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.TimeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelUpMessage {

    /**
     * Also the prefix of the id that LevelUpManager gives each report, such as level_up1000 at
     * second 1000.
     */
    public static final String ACTION = "level_up";
    private String msgId;
    private String label;
    private LevelUpData data;

    public String getMsgId() {
        return msgId;
    }

    public String getLabel() {
        return label;
    }

    public LevelUpData getData() {
        return data;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setData(LevelUpData data) {
        this.data = data;
    }


     public String buildJson(LevelUpMessage message, LevelUpData data, Context context) {
         // One time string feeds both the sign and the tm field, so both carry the same value.
         String timeStr = TimeUtils.getCurrentTime()+"";
         HashMap<String, String> signParam = new HashMap<String, String>();
         signParam.put("action", message.getAction());
         signParam.put("msg_id", message.getMsgId());
         signParam.put("tm", timeStr);
         signParam.put("role_level", data.getRoleLevel());
         signParam.put("level_up_timestamp", data.getTimestamp());
         String sign = RequestSigner.computeMd5Sign(signParam, ConfigDecryptor.getInstance().getConfig(context));
         JSONObject dataJson = new JSONObject();
         try {
             // A null value makes put drop the key, so an unset field is missing from data.
             dataJson.put("role_level", data.getRoleLevel());
             dataJson.put("level_up_timestamp", data.getTimestamp());
         } catch (JSONException e) {
             e.printStackTrace();
         }
         JSONObject result = new JSONObject();
         try {
             result.put("action", message.getAction());
             result.put("msg_id", message.getMsgId());
             result.put("tm", timeStr);
             result.put("data", dataJson);
             result.put("sign", sign);
         } catch (JSONException e) {
             e.printStackTrace();
         }
         return result.toString();
    }


    public String getAction() {
        return ACTION;
    }

    public static class LevelUpData {
        private String roleLevel;
        /**
         * Sent as level_up_timestamp; it is the caller's string, not a time read here.
         */
        private String timestamp;
        public String getRoleLevel() {
            return roleLevel;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }

}
