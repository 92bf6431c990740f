package com.dalterio.framework.http;

/**
 * How AccountApi.sendRequest sends one request: URL, method, timeout, how many retries are left
 * on failure and the api name (the key of the URL in the refreshed api list).
 */
public class RequestConfig {
    public int retryCount;
    /**
     * The timeout is copied from HttpUtils.timeoutMillis when the object is created; later changes
     * there do not reach it.
     */
    public int timeoutMillis = HttpUtils.timeoutMillis;
    public String url;
    public String method;
    public String apiName;

    /**
     * Login inputs carried along with an account login request.
     */
    public String uInfo;
    public String loginTime;
    public String captToken;
}
