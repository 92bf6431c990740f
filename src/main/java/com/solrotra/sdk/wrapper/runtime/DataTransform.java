/*
 * Turns a JSON string into a flat String-to-String map, with one method for payment orders and one
 * for role and server submission data. Each static method parses the string into a JSONObject,
 * reads each field through GameUtils.getJsonStr and stores it under a fixed output key, sometimes
 * renamed. The methods share no state.
 */
package com.solrotra.sdk.wrapper.runtime;

import android.text.TextUtils;

import com.solrotra.sdk.wrapper.utils.GameUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTransform {
    /**
     * 用于参数获取
     */


    public static HashMap<String, String> transformPayData(String payJson) {

        // The map is created before the try, so a JSONException is not passed on: if payJson fails
        // to parse, the caller gets an empty map.
        HashMap<String, String> sdkPayInfo = new HashMap<String, String>();
        try {
            JSONObject dataObj = new JSONObject(payJson);

            // Output keys differ from the JSON keys. For example,
            // {"order_money":"6","app_order_no":"A1"} yields money=6 and order_no=A1.
            sdkPayInfo.put("money", GameUtils.getJsonStr(dataObj, "order_money"));
            sdkPayInfo.put("order_no", GameUtils.getJsonStr(dataObj, "app_order_no"));
            sdkPayInfo.put("order_name", GameUtils.getJsonStr(dataObj, "app_subject"));
            sdkPayInfo.put("order_ext", GameUtils.getJsonStr(dataObj, "app_ext"));

            sdkPayInfo.put("role_id", GameUtils.getJsonStr(dataObj, "role_id"));
            sdkPayInfo.put("role_name", GameUtils.getJsonStr(dataObj, "role_name"));
            sdkPayInfo.put("role_level", GameUtils.getJsonStr(dataObj, "role_level"));
            sdkPayInfo.put("server_id", GameUtils.getJsonStr(dataObj, "server_id"));
            sdkPayInfo.put("server_name", GameUtils.getJsonStr(dataObj, "server_name"));
            sdkPayInfo.put("prepare_id", GameUtils.getJsonStr(dataObj, "prepare_id"));
            // These two optional keys are added only when their value is non-empty, so the map
            // then lacks the key instead of holding an empty string.
            if (!TextUtils.isEmpty(GameUtils.getJsonStr(dataObj, "h5_rand"))) {
                sdkPayInfo.put("h5_rand", GameUtils.getJsonStr(dataObj, "h5_rand"));
            }
            if (!TextUtils.isEmpty(GameUtils.getJsonStr(dataObj, "h5_access_token"))) {
                sdkPayInfo.put("h5_access_token", GameUtils.getJsonStr(dataObj, "h5_access_token"));
            }
        } catch (JSONException e) {
            // The error is printed and then swallowed, and the map is returned as it stands.
            e.printStackTrace();
        }


        return sdkPayInfo;
    }


    /**
     * Unlike transformPayData, all fourteen keys are put unconditionally. Some are renamed:
     * vipLevel becomes vip, timeRoleCreate becomes timeCreate and timeRoleUpgrade becomes
     * timeLevelUp.
     */
    public static HashMap<String, String> transformSubmitData(String submitJson) {
        HashMap<String, String> sdkSubmitInfo = new HashMap<String, String>();
        try {
            JSONObject dataObj = new JSONObject(submitJson);

            sdkSubmitInfo.put("roleId", GameUtils.getJsonStr(dataObj, "roleId"));
            sdkSubmitInfo.put("roleName", GameUtils.getJsonStr(dataObj, "roleName"));
            sdkSubmitInfo.put("roleLevel", GameUtils.getJsonStr(dataObj, "roleLevel"));
            sdkSubmitInfo.put("serverId", GameUtils.getJsonStr(dataObj, "serverId"));
            sdkSubmitInfo.put("serverName", GameUtils.getJsonStr(dataObj, "serverName"));
            sdkSubmitInfo.put("realServerId", GameUtils.getJsonStr(dataObj, "realServerId"));
            sdkSubmitInfo.put("realServerName", GameUtils.getJsonStr(dataObj, "realServerName"));
            sdkSubmitInfo.put("balance", GameUtils.getJsonStr(dataObj, "balance"));
            sdkSubmitInfo.put("vip", GameUtils.getJsonStr(dataObj, "vipLevel"));
            sdkSubmitInfo.put("partyName", GameUtils.getJsonStr(dataObj, "partyName"));
            sdkSubmitInfo.put("timeCreate", GameUtils.getJsonStr(dataObj, "timeRoleCreate"));
            sdkSubmitInfo.put("timeLevelUp", GameUtils.getJsonStr(dataObj, "timeRoleUpgrade"));
            sdkSubmitInfo.put("lastRoleName", GameUtils.getJsonStr(dataObj, "lastRoleName"));
            sdkSubmitInfo.put("extra", GameUtils.getJsonStr(dataObj, "extra"));
        } catch (JSONException e) {
            // As with payments, a parse failure leaves the map empty, and it is still returned.
            e.printStackTrace();
        }
        return sdkSubmitInfo;
    }
}
