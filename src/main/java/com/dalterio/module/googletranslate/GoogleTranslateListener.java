package com.dalterio.module.googletranslate;

/**
 * Result of a GoogleAPI call (check support, detect or translate).
 */
public interface GoogleTranslateListener {
    /**
     * One callback type serves all three kinds of GoogleAPI call.
     */
    void onResult(GoogleTranslateResult result);
}
