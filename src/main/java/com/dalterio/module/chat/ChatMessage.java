/*
 * Holds one outgoing chat message and turns it into a signed JSON envelope. buildJson reads the
 * time once and signs the seven chat fields together with action, msg_id and tm, using the config
 * from ConfigDecryptor. It then writes the chat fields under "data" and the envelope fields plus
 * "sign" at the top level. ChatManager fills each message and its ChatInfo through setters before
 * it calls buildJson.
 */
package com.dalterio.module.chat;

import android.content.Context;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.TimeUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessage {

    /**
     * Used both as the action value and as the prefix of every message id that ChatManager makes.
     */
    public static final String ACTION = "chat";
    private String msgId;
    /**
     * Label is only stored; buildJson never writes it.
     */
    private String label;
    private ChatInfo data;

    public String getMsgId() {
        return msgId;
    }

    public String getLabel() {
        return label;
    }

    public ChatInfo getData() {
        return data;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setData(ChatInfo data) {
        this.data = data;
    }


    /**
     * Callers pass the message itself and its own data, and only these arguments are read, not
     * this object's fields.
     */
    public String buildJson(ChatMessage message, ChatInfo data, Context context) {
        // The same time string goes into the signed map and into the tm field, so both carry one
        // value even if the clock moves on between the two steps.
        String timeStr = TimeUtils.getCurrentTime()+"";
        // The sign covers the data fields as well as the envelope fields.
        HashMap<String, String> signParam = new HashMap<String, String>();
        signParam.put("where", data.getWhere());
        signParam.put("guild_id", data.getGuildId());
        signParam.put("message", data.getMessage());
        signParam.put("role_level", data.getRoleLevel());
        signParam.put("vip", data.getVip());
        signParam.put("pay", data.getPay());
        signParam.put("chat_timestamp", data.getChatTimestamp());
        signParam.put("action", message.getAction());
        signParam.put("msg_id", message.getMsgId());
        signParam.put("tm", timeStr);
        String sign = RequestSigner.computeMd5Sign(signParam, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject dataJson = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a field left unset is
            // absent from the sent JSON.
            dataJson.put("where", data.getWhere());
            dataJson.put("guild_id", data.getGuildId());
            dataJson.put("message", data.getMessage());
            dataJson.put("role_level", data.getRoleLevel());
            dataJson.put("vip", data.getVip());
            dataJson.put("pay", data.getPay());
            dataJson.put("chat_timestamp", data.getChatTimestamp());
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

    /**
     * Every value is the raw string taken from the caller's map, with no parsing or checks.
     */
    public static class ChatInfo {
      private String where;
      private String message;
      private String guildId;
      private String roleLevel;
      private String vip;
      private String pay;
      private String chatTimestamp;


      public String getWhere() {
          return where;
      }

      public String getMessage() {
          return message;
      }

      public String getGuildId() {
          return guildId;
      }

      public String getRoleLevel() {
          return roleLevel;
      }

      public String getVip() {
          return vip;
      }

      public String getPay() {
          return pay;
      }

      public String getChatTimestamp() {
          return chatTimestamp;
      }

      public void setWhere(String where) {
          this.where = where;
      }

      public void setMessage(String message) {
          this.message = message;
      }

      public void setGuildId(String guildId) {
          this.guildId = guildId;
      }

      public void setRoleLevel(String roleLevel) {
          this.roleLevel = roleLevel;
      }

      public void setVip(String vip) {
          this.vip = vip;
      }

      public void setPay(String pay) {
          this.pay = pay;
      }

      public void setChatTimestamp(String chatTimestamp) {
          this.chatTimestamp = chatTimestamp;
      }
  }
}
