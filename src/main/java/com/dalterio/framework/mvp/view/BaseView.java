package com.dalterio.framework.mvp.view;

/**
 * Base of the MVP view interfaces: the page starts and stops the object behind it.
 */
public interface BaseView {
    /**
     * Both methods default to no-ops, so views override only what they need.
     */
    default void onStart() {}

    default void onStop() {}
}
