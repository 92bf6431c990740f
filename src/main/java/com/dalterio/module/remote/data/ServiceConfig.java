package com.dalterio.module.remote.data;

import com.dalterio.module.common.model.UserInfo;

/**
 * The customer-service (kf_service_apis) URLs as ServerUrls copies them into vip.ApiUrls: the
 * authorize URL is the service URL and sdk_login its parameter.
 */
public class ServiceConfig extends UserInfo {

    /**
     * The token slot holds the service URL; the name slot holds its sdk_login parameter.
     */
    public String getServiceUrl() { return getToken(); }
    public String getServiceParam() { return getName(); }
}
