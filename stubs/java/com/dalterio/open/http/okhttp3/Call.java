// Stand-in for the maker's repackaged OkHttp class com.dalterio.open.http.okhttp3.Call: the
// request handle passed to the okgo-style callbacks; it wraps a real okhttp3.Call.
package com.dalterio.open.http.okhttp3;

/**
 * Only wraps the call here; OkHttp's Call also offers request(), execute(), enqueue() and
 * cancel().
 */
public class Call {
    private final okhttp3.Call call;

    public Call(okhttp3.Call call) {
        this.call = call;
    }
}
