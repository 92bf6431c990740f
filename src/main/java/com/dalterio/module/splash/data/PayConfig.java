/*
 * Stores the five pay URLs of api.pay and exposes them two ways. Getters named after the keys
 * cover all five values. URL-named getters cover four of them.
 */
package com.dalterio.module.splash.data;

/**
 * Pay URLs of the init response's api.pay object, stored by JSON key and read back by ServerUrls
 * under the URL field names.
 */
public class PayConfig {

    private String paycenter;
    private String createOrder;
    private String cchCreateOrder;
    private String bsPayNotify;
    private String sdkQueryOrder;

    public void setPaycenter(String paycenter) { this.paycenter = paycenter; }
    public void setCreateOrder(String createOrder) { this.createOrder = createOrder; }
    public void setCchCreateOrder(String cchCreateOrder) { this.cchCreateOrder = cchCreateOrder; }
    public void setBsPayNotify(String bsPayNotify) { this.bsPayNotify = bsPayNotify; }
    public void setSdkQueryOrder(String sdkQueryOrder) { this.sdkQueryOrder = sdkQueryOrder; }

    public String getPaycenter() { return paycenter; }
    public String getCreateOrder() { return createOrder; }
    public String getCchCreateOrder() { return cchCreateOrder; }
    /**
     * bs_pay_notify can only be read through this key-named getter; no URL-named alias exists for
     * it.
     */
    public String getBsPayNotify() { return bsPayNotify; }
    public String getSdkQueryOrder() { return sdkQueryOrder; }

    public String getPayCenterUrl() { return paycenter; }
    public String getCreateOrderUrl() { return createOrder; }
    /**
     * The channel create-order URL is the cch_create_order value.
     */
    public String getChannelCreateOrderUrl() { return cchCreateOrder; }
    public String getQueryOrderUrl() { return sdkQueryOrder; }
}
