package com.dalterio.msdk.extend;

/**
 * @className: RSStatusCode
 * @packageName: com.dalterio.msdk.extend
 * @description: 内部消息定义
 */
public class RSStatusCode {

    /**
     * 操作成功
     */
    public static final int SDK_SUCCESS = 0;

    /**
     * 取消
     */
    public static final int SDK_CANCEL = 1;

    /**
     * 操作失败
     */
    public static final int SDK_FAIL = -1;

    /**
     * 发布成功
     */
    public static final int SDK_PUBLISH_SUCCESS = 1001;

    /**
     * 发布-获取规则数据异常
     */
    public static final int SDK_PUBLISH_GET_RULES_FAIL = 1002;

    /**
     * 发布-发布太频繁
     */
    public static final int SDK_PUBLISH_FREQUENT = 1003;

    /**
     *  发布-发布违规
     */
    public static final int SDK_PUBLISH_RULES_CHECK_FAIL = 1004;

    /**
     * 发布-提交的数据异常
     */
    public static final int SDK_PUBLISH_REQUEST_FAIL = 1005;
}
