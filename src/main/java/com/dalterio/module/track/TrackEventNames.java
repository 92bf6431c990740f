/*
 * Holds string event names as public static final constants, grouped by screen or flow under the
 * headings below: lifecycle and role keys, then login, verification, registration, change, forget,
 * account center, ball, share, slider, pay, policy and error names. They are compile-time
 * constants, so Java copies each value into any class that reads it, and those classes must be
 * recompiled after a value changes. TrackReporter.trackRoleAction switches on ENTER, CREATE,
 * UPDATE and UP_LEVEL, so those four strings also serve as case labels there.
 */
package com.dalterio.module.track;

/**
 * 上报事件名称定义
 */
public class TrackEventNames {

    /**
     * Each value here is its constant name in lower case. Most of the file keeps that pattern, but
     * a few later values keep capitals, so never rebuild a value by lowercasing its name.
     */
    public static final String INIT = "init";
    public static final String INIT_SUCCESS = "init_success";
    public static final String LOGIN = "login";
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String PAY = "pay";
    public static final String LOGOUT = "logout";

    /**
     * UPDATE is a case label in TrackReporter.trackRoleAction, where it selects the role-update
     * event type. Callers must pass exactly this string, because a String switch compares with
     * equals and is case-sensitive.
     */
    public static final String UPDATE = "update";

    /**
     * ENTER, CREATE and UP_LEVEL, with UPDATE above, are the only keys trackRoleAction maps to an
     * event type: enter game, role create and level up. Any other key reaches that method's final
     * call with a null type.
     */
    public static final String ENTER = "enter";
    public static final String CREATE = "create";
    public static final String UP_LEVEL = "up_level";

    /**
     * Login event
     */

    public static final String SHOW_LOGIN_HOME_INDEX = "show_login_home_index";

    /**
     * The login home screen block opens with a show_ name for the screen itself. It then has
     * click_ names for its buttons, a success_/fail_ pair, and login_ results whose _done and
     * _reg_done suffixes pair up for each route.
     */
    public static final String CLICK_LOGIN_HOME_MORE = "click_login_home_more";
    public static final String CLICK_LOGIN_HOME_USER_AGREEMENT = "click_login_home_user_agreement";
    public static final String CLICK_LOGIN_HOME_NEXT_STEP = "click_login_home_next_step";
    public static final String SUCCESS_LOGIN_HOME_TAKEANO = "success_login_home_takeano";
    public static final String FAIL_LOGIN_HOME_TAKEANO = "fail_login_home_takeano";
    public static final String CLICK_LOGIN_HOME_ACCOUNTREG = "click_login_home_accountreg";
    public static final String CLICK_LOGIN_HOME_RETURN = "click_login_home_return";
    public static final String CLICK_LOGIN_HOME_CLOSE = "click_login_home_close";
    public static final String LOGIN_BUTTON_NEWS = "login_button_news";
    public static final String LOGIN_LOGIN_HOME_QQ = "login_login_home_qq";
    public static final String LOGIN_LOGIN_HOME_WEIXIN = "login_login_home_weixin";
    public static final String LOGIN_LOGIN_HOME_QQ_DONE = "login_login_home_qq_done";
    public static final String LOGIN_LOGIN_HOME_QQ_REG_DONE = "login_login_home_qq_reg_done";
    public static final String LOGIN_LOGIN_HOME_DONE = "login_login_home_done";
    public static final String LOGIN_LOGIN_HOME_REG_DONE = "login_login_home_reg_done";
    public static final String CLICK_LOGIN_HOME_ONECLICK = "click_login_home_oneclick";

    /**
     * This name is declared apart from the block above but shares its click_login_home_ prefix, so
     * it belongs with the same screen's names.
     */
    public static final String CLICK_LOGIN_HOME_RASTAR_ACCOUNT = "click_login_home_rastar_account";

