// Stand-in for the maker's repackaged OkHttp class com.dalterio.open.http.okhttp3.Response: the
// status line of a real okhttp3.Response, handed to the okgo-style and websocket callbacks.
package com.dalterio.open.http.okhttp3;

/**
 * Only the status code and message are kept here; OkHttp's Response also carries the headers, the
 * body and the request.
 */
public class Response {
    private final int code;
    private final String message;

    public Response(okhttp3.Response response) {
        this.code = response.code();
        this.message = response.message();
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }
}
