/*
 * String names of actions for requests and messages; ConnectSender puts CONNECT into its token
 * request.
 */
package com.dalterio.module.connect;

public class Actions {

    public static final String CONNECT = "connect";
    /**
     * These two equal the ACTION constants of LevelUpMessage and RoleRenameMessage, which hold
     * their own copies. Changing a value here alone does not change what those messages send.
     */
    public static final String LEVEL_UP = "level_up";
    public static final String ROLE_RENAME = "role_rename";
    public static final String NOTIFY = "notify";

    public static final String NOTIFY_FCM_WITHOUT_REAL_NAME_POPUP = "notify_fcm_without_real_name_popup";
    public static final String RECEIVE_FCM_WITHOUT_REAL_NAME_POPUP = "receive_fcm_without_real_name_popup";

    public static final String NOTIFY_MINORS_LIMIT = "notify_minors_limit";
    public static final String RECEIVE_FCM_MINORS_LIMIT = "receive_fcm_minors_limit";

    public static final String REAL_NAME = "real_name";
    public static final String START_RECORD_APP_DURATION = "start_record_app_duration";
    public static final String STOP_RECORD_APP_DURATION = "stop_record_app_duration";
    public static final String NOTIFY_DAY_SPAN = "notify_day_span";
    public static final String RECEIVE_DAY_SPAN = "receive_day_span";
    public static final String NOTIFY_AD_PAY_PRE_RETURN = "notify_ad_pay_pre_return";
    public static final String RECEIVE_AD_PAY_PRE_RETURN = "receive_ad_pay_pre_return";

}