    /**
     * Verification code login event
     */
    public static final String SHOW_VERIFICATION_CODE_LOGIN_INDEX = "show_verification_code_login_index";
    /**
     * After its show_ entry, the verification-code login block covers sending, resending and
     * entering a code, the two login results (_done and _reg_done), and a return and close pair.
     * Most screens below also end with that pair.
     */
    public static final String SENT_VERIFICATION_CODE = "sent_verification_code";
    public static final String CLICK_VERIFICATION_CODE_LOGIN_PASSWORD = "click_verification_code_login_password";
    public static final String CLICK_VERIFICATION_CODE_LOGIN_RESEND = "click_verification_code_login_resend";
    public static final String INPUT_VERIFICATION_CODE_LOGIN_FIVE = "input_verification_code_login_five";
    public static final String LOGIN_VERIFICATION_CODE_LOGIN_DONE = "login_verification_code_login_done";
    public static final String LOGIN_VERIFICATION_CODE_LOGIN_REG_DONE = "login_verification_code_login_reg_done";
    public static final String CLICK_VERIFICATION_CODE_LOGIN_RETURN = "click_verification_code_login_return";
    public static final String CLICK_VERIFICATION_CODE_LOGIN_CLOSE = "click_verification_code_login_close";

    /**
     * Password login event
     */
    public static final String SHOW_PASSWORD_LOGIN_INDEX = "show_password_login_index";
    /**
     * The password login block has the same shape as the verification-code block: a show_ entry, a
     * login tap, a login_..._done result, a switch to code login, a forget tap, and return and
     * close.
     */
    public static final String CLICK_PASSWORD_LOGIN_LOGIN = "click_password_login_login";
    public static final String LOGIN_PASSWORD_LOGIN_LOGIN_DONE = "login_password_login_login_done";
    public static final String CLICK_PASSWORD_LOGIN_VERIFICATION_CODE = "click_password_login_verification_code";
    public static final String CLICK_PASSWORD_LOGIN_FORGET = "click_password_login_forget";
    public static final String CLICK_PASSWORD_LOGIN_RETURN = "click_password_login_return";
    public static final String CLICK_PASSWORD_LOGIN_CLOSE = "click_password_login_close";

    /**
     * Rastar Account Login event
     */
    public static final String SHOW_RASTAR_ACCOUNT_LOGIN_INDEX = "show_rastar_account_login_index";
    /**
     * This account login block follows the password block's layout and adds an accountreg tap,
     * which matches the registration names further down.
     */
    public static final String CLICK_RASTAR_ACCOUNT_LOGIN = "click_rastar_account_login";
    public static final String LOGIN_RASTAR_ACCOUNT_LOGIN_DONE = "login_rastar_account_login_done";
    public static final String CLICK_RASTAR_ACCOUNT_ACCOUNTREG = "click_rastar_account_accountreg";
    public static final String CLICK_RASTAR_ACCOUNT_FORGET = "click_rastar_account_forget";
    public static final String CLICK_RASTAR_ACCOUNT_RETURN = "click_rastar_account_return";
    public static final String CLICK_RASTAR_ACCOUNT_CLOSE = "click_rastar_account_close";


    /**
     * SHOW_ACCOUNTREG_INDEX event
     */
    public static final String SHOW_ACCOUNTREG_INDEX = "show_accountreg_index";
    /**
     * In the registration block, LOGIN_ACCOUNTREG_SIGNUP_REG_DONE is the only login_ result, and
     * it ends in _reg_done like the other routes' registration results.
     */
    public static final String CLICK_ACCOUNTREG_USER_AGREEMENT = "click_accountreg_user_agreement";
    public static final String CLICK_ACCOUNTREG_SIGNUP = "click_accountreg_signup";
    public static final String LOGIN_ACCOUNTREG_SIGNUP_REG_DONE = "login_accountreg_signup_reg_done";
    public static final String CLICK_ACCOUNTREG_ACCOUNT_CLEAR = "click_accountreg_account_clear";
    public static final String CLICK_ACCOUNTREG_RETURN = "click_accountreg_return";
    public static final String CLICK_ACCOUNTREG_CLOSE = "click_accountreg_close";

