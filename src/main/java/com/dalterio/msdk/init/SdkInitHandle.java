/*
 * Runs the SDK start-up sequence. It fetches a signed init configuration over HTTP, retries and
 * switches endpoints when requests fail, and falls back to cached data when all requests fail. It
 * then parses the JSON into an SdkConfig and hands each part to the global config managers.
 * Control goes from fetchInitConfig through retryInitRequest when needed, then onInitDataReceived,
 * then handleInitResponse (at once or after the splash closes), parseInitData, checkUpdateThenInit
 * and showNoticeThenApply, and ends in applyInitData, which calls InitCallback.onInitFinished on
 * success. Every failure path goes to the SDK callback's onInitFail. The static fields
 * initStarted, firstLaunch, pendingInitData and splashShowTime are shared by every instance in the
 * process, and parseApiConfig is a separate static parser that also fills apiUrls.
 */
package com.dalterio.msdk.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.SdkConfigManager;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.WriteDataTask;
import com.dalterio.module.common.SplashDialog;
import com.dalterio.module.common.WebDialog;
import com.dalterio.module.exit.config.ExitConfig;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.splash.data.ActivityConfig;
import com.dalterio.module.splash.data.CaptchaConfig;
import com.dalterio.module.splash.data.ConfigHolder;
import com.dalterio.module.splash.data.FloatLogoConfig;
import com.dalterio.module.splash.data.FloatLogoInfo;
import com.dalterio.module.splash.data.InitConfig;
import com.dalterio.module.splash.data.LinkInfo;
import com.dalterio.module.splash.data.LogConfig;
import com.dalterio.module.splash.data.LogoutDialogConfig;
import com.dalterio.module.splash.data.ParamData;
import com.dalterio.module.splash.data.PayConfig;
import com.dalterio.module.splash.data.SdkConfig;
import com.dalterio.module.splash.data.ServiceHolder;
import com.dalterio.module.splash.data.UpdateConfig;
import com.dalterio.module.splash.data.WebPageConfig;
import com.dalterio.module.data.model.ChannelConfig;
import com.dalterio.module.support.data.FreezeConfig;
import com.dalterio.module.support.data.KfServiceConfig;
import com.dalterio.module.support.data.NetworkConfig;
import com.dalterio.module.support.data.ReportConfig;
import com.dalterio.module.update.UpdateUtils;
import com.dalterio.module.update.UpdateDialogCallback;
import com.dalterio.msdk.SJoyMsdkCallback;
import com.dalterio.msdk.dispatch.MsdkManager;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.bean.AppBean;
import com.dalterio.open.common.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance holds the caller's context, app and device beans and two callbacks. Failures from
 * any step go to sdkCallback, while success is reported only through initCallback.
 */
public class SdkInitHandle {

    private static final String LOG_TAG = "SdkInitHandle";
    private Context context;
    private AppBean appBean;
    /**
     * Decides whether a splash is used at all; a null macBean means no splash anywhere in the
     * flow.
     */
    private MacBean macBean;
    private SJoyMsdkCallback sdkCallback;

    /**
     * Process-wide guard for startInitFlow. Once set, it stays true until setInitStarted(false),
     * so later calls and later handles skip the start step.
     */
    private static boolean initStarted = false;

    private InitCallback initCallback;

    private static final int MAX_RETRY = 2;
    private int retryCount = 0;
    /**
     * Bound to the main looper, so the delayed splash dismissal posted by onInitDataReceived runs
     * on the UI thread, whichever thread delivered the HTTP response.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by showSplash and then reused. Its dismiss listener is what resumes handling
     * when data arrived while the splash was on screen.
     */
    private SplashDialog splashDialog;
    /**
     * Latest raw response envelope. It is static so the splash listener can read it after the
     * storing call has returned, and it is empty until a response or cached data arrives.
     */
    private static String pendingInitData = "";

    /**
     * Cleared by the first startInitFlow call that gets past the appBean check, so this path shows
     * the splash at most once per process.
     */
    public static boolean firstLaunch = true;
    /**
     * Endpoint URLs filled by parseApiConfig and keyed by their JSON field name. Nothing here
     * clears the map, so entries pile up across calls, and a later put for the same key replaces
     * the earlier value.
     */
    public static HashMap<String, String> apiUrls = new HashMap<>();

    public SdkInitHandle(Context context, AppBean appBean, MacBean mi, SJoyMsdkCallback callback, InitCallback initCallback) {
        this.context = context;
        this.appBean = appBean;
        this.macBean = mi;
        this.sdkCallback = callback;
        this.initCallback = initCallback;
    }

    /**
     * The splash is used only when macBean exists and its show-splash value is non-zero. Every
     * splash step checks this first.
     */
    private boolean isSplashEnabled() {
        return macBean != null && macBean.getShowSplash() != 0;
    }

    /**
     * Does nothing when the dialog was never created or is already hidden. The delayed runnable,
     * the direct dismissal and applyInitData can all call it, and every call after the first is a
     * no-op.
     */
    private void dismissSplash() {
        if (splashDialog != null && splashDialog.isShowing()) {
            splashDialog.dismiss();
        }
    }

