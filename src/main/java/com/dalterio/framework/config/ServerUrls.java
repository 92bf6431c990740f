/*
 * Holds the SDK's network endpoints as static strings, each starting from a built-in default, and
 * lets applyConfig overwrite most of them from a ConfigHolder. Several defaults are built at class
 * initialization by joining a base string (collectBaseUrl, sdkV1Url, sdkV2Url) with a path, so
 * changing a base later does not rebuild the fields made from it. Callers read the fields
 * directly: requests made before applyConfig runs use the defaults, and requests made after it use
 * whatever the config getters returned. applyConfig also writes ApiUrls.remoteUrl,
 * ApiUrls.serviceUrl and ApiUrls.serviceParam, so that class shares this state.
 */
package com.dalterio.framework.config;

import android.text.TextUtils;

import com.dalterio.module.splash.data.CaptchaConfig;
import com.dalterio.module.splash.data.ConfigHolder;
import com.dalterio.module.splash.data.LogConfig;
import com.dalterio.module.splash.data.ParamData;
import com.dalterio.module.splash.data.PayConfig;
import com.dalterio.module.data.model.ChannelConfig;
import com.dalterio.module.remote.data.ErrorReportConfig;
import com.dalterio.module.remote.data.ServiceConfig;
import com.dalterio.module.vip.ApiUrls;

public class ServerUrls {

    /**
     * 协议地址
     */
    public static final String agreementUrl = "https://sdkapi.vendor.example/sdk/v1/hybrid/agreement";
    /**
     * The agreement, base, init and refresh-api-list addresses are final constants, each with a
     * primary host and a slave2 host, so applyConfig cannot replace any of them.
     */
    public static final String slaveAgreementUrl = "https://slave2sdkapi.vendor.example/sdk/v1/hybrid/agreement";
    public static final String channelAgreementUrl = "https://channelpnr.vendor.example/sdk/v1/hybrid/agreement";
    public static final String slaveChannelAgreementUrl = "https://slave2channelpnr.vendor.example/sdk/v1/hybrid/agreement";
    public static final String baseUrl = "https://sdkapi.vendor.example";

    public static final String slaveBaseUrl = "https://slave2sdkapi.vendor.example";
    public static final String initUrl = "https://sdkapi.vendor.example/sdk/v1/init";
    public static final String slaveInitUrl = "https://slave2sdkapi.vendor.example/sdk/v1/init";
    /**
     * Base for the collect endpoints below; they are joined to it once when the class loads, so
     * assigning a new collectBaseUrl afterwards leaves every derived collect field unchanged.
     */
    public static String collectBaseUrl = "https://collect.vendor.example/v2";

    public static final String refreshApiListUrl = "https://sdkapi.vendor.example/sdk/v1/hybrid/refresh-api-list";
    public static final String slaveRefreshApiListUrl = "https://slave2sdkapi.vendor.example/sdk/v1/hybrid/refresh-api-list";
    /**
     * Static initializers run in textual order, and moving these lines above collectBaseUrl would
     * be an illegal forward reference; for example deviceCollectUrl becomes collectBaseUrl
     * followed by /Device/cl.
     */
    public static String deviceCollectUrl = collectBaseUrl + "/Device/cl";
    public static String roleActionCollectUrl = collectBaseUrl + "/Game/roleActionCl";
    public static String loginCollectUrl = collectBaseUrl + "/Login/cl";
    public static String runLogCollectUrl = collectBaseUrl + "/SdkRunLog/cl";
    public static String runLogExceptionsUrl = collectBaseUrl + "/SdkRunLog/exceptions";
    public static String dotCollectUrl = collectBaseUrl + "/Dot/cl";
    /**
     * applyConfig replaces six collect fields from LogConfig but not this one, so xyzCollectUrl
     * always keeps the value built from the default base.
     */
    public static String xyzCollectUrl = collectBaseUrl + "/Xyz/cl";

    /**
     * 错误日志上报-接口
     */
    public static String errorReportUrl = "https://sdkapi.vendor.example/sy/sdk/common/error/Report/index";
    /**
     * 错误日志上报-响应
     */
    public static String errorResponseReportUrl = "https://sdkapi.vendor.example/sy/sdk/common/error/ResponseReport/index";
    /**
     * 支付中心地址
     */
    public static String payCenterUrl = "https://paycenter.vendor.example/rs/v3/html/index.html";
    /**
     * payCenterUrl, createOrderUrl, channelCreateOrderUrl and queryOrderUrl are all replaced
     * together from the PayConfig in applyConfig.
     */
    public static String createOrderUrl = "https://apppay.vendor.example/v2/SjApp/createOrder";
    public static String channelCreateOrderUrl = "https://apppay.vendor.example/v2/Channel/createOrder";
    /**
     * 订单查询地址
     */
    public static String queryOrderUrl = "https://apppay.vendor.example/api/SdkQueryOrder/query/";