    /**
     * Change event
     */
    public static final String SHOW_CHANGE_INDEX = "show_change_index";
    /**
     * CLICK_CHANGE_ENTER_DONE keeps the click_ prefix even though it ends in _done. Group these
     * names by the full string, not by prefix alone.
     */
    public static final String CLICK_CHANGE_ENTER = "click_change_enter";
    public static final String CLICK_CHANGE_ENTER_DONE = "click_change_enter_done";
    public static final String CLICK_CHANGE_OTHER = "click_change_other";
    public static final String CLICK_CHANGE_CLOSE = "click_change_close";


    /**
     * Forget account event
     */
    public static final String SHOW_FORGET_ACCOUNT_INDEX = "show_forget_account_index";
    /**
     * TIPS_UNBIND is the only name in the forget-account block without a show_ or click_ prefix.
     */
    public static final String CLICK_FORGET_ACCOUNT_REFER = "click_forget_account_refer";
    public static final String TIPS_UNBIND = "tips_unbind";
    public static final String CLICK_FORGET_ACCOUNT_RETURN = "click_forget_account_return";
    public static final String CLICK_FORGET_ACCOUNT_CLOSE = "click_forget_account_close";

    /**
     * Forget verification event
     */
    public static final String SHOW_FORGET_VERIFICATION_INDEX = "show_forget_verification_index";
    /**
     * The forget-verification block mirrors the verification-code login block with forget_
     * inserted: sent, input, resend, return and close. It adds a _success variant of the input
     * name.
     */
    public static final String SENT_FORGET_VERIFICATION_CODE = "sent_forget_verification_code";
    public static final String INPUT_FORGET_VERIFICATION_CODE_LOGIN_FIVE = "input_forget_verification_code_login_five";
    public static final String INPUT_FORGET_VERIFICATION_CODE_LOGIN_FIVE_SUCCESS = "input_forget_verification_code_login_five_success";
    public static final String CLICK_FORGET_VERIFICATION_CODE_LOGIN_RESEND = "click_forget_verification_code_login_resend";
    public static final String CLICK_FORGET_VERIFICATION_RETURN = "click_forget_verification_return";
    public static final String CLICK_FORGET_VERIFICATION_CLOSE = "click_forget_verification_close";



    /**
     * Forget setup event
     */
    public static final String SHOW_FORGET_SETUP_INDEX = "show_forget_setup_index";
    /**
     * REVISE_FORGET_SETUP_DONE uses a revise_ prefix that appears nowhere else in the file.
     */
    public static final String CLICK_FORGET_SETUP_REVISE = "click_forget_setup_revise";
    public static final String REVISE_FORGET_SETUP_DONE = "revise_forget_setup_done";
    public static final String CLICK_FORGET_SETUP_RETURN = "click_forget_setup_return";
    public static final String CLICK_FORGET_SETUP_CLOSE = "click_forget_setup_close";
    /**
     * These two forget_ names sit in the setup block but use the trailing _button/_index style of
     * the account-center names, with no show_ or click_ prefix.
     */
    public static final String FORGET_ACCOUNT_BUTTON_CONFIRM = "forget_account_button_confirm";
    public static final String FORGET_PHONE_INDEX = "forget_phone_index";

    /**
     * 登录与退出事件
     */
    public static final String AUTOLOGIN_NEW_INDEX = "autologin_new_index";
    /**
     * The autologin pair and the quit_ names put the screen word first and _index or _button after
     * it, instead of starting with show_ or click_. The quit buttons end in the digit 1.
     */
    public static final String AUTOLOGIN_BUTTON_NEW = "autologin_button_new";
    public static final String QUIT_IMG_INDEX = "quit_img_index";
    public static final String QUIT_BUTTON_IMG = "quit_button_img";
    public static final String QUIT_BUTTON_GIFT = "quit_button_gift";
    public static final String QUIT_BUTTON_BBS = "quit_button_bbs";
    public static final String QUIT_BUTTON_VIP = "quit_button_vip";
    public static final String QUIT_BUTTON_QUIT1 = "quit_button_quit1";
    public static final String QUIT_BUTTON_CONTINUE1 = "quit_button_continue1";

