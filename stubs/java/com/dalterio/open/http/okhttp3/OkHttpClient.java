// Stand-in for the maker's repackaged OkHttp class com.dalterio.open.http.okhttp3.OkHttpClient:
// wraps a real okhttp3.OkHttpClient (derived from the library's shared one) for the online
// session's websocket.
package com.dalterio.open.http.okhttp3;

import com.dalterio.open.http.HttpEngine;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class OkHttpClient {
    private final okhttp3.OkHttpClient client;

    public OkHttpClient() {
        this(HttpEngine.client());
    }

    private OkHttpClient(okhttp3.OkHttpClient client) {
        this.client = client;
    }

    public Builder newBuilder() {
        return new Builder(client.newBuilder());
    }

    /** Opens a websocket to the URL, redirected to the local server when one is set. */
    public WebSocket newWebSocket(String url, WebSocketListener listener) {
        return client.newWebSocket(new Request.Builder().url(HttpEngine.redirect(url)).build(), listener);
    }

    /**
     * Only the ping interval and connection-failure retry can be set here; OkHttp's builder also
     * sets timeouts, interceptors and more.
     */
    public static class Builder {
        private final okhttp3.OkHttpClient.Builder builder;

        Builder(okhttp3.OkHttpClient.Builder builder) {
            this.builder = builder;
        }

        public Builder pingInterval(long interval, TimeUnit unit) {
            builder.pingInterval(interval, unit);
            return this;
        }

        public Builder retryOnConnectionFailure(boolean retry) {
            builder.retryOnConnectionFailure(retry);
            return this;
        }

        public OkHttpClient build() {
            return new OkHttpClient(builder.build());
        }
    }
}
