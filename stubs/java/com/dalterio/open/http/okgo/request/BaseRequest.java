// Stand-in for the maker's okgo-style request base class (com.dalterio.open.http.okgo.request):
// headers, parameters, timeouts and retries of one request, executed on the real OkHttp with
// the callback run on the main thread.
package com.dalterio.open.http.okgo.request;

import com.dalterio.open.http.HttpEngine;
import com.dalterio.open.http.okgo.callback.StringCallback;
import com.dalterio.open.http.okgo.model.HttpHeaders;
import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected final String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    private long connTimeOut = -1;
    private long readTimeOut = -1;
    private long writeTimeOut = -1;
    private int retryCount = 0;

    BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R headers(HttpHeaders httpHeaders) {
        headers.putAll(httpHeaders);
        return self();
    }

    public R params(Map<String, String> map) {
        params.putAll(map);
        return self();
    }

    /** Milliseconds. */
    public R connTimeOut(long millis) {
        connTimeOut = millis;
        return self();
    }

    public R readTimeOut(long millis) {
        readTimeOut = millis;
        return self();
    }

    public R writeTimeOut(long millis) {
        writeTimeOut = millis;
        return self();
    }

    /** How many times a call that got no HTTP answer is tried again. */
    public R setRetryCount(int count) {
        retryCount = count;
        return self();
    }

    /** Builds the request for the (redirected) URL with the headers already set. */
    abstract Request build(HttpUrl url, Request.Builder builder);

    public void execute(final StringCallback callback) {
        OkHttpClient.Builder clientBuilder = HttpEngine.client().newBuilder();
        if (connTimeOut > 0) {
            clientBuilder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (readTimeOut > 0) {
            clientBuilder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            clientBuilder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        final OkHttpClient client = clientBuilder.build();
        Request request;
        try {
            HttpUrl httpUrl = HttpUrl.get(HttpEngine.redirect(url));
            Request.Builder builder = new Request.Builder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = build(httpUrl, builder);
        } catch (final IllegalArgumentException e) {
            HttpEngine.onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        final Request finalRequest = request;
        client.newCall(request).enqueue(new Callback() {
            private int retries = 0;

            @Override
            public void onFailure(okhttp3.Call call, final IOException e) {
                if (retries < retryCount && !call.isCanceled()) {
                    retries++;
                    client.newCall(finalRequest).enqueue(this);
                    return;
                }
                final Call c = new Call(call);
                HttpEngine.onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, null, e);
                    }
                });
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                final Call c = new Call(call);
                final Response r = new Response(response);
                final boolean ok = response.isSuccessful();
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (final IOException e) {
                    HttpEngine.onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(c, r, e);
                        }
                    });
                    return;
                } finally {
                    response.close();
                }
                final String body = text;
                HttpEngine.onMain(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(body, c, r);
                        } else {
                            callback.onError(c, r, new IOException("HTTP " + r.code() + " " + r.message()));
                        }
                    }
                });
            }
        });
    }
}