    /**
     * polymerization event
     */
    public static final String SHOW_POLYMERIZATION_INDEX = "show_polymerization_index";
    /**
     * Each of the three channels named here has a show_..._index name and a click yes/no pair.
     * These are followed by one shared return and close pair for the whole screen.
     */
    public static final String SHOW_POLYMERIZATION_TAPTAP_INDEX = "show_polymerization_taptap_index";
    public static final String CLICK_POLYMERIZATION_TAPTAP_YES = "click_polymerization_taptap_yes";
    public static final String CLICK_POLYMERIZATION_TAPTAP_NO = "click_polymerization_taptap_no";
    public static final String SHOW_POLYMERIZATION_WEIXIN_INDEX = "show_polymerization_weixin_index";
    public static final String CLICK_POLYMERIZATION_WEIXIN_YES = "click_polymerization_weixin_yes";
    public static final String CLICK_POLYMERIZATION_WEIXIN_NO = "click_polymerization_weixin_no";
    public static final String SHOW_POLYMERIZATION_QQ_INDEX = "show_polymerization_qq_index";
    public static final String CLICK_POLYMERIZATION_QQ_YES = "click_polymerization_qq_yes";
    public static final String CLICK_POLYMERIZATION_QQ_NO = "click_polymerization_qq_no";
    public static final String CLICK_POLYMERIZATION_RETURN = "click_polymerization_return";
    public static final String CLICK_POLYMERIZATION_CLOSE = "click_polymerization_close";


    /**
     * Account center event
     */
    public static final String ACCOUNT_BUTTON_MARK = "account_button_mark";
    /**
     * ACCOUNT_BUTTON_PROFILE, PASSWORD and SAFE each lead to a page name below:
     * ACCOUNT_PROFILE_INDEX, ACCOUNT_PW_INDEX and ACCOUNT_SAFE_INDEX. MARK and VIP have no
     * matching index in this file.
     */
    public static final String ACCOUNT_BUTTON_VIP = "account_button_vip";
    public static final String ACCOUNT_BUTTON_PROFILE = "account_button_profile";
    public static final String ACCOUNT_BUTTON_PASSWORD = "account_button_password";
    public static final String ACCOUNT_BUTTON_SAFE = "account_button_safe";
    public static final String ACCOUNT_PROFILE_INDEX = "account_profile_index";
    /**
     * Avatar, name, sex and birthday each have a matching ACCOUNT_*_DONE name below. Area has no
     * _done name under its own word.
     */
    public static final String ACCOUNT_PROFILE_BUTTON_AVATAR = "account_profile_button_avatar";
    public static final String ACCOUNT_PROFILE_BUTTON_NAME = "account_profile_button_name";
    public static final String ACCOUNT_PROFILE_BUTTON_SEX = "account_profile_button_sex";
    public static final String ACCOUNT_PROFILE_BUTTON_BIRTHDAY = "account_profile_button_birthday";
    public static final String ACCOUNT_PROFILE_BUTTON_AREA = "account_profile_button_area";
    public static final String ACCOUNT_SEX_DONE = "account_sex_done";
    public static final String ACCOUNT_BIRTHDAY_DONE = "account_birthday_done";
    public static final String ACCOUNT_HOME_DONE = "account_home_done";
    public static final String ACCOUNT_AVATAR_INDEX = "account_avatar_index";
    public static final String ACCOUNT_AVATAR_DONE = "account_avatar_done";
    public static final String ACCOUNT_NAME_INDEX = "account_name_index";
    public static final String ACCOUNT_NAME_BUTTON_SAVE = "account_name_button_save";
    public static final String ACCOUNT_NAME_DONE = "account_name_done";
    /**
     * Password change runs over two pages: ACCOUNT_PW_INDEX with a next button, then
     * ACCOUNT_PW_CHANGE_INDEX with a save button, ending in ACCOUNT_PW_DONE.
     */
    public static final String ACCOUNT_PW_INDEX = "account_pw_index";
    public static final String ACCOUNT_PW_BUTTON_NEXT = "account_pw_button_next";
    public static final String ACCOUNT_PW_CHANGE_INDEX = "account_pw_change_index";
    public static final String ACCOUNT_PW_BUTTON_SAVE = "account_pw_button_save";
    public static final String ACCOUNT_PW_DONE = "account_pw_done";
    /**
     * Some safe-page names end in _done_index, combining two suffixes, so match them as whole
     * strings rather than by their ending.
     */
    public static final String ACCOUNT_SAFE_INDEX = "account_safe_index";
    public static final String ACCOUNT_SAFE_BUTTON_PHONE = "account_safe_button_phone";
    public static final String ACCOUNT_SAFE_BUTTON_REAL = "account_safe_button_real";
    public static final String ACCOUNT_SAFE_OPENLOGIN_INDEX = "account_safe_openlogin_index";
    public static final String ACCOUNT_SAFE_OPENLOGIN_WEIXIN_DONE = "account_safe_openlogin_weixin_done";
    public static final String ACCOUNT_SAFE_OPENLOGIN_QQ_DONE = "account_safe_openlogin_qq_done";
    /**
     * This value and the next keep a capital D in removeDone, unlike the constant name. Java
     * string equality is case-sensitive, so a lowercased copy would not equal these values.
     */
    public static final String ACCOUNT_SAFE_OPENLOGIN_REMOVEDONE_WEIXIN_INDEX = "account_safe_openlogin_removeDone_weixin_index";
    public static final String ACCOUNT_SAFE_OPENLOGIN_REMOVEDONE_QQ_INDEX = "account_safe_openlogin_removeDone_qq_index";
    public static final String ACCOUNT_SAFE_EMAIL_DONE_INDEX = "account_safe_email_done_index";
    public static final String ACCOUNT_SAFE_PHONE_DONE_INDEX = "account_safe_phone_done_index";
    public static final String ACCOUNT_REAL_INDEX = "account_real_index";

