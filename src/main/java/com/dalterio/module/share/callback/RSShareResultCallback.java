package com.dalterio.module.share.callback;

/**
 * Result of one share: done, or failed/cancelled with a message.
 */
public interface RSShareResultCallback {
    void onSuccess();
    /**
     * errorMsg is the platform's error text or a fixed text, and it can be null.
     */
    void onFail(String errorMsg);
}
