package com.dalterio.framework.webview;

/**
 * JavaScript calls of the cashier page.
 */
public interface PayWebInterface {
    /**
     * The cashier page calls these by name; keep them in step with its script.
     */
    void payWeixin(String data);

    void payUpomp(String data);

    void paySuccess();

    void payFail();

    void payClose();
}
