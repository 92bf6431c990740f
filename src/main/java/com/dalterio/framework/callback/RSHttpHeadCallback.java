package com.dalterio.framework.callback;

/**
 * Result of a HEAD / probe request: the HTTP status code with the body or the error message.
 */
public interface RSHttpHeadCallback {
    void onSuccess(int statusCode, String response);

    /**
     * Both outcomes carry the status code, so a failure can still be told apart by it.
     */
    void onFail(int statusCode, String error);
}
