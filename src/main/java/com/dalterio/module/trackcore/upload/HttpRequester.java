/*
 * Sends a GET through OpenHttpUtils and adapts its callback to the track callback. Failures are
 * logged and passed on with a prefixed message; successes are logged and passed on with the raw
 * response body. A null params map or an empty url fails at once with code 0 and no request is
 * made. Headers are optional, and whether they are null decides which OpenHttpUtils overload runs.
 */
package com.dalterio.module.trackcore.upload;

import android.text.TextUtils;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.main.OpenHttpUtils;

import java.util.HashMap;

import org.json.JSONException;

public class HttpRequester {

    private static final String emptyParamsMessage = "请求参数不能为空";

    /**
     * The callback is used on every path, including the early failure, so it must be non-null.
     */
    public static void httpGet(String url, HashMap<String, String> params, HashMap<String, String> headers, final RastarTrackHttpCallback callback) {
        if (TextUtils.isEmpty(url) || params == null) {
            callback.onFail(0, emptyParamsMessage);
            return;
        }
        if (headers != null) {
            OpenHttpUtils.getInstance().get(
                    url,
                    params,
                    headers,
                    new OpenHttpUtils.OpenCallBack() {
                        @Override
                        public void onFail(int code, String message) {
                            TrackLog.debug("<<<<<<<<<<[GET]{Fail}: > \n" + message);
                            // The forwarded message is the library's message behind a fixed
                            // prefix, so any code that reads the failure text sees that prefix
                            // first.
                            callback.onFail(code, "网络请求失败:" + message);
                        }

                        @Override
                        public void onSuccess(String result) {
                            TrackLog.debug("<<<<<<<<<<[GET]{Success}: > \n" + result);
                            // The callback's onSuccess can throw JSONException; it is caught here
                            // and only printed, so the error never reaches OpenHttpUtils and
                            // onFail is not called.
                            try {
                                callback.onSuccess(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // With null headers the overload without a headers argument is used; apart from that,
            // both branches have the same callback.
            OpenHttpUtils.getInstance().get(
                    url,
                    params,
                    new OpenHttpUtils.OpenCallBack() {
                        @Override
                        public void onFail(int code, String message) {
                            TrackLog.debug("<<<<<<<<<<[GET]{Fail}: > \n" + message);
                            callback.onFail(code, "网络请求失败:" + message);
                        }

                        @Override
                        public void onSuccess(String result) {
                            TrackLog.debug("<<<<<<<<<<[GET]{Success}: > \n" + result);
                            try {
                                callback.onSuccess(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

}