    /**
     * 渠道登录服
     */
    public static String channelLoginUrl = "https://channel.vendor.example/v2/User/login";
    /**
     * Unlike channelLoginUrl, which comes from ParamData, channelBindUrl and channelReportUrl are
     * taken from the ChannelConfig in applyConfig.
     */
    public static String channelBindUrl = "https://channel.vendor.example/id/Bind";
    public static String channelReportUrl = "https://channel.vendor.example/id/Report";

    /**
     * Neither base is reassigned by applyConfig; sdkV2Url is used by only one default,
     * queryBindUrl, while every other path-based default below uses sdkV1Url.
     */
    public static String sdkV1Url = "https://sdkapi.vendor.example/sdk/v1";
    public static String sdkV2Url = "https://sy.vendor.example/sdk/v2";

    /**
     * Each field from here through bindVerifyUrl is sdkV1Url (or sdkV2Url for queryBindUrl) plus a
     * path; for example thirdLoginUrl starts as sdkV1Url followed by /third/Login/_do. applyConfig
     * replaces every one of them from ParamData, so these defaults only matter until it runs.
     */
    public static String normalLoginUrl = sdkV1Url + "/login/normal-login";
    public static String thirdLoginUrl = sdkV1Url + "/third/Login/_do";
    public static String thirdBindUrl = sdkV1Url + "/third/Bind/_do";
    public static String thirdUnbindUrl = sdkV1Url + "/third/UnBind/_do";
    public static String thirdCheckEmptyUrl = sdkV1Url + "/third/CheckEmpty/_do";
    public static String thirdBindInfoUrl = sdkV1Url + "/third/BindInfo/_do";
    public static String idConfirmUrl = sdkV1Url + "/IdConfirm/_do";
    public static String blacklistCheckUrl = sdkV1Url + "/identify/BlacklistCheck/_do";
    public static String avatarListUrl = sdkV1Url + "/avatar/avatar-list";
    public static String scoreLogUrl = sdkV1Url + "/ScoreLog/_do";
    public static String vipInfoUrl = sdkV1Url + "/VipInfo/_do";
    public static String userInfoByUidUrl = sdkV1Url + "/userinfo/userinfo-by-uid";
    public static String extraInfoUrl = sdkV1Url + "/UInfo/getExtraInfo";
    public static String bindInfoUrl = sdkV1Url + "/BindInfo/_do";
    public static String findUrl = sdkV1Url + "/Find/_do";
    public static String nicknameUpdateUrl = sdkV1Url + "/userinfo/nickname-update";
    public static String avatarUpdateUrl = sdkV1Url + "/avatar/avatar-update";
    public static String activeUrl = sdkV1Url + "/Active/_do";
    public static String activeCheckUrl = sdkV1Url + "/Active/check";
    public static String signCheckUrl = sdkV1Url + "/SignIn/isSign";
    public static String signInUrl = sdkV1Url + "/SignIn/_do";
    public static String sexUpdateUrl = sdkV1Url + "/userinfo/sex-update";
    public static String birthdayUpdateUrl = sdkV1Url + "/userinfo/bir-update";
    public static String areaUpdateUrl = sdkV1Url + "/userinfo/area-update";
    public static String bindIdUrl = sdkV1Url + "/bind/Id/_do";
    public static String bindMobileUrl = sdkV1Url + "/bind/Mobile/_do";
    public static String bindEmailUrl = sdkV1Url + "/bind/Email/_do";
    public static String changeMobileUrl = sdkV1Url + "/bind/Mobile/change";
    public static String changeEmailUrl = sdkV1Url + "/bind/Email/change";
    public static String queryBindUrl = sdkV2Url + "/bind/QueryBind/_do";
    public static String visitorToPermanentUrl = sdkV1Url + "/per/Visitor2Per/_do";
    public static String mobileToPermanentUrl = sdkV1Url + "/per/Mobile2Per/_do";
    public static String passwordCheckUrl = sdkV1Url + "/pwd/Check/_do";
    public static String passwordChangeUrl = sdkV1Url + "/pwd/Change/_do";
    /**
     * Starts with the same path as mobileRegistrationUrl further down, but applyConfig fills the
     * two from different ParamData getters, so after config they can differ.
     */
    public static String mobileRegUrl = sdkV1Url + "/reg/MobileReg/_do";
    public static String accountRegUrl = sdkV1Url + "/reg/AccountReg/_do";
    public static String visitorRegUrl = sdkV1Url + "/reg/VisitorReg/_do";
    public static String getAccountUrl = sdkV1Url + "/reg/GetAccount/_do";
    public static String mobileUrl = sdkV1Url + "/Mobile/_do";
    public static String checkMobileUrl = sdkV1Url + "/vcode/CheckMobile/_do";
    public static String verifyCodeCheckUrl = sdkV1Url + "/vcode/Check/_do";
    public static String emailCodeUrl = sdkV1Url + "/vcode/Email/_do";
    /**
     * Not derived from sdkV1Url: a wss address with an explicit port, replaced by applyConfig
     * together with wsTokenUrl.
     */
    public static String websocketUrl = "wss://sdk-ws.vendor.example:7575";
    public static String identifyReportUrl = sdkV1Url + "/identify/Report/_do";

