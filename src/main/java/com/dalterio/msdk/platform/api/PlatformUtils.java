/*
 * Static helpers for channel adapters: turning a string map into JSON text, pass-throughs to
 * CryptoUtils for signing and for server or local zip encoding and decoding, HTTP GET and POST
 * through HttpUtils, and reading asset files as Properties or as one string. The class holds no
 * state, so its methods can be called in any order.
 */
package com.dalterio.msdk.platform.api;

import android.content.Context;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.utils.CryptoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformUtils {

    /**
     * Null or empty maps give an empty string, not {}; otherwise each entry becomes a string
     * member, e.g. {a=1} gives {"a":"1"}. The try is per entry, so an entry that put rejects is
     * printed and skipped while the rest are kept, and key order follows HashMap iteration and is
     * not fixed.
     */
    public static String mapToJson(HashMap<String, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        Iterator it = map.keySet().iterator();
        JSONObject json = new JSONObject();
        String key;
        while (it.hasNext()) {
            try {
                key = (String) it.next();
                String value = map.get(key);
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json.toString();
    }

    /**
     * 使用固定的key对参数进行zip格式加密
     *
     * @param key 需要zip混淆的 key值
     */
    public static String zipParam(String key) {
        // Uses a hard-coded key whose text equals MsdkConstant.SDK_HOST; the two are separate
        // literals, so changing the constant does not change this key.
        return CryptoUtils.encodeServerZip(key, "www.msdk-host.example");
    }

    /**
     * 给请求参数添加验签参数
     *
     * @param context 安卓设备的Context
     * @param param   入参的hasMap
     * @return 添加完验签参数的hasMap
     */
    public static HashMap<String, String> addSignParams(Context context, HashMap<String, String> param) {
        return CryptoUtils.addSignParams(context, param);
    }

    /**
     * 使用安卓设备的Context对String参数 进行zip格式加密
     *
     * @param context 安卓设备的上下文
     * @param para    要加密的参数
     */
    public static String encodeServerZip(Context context, String para) {
        // The Context overloads differ from the two-string overloads below only in taking a
        // Context where those take an explicit key string.
        return CryptoUtils.encodeServerZip(context, para);
    }

    /**
     * 使用安卓设备的Context对String参数 进行zip格式加密（本地）
     *
     * @param context 安卓设备的上下文
     * @param para    要加密的参数
     */
    public static String encodeLocalZip(Context context, String para) {
        return CryptoUtils.encodeLocalZip(context, para);
    }

    /**
     * 使用安卓设备的Context对String参数 进行zip格式解密
     *
     * @param context 安卓设备的上下文
     * @param para    要解密的参数
     */
    public static String decodeServerZip(Context context, String para) {
        return CryptoUtils.decodeServerZip(context, para);
    }

    /**
     * 使用安卓设备的Context对String参数 进行zip格式解密（本地）
     *
     * @param context 安卓设备的上下文
     * @param para    要解密的参数
     */
    public static String decodeLocalZip(Context context, String para) {
        return CryptoUtils.decodeLocalZip(context, para);
    }

    /**
     * 对String参数 进行zip格式加密
     *
     * @param para 要加密的参数
     */
    public static String encodeServerZip(String para, String serverkey) {
        // Each encode method has a decode counterpart with the same arguments, for both the server
        // and the local variants.
        return CryptoUtils.encodeServerZip(para, serverkey);
    }

    /**
     * 对String参数 进行zip格式解密
     *
     * @param para 要解密的参数
     */
    public static String decodeServerZip(String para, String serverkey) {
        return CryptoUtils.decodeServerZip(para, serverkey);
    }

    /**
     * 对String参数 进行zip格式加密（本地）
     *
     * @param para 要加密的参数
     */
    public static String encodeLocalZip(String para, String serverkey) {
        return CryptoUtils.encodeLocalZip(para, serverkey);
    }

    /**
     * 对String参数 进行zip格式解密（本地）
     *
     * @param para 要解密的参数
     */
    public static String decodeLocalZip(String para, String serverkey) {
        return CryptoUtils.decodeLocalZip(para, serverkey);
    }

    /**
     * The POST and GET helpers share one signature and hand url, parameters and cb to HttpUtils.
     */
    public static void CHttpPost(Context context, String url, HashMap<String, String> parameters, RSHttpCallback cb) {
        HttpUtils.requestPost(url, parameters, cb);
    }

    public static void CHttpGet(Context context, String url, HashMap<String, String> parameters, RSHttpCallback cb) {
        HttpUtils.requestGet(url, parameters, cb);
    }

    /**
     * 从assets读取properties文件，读取失败时返回null
     */
    public static Properties readProperties(Context context, String fileName) {
        // Returns null when the asset cannot be opened or read, so callers must check before use.
        Properties properties = null;
        try {
            InputStream inputStream = context.getResources().getAssets().open(fileName);
            properties = new Properties();
            properties.load(inputStream);
        } catch (IOException e) {
            // Resetting here drops a Properties object that load may have partly filled before
            // failing.
            properties = null;
        }
        return properties;
    }


    /**
     * 读取assets目录中的文件内容，按行拼接为String
     */
    public static String getFromAssets(Context context, String fileName) {
        // An open or read failure is printed, and the text gathered so far, possibly empty, is
        // returned.
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            // readLine drops line terminators and the lines are joined with no separator, so an
            // asset with the lines a=1 and b=2 yields a=1b=2.
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
