package com.dalterio.framework.callback;

/**
 * Result of an HTTP request: the response body, or an error code and message.
 */
public interface RSHttpCallback {
    /**
     * The body arrives as one String; any parsing happens in the receiver.
     */
    void onSuccess(String response);

    void onFail(int errorCode, String error);
}
