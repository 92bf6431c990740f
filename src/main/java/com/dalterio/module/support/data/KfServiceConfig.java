/*
 * Lets the parser write kf_service_apis by key name into the UserInfo fields that ServiceConfig
 * reads.
 */
package com.dalterio.module.support.data;

import com.dalterio.module.remote.data.ServiceConfig;

/**
 * The init response's api.kf_service_apis object under its JSON names.
 */
public class KfServiceConfig extends ServiceConfig {

    public void setAuthorize(String url) { setToken(url); }
    public String getAuthorize() { return getToken(); }
    public void setSdkLogin(String url) { setName(url); }
    public String getSdkLogin() { return getName(); }
    /**
     * web_login goes into the avatar field, which ServiceConfig has no getter for, so only
     * getWebLogin reads it.
     */
    public void setWebLogin(String url) { setAvatar(url); }
    public String getWebLogin() { return getAvatar(); }
}
