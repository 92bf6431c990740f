package com.dalterio.msdk.extend;

/**
 * @className: OnExtendResultListener
 * @packageName: com.dalterio.msdk.extend
 * @description: 扩展结果回调
 */
public interface OnExtendResultListener<T> {

    /**
     * 结果回调
     * @param result  回调结果
     */
    void onExtendResult(T result);
}
