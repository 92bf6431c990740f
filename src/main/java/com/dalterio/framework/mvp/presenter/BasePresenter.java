package com.dalterio.framework.mvp.presenter;

/**
 * MVP link: the view binds itself through setPresenter.
 */
public interface BasePresenter<T> {
    /**
     * This takes the object of type T that the implementer works with.
     */
    void setPresenter(T presenter);
}
