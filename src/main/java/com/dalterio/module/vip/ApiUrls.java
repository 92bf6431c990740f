package com.dalterio.module.vip;

/**
 * Addresses of the VIP customer-service connection, set by ServerUrls.applyConfig from the init
 * response (kfvip_client_wss_connect and kf_service_apis).
 */
public class ApiUrls {

    /**
     * These are empty strings, not null, until applyConfig sets them, so early readers get "".
     */
    public static String remoteUrl = "";
    public static String serviceUrl = "";
    public static String serviceParam = "";
}
