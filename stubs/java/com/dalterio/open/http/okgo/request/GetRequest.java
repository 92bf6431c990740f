// Stand-in for the maker's okgo-style class com.dalterio.open.http.okgo.request.GetRequest: a GET
// with the parameters added to the query.
package com.dalterio.open.http.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    Request build(HttpUrl url, Request.Builder builder) {
        return builder.url(withQuery(url, params)).get().build();
    }

    static HttpUrl withQuery(HttpUrl url, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return urlBuilder.build();
    }
}
