// Stand-in for the maker's HTTP library com.dalterio.open.http (not in any registry): the shared
// OkHttp 4 client that every request of the library goes through, the local-server setting and
// main-thread delivery of callbacks.
package com.dalterio.open.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class HttpEngine {
    /** System property naming a local stand-in server, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "sdk.server";

    private static OkHttpClient client;

    private HttpEngine() {
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * When {@link #SERVER_PROPERTY} is set, the scheme, host and port of the URL (http, https, ws
     * or wss) are replaced by it and the path and query are kept; unset, the URL is returned as is.
     */
    public static String redirect(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int rest = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, hostStart);
            if (i >= 0 && i < rest) {
                rest = i;
            }
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + url.substring(rest);
    }

    public static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
