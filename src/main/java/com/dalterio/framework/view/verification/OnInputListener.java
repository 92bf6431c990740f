package com.dalterio.framework.view.verification;

public interface OnInputListener {
    /**
     * Every box is filled; code is the whole input.
     */
    void onInputFinished(String code);

    /**
     * Called on every text change, deletions included, with the text so far.
     */
    void onInputChanged(String text);
}