    /**
     * This block holds two index, button, done sequences. The real sequence's index,
     * ACCOUNT_REAL_INDEX, sits just above it. The phone sequence uses ACCOUNT_BANG_PHONE_INDEX,
     * ACCOUNT_PHONE_BUTTON_BANG and ACCOUNT_PHONE_DONE.
     */
    public static final String ACCOUNT_REAL_BUTTON = "account_real_button";
    public static final String ACCOUNT_REAL_DONE = "account_real_done";
    public static final String ACCOUNT_BANG_PHONE_INDEX = "account_bang_phone_index";
    public static final String ACCOUNT_PHONE_BUTTON_BANG = "account_phone_button_bang";
    public static final String ACCOUNT_PHONE_DONE = "account_phone_done";


    /**
     * Picture verification event
     */
    public static final String SHOW_GRAPH_INDEX = "show_graph_index";
    /**
     * Success and fail are separate names, and both carry the click_ prefix. A sure tap and a
     * refresh tap sit beside them.
     */
    public static final String CLICK_GRAPH_SUCCESS = "click_graph_success";
    public static final String CLICK_GRAPH_FAIL = "click_graph_fail";
    public static final String CLICK_GRAPH_SURE = "click_graph_sure";
    public static final String CLICK_GRAPH_REFRESH = "click_graph_refresh";
    public static final String CLICK_GRAPH_RETURN = "click_graph_return";
    public static final String CLICK_GRAPH_CLOSE = "click_graph_close";
    /**
     * The sure-delete dialog follows the show_ index plus click yes/no pattern used by the
     * polymerization names.
     */
    public static final String SHOW_SURE_DELETE_INDEX = "show_sure_delete_index";
    public static final String CLICK_SURE_DELETE_YES = "click_sure_delete_yes";
    public static final String CLICK_SURE_DELETE_NO = "click_sure_delete_no";

    /**
     * 实名
     */
    public static final String BALL_REAL_NEW_INDEX = "ball_real_new_index";
    /**
     * Every name in this block carries _new, like BALL_REAL_NEW_INDEX. The same suffix marks the
     * BALL_PHONE names further down.
     */
    public static final String BALL_REAL_BUTTON_SUBMIT_NEW = "ball_real_button_submit_new";
    public static final String BALL_REAL_BUTTON_CLOSE_NEW = "ball_real_button_close_new";
    public static final String BALL_REAL_BUTTON_LOGOUT_NEW = "ball_real_button_logout_new";
    public static final String BALL_REAL_DONE_NEW = "ball_real_done_new";