    /**
     * Shows the splash only when it is enabled, creating the dialog and its listener on first use
     * and recording the show time.
     */
    private void showSplash() {
        if (!isSplashEnabled()) return;
        if (splashDialog == null) {
            // The listener is attached once, together with the dialog. When it fires it handles
            // whatever pendingInitData holds at that moment. If no response has arrived yet, that
            // value is empty and handleInitResponse reports failure.
            splashDialog = new SplashDialog(context, new SplashDialog.SplashDismissListener() {
                @Override
                public void onDismiss3() {
                    handleInitResponse(pendingInitData);
                }
            });
        }
        // Any exception from showing is logged and swallowed, so a splash that fails to appear
        // does not stop initialisation.
        try {
            if (!splashDialog.isShowing()) {
                splashDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            log(e.toString());
        }
        // The show time is recorded only when MsdkManager.sdkResumed is true. Otherwise
        // splashShowTime keeps its earlier value (0 at first), so onInitDataReceived computes a
        // large elapsed time and dismisses at once.
        if (MsdkManager.sdkResumed) {
            splashShowTime = System.currentTimeMillis();
        }
    }

    /**
     * Epoch milliseconds of the last splash shown while resumed. onInitDataReceived reads it to
     * enforce the minimum display time.
     */
    public static long splashShowTime = 0;
    /**
     * Minimum time in milliseconds the splash stays up, counted from show time, before data
     * handling may continue.
     */
    private static final int SPLASH_MIN_MILLIS = 2000;

    /**
     * Entry step of the flow. Only the first call in a process gets past the guard, until
     * setInitStarted(false) resets it.
     */
    public void startInitFlow(boolean withSplash) {
        if (initStarted) {
            return;
        }
        // Set before the appBean check, so a start that fails still blocks further calls until the
        // guard is reset.
        initStarted = true;
        log("dealInitFlow do. appKey --> " + ConfigDecryptor.getInstance().getConfig(context));

        // Without an AppBean no step can continue. The failure goes straight to the SDK callback
        // and firstLaunch is left unchanged, so a later successful start can still show the
        // splash.
        if (appBean == null) {
            log("dealInitFlow, init fail. --> 初始化失败，请检查sjoys_app.ini相关配置！");
            sdkCallback.onInitFail("初始化失败，请检查sjoys_app.ini相关配置！");
            return;
        }
        // The splash appears only when the caller asks for it and this is the first launch;
        // showSplash then applies its own enabled check.
        if (withSplash) {
            if (firstLaunch) {
                showSplash();
            }
        }
        // Cleared whether or not a splash was requested, so a first start with withSplash false
        // also suppresses the splash for later starts.
        firstLaunch = false;
    }

    /**
     * Lets outside code reset the process-wide guard so startInitFlow can run its steps again.
     */
    public static void setInitStarted(boolean started) {
        initStarted = started;
    }

    public static boolean isInitStarted() {
        return initStarted;
    }

    /**
     * Last step of the chain. It derives the new-login flag from the channel id, pushes the config
     * into the global managers, closes the splash and reports success.
     */
    private void applyInitData(SdkConfig sdkConfig) {
        // The channel id is decrypted with CryptoUtils and parsed as JSON, and its id field
        // decides the new-login flag. If the id is missing or cannot be decrypted, the exception
        // lands in the catch below, which only prints it. The flag then keeps its earlier value
        // and init continues.
        try {
            String channelId = sdkConfig.getChannelId();
            String jiemi1 = CryptoUtils.decrypt(context, channelId);
            JSONObject object = new JSONObject(jiemi1);
            String id = JsonUtils.getString(object, "id");
            // Only an exact match with this fixed literal turns new login on; any other id,
            // including null, turns it off.
            if ("JkRxRKO1".equals(id)) {
                SdkPrefs.setNewLogin(context, true);
            } else {
                SdkPrefs.setNewLogin(context, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // onInitFinished runs only after all four apply calls return normally. An exception in
            // any of them skips the splash dismissal and the success callback and reports failure
            // instead.
            SdkConfigManager.applyConfig(sdkConfig, context);
            ExitConfig.loadConfig(sdkConfig);
            WebPageUrls.applyPageConfig(sdkConfig.getWebPageConfig());
            ServerUrls.applyConfig(sdkConfig.getConfigHolder());
            dismissSplash();
            initCallback.onInitFinished();
        } catch (Exception e) {
            log("sdk init fail. api data parse exception --> " + e.toString());
            // The error report always names the main init endpoint, even when the data came from
            // the backup endpoint or from cache.
            TrackReporter.reportResponseError(context, "https://sdk-init.vendor.example/sdk/v1/init");
            sdkCallback.onInitFail("sdk init fail. api data parse exception --> " + e.toString());
        }
    }

    /**
     * Builds an SdkConfig from the data field of the init response. It returns null only for empty
     * input. On a JSONException it returns the object filled up to the failing step, so callers
     * can get a config that is not null but only partly filled.
     */
    private SdkConfig parseInitData(String apiData) {
        if (TextUtils.isEmpty(apiData)) {
            return null;
        }
        // Created before the try so the catch path can still return it.
        SdkConfig sdkConfig = new SdkConfig();
        try {
            JSONObject jsonObject = new JSONObject(apiData);
            // Web page links go into WebPageConfig one key at a time; applyInitData later passes
            // this object to WebPageUrls.
            JSONObject web_pageObj = JsonUtils.getJsonObject(jsonObject, "web_page");
            WebPageConfig webPageConfig = new WebPageConfig();
            webPageConfig.setUcenter(JsonUtils.getString(web_pageObj, "ucenter"));
            webPageConfig.setGfDisplay(JsonUtils.getString(web_pageObj, "gf_display"));
            webPageConfig.setUserAgreement(JsonUtils.getString(web_pageObj, "user_agreement"));
            webPageConfig.setPrivateProtocal(JsonUtils.getString(web_pageObj, "private_protocal"));
            webPageConfig.setFindPwd(JsonUtils.getString(web_pageObj, "find_pwd"));
            webPageConfig.setKf(JsonUtils.getString(web_pageObj, "kf"));
            webPageConfig.setKfDisplay(JsonUtils.getString(web_pageObj, "kf_display"));
            webPageConfig.setOldKf(JsonUtils.getString(web_pageObj, "old_kf"));
            webPageConfig.setVisitorPermanent(JsonUtils.getString(web_pageObj, "visitor_permanent"));
            webPageConfig.setHelp(JsonUtils.getString(web_pageObj, "help"));
            webPageConfig.setLtDisplay(JsonUtils.getString(web_pageObj, "lt_display"));
            webPageConfig.setStrategy(JsonUtils.getString(web_pageObj, "strategy"));
            webPageConfig.setMsgDisplay(JsonUtils.getString(web_pageObj, "msg_display"));
            webPageConfig.setGameCenter(JsonUtils.getString(web_pageObj, "game_center"));
            webPageConfig.setUserConfirm(JsonUtils.getString(web_pageObj, "user_confirm"));
            webPageConfig.setH5sdk(JsonUtils.getString(web_pageObj, "h5sdk"));
            webPageConfig.setPay(JsonUtils.getString(web_pageObj, "pay"));
            webPageConfig.setKIssuePage(JsonUtils.getString(web_pageObj, "k_issue_page"));
            webPageConfig.setVipLivechatPage(JsonUtils.getString(web_pageObj, "vip_livechat_page"));
            webPageConfig.setErrorWebReportPage(JsonUtils.getString(web_pageObj, "error_web_report_page"));
            webPageConfig.setCouponDisplay(JsonUtils.getString(web_pageObj, "coupon_display"));
            webPageConfig.setOutsideCaptchaWebpage(JsonUtils.getString(web_pageObj, "outside_captcha_webpage"));

            // vip is kept only when it starts with http. For example, a value such as vip/index
            // becomes an empty string, so a relative value is never stored.
            String vip = JsonUtils.getString(web_pageObj, "vip");
            if (!TextUtils.isEmpty(vip) && vip.startsWith("http")) {
                webPageConfig.setVip(vip);
            } else {
                webPageConfig.setVip("");
            }

            webPageConfig.setSdkClientProtocol(JsonUtils.getString(web_pageObj, "sdk_client_protocol"));
            webPageConfig.setLogoutAccountPage(JsonUtils.getString(web_pageObj, "logout_account_page"));
            //apiData--->api
            JSONObject apiObj = JsonUtils.getJsonObject(jsonObject, "api");
            ConfigHolder configHolder = new ConfigHolder();
            LogConfig logConfig = new LogConfig();
            ParamData paramData = new ParamData();
            PayConfig payConfig = new PayConfig();
            CaptchaConfig captchaConfig = new CaptchaConfig();
            FreezeConfig freezeConfig = new FreezeConfig();
            ReportConfig reportConfig = new ReportConfig();
            ChannelConfig channelConfig = new ChannelConfig();
            KfServiceConfig kfConfig = new KfServiceConfig();

            // Log endpoints sit under api.log; each setter takes the string JsonUtils returns for
            // its key.
            JSONObject logObj = JsonUtils.getJsonObject(apiObj, "log");
            logConfig.setDevice(JsonUtils.getString(logObj, "device"));
            logConfig.setRole(JsonUtils.getString(logObj, "role"));
            logConfig.setLogin(JsonUtils.getString(logObj, "login"));
            logConfig.setRunLog(JsonUtils.getString(logObj, "run_log"));
            logConfig.setRunEx(JsonUtils.getString(logObj, "run_ex"));
            logConfig.setNodeLog(JsonUtils.getString(logObj, "node_log"));

            // User and account endpoints under api.user, copied field by field into ParamData.
            JSONObject userObj = JsonUtils.getJsonObject(apiObj, "user");
            paramData.setLogin(JsonUtils.getString(userObj, "login"));
            paramData.setCchLogin(JsonUtils.getString(userObj, "cch_login"));
            paramData.setAccountReg(JsonUtils.getString(userObj, "account_reg"));
            paramData.setMobileReg(JsonUtils.getString(userObj, "mobile_reg"));
            paramData.setGetUser(JsonUtils.getString(userObj, "get_user"));
            paramData.setGetUname(JsonUtils.getString(userObj, "get_uname"));
            paramData.setMobileVcode(JsonUtils.getString(userObj, "mobile_vcode"));
            paramData.setCheckMobile(JsonUtils.getString(userObj, "check_mobile"));
            paramData.setEmailVcode(JsonUtils.getString(userObj, "email_vcode"));
            paramData.setUserSms(JsonUtils.getString(userObj, "user_sms"));
            paramData.setRoleCreTime(JsonUtils.getString(userObj, "role_cre_time"));
            paramData.setPushMsg(JsonUtils.getString(userObj, "push_msg"));
            paramData.setCheckActive(JsonUtils.getString(userObj, "check_active"));
            paramData.setDoActive(JsonUtils.getString(userObj, "do_active"));
            paramData.setServiceTime(JsonUtils.getString(userObj, "service_time"));
            paramData.setEncodeSTime(JsonUtils.getString(userObj, "encode_s_time"));
            paramData.setConfirmInfo(JsonUtils.getString(userObj, "confirm_info"));
            paramData.setBindId(JsonUtils.getString(userObj, "bind_id"));
            paramData.setBindMobile(JsonUtils.getString(userObj, "bind_mobile"));
            paramData.setChangeMobile(JsonUtils.getString(userObj, "change_mobile"));
            paramData.setBindEmail(JsonUtils.getString(userObj, "bind_email"));
            paramData.setChangeEmail(JsonUtils.getString(userObj, "change_email"));
            paramData.setGetBindInfo(JsonUtils.getString(userObj, "get_bind_info"));
            paramData.setFindPwd(JsonUtils.getString(userObj, "find_pwd"));
            paramData.setAvatarList(JsonUtils.getString(userObj, "avatar_list"));
            paramData.setUpAvatar(JsonUtils.getString(userObj, "up_avatar"));
            paramData.setUpNickname(JsonUtils.getString(userObj, "up_nickname"));
            paramData.setGetUserInfoByUid(JsonUtils.getString(userObj, "get_user_info_by_uid"));
            paramData.setGetExtraInfo(JsonUtils.getString(userObj, "get_extra_info"));
            paramData.setVipInfo(JsonUtils.getString(userObj, "vip_info"));
            paramData.setScoreLog(JsonUtils.getString(userObj, "score_log"));
            paramData.setSignIn(JsonUtils.getString(userObj, "sign_in"));
            paramData.setIsSign(JsonUtils.getString(userObj, "is_sign"));
            paramData.setVisToMob(JsonUtils.getString(userObj, "vis_to_mob"));
            paramData.setVisToAcc(JsonUtils.getString(userObj, "vis_to_acc"));
            paramData.setUpPwd(JsonUtils.getString(userObj, "up_pwd"));
            paramData.setChPwd(JsonUtils.getString(userObj, "ch_pwd"));
            paramData.setUpSex(JsonUtils.getString(userObj, "up_sex"));
            paramData.setUpBir(JsonUtils.getString(userObj, "up_bir"));
            paramData.setUpArea(JsonUtils.getString(userObj, "up_area"));
            paramData.setChVcode(JsonUtils.getString(userObj, "ch_vcode"));
            paramData.setWebsocket(JsonUtils.getString(userObj, "websocket"));
            paramData.setWsConnect(JsonUtils.getString(userObj, "ws_connect"));
            paramData.setWsToken(JsonUtils.getString(userObj, "ws_token"));
            paramData.setIdentifyReport(JsonUtils.getString(userObj, "identify_report"));
            paramData.setQueryBind(JsonUtils.getString(userObj, "query_bind"));
            paramData.setThirdLogin(JsonUtils.getString(userObj, "third_login"));
            paramData.setThirdBind(JsonUtils.getString(userObj, "third_bind"));
            paramData.setThirdUnbind(JsonUtils.getString(userObj, "third_unbind"));
            paramData.setCheckEmptyPwd(JsonUtils.getString(userObj, "check_empty_pwd"));
            paramData.setThirdBindInfo(JsonUtils.getString(userObj, "third_bind_info"));
            paramData.setIdDeviceCheck(JsonUtils.getString(userObj, "id_device_check"));
            paramData.setIdVerify(JsonUtils.getString(userObj, "id_verify"));
            paramData.setIdBlacklistCheck(JsonUtils.getString(userObj, "id_blacklist_check"));
            paramData.setUnderageTips(JsonUtils.getString(userObj, "underage_tips"));
            paramData.setZxbVerifyCheck(JsonUtils.getString(userObj, "zxb_verify_check"));
            paramData.setOneClickLogin(JsonUtils.getString(userObj, "one_click_login"));
            paramData.setSmsLogin(JsonUtils.getString(userObj, "sms_login"));
            paramData.setToken(JsonUtils.getString(userObj, "token"));
            paramData.setBeforeLogin(JsonUtils.getString(userObj, "before_login"));
            paramData.setIsMobileValid(JsonUtils.getString(userObj, "is_mobile_valid"));
            paramData.setCheckRegState(JsonUtils.getString(userObj, "check_reg_state"));
            paramData.setKfvipClientWssConnect(JsonUtils.getString(userObj, "kfvip_client_wss_connect"));
            paramData.setRefreshUserToken(JsonUtils.getString(userObj, "refresh_user_token"));

            // Pay, captcha, freeze, report, channel and service sections follow the same pattern,
            // one small config object per section.
            JSONObject payObj = JsonUtils.getJsonObject(apiObj, "pay");
            payConfig.setPaycenter(JsonUtils.getString(payObj, "paycenter"));
            payConfig.setCreateOrder(JsonUtils.getString(payObj, "create_order"));
            payConfig.setCchCreateOrder(JsonUtils.getString(payObj, "cch_create_order"));
            payConfig.setBsPayNotify(JsonUtils.getString(payObj, "bs_pay_notify"));
            payConfig.setSdkQueryOrder(JsonUtils.getString(payObj, "sdk_query_order"));

            JSONObject captchaObj = JsonUtils.getJsonObject(apiObj, "captcha");
            captchaConfig.setCaptInit(JsonUtils.getString(captchaObj, "capt_init"));
            captchaConfig.setCaptCheck(JsonUtils.getString(captchaObj, "capt_check"));
            captchaConfig.setCaptToken(JsonUtils.getString(captchaObj, "capt_token"));

            JSONObject freezeObj = JsonUtils.getJsonObject(apiObj, "freeze");
            freezeConfig.setUnfreezeAccount(JsonUtils.getString(freezeObj, "unfreeze_account"));
            freezeConfig.setFreezeAccount(JsonUtils.getString(freezeObj, "freeze_account"));
            freezeConfig.setCheckAccountState(JsonUtils.getString(freezeObj, "check_account_state"));

            JSONObject reportObj = JsonUtils.getJsonObject(apiObj, "report");
            reportConfig.setSdkResponseErrorReport(JsonUtils.getString(reportObj, "sdk_response_error_report"));
            reportConfig.setSdkErrorReport(JsonUtils.getString(reportObj, "sdk_error_report"));

            JSONObject channelObj = JsonUtils.getJsonObject(apiObj, "channelpnr_apis");
            channelConfig.setBindId(JsonUtils.getString(channelObj, "bind_id"));
            channelConfig.setAgreement(JsonUtils.getString(channelObj, "agreement"));
            channelConfig.setCertificationReport(JsonUtils.getString(channelObj, "certification_report"));

            JSONObject kfObj = JsonUtils.getJsonObject(apiObj, "kf_service_apis");
            kfConfig.setAuthorize(JsonUtils.getString(kfObj, "authorize"));
            kfConfig.setSdkLogin(JsonUtils.getString(kfObj, "sdk_login"));
            kfConfig.setWebLogin(JsonUtils.getString(kfObj, "web_login"));

            // All eight sub-configs are attached to one ConfigHolder, which applyInitData later
            // hands to ServerUrls.applyConfig.
            configHolder.setLogConfig(logConfig);
            configHolder.setParamData(paramData);
            configHolder.setPayConfig(payConfig);
            configHolder.setCaptchaConfig(captchaConfig);
            configHolder.setFreezeConfig(freezeConfig);
            configHolder.setReportConfig(reportConfig);
            configHolder.setChannelConfig(channelConfig);
            configHolder.setKfConfig(kfConfig);
            // device
            String device = JsonUtils.getString(jsonObject, "device");
            //top_scroll
            JSONObject top_scroll = JsonUtils.getJsonObject(jsonObject, "top_scroll");
            // The top_scroll block becomes a LinkInfo holding its title and url.
            LinkInfo url_title = new LinkInfo();
            url_title.setTitle(JsonUtils.getString(top_scroll, "title"));
            url_title.setUrl(JsonUtils.getString(top_scroll, "url"));
            // skin
            JSONObject skinObj = JsonUtils.getJsonObject(jsonObject, "skin");
            // The float logo config reads three icon strings and an int display value from
            // skin.float_logo.
            JSONObject float_logoObj = JsonUtils.getJsonObject(skinObj, "float_logo");
            FloatLogoConfig floatLogoConfig = new FloatLogoConfig();
            FloatLogoInfo floatLogoInfo = new FloatLogoInfo();
            floatLogoInfo.setRightIcon(JsonUtils.getString(float_logoObj, "right_icon"));
            floatLogoInfo.setLeftIcon(JsonUtils.getString(float_logoObj, "left_icon"));
            floatLogoInfo.setFullIcon(JsonUtils.getString(float_logoObj, "full_icon"));
            floatLogoInfo.setDisplay(JsonUtils.getInt(float_logoObj, "display"));
            floatLogoConfig.setFloatLogo(floatLogoInfo);
            // dialog
            ServiceHolder serviceHolder = new ServiceHolder();
            JSONObject dialogObj = JsonUtils.getJsonObject(jsonObject, "dialog");
            JSONObject logoutObj = JsonUtils.getJsonObject(dialogObj, "logout");
            LogoutDialogConfig logoutDialogConfig = new LogoutDialogConfig();
            logoutDialogConfig.setDisplayType(JsonUtils.getString(logoutObj, "display_type"));
            logoutDialogConfig.setImg(JsonUtils.getString(logoutObj, "img"));
            logoutDialogConfig.setUrl(JsonUtils.getString(logoutObj, "url"));
            // The three tag blocks share one layout and each maps to its own nested class on the
            // logout config.
            JSONObject tag1Obj = JsonUtils.getJsonObject(logoutObj, "tag_1");
            LogoutDialogConfig.Tag1 tag1 = new LogoutDialogConfig.Tag1();
            tag1.setDisplayName(JsonUtils.getString(tag1Obj, "display_name"));
            tag1.setIconUrl(JsonUtils.getString(tag1Obj, "icon_url"));
            tag1.setTargetUrl(JsonUtils.getString(tag1Obj, "target_url"));
            JSONObject tag2Obj = JsonUtils.getJsonObject(logoutObj, "tag_2");
            LogoutDialogConfig.Tag2 tag2 = new LogoutDialogConfig.Tag2();
            tag2.setDisplayName(JsonUtils.getString(tag2Obj, "display_name"));
            tag2.setIconUrl(JsonUtils.getString(tag2Obj, "icon_url"));
            tag2.setTargetUrl(JsonUtils.getString(tag2Obj, "target_url"));
            JSONObject tag3Obj = JsonUtils.getJsonObject(logoutObj, "tag_3");
            LogoutDialogConfig.Tag3 tag3 = new LogoutDialogConfig.Tag3();
            tag3.setDisplayName(JsonUtils.getString(tag3Obj, "display_name"));
            tag3.setIconUrl(JsonUtils.getString(tag3Obj, "icon_url"));
            tag3.setTargetUrl(JsonUtils.getString(tag3Obj, "target_url"));
            logoutDialogConfig.setTag1(tag1);
            logoutDialogConfig.setTag2(tag2);
            logoutDialogConfig.setTag3(tag3);

            // The three app_game blocks also share one layout, and each fills its own nested class
            // with id, name, category, icon and download url.
            LogoutDialogConfig.AppGame1 appGame1 = new LogoutDialogConfig.AppGame1();
            LogoutDialogConfig.AppGame2 appGame2 = new LogoutDialogConfig.AppGame2();
            LogoutDialogConfig.AppGame3 appGame3 = new LogoutDialogConfig.AppGame3();

            JSONObject appGame1Obj = JsonUtils.getJsonObject(logoutObj, "app_game_1");
            JSONObject appGame2Obj = JsonUtils.getJsonObject(logoutObj, "app_game_2");
            JSONObject appGame3Obj = JsonUtils.getJsonObject(logoutObj, "app_game_3");

            appGame1.setAppId(JsonUtils.getString(appGame1Obj, "app_id"));
            appGame1.setAppName(JsonUtils.getString(appGame1Obj, "app_name"));
            appGame1.setCategoryName(JsonUtils.getString(appGame1Obj, "category_name"));
            appGame1.setAppIcon(JsonUtils.getString(appGame1Obj, "app_icon"));
            appGame1.setDowUrl(JsonUtils.getString(appGame1Obj, "dow_url"));

            appGame2.setAppId(JsonUtils.getString(appGame2Obj, "app_id"));
            appGame2.setAppName(JsonUtils.getString(appGame2Obj, "app_name"));
            appGame2.setCategoryName(JsonUtils.getString(appGame2Obj, "category_name"));
            appGame2.setAppIcon(JsonUtils.getString(appGame2Obj, "app_icon"));
            appGame2.setDowUrl(JsonUtils.getString(appGame2Obj, "dow_url"));

            appGame3.setAppId(JsonUtils.getString(appGame3Obj, "app_id"));
            appGame3.setAppName(JsonUtils.getString(appGame3Obj, "app_name"));
            appGame3.setCategoryName(JsonUtils.getString(appGame3Obj, "category_name"));
            appGame3.setAppIcon(JsonUtils.getString(appGame3Obj, "app_icon"));
            appGame3.setDowUrl(JsonUtils.getString(appGame3Obj, "dow_url"));

            logoutDialogConfig.setAppGame1(appGame1);
            logoutDialogConfig.setAppGame2(appGame2);
            logoutDialogConfig.setAppGame3(appGame3);

            // The init dialog's state and url come from dialog.init and are stored on the
            // ServiceHolder as its init config.
            InitConfig initConfig = new InitConfig();
            JSONObject initObj = JsonUtils.getJsonObject(dialogObj, "init");
            initConfig.setState(JsonUtils.getString(initObj, "state"));
            initConfig.setUrl(JsonUtils.getString(initObj, "url"));

            serviceHolder.setInitConfig(initConfig);
            serviceHolder.setLogoutConfig(logoutDialogConfig);

            // update
            JSONObject updateObj = JsonUtils.getJsonObject(jsonObject, "update");
            UpdateConfig updateConfig = new UpdateConfig();
            updateConfig.setDesc(JsonUtils.getString(updateObj, "desc"));
            updateConfig.setState(JsonUtils.getString(updateObj, "state"));
            updateConfig.setUpdateUrl(JsonUtils.getString(updateObj, "update_url"));
            // activity
            JSONObject activityObj = JsonUtils.getJsonObject(jsonObject, "activity");
            ActivityConfig activityConfig = new ActivityConfig();
            // Only the redbag entry of the activity block is read, into a nested RedbagInfo.
            ActivityConfig.RedbagInfo redbagInfo = new ActivityConfig.RedbagInfo();
            JSONObject redbagObj = JsonUtils.getJsonObject(activityObj, "redbag");
            redbagInfo.setEnterUrl(JsonUtils.getString(redbagObj, "enter_url"));
            redbagInfo.setFullIcon(JsonUtils.getString(redbagObj, "full_icon"));
            redbagInfo.setLeftIcon(JsonUtils.getString(redbagObj, "left_icon"));
            redbagInfo.setRightIcon(JsonUtils.getString(redbagObj, "right_icon"));
            redbagInfo.setVerifyUrl(JsonUtils.getString(redbagObj, "verify_url"));
            activityConfig.setRedbag(redbagInfo);
            // network_config
            JSONObject network_config = JsonUtils.getJsonObject(jsonObject, "network_config");
            NetworkConfig networkConfig = new NetworkConfig();
            // Network detection is enabled only when network_config exists and contains
            // detection_interval. In that case all four ints and the target are read; otherwise
            // the config stays disabled with default fields.
            if (null != network_config && network_config.has("detection_interval")) {
                networkConfig.setDetectionInterval(JsonUtils.getInt(network_config, "detection_interval"));
                networkConfig.setInfoPacketSend(JsonUtils.getInt(network_config, "info_packet_send"));
                networkConfig.setPacketInterval(JsonUtils.getInt(network_config, "packet_interval"));
                networkConfig.setTimeoutMs(JsonUtils.getInt(network_config, "timeout_ms"));
                networkConfig.setDetectionTarget(JsonUtils.getString(network_config, "detection_target"));
                networkConfig.setEnabled(true);
            } else {
                networkConfig.setEnabled(false);
            }
            // Everything parsed above is attached to sdkConfig here, together with a few top-level
            // strings.
            sdkConfig.setNetworkConfig(networkConfig);
            sdkConfig.setConfigHolder(configHolder);
            sdkConfig.setWebPageConfig(webPageConfig);
            sdkConfig.setDevice(device);
            sdkConfig.setTopScroll(url_title);
            sdkConfig.setServiceHolder(serviceHolder);
            sdkConfig.setFloatLogo(floatLogoConfig);
            sdkConfig.setUpdateConfig(updateConfig);
            sdkConfig.setH5PicUrl(JsonUtils.getString(jsonObject, "h5_pic_url"));
            sdkConfig.setOneClickAuthConfig(JsonUtils.getString(jsonObject, "one_click_auth_config"));
            sdkConfig.setAllowHost(JsonUtils.getString(jsonObject, "allow_host"));
            sdkConfig.setTranslationKey(JsonUtils.getString(jsonObject, "translation_key"));
            sdkConfig.setActivityConfig(activityConfig);
            int isTestDevice = JsonUtils.getInt(jsonObject, "is_test_device");
            sdkConfig.setTestDevice(isTestDevice);
        } catch (JSONException e) {
            e.printStackTrace();
            log(e.toString());
        }
        return sdkConfig;
    }

    private void log(String msg) {
        LogUtils2.log(LOG_TAG, msg);
    }

    /**
     * Stores the response and decides whether to handle it now or after the splash closes.
     */
    private void onInitDataReceived(String apiData) {
        pendingInitData = apiData;
        // Handling is deferred only when the splash is enabled and currently showing. Example:
        // shown at 1000 ms, data at 2500 ms gives elapsed 1500, so the dismissal is posted 500 ms
        // later. Data at 3200 ms gives elapsed 2200, which is above 2000, so the splash closes at
        // once.
        if (isSplashEnabled()) {
            if (splashDialog != null && splashDialog.isShowing()) {
                long elapsed = System.currentTimeMillis() - splashShowTime;
                if (elapsed > SPLASH_MIN_MILLIS) {
                    dismissSplash();
                } else {
                    long remaining = SPLASH_MIN_MILLIS - elapsed;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismissSplash();
                        }
                    }, remaining);
                }
                // The data is not handled in this branch. The only other path to
                // handleInitResponse with it is the listener given to SplashDialog in showSplash.
                return;
            }
        }
        // Reached when the splash is disabled, was never created or is no longer showing.
        handleInitResponse(pendingInitData);
    }

