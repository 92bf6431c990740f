/*
 * Sends the translation API requests that GoogleTranslateManager builds, through OpenHttpUtils,
 * and turns each reply into a GoogleTranslateResult for a listener. The supported-language check
 * is sent with get, while detection and translation are sent with post. Each method logs the
 * request with the key removed, then logs the raw reply in its callback and parses it with
 * org.json. It reports code 200 with the extracted text on success, the transport's own code on an
 * HTTP failure, or -1001 when parsing throws. The single shared instance holds no state of its
 * own.
 */
package com.dalterio.module.googletranslate;

import com.solrotra.sdk.libs.logger.Logger;
import com.dalterio.open.main.OpenHttpUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoogleAPI {
    private static GoogleAPI defaultInstance;
    private GoogleAPI(){}
    /**
     * Creates the one instance lazily. The outer null check skips the lock once the instance
     * exists, and the inner check stops two threads that both passed the first check from each
     * building an instance.
     */
    public static GoogleAPI getInstance(){
        if (defaultInstance == null){
            synchronized (GoogleAPI.class) {
                if (defaultInstance == null){
                    defaultInstance = new GoogleAPI();
                }
            }
        }
        return defaultInstance;
    }

    /**
     * Request parameters for logging, without the API key.
     */
    private static String paramsForLog(HashMap<String,String> param){
        // Copying the map before removing the key leaves the caller's map intact, so the key is
        // still sent with the request and is only left out of the logged text.
        HashMap<String,String> copy = new HashMap<>(param);
        copy.remove("key");
        return copy.toString();
    }

    void googleCheckSupportLanguage(final String url, final HashMap<String,String> param, final GoogleTranslateListener googleTranslateListener){
        Logger.e(">>>>>>>>>>[POST]{Request}: > " + url + "\n" + paramsForLog(param));
        OpenHttpUtils.getInstance().get(url, param, new OpenHttpUtils.OpenCallBack() {
            @Override
            public void onFail(int code, String err) {
                Logger.e("<<<<<<<<<<[POST]{Fail}: >>>>>>>>>> " + url + "\n" + err);
                // The listener may be null, in which case the request still runs and its outcome
                // is only logged.
                if (googleTranslateListener != null) {
                    googleTranslateListener.onResult(new GoogleTranslateResult().setCode(code).setData(null).setMsg("检查失败:" + err));
                }
            }

            @Override
            public void onSuccess(String msg) {
                Logger.e("<<<<<<<<<<[POST]{Success}: >>>>>>>>>> " + url + "\n" + msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // The reply's data field is passed on unparsed as a string. If the field is
                    // missing, getString throws and the catch below reports code -1001.
                    String data = jsonObject.getString("data");
                    if (googleTranslateListener != null) {
                        googleTranslateListener.onResult(new GoogleTranslateResult().setCode(200).setData(data).setMsg("检查成功！"));
                    }

                }catch (Exception e){
                    if (googleTranslateListener != null) {
                        // Any exception while parsing, such as a missing field or a value of the
                        // wrong type, is reported with code -1001 and the exception's text as part
                        // of the message.
                        googleTranslateListener.onResult(new GoogleTranslateResult().setCode(-1001).setData(null).setMsg("数据解析异常:" + e.toString()));
                    }
                }
            }
        });
    }

    void googleDetectLanguage(final String url, final HashMap<String,String> param,final GoogleTranslateListener googleTranslateListener){
        Logger.e(">>>>>>>>>>[POST]{Request}: > " + url + "\n" + paramsForLog(param));
        OpenHttpUtils.getInstance().post(url, param, new OpenHttpUtils.OpenCallBack() {
            @Override
            public void onFail(int code, String err) {
                Logger.e("<<<<<<<<<<[POST]{Fail}: >>>>>>>>>> " + url + "\n" + err);
                if (googleTranslateListener != null) {
                    googleTranslateListener.onResult(new GoogleTranslateResult().setCode(code).setData(null).setMsg("检测失败:" + err));
                }
            }

            @Override
            public void onSuccess(String msg) {
                Logger.e("<<<<<<<<<<[POST]{Success}: >>>>>>>>>> " + url + "\n" + msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    JSONArray detections = jsonObject.getJSONObject("data").getJSONArray("detections");
                    if (detections == null || detections.isNull(0)){
                        return;
                    }
                    if (googleTranslateListener != null) {
                        googleTranslateListener.onResult(new GoogleTranslateResult().setCode(200).setData(((JSONObject) ((JSONArray) detections.get(0)).get(0)).getString("language")).setMsg("检测成功！"));
                    }

                }catch (Exception e){
                    if (googleTranslateListener != null) {
                        googleTranslateListener.onResult(new GoogleTranslateResult().setCode(-1001).setData(null).setMsg("数据解析异常:" + e.toString()));
                    }
                }
            }
        });
    }
    void googleTranslate(final String url, final HashMap<String,String> param,final GoogleTranslateListener googleTranslateListener){
        Logger.e(">>>>>>>>>>[POST]{Request}: > " + url + "\n" + paramsForLog(param));
        OpenHttpUtils.getInstance().post(url, param, new OpenHttpUtils.OpenCallBack() {
            @Override
            public void onFail(int code, String err) {
                Logger.e("<<<<<<<<<<[POST]{Fail}: >>>>>>>>>> " + url + "\n" + err);
                if (googleTranslateListener != null) {
                    googleTranslateListener.onResult(new GoogleTranslateResult().setCode(code).setData(null).setMsg("翻译失败:" + err));
                }
            }

            @Override
            public void onSuccess(String msg) {
                Logger.e("<<<<<<<<<<[POST]{Success}: >>>>>>>>>> " + url + "\n" + msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // Translation replies keep a flat array under data.translations, and the first
                    // object's translatedText becomes the result's data. For example,
                    // {"data":{"translations":[{"translatedText":"Hola"}]}} yields "Hola".
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray translations = data.getJSONArray("translations");
                    if (translations == null || translations.isNull(0)){
                        return;
                    }
                    if (googleTranslateListener != null) {
                        googleTranslateListener.onResult(new GoogleTranslateResult().setCode(200).setData(((JSONObject) translations.get(0)).getString("translatedText")).setMsg("翻译成功！"));
                    }

                }catch (Exception e){
                    if (googleTranslateListener != null) {
                        googleTranslateListener.onResult(new GoogleTranslateResult().setCode(-1001).setData(null).setMsg("数据解析异常:" + e.toString()));
                    }
                }
            }
        });
    }
}