    /**
     * Ball event
     */
    public static final String ACCOUNT_INDEX = "account_index";
    /**
     * These are page names, each ending in _index.
     */
    public static final String BBS_INDEX = "bbs_index";
    public static final String KEFU_INDEX = "kefu_index";
    public static final String NEWS_INDEX = "news_index";
    public static final String MORE_INDEX = "more_index";
    public static final String GUESS_INDEX = "guess_index";
    public static final String SETTING_INDEX = "setting_index";
    /**
     * The numbers 01 and 02 are part of the strings themselves.
     */
    public static final String EXT_01_DISPLAY = "ext_01_display";
    public static final String EXT_02_DISPLAY = "ext_02_display";
    /**
     * BALL_HIDE_INDEX and its two buttons form another index plus yes/no set.
     */
    public static final String BALL_INDEX = "ball_index";
    public static final String BALL_BUTTON = "ball_button";
    public static final String BALL_HIDE_INDEX = "ball_hide_index";
    public static final String BALL_HIDE_BUTTON_YES = "ball_hide_button_yes";
    public static final String BALL_HIDE_BUTTON_NO = "ball_hide_button_no";
    /**
     * The quit-game dialog has three numbered buttons plus quit and continue. These are separate
     * strings from the earlier QUIT_BUTTON_ names, which use quit1 and continue1.
     */
    public static final String QUIT_GAME_INDEX = "quit_game_index";
    public static final String QUIT_GAME_BUTTON1 = "quit_game_button1";
    public static final String QUIT_GAME_BUTTON2 = "quit_game_button2";
    public static final String QUIT_GAME_BUTTON3 = "quit_game_button3";
    public static final String QUIT_GAME_BUTTON_QUIT = "quit_game_button_quit";
    public static final String QUIT_GAME_BUTTON_CONTINUE = "quit_game_button_continue";
    public static final String BALL_PHONE_NEW_INDEX = "ball_phone_new_index";
    public static final String BALL_PHONE_BUTTON_YES_NEW = "ball_phone_button_yes_new";
    public static final String BALL_PHONE_BUTTON_NO_NEW = "ball_phone_button_no_new";
    public static final String ID_INDEX = "id_index";//小号
    public static final String CLOSE_BUTTON_INDEX = "close_button_index";//关闭按键
    public static final String NETERROR_INDEX = "neterror_index";//网络异常

    public static final String SHARE_INDEX = "share_index";//分享
    public static final String SHARE_WEIXIN_DONE = "share_weixin_done";//分享微信好友
    public static final String SHARE_WEIXINPYQ_DONE = "share_weixinpyq_done";//分享微信朋友圈
    public static final String SHARE_WEIBO_DONE = "share_weibo_done";//分享微博
    public static final String SHARE_QQ_DONE = "share_qq_done";//分享QQ好友
    public static final String SHARE_QZONE_DONE = "share_qzone_done";//分享QQ空间
    public static final String SHARE_URL_DONE = "share_url_done";//分享链接

    /**
     * Log out button
     */
    public static final String MORE_SET_INDEX = "more_set_index";
    /**
     * MORE_SET_INDEX and this button form an index and button pair. The value spells loginout as
     * written.
     */
    public static final String MORE_SET_LOGINOUT_BUTTON = "more_set_loginout_button";

