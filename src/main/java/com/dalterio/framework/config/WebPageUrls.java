/*
 * Holds the addresses of the web pages the SDK opens, as static strings, and applyPageConfig
 * replaces them from a WebPageConfig. Most fields are assigned straight from the config, so an
 * empty value there replaces the default; only captchaPageUrl and webRedirectUrl keep their
 * current value when the config gives nothing usable. pageBaseUrl, helpPageUrl, feedbackPageUrl,
 * supportPageUrl, accountPageUrl and rechargePageUrl have no default and are null until
 * applyPageConfig runs.
 */
package com.dalterio.framework.config;

import android.text.TextUtils;

import com.dalterio.module.splash.data.WebPageConfig;

public class WebPageUrls {

    /**
     * No default; code that reads this before applyPageConfig gets null, not an empty string.
     */
    public static String pageBaseUrl;
    public static String activityPageUrl = "https://tsource.vendor.example/chinaSdk/activity/activity.html";
    public static String privacyPageUrl = "http://sy.vendor.example/sdk/v5/html/agreement/private.html";
    public static String userAgreementPageUrl = "https://sy.vendor.example/sdk/v5/html/agreement/user_agreement.html";
    public static String retrievePasswordPageUrl = "https://tsource.vendor.example/sdk/html/center/c_retrievePassword.html";
    public static String servicePageUrl = "https://tsource.vendor.example/sdk/html/service/s_service.html";
    public static String customerServicePageUrl = "https://tsource.vendor.example/chinaSdk/service/html/sersdk/k_service.html";
    public static String customerServiceSdkPageUrl = "https://tsource.vendor.example/chinaSdk/service/html/sersdk/k_service.html";
    public static String helpPageUrl;
    public static String feedbackPageUrl;
    public static String issuePageUrl = "https://tsource.vendor.example/chinaSdk/service/html/sersdk/k_issue.html";
    public static String liveChatPageUrl = "https://sy.vendor.example/sdk/v5/html/serve/live_chat.html";
    public static String forumPageUrl = "http://bbs.vendor.example/forum.php?mod=forumdisplay&fid=46&mobile=2";
    public static String supportPageUrl;
    public static String newsPageUrl = "https://sy.vendor.example/sdk/v5/html/news/news.html";
    public static String accountPageUrl;
    public static String rechargePageUrl;
    public static String sdkEnterPageUrl = "https://h5.vendor.example/sdk/sdk_enter.html";
    public static String payPageUrl = "https://pay.vendor.example/sdk_web/html/pay/pay.html";
    //重定向地址
    public static String webRedirectUrl = "";

    // 错误页面地址
    public static String errorPageUrl = "https://tsource.vendor.example/chinaSdk/error/error.html";


    /**
     * 优惠券列表
     */
    public static String couponPageUrl = "https://tsource.vendor.example/chinaSdk/coupon//html/coupon/couponList.html";

    /**
     * 协议
     */
    public static String protocolPageUrl = "";

    /**
     * 协议
     */
    public static String policyPageUrl = "";

    /**
     * 验牌页面地址
     */
    public static String captchaPageUrl = "https://tsource.vendor.example/chinaSdk/captcha/index.html";


    /**
     * webPageConfig must be non-null; each getter is read once, except getCaptchaPageUrl, which is
     * read for the check and again for the assignment.
     */
    public static void applyPageConfig(WebPageConfig webPageConfig) {
        pageBaseUrl = webPageConfig.getPageBaseUrl();
        activityPageUrl = webPageConfig.getActivityPageUrl();
        userAgreementPageUrl = webPageConfig.getUserAgreementPageUrl();
        privacyPageUrl = webPageConfig.getPrivacyPageUrl();
        retrievePasswordPageUrl = webPageConfig.getRetrievePasswordPageUrl();
        servicePageUrl = webPageConfig.getServicePageUrl();

        customerServicePageUrl = webPageConfig.getCustomerServicePageUrl();
        customerServiceSdkPageUrl = webPageConfig.getCustomerServiceSdkPageUrl();
        helpPageUrl = webPageConfig.getHelpPageUrl();
        feedbackPageUrl = webPageConfig.getFeedbackPageUrl();
        forumPageUrl = webPageConfig.getForumPageUrl();
        supportPageUrl = webPageConfig.getSupportPageUrl();
        newsPageUrl = webPageConfig.getNewsPageUrl();
        accountPageUrl = webPageConfig.getAccountPageUrl();
        rechargePageUrl = webPageConfig.getRechargePageUrl();
        sdkEnterPageUrl = webPageConfig.getSdkEnterPageUrl();
        payPageUrl = webPageConfig.getPayPageUrl();
        issuePageUrl = webPageConfig.getIssuePageUrl();
        liveChatPageUrl = webPageConfig.getLiveChatPageUrl();

        errorPageUrl = webPageConfig.getErrorPageUrl();

        couponPageUrl = webPageConfig.getCouponPageUrl();


        //如果后台动态获取验牌URL，则优先使用后台返回地址
        if(!TextUtils.isEmpty(webPageConfig.getCaptchaPageUrl())){
            // Taken only when non-empty, so a config without a captcha page leaves the built-in
            // address in place.
            captchaPageUrl = webPageConfig.getCaptchaPageUrl();
        }

        String webPageUrl = webPageConfig.getWebRedirectUrl();
        if (!TextUtils.isEmpty(webPageUrl) && webPageUrl.startsWith("http")) {
            webRedirectUrl = webPageUrl;
        }
        // protocolPageUrl and policyPageUrl are overwritten with no check, so an empty config
        // value clears them.
        protocolPageUrl = webPageConfig.getProtocolPageUrl();
        policyPageUrl = webPageConfig.getPolicyPageUrl();
    }

}
