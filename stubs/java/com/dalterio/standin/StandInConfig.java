// Stand-in for the SDK server's init config (GET /sdk/v1/init, data) and API list
// (GET /sdk/v1/hybrid/refresh-api-list, data.apiList): every key SdkInitHandle.parseInitData and
// parseApiConfig read, each server URL pointing at the stand-in under the path the SDK's own
// default URL (ServerUrls) has, so a request routes the same before and after init. Also the
// path -> endpoint table the stand-in routes by (several SDK hosts share a path).
package com.dalterio.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class StandInConfig {

    /** {section of data.api, key, path}; "ws:" paths are websocket URLs. */
    static final String[][] API = {
            {"log", "device", "/v2/Device/cl"}, {"log", "role", "/v2/Game/roleActionCl"},
            {"log", "login", "/v2/Login/cl"}, {"log", "run_log", "/v2/SdkRunLog/cl"},
            {"log", "run_ex", "/v2/SdkRunLog/exceptions"}, {"log", "node_log", "/v2/Dot/cl"},
            {"user", "login", "/sdk/v1/login/normal-login"}, {"user", "cch_login", "/v2/User/login"},
            {"user", "account_reg", "/sdk/v1/reg/AccountReg/_do"},
            {"user", "mobile_reg", "/sdk/v1/reg/MobileReg/_do"},
            {"user", "get_user", "/sdk/v1/reg/VisitorReg/_do"},
            {"user", "get_uname", "/sdk/v1/reg/GetAccount/_do"},
            {"user", "mobile_vcode", "/sdk/v1/Mobile/_do"},
            {"user", "check_mobile", "/sdk/v1/vcode/CheckMobile/_do"},
            {"user", "email_vcode", "/sdk/v1/vcode/Email/_do"},
            {"user", "user_sms", "/sdk/v1/user/sms"},
            {"user", "role_cre_time", "/Role/getCreatetime"}, {"user", "push_msg", "/v2/Push/getMsg"},
            {"user", "check_active", "/sdk/v1/Active/check"}, {"user", "do_active", "/sdk/v1/Active/_do"},
            {"user", "service_time", "/sdk/v1/hybrid/servertime"},
            {"user", "encode_s_time", "/sdk/v1/hybrid/encode-servertime"},
            {"user", "confirm_info", "/sdk/v1/IdConfirm/_do"}, {"user", "bind_id", "/sdk/v1/bind/Id/_do"},
            {"user", "bind_mobile", "/sdk/v1/bind/Mobile/_do"},
            {"user", "change_mobile", "/sdk/v1/bind/Mobile/change"},
            {"user", "bind_email", "/sdk/v1/bind/Email/_do"},
            {"user", "change_email", "/sdk/v1/bind/Email/change"},
            {"user", "get_bind_info", "/sdk/v1/BindInfo/_do"}, {"user", "find_pwd", "/sdk/v1/Find/_do"},
            {"user", "avatar_list", "/sdk/v1/avatar/avatar-list"},
            {"user", "up_avatar", "/sdk/v1/avatar/avatar-update"},
            {"user", "up_nickname", "/sdk/v1/userinfo/nickname-update"},
            {"user", "get_user_info_by_uid", "/sdk/v1/userinfo/userinfo-by-uid"},
            {"user", "get_extra_info", "/sdk/v1/UInfo/getExtraInfo"},
            {"user", "vip_info", "/sdk/v1/VipInfo/_do"}, {"user", "score_log", "/sdk/v1/ScoreLog/_do"},
            {"user", "sign_in", "/sdk/v1/SignIn/_do"}, {"user", "is_sign", "/sdk/v1/SignIn/isSign"},
            {"user", "vis_to_mob", "/sdk/v1/per/Mobile2Per/_do"},
            {"user", "vis_to_acc", "/sdk/v1/per/Visitor2Per/_do"},
            {"user", "up_pwd", "/sdk/v1/pwd/Change/_do"}, {"user", "ch_pwd", "/sdk/v1/pwd/Check/_do"},
            {"user", "up_sex", "/sdk/v1/userinfo/sex-update"},
            {"user", "up_bir", "/sdk/v1/userinfo/bir-update"},
            {"user", "up_area", "/sdk/v1/userinfo/area-update"},
            {"user", "ch_vcode", "/sdk/v1/vcode/Check/_do"},
            {"user", "websocket", "ws:/ws"}, {"user", "ws_connect", "ws:/ws"},
            {"user", "ws_token", "/api/v1/token"},
            {"user", "identify_report", "/sdk/v1/identify/Report/_do"},
            {"user", "query_bind", "/sdk/v2/bind/QueryBind/_do"},
            {"user", "third_login", "/sdk/v1/third/Login/_do"},
            {"user", "third_bind", "/sdk/v1/third/Bind/_do"},
            {"user", "third_unbind", "/sdk/v1/third/UnBind/_do"},
            {"user", "check_empty_pwd", "/sdk/v1/third/CheckEmpty/_do"},
            {"user", "third_bind_info", "/sdk/v1/third/BindInfo/_do"},
            {"user", "id_device_check", "/sdk/v1/identify/DeviceCheck/_do"},
            {"user", "id_verify", "/sdk/v1/bind/verify/_do"},
            {"user", "id_blacklist_check", "/sdk/v1/identify/BlacklistCheck/_do"},
            {"user", "underage_tips", "/sdk/v1/certification/under-age-login-tips"},
            {"user", "zxb_verify_check", "/sdk/v1/bind/GetZxbVerifyState/_do"},
            {"user", "one_click_login", "/sdk/v1/reg/one-click-reg"},
            // shares its path with mobile_reg; both register or log in a phone with its SMS code
            {"user", "sms_login", "/sdk/v1/reg/MobileReg/_do"},
            {"user", "token", "/sdk/v1/token"}, {"user", "before_login", "/sdk/v1/userinfo/before-login"},
            {"user", "is_mobile_valid", "/sdk/v1/user/is-mobile-valid"},
            {"user", "check_reg_state", "/sdk/v1/user/check-reg-state"},
            {"user", "kfvip_client_wss_connect", "ws:/ws/kfvip"},
            {"user", "refresh_user_token", "/sdk/v1/login/refresh-token"},
            {"pay", "paycenter", "/rs/v3/html/index.html"}, {"pay", "create_order", "/v2/SjApp/createOrder"},
            {"pay", "cch_create_order", "/v2/Channel/createOrder"},
            {"pay", "bs_pay_notify", "/v2/Pay/notify"},
            {"pay", "sdk_query_order", "/api/SdkQueryOrder/query/"},
            {"captcha", "capt_init", "/v1/captcha/sdk/init"}, {"captcha", "capt_check", "/v1/captcha/sdk/check"},
            {"captcha", "capt_token", "/sdk/v1/captcha/token"},
            {"freeze", "unfreeze_account", "/sdk/v1/freeze/UnfreezeUser"},
            {"freeze", "freeze_account", "/sdk/v1/freeze/FreezeUser"},
            {"freeze", "check_account_state", "/sdk/v1/freeze/CheckFreezeState"},
            {"report", "sdk_response_error_report", "/sy/sdk/common/error/ResponseReport/index"},
            {"report", "sdk_error_report", "/sy/sdk/common/error/Report/index"},
            {"channelpnr_apis", "bind_id", "/id/Bind"},
            {"channelpnr_apis", "agreement", "/sdk/v1/hybrid/agreement"},
            {"channelpnr_apis", "certification_report", "/id/Report"},
            {"kf_service_apis", "authorize", "/kf/authorize.html"},
            {"kf_service_apis", "sdk_login", "/kf/sdk_login.html"},
            {"kf_service_apis", "web_login", "/kf/web_login.html"},
    };

    static final String[] WEB_PAGES = {"ucenter", "gf_display", "user_agreement", "private_protocal", "find_pwd",
            "kf", "kf_display", "old_kf", "visitor_permanent", "help", "lt_display", "strategy", "msg_display",
            "game_center", "user_confirm", "h5sdk", "pay", "k_issue_page", "vip_livechat_page",
            "error_web_report_page", "coupon_display", "outside_captcha_webpage", "vip", "sdk_client_protocol",
            "logout_account_page"};

    /** The pages the exit dialog's items (and games' type lines) name. */
    private static final String[] EXIT_PAGES = {"gf_display", "lt_display", "vip"};

    /** Path -> "section.key" (or the name of an endpoint outside the config). */
    static final Map<String, String> ROUTES = new HashMap<>();

    static {
        for (String[] api : API) {
            if (!api[2].startsWith("ws:")) {
                ROUTES.put(api[2], api[0] + "." + api[1]);
            }
        }
        ROUTES.put("/sdk/v1/init", "init");
        ROUTES.put("/sdk/v1/hybrid/refresh-api-list", "refresh_api_list");
        ROUTES.put("/v1/event-data/do", "collect");
        ROUTES.put("/v2/Xyz/cl", "log.xyz");
        ROUTES.put("/v1/sy/cbl-control", "cbl_control");
        ROUTES.put("/sdk/v1/float-tip/tip", "float_tip");
    }

    private StandInConfig() {
    }

    /** data.api (or data.apiList): every section and key, URLs on the stand-in. */
    static JSONObject api(String base) throws JSONException {
        String wsBase = "ws" + base.substring(base.indexOf(':'));
        JSONObject api = new JSONObject();
        for (String[] entry : API) {
            JSONObject section = api.optJSONObject(entry[0]);
            if (section == null) {
                section = new JSONObject();
                api.put(entry[0], section);
            }
            section.put(entry[1], entry[2].startsWith("ws:") ? wsBase + entry[2].substring(3) : base + entry[2]);
        }
        return api;
    }

    /**
     * The init config's data; device is the already encrypted {"id": device id} block, exitType the
     * exit dialog's display_type, updateState the update's state (null: no update), translationKey
     * the Google translation key.
     */
    static JSONObject initData(String base, String device, String exitType, String updateState, String translationKey)
            throws JSONException {
        JSONObject data = new JSONObject();
        JSONObject pages = new JSONObject();
        for (String page : WEB_PAGES) {
            pages.put(page, base + "/web/" + page + ".html");
        }
        data.put("web_page", pages);
        data.put("api", api(base));
        data.put("device", device);
        data.put("top_scroll", fields("title", "url"));
        data.put("skin", new JSONObject().put("float_logo",
                fields("right_icon", "left_icon", "full_icon").put("display", 1)));
        // the exit dialog's banner, three function items and three games, on the stand-in's pages
        boolean banner = "1".equals(exitType);
        boolean games = "2".equals(exitType);
        JSONObject logout = new JSONObject().put("display_type", exitType)
                .put("img", banner ? base + "/img/exit_banner.png" : "").put("url", banner ? base + "/web/game_center.html" : "");
        for (int i = 1; i <= 3; i++) {
            String page = EXIT_PAGES[i - 1];
            logout.put("tag_" + i, !banner ? fields("display_name", "icon_url", "target_url")
                    : new JSONObject().put("display_name", page).put("icon_url", base + "/img/" + page + ".png")
                    .put("target_url", base + "/web/" + page + ".html"));
            logout.put("app_game_" + i, !games ? fields("app_id", "app_name", "category_name", "app_icon", "dow_url")
                    : new JSONObject().put("app_id", "game" + i).put("app_name", "game" + i).put("category_name", page)
                    .put("app_icon", base + "/img/game" + i + ".png").put("dow_url", base + "/web/game" + i + ".html"));
        }
        data.put("dialog", new JSONObject().put("logout", logout).put("init", fields("state", "url")));
        // no update offered (updateState null): an empty update_url lets init go on
        data.put("update", updateState == null ? fields("desc", "update_url").put("state", "0")
                : new JSONObject().put("state", updateState).put("desc", "update " + updateState)
                .put("update_url", base + "/download/game_" + updateState + ".apk"));
        data.put("activity", new JSONObject().put("redbag",
                fields("enter_url", "full_icon", "left_icon", "right_icon", "verify_url")));
        // the network-quality probe opens TCP connections to the stand-in itself
        data.put("network_config", new JSONObject().put("detection_interval", 60000)
                .put("info_packet_send", 4).put("packet_interval", 1000).put("timeout_ms", 3000)
                .put("detection_target", base));
        data.put("h5_pic_url", "");
        data.put("one_click_auth_config", "");
        data.put("allow_host", "127.0.0.1");
        data.put("translation_key", translationKey);
        data.put("is_test_device", 0);
        return data;
    }

    /** An object with the given keys, each an empty string (no art or extra page is served). */
    private static JSONObject fields(String... keys) throws JSONException {
        JSONObject object = new JSONObject();
        for (String key : keys) {
            object.put(key, "");
        }
        return object;
    }
}