    /**
     * These are names for the prefetch page-number screen and its local-number one-click tap. Its
     * results, _done_new and _reg_done_new, keep the done/reg_done pairing used by the other login
     * routes.
     */
    public static final String SHOW_LOGIN_HOME_POLICY_INDEX = "show_login_home_policy_index";
    public static final String SHOW_PREFETCH_PAGENUMBER_INDEX = "show_prefetch_pagenumber_index";
    public static final String CLICK_BUTTON_LOCALNUMBER_ONECLICK = "click_button_localnumber_oneclick";
    public static final String CLICK_SELECTANOTHER_LOGINMETHOD_NEW = "click_selectanother_loginmethod_new";
    public static final String LOGIN_BUTTON_LOCALNUMBER_DONE_NEW = "login_button_localnumber_done_new";
    public static final String LOGIN_BUTTON_LOCALNUMBER_REG_DONE_NEW = "login_button_localnumber_reg_done_new";
    public static final String CLICK_PREFETCH_PAGENUMBER_USER_AGREEMENT = "click_prefetch_pagenumber_user_agreement";
    public static final String CLICK_PREFETCH_PAGENUMBER_CLOSE = "click_prefetch_pagenumber_close";

    /**
     * Slide verification
     */
    public static final String SHOW_SLIDER_INDEX = "show_slider_index";
    /**
     * The slider block matches the picture-verification block name for name: show, success, fail,
     * refresh, return and close. CLICK_SLIDER takes the place that CLICK_GRAPH_SURE has there.
     */
    public static final String CLICK_SLIDER = "click_slider";
    public static final String CLICK_SLIDER_SUCCESS = "click_slider_success";
    public static final String CLICK_SLIDER_FAIL = "click_slider_fail";
    public static final String CLICK_SLIDER_REFRESH = "click_slider_refresh";
    public static final String CLICK_SLIDER_RETURN = "click_slider_return";
    public static final String CLICK_SLIDER_CLOSE = "click_slider_close";

    /**
     * Pay
     */
    public static final String SHOW_PAY_INDEX = "show_pay_index";
    /**
     * Declaration order has no effect on the values. The quit dialog's show_ name is declared
     * after its yes/no clicks.
     */
    public static final String CLICK_PAY_QUIT_YES = "click_pay_quit_yes";
    public static final String CLICK_PAY_QUIT_NO = "click_pay_quit_no";
    public static final String SHOW_PAY_QUIT_INDEX = "show_pay_quit_index";

    /**
     * yinsi
     */
    public static final String CLICK_LOGIN_HOME_POLICY_YES = "click_login_home_policy_yes";
    /**
     * Login home, accountreg and prefetch pagenumber each get a show_ policy index and click
     * yes/no names. The login home show_ name is declared earlier, beside the prefetch names.
     */
    public static final String CLICK_LOGIN_HOME_POLICY_NO = "click_login_home_policy_no";
    public static final String SHOW_ACCOUNTREG_POLICY_INDEX = "show_accountreg_policy_index";
    public static final String CLICK_ACCOUNTREG_POLICY_YES = "click_accountreg_policy_yes";
    /**
     * The value ends in upper-case NO, while its yes twin ends in lower-case yes. Keep the string
     * exactly as it is, since Java string comparison is case-sensitive.
     */
    public static final String CLICK_ACCOUNTREG_POLICY_NO = "click_accountreg_policy_NO";
    public static final String SHOW_PREFETCH_PAGENUMBER_POLICY_INDEX = "show_prefetch_pagenumber_policy_index";
    public static final String CLICK_PREFETCH_PAGENUMBER_POLICY_YES = "click_prefetch_pagenumber_policy_yes";
    public static final String CLICK_PREFETCH_PAGENUMBER_POLICY_NO = "click_prefetch_pagenumber_policy_no";
    /**
     * This value keeps the camel case in loadCaptchaView and carries the error_ prefix used by the
     * error block below, although it is declared in this block.
     */
    public static final String ERROR_LOADCAPTCHAVIEW = "error_loadCaptchaView";

    /**
     * Error Event
     */
    public static final String ERROR_INIT = "error_init";
    /**
     * There is one error name per area: init, the value error_loin, switch, pay and captcha.
     */
    public static final String ERROR_LOIN = "error_loin";
    public static final String ERROR_SWITCH = "error_switch";
    public static final String ERROR_PAY = "error_pay";
    public static final String ERROR_CAPTCHA = "error_captcha";

    /**
     * CODE_INDEX is declared after the error names, with no heading of its own.
     */
    public static final String CODE_INDEX = "code_index";
}
