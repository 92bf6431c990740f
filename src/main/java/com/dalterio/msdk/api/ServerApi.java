/*
 * Builds request parameters for the SDK server endpoints, passes each map through
 * RequestSigner.signBasicParams, and sends it. fetchAgreement, submitAgeConfirm and submitRoleName
 * send a GET through HttpUtils.requestGet and hand the caller's callback straight to it. cchLogin
 * and createOrder send a POST through AccountApi.sendRequest, using a RequestConfig with one retry
 * and a 5000 ms timeout, and wrap the caller's RSHttpCallback in a JsonHttpCallback that forwards
 * only onSuccess and onFail. submitAgeConfirm and submitRealName put user fields into a JSONObject
 * and encrypt its text with CryptoUtils under the config from ConfigDecryptor, then send it as
 * u_info. Token and username are read from SdkPrefs or UserInfo at call time, so they carry
 * whatever was stored before the call.
 */
package com.dalterio.msdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestConfig;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.open.common.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerApi {

    /**
     * 请求协议配置
     */
    public static void fetchAgreement(Context context, RSHttpCallback callback) {
        // SdkPrefs.isGameSdkHost picks which of the two hosts serves the agreement path.
        String url = SdkPrefs.isGameSdkHost(context) ? "https://alpha.portal.example/sdk/v1/hybrid/agreement" :
                "https://beta.portal.example/sdk/v1/hybrid/agreement";
        HashMap<String, String> params = new HashMap<>();
        // params starts empty, so the map that is sent holds only what signBasicParams returns.
        HashMap<String, String> prepareParams = RequestSigner.signBasicParams(context, params);
        HttpUtils.requestGet(url, prepareParams, callback);
    }

    /**
     * 提交身份确认及年龄信息
     * @param idConfirm 身份确认类型
     * @param age       年龄
     * @param callback  回调
     */
    public static void submitAgeConfirm(Context context, String idConfirm, String age, RSHttpCallback callback) {
        String url = ServerUrls.channelReportUrl;
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // If a put throws, the trace is printed and execution continues, so the object is
            // still encrypted and sent with whichever fields were added before the failure.
            jsonObject.put("id_confirm", idConfirm);
            jsonObject.put("age", age);
            jsonObject.put("uname", SdkPrefs.getUsername(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObject.toString();
        // id_confirm, age and uname reach the server only inside this encrypted u_info value,
        // never as plain parameters.
        params.put("u_info", CryptoUtils.encrypt(content, ConfigDecryptor.getInstance().getConfig(context)));
        // The token is read from SdkPrefs when the method runs, so a call made before a token is
        // stored sends whatever SdkPrefs returns at that point.
        params.put("access_token", SdkPrefs.getToken(context));
        HashMap<String, String> prepareParams = RequestSigner.signBasicParams(context, params);
        HttpUtils.requestGet(url, prepareParams, callback);
    }

    /**
     * CCH登录
     */
    public static void cchLogin(Context context, String cchLoginData, RSHttpCallback callback) {
        String url = ServerUrls.channelLoginUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("cch_login_data", cchLoginData);
        // The device id from the DeviceIdentifier singleton is sent next to the channel login
        // data.
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        HashMap<String, String> jsonParams = RequestSigner.signBasicParams(context, params);

        // One retry and a 5000 ms timeout apply to this POST, and apiName labels the call as
        // cch_login.
        RequestConfig requestParams = new RequestConfig();
        requestParams.retryCount = 1;
        requestParams.timeoutMillis = 5000;
        requestParams.url = url;
        requestParams.method = "POST";
        requestParams.apiName = "cch_login";

        // Only onSuccess and onFail reach the caller's callback; onDataReceived and handleFailure
        // have empty bodies, so the caller receives either the data string or a code and message.
        AccountApi.sendRequest(context, 1, jsonParams, requestParams, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse apiResponse) throws JSONException, UnsupportedEncodingException {

            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }


            @Override
            public void handleFailure(int code, String message) {
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * CCH创建订单
     */
    public static void createOrder(Context context, HashMap<String, String> params, String cchPayData, RSHttpCallback callback) {
        String url = ServerUrls.channelCreateOrderUrl;
        HashMap<String, String> requestParams = new HashMap<>();
        // Renames the game's order keys to the server's names, for example money to order_money,
        // order_no to app_order_no and server_id to sid. A key missing from params is stored as a
        // null value, because HashMap.get returns null and HashMap.put accepts it.
        requestParams.put("order_money", params.get("money"));
        requestParams.put("app_order_no", params.get("order_no"));
        requestParams.put("app_subject", params.get("order_name"));
        requestParams.put("app_ext", params.get("order_ext"));
        requestParams.put("role_id", params.get("role_id"));
        requestParams.put("role_name",  params.get("role_name"));
        requestParams.put("role_level",  params.get("role_level"));
        requestParams.put("sid", params.get("server_id"));
        requestParams.put("sname", params.get("server_name"));
        // Session, SDK version, device and app version come from SdkPrefs, DeviceIdentifier and
        // AppUtils, not from the caller's map.
        requestParams.put("access_token", SdkPrefs.getToken(context));
        requestParams.put("cch_pay_data", cchPayData);
        requestParams.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        requestParams.put("os", "android");
        requestParams.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        requestParams.put("app_ver", AppUtils.getAppVersionName(context));

        // prepare_id is added only when it is non-empty, so an absent or empty value leaves the
        // key out of the request.
        if(!TextUtils.isEmpty(params.get("prepare_id"))) {
            requestParams.put("prepare_id", params.get("prepare_id"));
        }

        // Signing runs after every field, prepare_id included, is in the map, so whatever
        // signBasicParams adds or derives sees the complete set.
        HashMap<String, String> jsonParams = RequestSigner.signBasicParams(context, requestParams);

        RequestConfig request = new RequestConfig();
        request.retryCount = 1;
        request.timeoutMillis = 5000;
        request.url = url;
        request.method = "POST";
        request.apiName = "cch_create_order";

        // This wrapper uses the same forwarding as cchLogin: success data and failure code and
        // message go to the caller, and the other two hooks do nothing.
        AccountApi.sendRequest(context, 1, jsonParams, request, new JsonHttpCallback() {

            @Override
            public void handleFailure(int code, String message) {

            }

            @Override
            public void onDataReceived(ApiResponse apiResponse) throws JSONException, UnsupportedEncodingException {

            }

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }


            @Override
            public void onFail(int code, String msg) {
                callback.onFail(code, msg);
            }
        });
    }

    /**
     * 提交角色名称
     */
    public static void submitRoleName(Context context, String serverId, String roleName, RSHttpCallback callback) {

        // Sends role_name, sid and device_id as a GET to ServerUrls.roleCreateTimeUrl.
        String url = ServerUrls.roleCreateTimeUrl;
        HashMap<String, String> params = new HashMap<>();
        params.put("role_name", roleName);
        params.put("sid", serverId);
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        HashMap<String, String> prepareParams = RequestSigner.signBasicParams(context, params);
        HttpUtils.requestGet(url, prepareParams, callback);

    }

    /**
     * 提交实名认证信息
     * @param callback  回调
     */
    public static void submitRealName(Context context, String uname, String username, String idCard,
                                      String extra1, String extra2, String extra3,
                                      JsonHttpCallback callback) {
        // uname, real_name and id_number are sent only inside the encrypted u_info value. The
        // token comes from UserInfo.accessToken, not from SdkPrefs as in the other methods.
        String url = ServerUrls.channelBindUrl;
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uname", uname);
            jsonObject.put("real_name", username);
            jsonObject.put("id_number", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String content = jsonObject.toString();
        params.put("u_info", CryptoUtils.encrypt(content, ConfigDecryptor.getInstance().getConfig(context)));
        params.put("access_token", UserInfo.accessToken);
        // 签名参数直接写入params
        RequestSigner.signBasicParams(context, params);
        // The posted map is the one passed to signBasicParams, and that call's return value is not
        // used. The JsonHttpCallback goes straight to HttpUtils.requestPost without a wrapper.
        HttpUtils.requestPost(url, params, callback);
    }
}