    public static String deviceCheckUrl = sdkV1Url + "/identify/DeviceCheck/_do";
    public static String bindVerifyUrl = sdkV1Url + "/bind/verify/_do";
    /**
     * Starts empty and applyConfig does not assign it, so it stays empty unless other code sets
     * it.
     */
    public static String blankUrl = "";
    /**
     * websocket token
     */
    public static String wsTokenUrl = "https://api-sdk-ws.vendor.example/api/v1/token";
    /**
     * 未成年人登录提示接口地址
     */
    public static String underAgeTipsUrl = "https://sdkapi.vendor.example/sdk/v1/certification/under-age-login-tips";
    /**
     * 绑定验证状态查询接口
     */
    public static String zxbVerifyStateUrl = sdkV1Url + "/bind/GetZxbVerifyState/_do";
    /**
     * 一键注册账号密码
     */
    public static String oneClickRegUrl = sdkV1Url + "/reg/one-click-reg";

    /**
     * 手机号码注册
     */
    public static String mobileRegistrationUrl = sdkV1Url + "/reg/MobileReg/_do";


    /**
     * token接口
     */

    public static String tokenUrl = "https://sdkapi.vendor.example/sdk/v1/token";

    /**
     * 获取 sdk 登录前信息
     */
    public static String beforeLoginUrl = sdkV1Url + "/userinfo/before-login";

    /**
     * Both start empty and only receive a value when applyConfig copies them from ParamData; code
     * reading them earlier gets an empty string.
     */
    public static String placeholderUrlB = "";
    public static String pendingRefreshUrl = "";
    /**
     * 浮窗tips
     */
    public static String floatTipUrl = "https://sdkapi.vendor.example/sdk/v1/float-tip/tip";
    /**
     * 获取角色的创建时间
     */
    public static String roleCreateTimeUrl = "https://inform.vendor.example/Role/getCreatetime";


    /**
     * applyConfig replaces serverTimeUrl but not slaveServerTimeUrl, so only the primary follows
     * the config.
     */
    public static String serverTimeUrl = "https://sdkapi.vendor.example/sdk/v1/hybrid/servertime";

    public static String slaveServerTimeUrl = "https://slave2sdkapi.vendor.example/sdk/v1/hybrid/servertime";

    /**
     * 获取push消息
     */
    public static String pushMessageUrl = "https://inform.vendor.example/v2/Push/getMsg";


    /**
     * token服务器地址
     */
    public static String captchaTokenUrl = "https://sdkapi.vendor.example/sdk/v1/captcha/token";


    /**
     * 验牌初始化
     */
    public static String captchaInitUrl = "https://data-api.vendor.example/v1/captcha/sdk/init";

    /**
     * 验牌验证
     */
    public static String captchaCheckUrl = "https://data-api.vendor.example/v1/captcha/sdk/check";