    /**
     * Checks the response envelope, then starts parsing. code, data and msg must all be present:
     * JSONObject.getInt and getString throw when a key is missing, and that ends in the catch
     * below as a parse failure.
     */
    private void handleInitResponse(String apiData) {
        if (TextUtils.isEmpty(apiData)) {
            log("sdk init fail. http content is null.");
            sdkCallback.onInitFail("http exception. http content is null.");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(apiData);
            int code = jsonObject.getInt("code");
            String data = jsonObject.getString("data");
            String msg = jsonObject.getString("msg");
            // Any code other than 200 ends init with the server message; nothing is parsed or
            // applied.
            if (code != 200) {
                log("sdk init fail code -->" + code + " . server error, msg --> " + msg);
                sdkCallback.onInitFail("sdk init fail code -->" + code + " . server error, msg --> " + msg);
                return;
            }
            // data is read as a string. parseInitData returns null when it is empty, and that case
            // counts as not test here.
            SdkConfig sdkConfig = parseInitData(data);
            // Only a flags value of exactly 1 switches the SDK into test mode; every other outcome
            // clears it.
            if (sdkConfig != null && sdkConfig.getFlags() == 1) {
                SdkPrefs.setSdkIsTest(context, true);
            } else {
                SdkPrefs.setSdkIsTest(context, false);
            }
            // 检查更新后继续初始化
            checkUpdateThenInit(sdkConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            log("sdk init fail. data parse exception --> " + e.toString());
            TrackReporter.reportResponseError(context, "https://sdk-init.vendor.example/sdk/v1/init");
            sdkCallback.onInitFail("sdk init fail. data parse exception --> " + e.toString());
        }
    }

    /**
     * 检查应用更新，更新完成后再继续初始化流程
     * @param sdkConfig 解析后的SDK配置
     */
    private void checkUpdateThenInit(final SdkConfig sdkConfig) {
        // A null sdkConfig throws at getUpdateConfig and lands in the catch below, ending init
        // with onInitFail.
        try {
            UpdateConfig updateConfig = sdkConfig.getUpdateConfig();
            if (updateConfig == null) {
                // 无更新配置，直接弹公告后初始化
                showNoticeThenApply(sdkConfig);
                return;
            }
            String state = updateConfig.getState();
            String desc = updateConfig.getDesc();
            String updateUrl = updateConfig.getUpdateUrl();

            // An empty update URL or no network skips the dialog whatever the state value is.
            if (TextUtils.isEmpty(updateUrl) || !IntentUtils.isNetworkAvailable(context)) {
                // 无有效更新地址或无网络，跳过更新直接弹公告后初始化
                showNoticeThenApply(sdkConfig);
                return;
            }
            // A state of 1 passes true to showUpdateDialog; any other value, including null,
            // passes false. Both branches continue with showNoticeThenApply only when the dialog
            // reports onDismissed, so init waits until then.
            if ("1".equals(state)) {
                UpdateUtils.showUpdateDialog(context, true, updateUrl, desc, new UpdateDialogCallback() {
                    @Override
                    public void onDismissed() {
                        showNoticeThenApply(sdkConfig);
                    }
                });
            } else {
                UpdateUtils.showUpdateDialog(context, false, updateUrl, desc, new UpdateDialogCallback() {
                    @Override
                    public void onDismissed() {
                        showNoticeThenApply(sdkConfig);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            log("sdk init fail. update data parse exception --> " + e.toString());
            TrackReporter.reportResponseError(context, "https://sdk-init.vendor.example/sdk/v1/init");
            sdkCallback.onInitFail("sdk init fail. update data parse exception --> " + e.toString());
        }
    }

    /**
     * 弹出公告弹窗并应用初始化配置
     * @param sdkConfig 解析后的SDK配置
     */
    private void showNoticeThenApply(final SdkConfig sdkConfig) {
        // 弹出公告
        ServiceHolder serviceHolder = sdkConfig.getServiceHolder();
        // The notice is shown only when the service holder is present and both state and url are
        // non-empty. A state of 1 passes true to the dialog helper.
        if (null != serviceHolder) {
            String state = serviceHolder.getService().getState();
            String url = serviceHolder.getService().getUrl();
            if (null != state && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(url)) {
                // The listener is empty, and applyInitData runs right after the dialog is
                // requested rather than after it closes, so init can finish while the notice is
                // still visible.
                DialogUtils.showWebDialogWithListener(context, "1".equals(state), url, new WebDialog.WebDismissListener() {
                    @Override
                    public void onDismiss2() {
                    }
                });
            }
        }
        applyInitData(sdkConfig);
    }

    /**
     * Success callback, invoked from applyInitData only after all config has been applied and the
     * splash dismissed.
     */
    public interface InitCallback {
        void onInitFinished();
    }

    /**
     * Chooses the next attempt after a failed request. Type 1 is the round on the current endpoint
     * and type 2 the round after switching. Example: starting with fetchInitConfig(ctx, 1, 2, t),
     * failures give requests (1,2), (1,1), (1,0), then a switch, then (2,1) and (2,0). That is
     * five requests before cached data is tried.
     */
    private void retryInitRequest(Context context, int type, int retry, int timeout) {
        if (type == 1) {
            if (retry > 0) {
                fetchInitConfig(context, type, retry - 1, timeout);
            } else {
                // Flips the stored endpoint choice between main and backup. fetchInitConfig reads
                // it on every call, so the next request goes to the other host.
                String sdkApiType = SdkPrefs.getSdkApiType(context);
                if (sdkApiType.equals("main")) {
                    SdkPrefs.setSdkApiType(context, "backup");
                } else {
                    SdkPrefs.setSdkApiType(context, "main");
                }
                // The second round always starts with retry 1, which means two requests on the
                // switched endpoint.
                fetchInitConfig(context, 2, 1, timeout);
            }
        }
        // A type 1 call never enters this block, because type is the local argument and the call
        // above does not change it.
        if (type == 2) {
            if (retry > 0) {
                fetchInitConfig(context, type, retry - 1, timeout);
            } else {
                System.out.println("--->OpenHttpUtils:初始化失败");
                // Cached data comes first from InitDataStore, which holds full responses written
                // by fetchInitConfig. A file under rsdk read through IntentUtils is tried next.
                // Either way the text goes through onInitDataReceived, which expects the full
                // response envelope.
                String data = InitDataStore.getInstance().readData(context);
                if (TextUtils.isEmpty(data)) {
                    String filePath = "rsdk" + File.separator + "rsdk_init_data.txt";
                    data = IntentUtils.readLocalFile(context, filePath);
                }
                if (!TextUtils.isEmpty(data)) {
                    onInitDataReceived(data);
                } else {
                    // With no network data and no cache, init ends here with a failure.
                    log("sdk init fail. errorMsg --> can not read local init data.");
                    sdkCallback.onInitFail("can not read local init data.");
                }
            }
        }
    }

    /**
     * Sends one signed GET for the init config. Success continues in onInitDataReceived, and every
     * failure goes to retryInitRequest with the same type, retry and timeout. The endpoint is
     * chosen from the stored api type at each call, so a switch made in retryInitRequest affects
     * the very next request.
     */
    public void fetchInitConfig(final Context context, final int type, final int retry, final int timeout) {
        String sdkApiType = SdkPrefs.getSdkApiType(context);
        String url = "";
        if (sdkApiType.equals("main")) {
            url = "https://sdk-init.vendor.example/sdk/v1/init";
        } else {
            url = "https://sdk-init-backup.vendor.example/sdk/v1/init";
        }
        // Request parameters are device identifiers, SDK and app versions and the current api
        // type. The package id is added only when it is non-empty.
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", DeviceIdentifier.getInstance().getMacAddress(context));
        params.put("imei", DeviceIdentifier.getInstance().getImei(context));
        params.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        params.put("app_ver", AppUtils.getAppVersionName(context));
        params.put("app_vercode", AppUtils.getAppVersionCode(context) + "");
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        params.put("api_type", SdkPrefs.getSdkApiType(context));
        if (!TextUtils.isEmpty(context.getPackageName())) {
            params.put("package_id", context.getPackageName());
        }

        HashMap<String, String> headerMap = new HashMap<>();
        // The tag header is sent only when HttpUtils.userSdkTag has been set.
        if (!TextUtils.isEmpty(HttpUtils.userSdkTag)) {
            headerMap.put("user-sdk-tag", HttpUtils.userSdkTag);
        }
        // The signed map returned here is what is sent, so parameters must be added to params
        // before this line to be included.
        HashMap<String, String> map = RequestSigner.signParamsWithNonce(context, params);
        HttpUtils.requestGetWithTimeout(url, timeout, map, headerMap, new RSHttpCallback() {
            @Override
            public void onSuccess(final String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    // Only the code field is checked at this point. A 200 response with unusable
                    // data is left for handleInitResponse to reject, and it is still cached below.
                    if (code != 200) {
                        retryInitRequest(context, type, retry, timeout);
                        return;
                    }
                    // The response is handled before the cache write is queued. The write goes
                    // through WriteDataTask and uses the handle's context field rather than the
                    // context argument.
                    onInitDataReceived(response);
                    WriteDataTask.getInstance().submitWrite(new Runnable() {
                        @Override
                        public void run() {
                            InitDataStore.getInstance().writeData(SdkInitHandle.this.context, response);
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not valid JSON is treated like a network failure and counts
                    // against the same retry budget.
                    e.printStackTrace();
                    retryInitRequest(context, type, retry, timeout);
                }
            }
            @Override
            public void onFail(int code, String msg) {
                // Transport failures carry a code and message, but neither is used; only the retry
                // state decides what happens next.
                retryInitRequest(context, type, retry, timeout);
            }
        });
    }

    /**
     * Static parser for a payload holding only endpoint lists under apiList. It fills a
     * ConfigHolder and, as a side effect, copies each URL into apiUrls. It returns null for empty
     * input or on a JSONException, but keys already put before the failure stay in apiUrls.
     */
    public static ConfigHolder parseApiConfig(String apiData) {
        if (TextUtils.isEmpty(apiData)) {
            return null;
        }
        try {
            ConfigHolder configHolder = new ConfigHolder();
            JSONObject jsonObject = new JSONObject(apiData);
            // api
            JSONObject apiObj = JsonUtils.getJsonObject(jsonObject, "apiList");
            LogConfig logConfig = new LogConfig();
            ParamData paramData = new ParamData();
            PayConfig payConfig = new PayConfig();
            CaptchaConfig captchaConfig = new CaptchaConfig();
            FreezeConfig freezeConfig = new FreezeConfig();
            ReportConfig reportConfig = new ReportConfig();
            ChannelConfig channelConfig = new ChannelConfig();
            KfServiceConfig kfConfig = new KfServiceConfig();

            // Each section is parsed as in parseInitData; the difference lies in the apiUrls
            // writes that follow each section.
            JSONObject logObj = JsonUtils.getJsonObject(apiObj, "log");
            logConfig.setDevice(JsonUtils.getString(logObj, "device"));
            logConfig.setRole(JsonUtils.getString(logObj, "role"));
            logConfig.setLogin(JsonUtils.getString(logObj, "login"));
            logConfig.setRunLog(JsonUtils.getString(logObj, "run_log"));
            logConfig.setRunEx(JsonUtils.getString(logObj, "run_ex"));
            logConfig.setNodeLog(JsonUtils.getString(logObj, "node_log"));
            JSONObject userObj = JsonUtils.getJsonObject(apiObj, "user");
            paramData.setLogin(JsonUtils.getString(userObj, "login"));
            paramData.setCchLogin(JsonUtils.getString(userObj, "cch_login"));
            paramData.setAccountReg(JsonUtils.getString(userObj, "account_reg"));
            paramData.setMobileReg(JsonUtils.getString(userObj, "mobile_reg"));
            paramData.setGetUser(JsonUtils.getString(userObj, "get_user"));
            paramData.setGetUname(JsonUtils.getString(userObj, "get_uname"));
            paramData.setMobileVcode(JsonUtils.getString(userObj, "mobile_vcode"));
            paramData.setCheckMobile(JsonUtils.getString(userObj, "check_mobile"));
            paramData.setEmailVcode(JsonUtils.getString(userObj, "email_vcode"));
            paramData.setUserSms(JsonUtils.getString(userObj, "user_sms"));
            paramData.setRoleCreTime(JsonUtils.getString(userObj, "role_cre_time"));
            paramData.setPushMsg(JsonUtils.getString(userObj, "push_msg"));
            paramData.setCheckActive(JsonUtils.getString(userObj, "check_active"));
            paramData.setDoActive(JsonUtils.getString(userObj, "do_active"));
            paramData.setServiceTime(JsonUtils.getString(userObj, "service_time"));
            paramData.setEncodeSTime(JsonUtils.getString(userObj, "encode_s_time"));
            paramData.setConfirmInfo(JsonUtils.getString(userObj, "confirm_info"));
            paramData.setBindId(JsonUtils.getString(userObj, "bind_id"));
            paramData.setBindMobile(JsonUtils.getString(userObj, "bind_mobile"));
            paramData.setChangeMobile(JsonUtils.getString(userObj, "change_mobile"));
            paramData.setBindEmail(JsonUtils.getString(userObj, "bind_email"));
            paramData.setChangeEmail(JsonUtils.getString(userObj, "change_email"));
            paramData.setGetBindInfo(JsonUtils.getString(userObj, "get_bind_info"));
            paramData.setFindPwd(JsonUtils.getString(userObj, "find_pwd"));
            paramData.setAvatarList(JsonUtils.getString(userObj, "avatar_list"));
            paramData.setUpAvatar(JsonUtils.getString(userObj, "up_avatar"));
            paramData.setUpNickname(JsonUtils.getString(userObj, "up_nickname"));
            paramData.setGetUserInfoByUid(JsonUtils.getString(userObj, "get_user_info_by_uid"));
            paramData.setGetExtraInfo(JsonUtils.getString(userObj, "get_extra_info"));
            paramData.setVipInfo(JsonUtils.getString(userObj, "vip_info"));
            paramData.setScoreLog(JsonUtils.getString(userObj, "score_log"));
            paramData.setSignIn(JsonUtils.getString(userObj, "sign_in"));
            paramData.setIsSign(JsonUtils.getString(userObj, "is_sign"));
            paramData.setVisToMob(JsonUtils.getString(userObj, "vis_to_mob"));
            paramData.setVisToAcc(JsonUtils.getString(userObj, "vis_to_acc"));
            paramData.setUpPwd(JsonUtils.getString(userObj, "up_pwd"));
            paramData.setChPwd(JsonUtils.getString(userObj, "ch_pwd"));
            paramData.setUpSex(JsonUtils.getString(userObj, "up_sex"));
            paramData.setUpBir(JsonUtils.getString(userObj, "up_bir"));
            paramData.setUpArea(JsonUtils.getString(userObj, "up_area"));
            paramData.setChVcode(JsonUtils.getString(userObj, "ch_vcode"));
            paramData.setWebsocket(JsonUtils.getString(userObj, "websocket"));
            paramData.setWsConnect(JsonUtils.getString(userObj, "ws_connect"));
            paramData.setWsToken(JsonUtils.getString(userObj, "ws_token"));
            paramData.setIdentifyReport(JsonUtils.getString(userObj, "identify_report"));
            paramData.setQueryBind(JsonUtils.getString(userObj, "query_bind"));
            paramData.setThirdLogin(JsonUtils.getString(userObj, "third_login"));
            paramData.setThirdBind(JsonUtils.getString(userObj, "third_bind"));
            paramData.setThirdUnbind(JsonUtils.getString(userObj, "third_unbind"));
            paramData.setCheckEmptyPwd(JsonUtils.getString(userObj, "check_empty_pwd"));
            paramData.setThirdBindInfo(JsonUtils.getString(userObj, "third_bind_info"));
            paramData.setIdDeviceCheck(JsonUtils.getString(userObj, "id_device_check"));
            paramData.setIdVerify(JsonUtils.getString(userObj, "id_verify"));
            paramData.setIdBlacklistCheck(JsonUtils.getString(userObj, "id_blacklist_check"));
            paramData.setUnderageTips(JsonUtils.getString(userObj, "underage_tips"));
            paramData.setZxbVerifyCheck(JsonUtils.getString(userObj, "zxb_verify_check"));
            paramData.setOneClickLogin(JsonUtils.getString(userObj, "one_click_login"));
            paramData.setSmsLogin(JsonUtils.getString(userObj, "sms_login"));
            paramData.setToken(JsonUtils.getString(userObj, "token"));
            paramData.setBeforeLogin(JsonUtils.getString(userObj, "before_login"));
            paramData.setIsMobileValid(JsonUtils.getString(userObj, "is_mobile_valid"));
            paramData.setCheckRegState(JsonUtils.getString(userObj, "check_reg_state"));
            paramData.setKfvipClientWssConnect(JsonUtils.getString(userObj, "kfvip_client_wss_connect"));
            paramData.setRefreshUserToken(JsonUtils.getString(userObj, "refresh_user_token"));
            // Each user endpoint is mirrored into apiUrls under the same key it had in the JSON,
            // so callers can look URLs up by field name.
            apiUrls.put("login", paramData.getLogin());
            apiUrls.put("cch_login", paramData.getCchLogin());
            apiUrls.put("account_reg", paramData.getAccountReg());
            apiUrls.put("mobile_reg", paramData.getMobileReg());
            apiUrls.put("get_user", paramData.getGetUser());
            apiUrls.put("get_uname", paramData.getGetUname());
            apiUrls.put("mobile_vcode", paramData.getMobileVcode());
            apiUrls.put("check_mobile", paramData.getCheckMobile());
            apiUrls.put("email_vcode", paramData.getEmailVcode());
            apiUrls.put("user_sms", paramData.getUserSms());
            apiUrls.put("role_cre_time", paramData.getRoleCreTime());
            apiUrls.put("push_msg", paramData.getPushMsg());
            apiUrls.put("check_active", paramData.getCheckActive());
            apiUrls.put("do_active", paramData.getDoActive());
            apiUrls.put("service_time", paramData.getServiceTime());
            apiUrls.put("encode_s_time", paramData.getEncodeSTime());
            apiUrls.put("confirm_info", paramData.getConfirmInfo());
            apiUrls.put("bind_id", paramData.getBindId());
            apiUrls.put("bind_mobile", paramData.getBindMobile());
            apiUrls.put("change_mobile", paramData.getChangeMobile());
            apiUrls.put("bind_email", paramData.getBindEmail());
            apiUrls.put("change_email", paramData.getChangeEmail());
            apiUrls.put("get_bind_info", paramData.getGetBindInfo());
            apiUrls.put("find_pwd", paramData.getFindPwd());
            apiUrls.put("avatar_list", paramData.getAvatarList());
            apiUrls.put("up_avatar", paramData.getUpAvatar());
            apiUrls.put("up_nickname", paramData.getUpNickname());
            apiUrls.put("get_user_info_by_uid", paramData.getGetUserInfoByUid());
            apiUrls.put("get_extra_info", paramData.getGetExtraInfo());
            apiUrls.put("vip_info", paramData.getVipInfo());
            apiUrls.put("score_log", paramData.getScoreLog());
            apiUrls.put("sign_in", paramData.getSignIn());
            apiUrls.put("is_sign", paramData.getIsSign());
            apiUrls.put("vis_to_mob", paramData.getVisToMob());
            apiUrls.put("vis_to_acc", paramData.getVisToAcc());
            apiUrls.put("up_pwd", paramData.getUpPwd());
            apiUrls.put("ch_pwd", paramData.getChPwd());
            apiUrls.put("up_sex", paramData.getUpSex());
            apiUrls.put("up_bir", paramData.getUpBir());
            apiUrls.put("up_area", paramData.getUpArea());
            apiUrls.put("ch_vcode", paramData.getChVcode());
            apiUrls.put("websocket", paramData.getWebsocket());
            apiUrls.put("ws_connect", paramData.getWsConnect());
            apiUrls.put("ws_token", paramData.getWsToken());
            apiUrls.put("identify_report", paramData.getIdentifyReport());
            apiUrls.put("query_bind", paramData.getQueryBind());
            apiUrls.put("third_login", paramData.getThirdLogin());
            apiUrls.put("third_bind", paramData.getThirdBind());
            apiUrls.put("third_unbind", paramData.getThirdUnbind());
            apiUrls.put("check_empty_pwd", paramData.getCheckEmptyPwd());
            apiUrls.put("third_bind_info", paramData.getThirdBindInfo());
            apiUrls.put("id_device_check", paramData.getIdDeviceCheck());
            apiUrls.put("id_verify", paramData.getIdVerify());
            apiUrls.put("id_blacklist_check", paramData.getIdBlacklistCheck());
            apiUrls.put("underage_tips", paramData.getUnderageTips());
            apiUrls.put("zxb_verify_check", paramData.getZxbVerifyCheck());
            apiUrls.put("one_click_login", paramData.getOneClickLogin());
            apiUrls.put("sms_login", paramData.getSmsLogin());
            apiUrls.put("token", paramData.getToken());
            apiUrls.put("is_mobile_valid", paramData.getIsMobileValid());
            apiUrls.put("check_reg_state", paramData.getCheckRegState());
            apiUrls.put("kfvip_client_wss_connect", paramData.getKfvipClientWssConnect());
            apiUrls.put("refresh_user_token", paramData.getRefreshUserToken());

            JSONObject payObj = JsonUtils.getJsonObject(apiObj, "pay");
            payConfig.setPaycenter(JsonUtils.getString(payObj, "paycenter"));
            payConfig.setCreateOrder(JsonUtils.getString(payObj, "create_order"));
            payConfig.setCchCreateOrder(JsonUtils.getString(payObj, "cch_create_order"));
            payConfig.setBsPayNotify(JsonUtils.getString(payObj, "bs_pay_notify"));
            payConfig.setSdkQueryOrder(JsonUtils.getString(payObj, "sdk_query_order"));
            // Pay endpoints are mirrored under their JSON keys as well.
            apiUrls.put("paycenter", payConfig.getPaycenter());
            apiUrls.put("create_order", payConfig.getCreateOrder());
            apiUrls.put("cch_create_order", payConfig.getCchCreateOrder());
            apiUrls.put("bs_pay_notify", payConfig.getBsPayNotify());
            apiUrls.put("sdk_query_order", payConfig.getSdkQueryOrder());

            JSONObject captchaObj = JsonUtils.getJsonObject(apiObj, "captcha");
            captchaConfig.setCaptInit(JsonUtils.getString(captchaObj, "capt_init"));
            captchaConfig.setCaptCheck(JsonUtils.getString(captchaObj, "capt_check"));
            captchaConfig.setCaptToken(JsonUtils.getString(captchaObj, "capt_token"));
            apiUrls.put("capt_init", captchaConfig.getCaptInit());
            apiUrls.put("capt_check", captchaConfig.getCaptCheck());
            apiUrls.put("capt_token", captchaConfig.getCaptToken());

            JSONObject freezeObj = JsonUtils.getJsonObject(apiObj, "freeze");
            freezeConfig.setUnfreezeAccount(JsonUtils.getString(freezeObj, "unfreeze_account"));
            freezeConfig.setFreezeAccount(JsonUtils.getString(freezeObj, "freeze_account"));
            freezeConfig.setCheckAccountState(JsonUtils.getString(freezeObj, "check_account_state"));
            // Freeze endpoints follow the same key-for-key mirroring.
            apiUrls.put("unfreeze_account", freezeConfig.getUnfreezeAccount());
            apiUrls.put("freeze_account", freezeConfig.getFreezeAccount());
            apiUrls.put("check_account_state", freezeConfig.getCheckAccountState());

            JSONObject reportObj = JsonUtils.getJsonObject(apiObj, "report");
            reportConfig.setSdkResponseErrorReport(JsonUtils.getString(reportObj, "sdk_response_error_report"));
            reportConfig.setSdkErrorReport(JsonUtils.getString(reportObj, "sdk_error_report"));
            apiUrls.put("sdk_response_error_report", reportConfig.getSdkResponseErrorReport());
            apiUrls.put("sdk_error_report", reportConfig.getSdkErrorReport());

            JSONObject channelObj = JsonUtils.getJsonObject(apiObj, "channelpnr_apis");
            channelConfig.setBindId(JsonUtils.getString(channelObj, "bind_id"));
            channelConfig.setAgreement(JsonUtils.getString(channelObj, "agreement"));
            channelConfig.setCertificationReport(JsonUtils.getString(channelObj, "certification_report"));
            // bind_id was already put from the user section. This later put replaces it, so
            // apiUrls ends up holding the channel section's value for that key.
            apiUrls.put("bind_id", channelConfig.getBindId());
            apiUrls.put("agreement", channelConfig.getAgreement());
            apiUrls.put("certification_report", channelConfig.getCertificationReport());

            JSONObject kfObj = JsonUtils.getJsonObject(apiObj, "kf_service_apis");
            kfConfig.setAuthorize(JsonUtils.getString(kfObj, "authorize"));
            kfConfig.setSdkLogin(JsonUtils.getString(kfObj, "sdk_login"));
            kfConfig.setWebLogin(JsonUtils.getString(kfObj, "web_login"));
            // Service endpoints are the last section written to apiUrls.
            apiUrls.put("authorize", kfConfig.getAuthorize());
            apiUrls.put("sdk_login", kfConfig.getSdkLogin());
            apiUrls.put("web_login", kfConfig.getWebLogin());

            configHolder.setLogConfig(logConfig);
            configHolder.setParamData(paramData);
            configHolder.setPayConfig(payConfig);
            configHolder.setCaptchaConfig(captchaConfig);
            configHolder.setFreezeConfig(freezeConfig);
            configHolder.setReportConfig(reportConfig);
            configHolder.setChannelConfig(channelConfig);
            configHolder.setKfConfig(kfConfig);
            // The holder is returned only when every section parsed; its URLs are also available
            // through apiUrls.
            return configHolder;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
