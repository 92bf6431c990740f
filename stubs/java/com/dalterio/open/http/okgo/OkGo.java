// Stand-in for the maker's okgo-style request API com.dalterio.open.http.okgo.OkGo: entry points
// of the fluent GET/POST/HEAD requests, carried out by the real OkHttp.
package com.dalterio.open.http.okgo;

import com.dalterio.open.http.okgo.request.GetRequest;
import com.dalterio.open.http.okgo.request.HeadRequest;
import com.dalterio.open.http.okgo.request.PostRequest;

public class OkGo {

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static HeadRequest head(String url) {
        return new HeadRequest(url);
    }
}
