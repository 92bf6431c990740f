package com.dalterio.module.account.data;

/**
 * Base info of the account: avatar URL and nickname.
 */
public class UserProfile {
    /**
     * No checks or defaults; either field may be null.
     */
    public String avatar;
    public String nickname;
}
