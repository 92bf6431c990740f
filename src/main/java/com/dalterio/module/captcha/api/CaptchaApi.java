/*
 * Implements the network side of the captcha flow. requestToken first gets an account token, then
 * asks the captcha service whether a captcha is needed. It also stores the returned version in the
 * shared static captchaVersion. The init methods fetch the slide or graphic challenge, and the
 * check methods submit the user's answer. Every call except requestToken sends captchaVersion as
 * capt_ver, so requestToken has to succeed first or the default "1.1" is sent. The init and check
 * requests are signed by signParams with the key string from ConfigDecryptor. The graphic check
 * also encrypts its payload with a key derived from that string.
 */
package com.dalterio.module.captcha.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestConfig;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.captcha.CaptchaCallback;
import com.dalterio.module.captcha.CaptchaVerifier;
import com.dalterio.module.captcha.proto.captchaService;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.EncryptUtils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 验证码接口
 */
public class CaptchaApi {

    /**
     * Shared by all flows and overwritten by every successful token response, so the last response
     * wins. It is not synchronized.
     */
    public static String captchaVersion ="1.1"; //验证码版本

    /**
     * 获取token
     *
     * @param context
     * @param action
     * @param callback
     */
    public static void requestToken(final Context context, final String action, final String uinfo, final CaptchaCallback callback) {

        // This is the first of two chained requests: the account token from this call is needed as
        // the token parameter of the captcha token request.
        AccountApi.fetchToken(context, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                // An empty data field counts as failure, and the server's code and message go
                // straight to the callback.
                if (!TextUtils.isEmpty(response.data)) {
                    String tokenStr = response.data;
                    //result json
                    JSONObject json = new JSONObject(tokenStr);
                    String token = JsonUtils.getString(json, "token");
                    //请求验证码
                    HashMap<String, String> requestData = new HashMap<>();
                    requestData.put("sdk_ver", SdkPrefs.getSdkVersion(context));
                    // uinfo is added only when non-empty, so the parameter is omitted rather than
                    // sent blank.
                    if(!TextUtils.isEmpty(uinfo)){
                        requestData.put("uinfo", uinfo);
                    }
                    requestData.put("action", action);
                    requestData.put("os", "1");
                    requestData.put("token", token);
                    requestData.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));

                    // Each request here is a POST allowing one retry, with a 5000 ms timeout.
                    RequestConfig requestParam = new RequestConfig();
                    requestParam.retryCount = 1;
                    requestParam.timeoutMillis = 5000;
                    requestParam.method = "POST";
                    requestParam.url = ServerUrls.captchaTokenUrl;
                    requestParam.apiName = "capt_token";
                    // This request is signed with RequestSigner.signParamsV2 rather than the local
                    // signParams used by the other methods.
                    AccountApi.sendRequest(context, 1, RequestSigner.signParamsV2(context, requestData), requestParam, new JsonHttpCallback() {
                        @Override
                        public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                            //result json
                            JSONObject json2 = new JSONObject(response.data);
                            Bundle bun=new Bundle();
                            // The response must contain vcaptcha, capt_token, capt_type,
                            // channel_provider_name and version. If one is missing, getInt or
                            // getString throws JSONException out of onDataReceived, and this code
                            // does not call the callback.
                            bun.putInt(CaptchaVerifier.KEY_VCAPTCHA,json2.getInt(CaptchaVerifier.KEY_VCAPTCHA));
                            bun.putString(CaptchaVerifier.KEY_CAPT_TOKEN,json2.getString(CaptchaVerifier.KEY_CAPT_TOKEN));
                            bun.putInt(CaptchaVerifier.KEY_CAPT_TYPE,json2.getInt(CaptchaVerifier.KEY_CAPT_TYPE));
                            bun.putString(CaptchaVerifier.KEY_CHANNEL_PROVIDER_NAME,json2.getString(CaptchaVerifier.KEY_CHANNEL_PROVIDER_NAME));
                            // Stored before onSuccess is called, so a dialog opened from the
                            // success path already sees the new version.
                            captchaVersion = json2.getString("version");
                            callback.onSuccess(bun);
                        }

                        @Override
                        public void handleFailure(int code, String desc) {
                            callback.onFailure(code, desc);
                        }
                    });
                } else {
                    callback.onFailure(response.code, response.msg);
                }
            }


            @Override
            public void handleFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }
        });

    }

    /**
     * 初始化滑块验证码
     *
     * @param context
     * @param action   action类
     * @param capt_token  获取验证码得到的token
     * @param callback
     */
    public static void initSlideCaptcha(final Context context, String action, final String capt_token, final CaptchaCallback callback) {
        // The tm timestamp, the app/channel/md ids and device_id are added to every signed
        // parameter set in this class. The check methods leave out device_id here; the slide check
        // carries it inside its protobuf, and the graphic check carries it inside its encrypted
        // payload.
        final HashMap<String, String> requestData = new HashMap<>();
        requestData.put("tm", "" + TimeUtils.getTimestamp());
        requestData.put("app_id", SdkPrefs.getAppId(context));
        requestData.put("cch_id", SdkPrefs.getCchId(context));
        requestData.put("md_id", SdkPrefs.getMdId(context));
        requestData.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        requestData.put("capt_ver", captchaVersion);
        requestData.put("capt_token", capt_token);
        requestData.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        requestData.put("os", "1");
        // The literal "1" is the same value as CaptchaVerifier.TYPE_SLIDE, which the graphic
        // variant passes through String.valueOf.
        requestData.put("capt_type", "1");
        requestData.put("action", action);

        RequestConfig requestParam = new RequestConfig();
        requestParam.retryCount = 1;
        requestParam.timeoutMillis = 5000;
        requestParam.method = "POST";
        requestParam.url = ServerUrls.captchaInitUrl;
        requestParam.apiName = "capt_init";

        // The signing key is the config string from ConfigDecryptor; the same value is fetched
        // again for every request.
        AccountApi.sendRequest(context, 1, signParams(requestData, ConfigDecryptor.getInstance().getConfig(context)), requestParam, new JsonHttpCallback() {

            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                JSONObject json = new JSONObject(response.data);
                // Only an object under slide_wrap counts as success; anything else is reported as
                // code 400 "Parse data error". bg_img and cover_img inside it must be present, or
                // getString throws JSONException.
                if (json.has("slide_wrap")) {
                    JSONObject json2 = new JSONObject(response.data).getJSONObject("slide_wrap");
                    String bg_img = json2.getString("bg_img");
                    String cover_img = json2.getString("cover_img");
                    Bundle bun = new Bundle();
                    bun.putString("bg_img", bg_img);
                    bun.putString("cover_img", cover_img);
                    // The capt_token from the caller is echoed into the result so the next step
                    // can send it to checkSlideCaptcha without keeping it elsewhere.
                    bun.putString("capt_token", capt_token);
                    bun.putInt("capt_type", 1);
                    callback.onSuccess(bun);
                }else{
                    callback.onFailure(400, "Parse data error");
                }
            }

            @Override
            public void handleFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }

        });

    }

    /**
     * 初始化图形验证码
     *
     * @param context
     * @param action   action类
     * @param capt_token  获取验证码得到的token
     * @param callback
     */
    public static void initGraphCaptcha(final Context context, final String action, final String capt_token, final CaptchaCallback callback) {
        // This builds the same parameter set as initSlideCaptcha and posts it to the same init
        // URL. Only capt_type differs (2), and so does the response field read back.
        final HashMap<String, String> requestData = new HashMap<>();
        requestData.put("tm", "" + TimeUtils.getTimestamp());
        requestData.put("app_id", SdkPrefs.getAppId(context));
        requestData.put("cch_id", SdkPrefs.getCchId(context));
        requestData.put("md_id", SdkPrefs.getMdId(context));
        requestData.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        requestData.put("capt_ver", captchaVersion);
        requestData.put("capt_token", capt_token);
        requestData.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        requestData.put("os", "1");
        requestData.put("capt_type", String.valueOf(CaptchaVerifier.TYPE_GRAPH));
        requestData.put("action", action);

        RequestConfig requestParam = new RequestConfig();
        requestParam.retryCount = 1;
        requestParam.timeoutMillis = 5000;
        requestParam.method = "POST";
        requestParam.url = ServerUrls.captchaInitUrl;
        requestParam.apiName = "capt_init";

        AccountApi.sendRequest(context, 1, signParams(requestData, ConfigDecryptor.getInstance().getConfig(context)), requestParam, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                JSONObject json = new JSONObject(response.data);
                // Success requires a graph object holding graph_image and captcha_input_tips.
                // Otherwise the result is code 400 "Parse data error", or a JSONException when the
                // inner fields are missing.
                if (json.has("graph")) {
                    JSONObject json2 = new JSONObject(response.data).getJSONObject("graph");
                    String image = json2.getString("graph_image");
                    String input_tips = json2.getString("captcha_input_tips");
                    Bundle bun = new Bundle();
                    bun.putString("graph_image", image);
                    bun.putString("captcha_input_tips",input_tips);
                    bun.putString("capt_token", capt_token);
                    bun.putInt("capt_type", CaptchaVerifier.TYPE_GRAPH);
                    callback.onSuccess(bun);
                }else{
                    callback.onFailure(400, "Parse data error");
                }
            }

            @Override
            public void handleFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }

        });
    }

    /**
     * 滑块验证
     *
     * @param context
     * @param action        action类
     * @param capt_token    获取验证码得到的token
     * @param callback
     * @param vtaDx         滑块与缺口的相对位移
     * @param vtaSpendTime  滑块移动时长
     */
    public static void checkSlideCaptcha(final Context context, String action, final String capt_token, final float vtaDx, float vtaSpendTime, final CaptchaCallback callback) {
        final HashMap<String, String> requestData = new HashMap<>();
        // The slide answer travels as a protobuf message: dx and spend time come from the drag
        // gesture, and the action string is mapped to the protocol enum by parseActionType.
        captchaService.CaptchaCheckRequest request = captchaService.CaptchaCheckRequest.newBuilder()
                .setPlatform(captchaService.Platform.ANDROID)
                .setAction(parseActionType(action)) //action类
                .setDeviceId(DeviceIdentifier.getInstance().getDeviceId(context))
                .setSdkVer(SdkPrefs.getSdkVersion(context))
                .setSpendTime(vtaSpendTime)
                .setDx(vtaDx)
                .setCaptToken(capt_token)
                .build();
        Log.e("XXXXX",request.getDx()+"");
        requestData.put("tm", "" + TimeUtils.getTimestamp());
        requestData.put("cch_id", SdkPrefs.getCchId(context));
        requestData.put("app_id", SdkPrefs.getAppId(context));
        requestData.put("md_id", SdkPrefs.getMdId(context));
        requestData.put("capt_type", String.valueOf(CaptchaVerifier.TYPE_SLIDE));
        requestData.put("capt_ver", captchaVersion);
        // The serialized protobuf bytes are base64-encoded into data, so the answer itself is
        // never a separate signed field; it is covered through data.
        requestData.put("data", EncodeUtils.base64Encode2String(request.toByteArray()));

        RequestConfig requestParam = new RequestConfig();
        requestParam.retryCount = 1;
        requestParam.timeoutMillis = 5000;
        requestParam.method = "POST";
        requestParam.url = ServerUrls.captchaCheckUrl;
        requestParam.apiName = "capt_check";
        // Any response body that reaches onDataReceived is reported as success without inspecting
        // it. Rejected answers must therefore arrive through handleFailure.
        AccountApi.sendRequest(context, 1, signParams(requestData, ConfigDecryptor.getInstance().getConfig(context)), requestParam, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                Bundle bun = new Bundle();
                // The result carries only the original capt_token, which the caller presents as
                // proof of the passed captcha.
                bun.putString("capt_token", capt_token);
                callback.onSuccess(bun);
            }

            @Override
            public void handleFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }
        });
    }

    /**
     * 签名算法：1 参数名进行ASCII码从小到大进行排序，name=value拼接
     * 2，然后后面连接密钥，最后进行MD5加密即可
     *
     * @param map   签名参数
     * @param appKey 密钥，MD5加密后的字符串统一采用小写
     * @return 添加sign后的参数，map为空时返回null
     */
    private static HashMap<String, String> signParams(HashMap<String, String> map, String appKey) {
        // signParams works on the caller's map in place. It trims the values, appends sign, and
        // returns the same map rather than a copy.
        if (map != null) {
            //去除字符前后空格
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    // Trimming happens before signing, so the signed string and the sent values
                    // agree. Changing a value through entrySet during iteration is allowed for
                    // HashMap.
                    entry.setValue(entry.getValue().trim());
                }
            }
            Set<String> keyset = map.keySet();
            int size = keyset.size();
            //创建一个空的排序结果
            String[] arrayEn = new String[size];
            Iterator<String> iter = keyset.iterator();
            int index = 0;
            while (iter.hasNext()) {
                //取出参数名存放在空的排序结果中，最后通过Arrays.sort方法自动按A-Z顺序排序
                arrayEn[index] = iter.next();
                index++;
            }
            //对数组进行自动排序，从小到大
            Arrays.sort(arrayEn);
            //拼接参数字符串，每个参数后面都加&分隔符
            StringBuilder beforeBody = new StringBuilder();
            for (int i = 0; i < size; i++) {
                String key = arrayEn[i];
                String value = map.get(key);
                //如果拼接的value为空字符串时，跳过该字段，不参与签名
                if (!TextUtils.isEmpty(value)) {
                    beforeBody.append(key).append("=").append(value).append("&");
                }
            }
            //最终将密钥拼接在最后一个，统一采用小写，获得sign字段
            String beforeSign = beforeBody.append(appKey).toString();
            // The trailing "&" before the key is kept on purpose, since the last pair also ends
            // with "&". The digest string is lowercased before use.
            String sign = EncryptUtils.encryptMD5ToString(beforeSign).toLowerCase();
            //将签名结果赋值给sign字段，并添加到接口参数中
            map.put("sign", sign);
            return map;
        }
        return null;
    }

    /**
     * 图形验证码验证
     *
     * @param context
     * @param action       action类
     * @param capt_token   获取验证码得到的token
     * @param callback
     * @param captcha_text 图形验证码验证时的输入内容
     * @throws UnsupportedEncodingException
     */
    public static void checkGraphCaptcha(final Context context, String action, final String capt_token, String captcha_text, final CaptchaCallback callback) throws UnsupportedEncodingException {
        //拼接参数主体
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("os", 1);
            requestData.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
            requestData.put("sdk_ver", SdkPrefs.getSdkVersion(context));
            // entry_data is the text the user typed. Unlike the slide check, the answer and its
            // context travel only inside the encrypted payload.
            requestData.put("entry_data", captcha_text);
            requestData.put("action", action);
            requestData.put("capt_token", capt_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //ciphertext = base64(nonce + AES加密结果)
        String nonce = IntentUtils.randomString(16);
        // The plaintext is the base64 form of the JSON text. The AES key is the lowercased MD5
        // string of the config, as UTF-8 bytes, and the 16-character nonce bytes are passed as the
        // third argument.
        String key =EncryptUtils.encryptAES2Base64String(EncodeUtils.base64Encode(requestData.toString()), EncryptUtils.encryptMD5ToString(ConfigDecryptor.getInstance().getConfig(context)).toLowerCase().getBytes("UTF-8"), nonce.getBytes("UTF-8"));
        // Prefixing the nonce means the decoded ciphertext begins with the nonce string, followed
        // by the base64 AES output.
        String ciphertext=EncodeUtils.base64Encode2String((nonce+key).getBytes("UTF-8")).toString();

        // A second, 12-character nonce belongs to the envelope and is unrelated to the encryption
        // nonce above.
        String nonce2 = IntentUtils.randomString(12);
        HashMap<String, String> requestData2 = new HashMap<>();
        requestData2.put("ciphertext", ciphertext);
        requestData2.put("version", "1.0");
        requestData2.put("nonce", nonce2);
        requestData2.put("associated_data", "");
        // The envelope is signed with RequestSigner.computeMd5Sign over the same four fields that
        // are then copied into the JSON below. Those fields must stay identical in both maps, or
        // the signature will not match.
        String sign = RequestSigner.computeMd5Sign(requestData2, ConfigDecryptor.getInstance().getConfig(context));

        JSONObject requestData3 = new JSONObject();
        try {
            requestData3.put("ciphertext", ciphertext);
            requestData3.put("version", "1.0");
            requestData3.put("sign", sign);
            requestData3.put("nonce", nonce2);
            requestData3.put("associated_data", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("XXXXX",requestData3.toString());
        // The signed envelope JSON is base64-encoded into data, and then the outer parameters are
        // signed again by signParams. The same config string is used at both levels.
        String data= EncodeUtils.base64Encode2String(requestData3.toString().getBytes("UTF-8")).toString();

        final HashMap<String, String> requestData4 = new HashMap<>();
        requestData4.put("tm", "" + TimeUtils.getTimestamp());
        requestData4.put("cch_id", SdkPrefs.getCchId(context));
        requestData4.put("app_id", SdkPrefs.getAppId(context));
        requestData4.put("md_id", SdkPrefs.getMdId(context));
        requestData4.put("capt_type", String.valueOf(CaptchaVerifier.TYPE_GRAPH));
        requestData4.put("capt_ver", captchaVersion);
        requestData4.put("data", data);
        RequestConfig requestParam = new RequestConfig();
        requestParam.retryCount = 1;
        requestParam.timeoutMillis = 5000;
        requestParam.method = "POST";
        requestParam.url = ServerUrls.captchaCheckUrl;
        requestParam.apiName = "capt_check";
        // As with the slide check, any response delivered to onDataReceived is reported as success
        // and carries only capt_token.
        AccountApi.sendRequest(context, 1, signParams(requestData4, ConfigDecryptor.getInstance().getConfig(context)), requestParam, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException, UnsupportedEncodingException {
                Bundle bun = new Bundle();
                bun.putString("capt_token", capt_token);
                callback.onSuccess(bun);
            }

            @Override
            public void handleFailure(int code, String desc) {
                callback.onFailure(code, desc);
            }
        });
    }

    /**
     * Maps action strings to protocol enum values. LOGIN, ONE_CLICK_LOGIN, null and any unknown
     * string map to ACTION_UNKNOWN, because equals is called on the constants. SMS_UP_PWD maps to
     * SMS_UPDATE_PWD.
     */
    private static captchaService.ActionType parseActionType( String action) {
        if (CaptchaVerifier.REG_VISITOR.equals(action)) {
            return captchaService.ActionType.REG_VISITOR;
        } else if (CaptchaVerifier.REG_ACCOUNT.equals(action)) {
            return captchaService.ActionType.REG_ACCOUNT;
        } else if (CaptchaVerifier.REG_MOBILE.equals(action)) {
            return captchaService.ActionType.REG_MOBILE;
        }else if (CaptchaVerifier.SMS_REG.equals(action)) {
            return captchaService.ActionType.SMS_REG;
        } else if (CaptchaVerifier.SMS_FIND_PWD.equals(action)) {
            return captchaService.ActionType.SMS_FIND_PWD;
        } else if (CaptchaVerifier.SMS_BIND.equals(action)) {
            return captchaService.ActionType.SMS_BIND;
        } else if (CaptchaVerifier.SMS_CHANGE_BIND.equals(action)) {
            return captchaService.ActionType.SMS_CHANGE_BIND;
        } else if (CaptchaVerifier.SMS_UP_PWD.equals(action)) {
            return captchaService.ActionType.SMS_UPDATE_PWD;
        } else if (CaptchaVerifier.SMS_CONFIRM.equals(action)) {
            return captchaService.ActionType.SMS_CONFIRM;
        } else if (CaptchaVerifier.SMS_UNBIND.equals(action)) {
            return captchaService.ActionType.SMS_UNBIND;
        } else if (CaptchaVerifier.SMS_VERIFY.equals(action)) {
            return captchaService.ActionType.SMS_VERIFY;
        } else if (CaptchaVerifier.SMS_LOGIN.equals(action)) {
            return captchaService.ActionType.SMS_LOGIN;
        } else if (CaptchaVerifier.ACCOUNT_LOGIN.equals(action)) {
            return captchaService.ActionType.ACCOUNT_LOGIN;
        } else if (CaptchaVerifier.AUTO_LOGIN.equals(action)) {
            return captchaService.ActionType.AUTO_LOGIN;
        } else if (CaptchaVerifier.BIND_LOGIN.equals(action)) {
            return captchaService.ActionType.BIND_LOGIN;
    } else {
        return captchaService.ActionType.ACTION_UNKNOWN;
    }
}

}
