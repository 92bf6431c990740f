/*
 * Carries a status code, a data string and a message to an OnExtendResultListener. onResult builds
 * the object and delivers it at once on the calling thread.
 */
package com.dalterio.msdk.extend;

/**
 * @className: RSExtendResult
 * @packageName: com.dalterio.msdk.extend
 * @description: sdk内部消息回调实体
 */
public class RSExtendResult {

    /**
     * 状态码
     */
    public int code;

    /**
     * 数据
     */
    public String data;

    /**
     * 信息
     */
    public String msg;

    public RSExtendResult(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * A null listener makes this a silent no-op, so callers can pass an optional listener without
     * checking it first.
     */
    public static void onResult(OnExtendResultListener<RSExtendResult> callback, int code, String data, String msg) {
        if(callback == null) {
            return;
        }
        callback.onExtendResult(new RSExtendResult(code, data, msg));
    }

    @Override
    public String toString() {
        return "RSExtendResult{" +
                "code=" + code +
                ", data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
