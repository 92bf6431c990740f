/*
 * Sends HTTP requests and maps each transport's outcome onto an RSHttpCallback or
 * RSHttpHeadCallback. requestGet and requestPost go through OpenHttpUtils and add a user-sdk-tag
 * header when userSdkTag is set. The WithTimeout variants and detectNetwork build OkGo requests
 * directly, apply one timeout to connect, read and write, and turn off OkGo's own retries. Every
 * entry point rejects an empty domain or a null params map by calling onFail with code 0 before
 * sending anything, so the callback must not be null. Logging happens only after
 * setDebugEnabled(true).
 */
package com.dalterio.framework.http;

import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.callback.RSHttpHeadCallback;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.open.http.okgo.OkGo;
import com.dalterio.open.http.okgo.callback.StringCallback;
import com.dalterio.open.http.okgo.model.HttpHeaders;
import com.dalterio.open.http.okgo.model.HttpParams;
import com.dalterio.open.http.okgo.request.GetRequest;
import com.dalterio.open.http.okgo.request.HeadRequest;
import com.dalterio.open.http.okgo.request.PostRequest;
import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.main.OpenHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    /**
     * Code 0 is reported for failures that carry no HTTP status: invalid arguments, and errors
     * where no response arrived.
     */
    public static final int codeGeneralFailure = 0;

    /**
     * This counter is shared across calls. detectNetwork resets it on every call, so it counts a
     * probe's retries correctly only while one probe runs at a time.
     */
    private static int retryCount = 0;
    public static final int timeoutMillis = 5000;
    public static final int defaultRetries = 1;

    private static final String msgInvalidArgument = "请求参数不能为空";
    public static final String msgHttpError = "Http Error!";
    public static final String msgNotHttpException = "Request Fail:Not HttpException!";

    public static final String methodPost = "POST";
    public static final String methodGet = "GET";

    /**
     * When non-empty, requestGet and requestPost send this value as the user-sdk-tag header; the
     * WithTimeout variants and detectNetwork never add it.
     */
    public static String userSdkTag = "";
    private static boolean debugEnabled = false;

    public static void requestGet(String domain, HashMap<String, String> params,
                                  final RSHttpCallback callback) {
        if (TextUtils.isEmpty(domain) || params == null) {
            callback.onFail(codeGeneralFailure, msgInvalidArgument);

            return;
        }
        // RequestSigner.appendQuery builds the logged URL for reading only; domain and params are
        // still passed separately to OpenHttpUtils.
        logDebug(">>>>>>>>>>[" + methodGet + "]{" + "Request" + "}: > " + RequestSigner.appendQuery(domain, params));
        final String url = domain;
        HashMap<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(userSdkTag)) {
            headerMap.put("user-sdk-tag", userSdkTag);
        }
        OpenHttpUtils.getInstance().get(url, params,headerMap, new OpenHttpUtils.OpenCallBack() {
            @Override
            public void onFail(int errorCode, String error) {
                logDebug("<<<<<<<<<<[" + methodGet + "]{" + "Fail" + "}: > " + url + "\n" + error);
                // The error code passes through unchanged, and the message gets a "network request
                // failed:" prefix in Chinese.
                callback.onFail(errorCode, "网络请求失败:" + error);
            }

            @Override
            public void onSuccess(String response) {
                logDebug("<<<<<<<<<<[" + methodGet + "]{" + "Success" + "}: > " + url + "\n" + response);
                callback.onSuccess(response);
            }
        });
    }

    public static void requestPost(String domain, HashMap<String, String> params,
                                   final RSHttpCallback callback) {
        if (TextUtils.isEmpty(domain) || params == null) {
            callback.onFail(codeGeneralFailure, msgInvalidArgument);
            return;
        }
        final String url = domain;
        // POST logs params through HashMap.toString, for example {a=1, b=2}, rather than as a
        // query string.
        logDebug(">>>>>>>>>>[" + methodPost + "]{" + "Request" + "}: > " + url + "\n" + params.toString());
        HashMap<String, String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(userSdkTag)) {
            headerMap.put("user-sdk-tag", userSdkTag);
        }
        OpenHttpUtils.getInstance().post(domain, params, headerMap,new OpenHttpUtils.OpenCallBack() {
            @Override
            public void onFail(int errorCode, String error) {
                logDebug("<<<<<<<<<<[" + methodPost + "]{" + "Fail" + "}: > " + url + "\n" + error);
                callback.onFail(errorCode, "网络请求失败:" + error);
            }

            @Override
            public void onSuccess(String response) {
                logDebug("<<<<<<<<<<[" + methodPost + "]{" + "Success" + "}: > " + url + "\n" + response);
                callback.onSuccess(response);
            }
        });
    }

    /**
     * The timeoutMillis parameter shadows the 5000 ms field of the same name, so the caller's
     * value is the one applied below.
     */
    public static void requestPostWithTimeout(String domain, int timeoutMillis,
                                              HashMap<String, String> params,
                                              Map<String, String> headerMap,
                                              final RSHttpCallback callback) {
        if (TextUtils.isEmpty(domain) || params == null) {
            callback.onFail(codeGeneralFailure, msgInvalidArgument);

            return;
        }
        logDebug(">>>>>>>>>>[" + methodPost + "]{" + "Request" + "}: > " + RequestSigner.appendQuery(domain, params));
        final String url = domain;
        HttpParams httpParams = new HttpParams();
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                httpHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        PostRequest postRequest = OkGo.post(url).headers(httpHeaders);
        // Connect, read and write each get the same limit, and setRetryCount(0) stops OkGo from
        // re-sending the request on its own.
        postRequest.connTimeOut(timeoutMillis).readTimeOut(timeoutMillis).writeTimeOut(timeoutMillis)
                .setRetryCount(0);
        postRequest.params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                logDebug("<<<<<<<<<<[" + methodPost + "]{" + "Success" + "}: > " + url + "\n" + body);
                callback.onSuccess(body);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // super.onError runs first. A non-null response means the server answered, so its
                // status code and message are passed on; a null response means the call failed
                // before any reply and is reported with code 0.
                super.onError(call, response, e);
                if (response != null) {
                    logDebug("<<<<<<<<<<[" + methodPost + "]{" + "Fail" + "}: > " + url + "\n" + response.message());
                    callback.onFail(response.code(), msgHttpError + response.message());
                } else {
                    logDebug("<<<<<<<<<<[" + methodPost + "]{" + "Fail" + "}: > " + url + "\n" + msgNotHttpException);
                    callback.onFail(codeGeneralFailure, msgNotHttpException);
                }
            }
        });

    }

    /**
     * 网络探测
     */
    public static void detectNetwork(String domain, final int myRetries, int myTimeoutMillis, HashMap<String, String> params,
                                     final RSHttpHeadCallback headCallback) {
        if (TextUtils.isEmpty(domain) || params == null) {
            headCallback.onFail(codeGeneralFailure, msgInvalidArgument);
            return;
        }
        HttpParams httpParams = new HttpParams();
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        // Every probe carries this client-op header marking it as network detection, and no
        // user-sdk-tag is added.
        httpHeaders.put("Rastar-Client-Op", "detectionNetwork");
        // The counter is reset here so each call starts with the full myRetries budget.
        retryCount = 0;
        HeadRequest headRequest = OkGo.head(domain).headers(httpHeaders);
        headRequest.connTimeOut(myTimeoutMillis).readTimeOut(myTimeoutMillis).writeTimeOut(myTimeoutMillis)
                .setRetryCount(0);
        headRequest.params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // A success with a null response calls nothing on headCallback.
                        if (response != null) {
                            headCallback.onSuccess(response.code(), body);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // An HTTP error status ends the probe at once; only failures without a
                        // response are retried.
                        if (response != null) {
                            headCallback.onFail(response.code(), msgHttpError + response.message());
                        } else {
                            // no HTTP response: retry with this same callback until the retries are used up
                            if (retryCount < myRetries) {
                                retryCount++;
                                // Each retry rebuilds the HEAD request with the same headers,
                                // params and timeouts and reuses this callback, so the count
                                // carries over. With myRetries set to 1 there are at most two
                                // attempts before onFail(0, ...).
                                HeadRequest headRequest1 = OkGo.head(domain).headers(httpHeaders);
                                headRequest1.connTimeOut(myTimeoutMillis).readTimeOut(myTimeoutMillis).writeTimeOut(myTimeoutMillis)
                                        .setRetryCount(0);
                                headRequest1.params(httpParams).execute(this);
                            } else {
                                headCallback.onFail(codeGeneralFailure, msgNotHttpException);
                            }

                        }
                    }
                });
    }

    public static void requestGetWithTimeout(String domain, int myTimeoutMillis,
                                             HashMap<String, String> params,
                                             Map<String, String> headerMap,
                                             final RSHttpCallback callback) {
        if (TextUtils.isEmpty(domain) || params == null) {
            callback.onFail(codeGeneralFailure, msgInvalidArgument);

            return;
        }
        logDebug(">>>>>>>>>>[" + methodPost + "]{" + "Request" + "}: > " + RequestSigner.appendQuery(domain, params));
        final String url = domain;
        HttpParams httpParams = new HttpParams();
        if (!params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpParams.put(entry.getKey(), entry.getValue());
            }
        }
        HttpHeaders httpHeaders = new HttpHeaders();
        if (headerMap != null && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                httpHeaders.put(entry.getKey(), entry.getValue());
            }
        }
        // This follows the same steps as requestPostWithTimeout but sends a GET, with the caller's
        // headers copied into HttpHeaders and the timeout applied to all three phases.
        GetRequest getRequest = OkGo.get(url).headers(httpHeaders);
        getRequest.connTimeOut(myTimeoutMillis).readTimeOut(myTimeoutMillis).writeTimeOut(myTimeoutMillis)
                .setRetryCount(0);
        getRequest.params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                logDebug("<<<<<<<<<<[" + methodGet + "]{" + "Success" + "}: > " + url + "\n" + body);
                callback.onSuccess(body);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (response != null) {
                    logDebug("<<<<<<<<<<[" + methodGet + "]{" + "Fail" + "}: > " + url + "\n" + response.message());
                    callback.onFail(response.code(), msgHttpError + response.message());
                } else {
                    logDebug("<<<<<<<<<<[" + methodGet + "]{" + "Fail" + "}: > " + url + "\n" + msgNotHttpException);
                    callback.onFail(codeGeneralFailure, msgNotHttpException);
                }
            }

        });
    }

    /**
     * Messages go to LogUtils2 under the "Http" tag only when debugEnabled is set; callers still
     * build the message strings either way.
     */
    private static void logDebug(String msg) {
        if (debugEnabled) {
            LogUtils2.log("Http", msg);
        }
    }

    /**
     * The flag is static, so it affects logging for every later request in the process.
     */
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
