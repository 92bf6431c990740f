package com.dalterio.module.data;

/**
 * Bind state of the logged-in account: bound phone and ID, third-party ids, and the WeChat/QQ
 * identity of an account-cancellation login.
 */
public class AccountInfo {

    /**
     * Plain public fields with no accessors, null until filled.
     */
    public String mobile;
    public String id;
    public String wechatUid;
    public String qqUid;
    public String unionId;
    public String name;
}
