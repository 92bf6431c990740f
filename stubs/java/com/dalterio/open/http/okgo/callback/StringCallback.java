// Stand-in for the maker's okgo-style class com.dalterio.open.http.okgo.callback.StringCallback:
// receives the response body as text on the main thread; onError gets the response (null when
// no HTTP answer came) for a non-2xx status or a failed call.
package com.dalterio.open.http.okgo.callback;

import com.dalterio.open.http.okhttp3.Call;
import com.dalterio.open.http.okhttp3.Response;

public abstract class StringCallback {

    public abstract void onSuccess(String body, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
