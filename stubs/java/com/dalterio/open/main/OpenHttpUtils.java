// Stand-in for the maker's HTTP facade com.dalterio.open.main.OpenHttpUtils: GET/POST with
// parameters and headers through the okgo-style requests (real OkHttp underneath); the callback
// runs on the main thread with the body text, or with the HTTP status (-1 when no HTTP answer
// came) and a message.
package com.dalterio.open.main;

import android.app.Application;
import android.util.Log;

import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.callback.StringCallback;
import com.dalterio.open.http.okgo.model.HttpHeaders;
import com.dalterio.open.http.okgo.request.BaseRequest;
import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Response;

import java.util.Map;

public class OpenHttpUtils {
    private static final String TAG = "OpenHttp";
    private static final OpenHttpUtils instance = new OpenHttpUtils();
    private boolean debug;

    public static OpenHttpUtils getInstance() {
        return instance;
    }

    public void init(Application application) {
        debug = false;
    }

    /** As init, and every request and its result are written to the log. */
    public void initDebug(Application application) {
        debug = true;
    }

    public void get(String url, Map<String, String> params, OpenCallBack callBack) {
        get(url, params, null, callBack);
    }

    public void get(String url, Map<String, String> params, Map<String, String> headers, OpenCallBack callBack) {
        send("GET", OkGo.get(url), url, params, headers, callBack);
    }

    public void post(String url, Map<String, String> params, OpenCallBack callBack) {
        post(url, params, null, callBack);
    }

    public void post(String url, Map<String, String> params, Map<String, String> headers, OpenCallBack callBack) {
        send("POST", OkGo.post(url), url, params, headers, callBack);
    }

    private void send(final String method, BaseRequest<?> request, final String url, Map<String, String> params,
                      Map<String, String> headers, final OpenCallBack callBack) {
        if (debug) {
            Log.d(TAG, method + " " + url + " " + params);
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        if (headers != null) {
            httpHeaders.putAll(headers);
        }
        if (params != null) {
            request.params(params);
        }
        request.headers(httpHeaders).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                if (debug) {
                    Log.d(TAG, method + " " + url + " -> " + body);
                }
                callBack.onSuccess(body);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                String message = response != null ? response.code() + " " + response.message() : String.valueOf(e);
                if (debug) {
                    Log.d(TAG, method + " " + url + " failed: " + message);
                }
                callBack.onFail(response != null ? response.code() : -1, message);
            }
        });
    }

    public interface OpenCallBack {
        void onFail(int errorCode, String error);

        void onSuccess(String response);
    }
}
