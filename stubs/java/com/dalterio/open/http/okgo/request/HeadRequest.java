// Stand-in for the maker's okgo-style class com.dalterio.open.http.okgo.request.HeadRequest: a
// HEAD with the parameters added to the query (used to probe hosts).
package com.dalterio.open.http.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class HeadRequest extends BaseRequest<HeadRequest> {

    public HeadRequest(String url) {
        super(url);
    }

    @Override
    Request build(HttpUrl url, Request.Builder builder) {
        return builder.url(GetRequest.withQuery(url, params)).head().build();
    }
}
