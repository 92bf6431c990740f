package com.dalterio.framework.webview;

/**
 * JavaScript calls every SDK web page may make on its host view.
 */
public interface CommonWebInterface {
    /**
     * The page calls these by name; renaming a method breaks the page's script.
     */
    void hideTitleBar();

    void showTitleBar(String title);

    void showFullScreen();

    void showSmallScreen();

    void enClose();

    void goBack();

    void goForward();
}
