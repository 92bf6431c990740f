/*
 * Bean for that object with a getter and setter per URL. getChannelBindUrl and getChannelReportUrl
 * return the same values as getBindId and getCertificationReport; agreement has no second getter.
 */
package com.dalterio.module.data.model;

/**
 * The init response's api.channelpnr_apis object: the channel bind and certification report URLs.
 */
public class ChannelConfig {

    private String bindId;
    private String agreement;
    private String certificationReport;

    public void setBindId(String bindId) { this.bindId = bindId; }
    public String getBindId() { return bindId; }
    public void setAgreement(String agreement) { this.agreement = agreement; }
    public String getAgreement() { return agreement; }
    public void setCertificationReport(String certificationReport) { this.certificationReport = certificationReport; }
    public String getCertificationReport() { return certificationReport; }

    public String getChannelBindUrl() { return bindId; }
    public String getChannelReportUrl() { return certificationReport; }
}