    /**
     * 封禁解禁地址
     */
    public static String unfreezeUserUrl = "https://sy.vendor.example/sdk/v1/freeze/UnfreezeUser";
    /**
     * applyConfig updates this field from the init config's freeze_account; checkFreezeStateUrl
     * keeps its built-in value.
     */
    public static String freezeUserUrl = "https://sy.vendor.example/sdk/v1/freeze/FreezeUser";
    public static String checkFreezeStateUrl = "https://sy.vendor.example/sdk/v1/freeze/CheckFreezeState";

    /**
     * Replaced from ParamData in applyConfig, after the ApiUrls.remoteUrl assignment.
     */
    public static String refreshTokenUrl = "https://sdkapi.vendor.example/sdk/v1/login/refresh-token";


    /**
     * Copies addresses out of the holder's sub-objects (LogConfig, PayConfig, ParamData,
     * CaptchaConfig, the freeze config, ErrorReportConfig, ChannelConfig, ServiceConfig) with one
     * plain assignment per field. No sub-object is null-checked, so if a getter returns null the
     * call throws partway, leaving the fields assigned before that point updated and the rest at
     * their old values. Apart from ApiUrls.serviceUrl, values are copied as given, so an empty
     * string from the config replaces a working default.
     */
    public static void applyConfig(ConfigHolder configHolder) {
        // The LogConfig supplies the six collect endpoints; xyzCollectUrl is not among them.
        LogConfig sdkInfo = configHolder.getSdkInfo();

        deviceCollectUrl = sdkInfo.getDeviceCollectUrl();
        roleActionCollectUrl = sdkInfo.getRoleActionCollectUrl();
        loginCollectUrl = sdkInfo.getLoginCollectUrl();
        runLogCollectUrl = sdkInfo.getRunLogCollectUrl();
        runLogExceptionsUrl = sdkInfo.getRunLogExceptionsUrl();
        dotCollectUrl = sdkInfo.getDotCollectUrl();

        // Order endpoints and the pay center page come from this PayConfig as one group.
        PayConfig sdkConfig = configHolder.getSdkConfig();
        payCenterUrl = sdkConfig.getPayCenterUrl();
        createOrderUrl = sdkConfig.getCreateOrderUrl();
        channelCreateOrderUrl = sdkConfig.getChannelCreateOrderUrl();
        queryOrderUrl = sdkConfig.getQueryOrderUrl();

        // ParamData supplies most account, binding, profile, third-party and token endpoints, from
        // here down to refreshTokenUrl.
        ParamData paramData = configHolder.getParamData();
        normalLoginUrl = paramData.getAppName();
        channelLoginUrl = paramData.getChannelLoginUrl();
        accountRegUrl = paramData.getAccountRegUrl();
        mobileRegUrl = paramData.getMobileRegUrl();
        visitorRegUrl = paramData.getVisitorRegUrl();
        getAccountUrl = paramData.getGetAccountUrl();
        mobileUrl = paramData.getMobileUrl();
        checkMobileUrl = paramData.getCheckMobileUrl();
        emailCodeUrl = paramData.getEmailCodeUrl();

        activeCheckUrl = paramData.getActiveCheckUrl();
        activeUrl = paramData.getActiveUrl();
        idConfirmUrl = paramData.getIdConfirmUrl();
        bindIdUrl = paramData.getBindIdUrl();
        bindMobileUrl = paramData.getBindMobileUrl();
        changeMobileUrl = paramData.getChangeMobileUrl();
        bindEmailUrl = paramData.getBindEmailUrl();
        changeEmailUrl = paramData.getChangeEmailUrl();
        bindInfoUrl = paramData.getBindInfoUrl();

        findUrl = paramData.getFindUrl();
        avatarListUrl = paramData.getAvatarListUrl();
        avatarUpdateUrl = paramData.getAvatarUpdateUrl();
        nicknameUpdateUrl = paramData.getNicknameUpdateUrl();
        userInfoByUidUrl = paramData.getUserInfoByUidUrl();
        extraInfoUrl = paramData.getExtraInfoUrl();

        vipInfoUrl = paramData.getVipInfoUrl();
        scoreLogUrl = paramData.getScoreLogUrl();
        signInUrl = paramData.getSignInUrl();
        signCheckUrl = paramData.getSignCheckUrl();

        mobileToPermanentUrl = paramData.getMobileToPermanentUrl();
        visitorToPermanentUrl = paramData.getVisitorToPermanentUrl();
        passwordChangeUrl = paramData.getPasswordChangeUrl();
        passwordCheckUrl = paramData.getPasswordCheckUrl();

        sexUpdateUrl = paramData.getSexUpdateUrl();
        birthdayUpdateUrl = paramData.getBirthdayUpdateUrl();
        areaUpdateUrl = paramData.getAreaUpdateUrl();

        //websocket
        verifyCodeCheckUrl = paramData.getVerifyCodeCheckUrl();
        // websocketUrl and wsTokenUrl are replaced as a pair from ParamData, next to
        // verifyCodeCheckUrl.
        websocketUrl = paramData.getWebsocketUrl();
        wsTokenUrl = paramData.getWsTokenUrl();

        identifyReportUrl = paramData.getIdentifyReportUrl();

        // floatTipUrl has no key in the init response, so it keeps its default.
        roleCreateTimeUrl = paramData.getRoleCreateTimeUrl();
        // Only the primary server-time address is read from ParamData; the slave2 one keeps its
        // constant.
        serverTimeUrl = paramData.getServerTimeUrl();

        pushMessageUrl = paramData.getPushMessageUrl();

        //三方
        thirdLoginUrl = paramData.getThirdLoginUrl();
        queryBindUrl = paramData.getQueryBindUrl();
        thirdBindUrl = paramData.getThirdBindUrl();
        thirdUnbindUrl = paramData.getThirdUnbindUrl();
        thirdCheckEmptyUrl = paramData.getThirdCheckEmptyUrl();
        thirdBindInfoUrl = paramData.getThirdBindInfoUrl();
        bindVerifyUrl = paramData.getBindVerifyUrl();
        deviceCheckUrl = paramData.getDeviceCheckUrl();
        blacklistCheckUrl = paramData.getBlacklistCheckUrl();

        underAgeTipsUrl = paramData.getUnderAgeTipsUrl();
        zxbVerifyStateUrl = paramData.getZxbVerifyStateUrl();
        oneClickRegUrl = paramData.getOneClickRegUrl();
        mobileRegistrationUrl = paramData.getMobileRegistrationUrl();
        tokenUrl = paramData.getTokenUrl();
        beforeLoginUrl = paramData.getBeforeLoginUrl();

        placeholderUrlB = paramData.getPlaceholderUrlB();
        pendingRefreshUrl = paramData.getPendingRefreshUrl();
        // Writes into ApiUrls rather than this class, so ApiUrls.remoteUrl also changes each time
        // applyConfig runs.
        ApiUrls.remoteUrl = paramData.getRemoteUrl();
        refreshTokenUrl = paramData.getRefreshTokenUrl();

        // captchaTokenUrl, captchaCheckUrl and captchaInitUrl all come from this CaptchaConfig;
        // the captcha page address lives in WebPageUrls instead.
        CaptchaConfig captchaConfig = configHolder.getCaptchaConfig();
        captchaTokenUrl = captchaConfig.getTokenUrl();
        captchaCheckUrl = captchaConfig.getCheckUrl();
        captchaInitUrl = captchaConfig.getInitUrl();

        // getFreezeConfig() is called once per field; only the unfreeze and freeze addresses
        // change, while checkFreezeStateUrl keeps its default.
        unfreezeUserUrl = configHolder.getFreezeConfig().getUnfreezeUserUrl();
        freezeUserUrl = configHolder.getFreezeConfig().getFreezeAccount();

        // Both error-report endpoints come from this ErrorReportConfig and are assigned without
        // any emptiness check.
        ErrorReportConfig errorReportConfig = configHolder.getErrorReportConfig();
        errorReportUrl = errorReportConfig.getErrorReportUrl();
        errorResponseReportUrl = errorReportConfig.getErrorResponseReportUrl();

        // Channel bind and report addresses come from this ChannelConfig, not from ParamData like
        // channelLoginUrl.
        ChannelConfig channelConfig = configHolder.getChannelConfig();
        channelBindUrl = channelConfig.getChannelBindUrl();
        channelReportUrl = channelConfig.getChannelReportUrl();

        ServiceConfig serviceConfig = configHolder.getServiceConfig();
        // keep the current value when the config has none
        ApiUrls.serviceUrl = !TextUtils.isEmpty(serviceConfig.getServiceUrl()) ? serviceConfig.getServiceUrl() : ApiUrls.serviceUrl;
        // Assigned without the emptiness check used for serviceUrl, so an empty serviceParam from
        // the config clears the param while the previous url is kept.
        ApiUrls.serviceParam = serviceConfig.getServiceParam();
    }

}
