/*
 * Completes a request parameter map and signs it. buildParams adds the event, time, version and
 * data entries and trims every non-empty value. signParams then adds an MD5 sign computed over the
 * sorted non-empty pairs plus a key that CryptoHelper returns for the app and cch ids.
 * buildHeaders supplies the fixed version header that TrackUploader sends with each request.
 */
package com.dalterio.module.trackcore.upload;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.CryptoHelper;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.common.TimeUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ParamBuilder {

    /**
     * The caller's map is changed in place and the same object is returned with "sign" added, so
     * callers pass a new map for each request.
     */
    public static HashMap<String, String> buildParams(Context context, HashMap<String, String> param, TrackInfos trackInfos, String data) {
        // value, 即用于签名的数据将统一处理去掉左右空格
        // 追加的公共参数
        param.put("event", trackInfos.getTrackEvent());
        param.put("tm", "" + TimeUtil.getCurrentServiceTime());
        param.put("ver", "2.0");
        param.put("data", data);
        // 去除前后空格
        for (Map.Entry<String, String> stringStringEntry : param.entrySet()) {
            // Trimming runs before signing so the signed text matches the values sent, e.g. data "
            // abc " becomes "abc"; null or empty values are left alone and are skipped by the
            // signature.
            if(!TextUtils.isEmpty(stringStringEntry.getValue())){
                stringStringEntry.setValue(stringStringEntry.getValue().trim());
            }
        }
        return signParams(param, CryptoHelper.getInstance().getConfig(context, trackInfos.getAppId(), trackInfos.getCchId()));
    }

    // 按key排序拼接非空参数, 追加签名密钥后计算md5作为sign
    private static HashMap<String, String> signParams(HashMap<String, String> params, String signKey) {
        HashMap<String, String> hashMap = null;
        if (params != null) {
            Set<String> keySet = params.keySet();
            String[] keyArray = new String[keySet.size()];
            int index = 0;
            for (String key : keySet) {
                keyArray[index++] = key;
            }
            // 把key放到数组里排序
            Arrays.sort(keyArray);
            // Example: {event=login, tm=100, ver=2.0, data=abc} sorts to data, event, tm, ver and
            // gives "data=abc&event=login&tm=100&ver=2.0&", followed directly by the sign key.
            StringBuilder temp = new StringBuilder();
            int length = keyArray.length;
            for (int j = 0; j < length; j++) {
                String key = keyArray[j];
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    temp.append(key).append("=").append(value).append("&");
                }
            }
            temp.append(signKey);
            String sign = EncryptUtils.encryptMD5ToString(temp.toString()).toLowerCase(); // 计算md5
            // sign is added only after hashing, so it is not part of the signed text.
            params.put("sign", sign);
            hashMap = params;
        }
        return hashMap;
    }

    public static HashMap<String, String> buildHeaders(){
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-RData-Ver", "1.1");
        return headers;
    }
}
