/*
 * Holds the twenty-five page URLs of the web_page object. Each value is set through a setter named
 * after its key and read through a getter named after the page it opens. No method changes a
 * stored value, so a getter returns exactly what its setter stored, or null if the setter never
 * ran.
 */
package com.dalterio.module.splash.data;

/**
 * Page URLs of the init response's web_page object. The parser stores each under its JSON key and
 * WebPageUrls reads it back under the page it opens, in the same order: ucenter is the page base,
 * and so on down to logout_account_page, the account-cancellation (policy) page.
 */
public class WebPageConfig {

    private String ucenter;
    private String gfDisplay;
    private String userAgreement;
    private String privateProtocal;
    private String findPwd;
    private String kf;
    private String kfDisplay;
    private String oldKf;
    private String visitorPermanent;
    private String help;
    private String ltDisplay;
    private String strategy;
    private String msgDisplay;
    private String gameCenter;
    private String userConfirm;
    private String h5sdk;
    private String pay;
    private String kIssuePage;
    private String vipLivechatPage;
    private String errorWebReportPage;
    private String couponDisplay;
    private String outsideCaptchaWebpage;
    private String vip;
    private String sdkClientProtocol;
    private String logoutAccountPage;

    public void setUcenter(String ucenter) { this.ucenter = ucenter; }
    public void setGfDisplay(String gfDisplay) { this.gfDisplay = gfDisplay; }
    public void setUserAgreement(String userAgreement) { this.userAgreement = userAgreement; }
    public void setPrivateProtocal(String privateProtocal) { this.privateProtocal = privateProtocal; }
    public void setFindPwd(String findPwd) { this.findPwd = findPwd; }
    public void setKf(String kf) { this.kf = kf; }
    public void setKfDisplay(String kfDisplay) { this.kfDisplay = kfDisplay; }
    public void setOldKf(String oldKf) { this.oldKf = oldKf; }
    public void setVisitorPermanent(String visitorPermanent) { this.visitorPermanent = visitorPermanent; }
    public void setHelp(String help) { this.help = help; }
    public void setLtDisplay(String ltDisplay) { this.ltDisplay = ltDisplay; }
    public void setStrategy(String strategy) { this.strategy = strategy; }
    public void setMsgDisplay(String msgDisplay) { this.msgDisplay = msgDisplay; }
    public void setGameCenter(String gameCenter) { this.gameCenter = gameCenter; }
    public void setUserConfirm(String userConfirm) { this.userConfirm = userConfirm; }
    public void setH5sdk(String h5sdk) { this.h5sdk = h5sdk; }
    public void setPay(String pay) { this.pay = pay; }
    public void setKIssuePage(String kIssuePage) { this.kIssuePage = kIssuePage; }
    public void setVipLivechatPage(String vipLivechatPage) { this.vipLivechatPage = vipLivechatPage; }
    public void setErrorWebReportPage(String errorWebReportPage) { this.errorWebReportPage = errorWebReportPage; }
    public void setCouponDisplay(String couponDisplay) { this.couponDisplay = couponDisplay; }
    public void setOutsideCaptchaWebpage(String outsideCaptchaWebpage) { this.outsideCaptchaWebpage = outsideCaptchaWebpage; }
    public void setVip(String vip) { this.vip = vip; }
    public void setSdkClientProtocol(String sdkClientProtocol) { this.sdkClientProtocol = sdkClientProtocol; }
    public void setLogoutAccountPage(String logoutAccountPage) { this.logoutAccountPage = logoutAccountPage; }

    /**
     * Each getter reads one field, but the getter names and field names often differ. When adding
     * a page, add its field, setter and getter together and check the pairing against the setters
     * above.
     */
    public String getPageBaseUrl() { return ucenter; }
    public String getActivityPageUrl() { return gfDisplay; }
    public String getUserAgreementPageUrl() { return userAgreement; }
    public String getPrivacyPageUrl() { return privateProtocal; }
    public String getRetrievePasswordPageUrl() { return findPwd; }
    public String getServicePageUrl() { return kf; }
    public String getCustomerServicePageUrl() { return kfDisplay; }
    public String getCustomerServiceSdkPageUrl() { return oldKf; }
    /**
     * getHelpPageUrl reads visitorPermanent, not help; the value stored by setHelp comes back
     * through getFeedbackPageUrl.
     */
    public String getHelpPageUrl() { return visitorPermanent; }
    public String getFeedbackPageUrl() { return help; }
    /**
     * The forum, support and news pages read ltDisplay, strategy and msgDisplay, in that order.
     */
    public String getForumPageUrl() { return ltDisplay; }
    public String getSupportPageUrl() { return strategy; }
    public String getNewsPageUrl() { return msgDisplay; }
    /**
     * The account page reads gameCenter, and the recharge page reads userConfirm.
     */
    public String getAccountPageUrl() { return gameCenter; }
    public String getRechargePageUrl() { return userConfirm; }
    /**
     * The SDK entry page reads h5sdk, while the pay key's value is returned separately by
     * getPayPageUrl.
     */
    public String getSdkEnterPageUrl() { return h5sdk; }
    public String getPayPageUrl() { return pay; }
    public String getIssuePageUrl() { return kIssuePage; }
    public String getLiveChatPageUrl() { return vipLivechatPage; }
    public String getErrorPageUrl() { return errorWebReportPage; }
    public String getCouponPageUrl() { return couponDisplay; }
    public String getCaptchaPageUrl() { return outsideCaptchaWebpage; }
    /**
     * getWebRedirectUrl returns the value stored by setVip.
     */
    public String getWebRedirectUrl() { return vip; }
    public String getProtocolPageUrl() { return sdkClientProtocol; }
    public String getPolicyPageUrl() { return logoutAccountPage; }
}
