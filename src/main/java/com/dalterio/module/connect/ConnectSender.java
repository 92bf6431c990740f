/*
 * Sends one GET request for a connect token to ServerUrls.wsTokenUrl and passes the outcome to the
 * given callback. The request carries the access token, the saved server and role ids and the
 * device id.
 */
package com.dalterio.module.connect;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.module.account.storage.UserInfo;

import java.util.HashMap;

public class ConnectSender {

    /**
     * Requests the connect token for the current server and role.
     * @param context
     * @param callback
     */
    public static void send(Context context, RSHttpCallback callback) {
        // 获取Token
        HashMap<String,String> param = new HashMap<String, String>();
        // Read at call time, so the request uses whatever token is stored when send runs.
        param.put("access_token", UserInfo.accessToken);
        param.put("action", Actions.CONNECT);
        param.put("server_id", SdkPrefs.getServerId(context));
        param.put("role_id", SdkPrefs.getRoleId(context));
        param.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        // Called only after all five fields are in the map, so it is given the complete request.
        RequestSigner.signBasicParams(context, param);
        HttpUtils.requestGet(ServerUrls.wsTokenUrl, param, callback);
    }

}
