/*
 * Collects the string constants the SDK shares: the service host, interface and release version
 * strings, result codes handed to host callbacks, and keys for pay data, platform-specific
 * extended calls, web page types, and role, chat, honor and task submissions. Every member is a
 * public static final String literal, so Java inlines the values into the classes that use them,
 * and those classes must be recompiled when a value changes.
 */
package com.dalterio.msdk.model.constant;

/**
 * Holds no instance state or methods and is referenced statically; for example PlatformCore passes
 * CALLBACK_LOGIN_CANCEL and CALLBACK_SWITCH_CANCEL to the host's fail callbacks.
 */
public class MsdkConstant {

    /*网络和接口相关*/
    public static final String SDK_HOST = "www.msdk-host.example";

    /*接口版本相关*/
    public static final String SDK_ONLINE_VERSIOIN = "2.0";               //用于更新版本接口的版本号
    /**
     * The interface version and the latest interface version are separate values, so changing one
     * does not move the other.
     */
    public static final String SDK_INTERFACE_VERSION = "1.1";        //接口版本号
    public static final String SDK_INTERFACE_LATEST_VERSION = "1.2"; //接口版本号

    /**
     * Separate from SDK_ONLINE_VERSIOIN, so changing the release name leaves the version used by
     * the update interface unchanged.
     */
    public static final String SDK_VERSION_NAME = "6.2.5";          //SDK版本
    public static final String SDK_OS = "android";                       //SDK运行操作系统

    /*回调相关 SDK对回调接口的常量定义*/
    //登录相关
    public static final String CALLBACK_LOGIN_CANCEL = "login_cancel";
    /**
     * A cancelled login reaches the host through onLoginFail carrying login_cancel, so the host
     * can tell a cancel from a failure only by comparing against these codes, and they must stay
     * distinct.
     */
    public static final String CALLBACK_LOGIN_FAIL = "login_fail";
    public static final String CALLBACK_LOGIN_SUCCESS = "login_success";
    //切换相关
    public static final String CALLBACK_SWITCH_CANCEL = "switch_cancel";
    /**
     * Switch results follow the same pattern: a cancel arrives through onUserSwitchFail with
     * switch_cancel.
     */
    public static final String CALLBACK_SWITCH_FAIL = "switch_fail";
    public static final String CALLBACK_SWITCH_SUCCESS = "switch_success";
    //支付相关
    public static final String CALLBACK_PAY_CANCEL = "pay_cancel";
    /**
     * Pay results use the same cancel, fail and success trio of codes.
     */
    public static final String CALLBACK_PAY_FAIL = "pay_fail";
    public static final String CALLBACK_PAY_SUCCESS = "pay_success";
    //校验成年
    public static final String RS_VERIFYING = "rs_verifying";
    public static final String RS_VERIFY_CODE = "rs_verify_code";

    /*Bundle传递相关*/     // 一些在SDK里传递信息时用到的键值

    /*支付相关*/
    public static final String PAY_MONEY = "money";               //支付金额
    /**
     * The pay key values are snake_case, unlike the camelCase role submission keys below, so the
     * two sets cannot be swapped even where they describe the same thing, e.g. PAY_ROLE_ID role_id
     * versus SUBMIT_ROLE_ID roleId.
     */
    public static final String PAY_ORDER_NAME = "order_name";             //订单名称
    public static final String PAY_ORDER_NO = "order_no";               //订单号
    public static final String PAY_ORDER_NO_M = "order_no_m";             //透传订单号
    public static final String PAY_ORDER_EXTRA = "order_ext";            //订单额外信息包
    public static final String PAY_ORDER_CCH_DATA = "order_cch_data";        //渠道 - SDK 之间的额外信息传递包

    /**
     * Also the key IssueContent reads the role id from in issue JSON.
     */
    public static final String PAY_ROLE_ID = "role_id";               //角色ID
    public static final String PAY_ROLE_NAME = "role_name";             //角色名称
    /**
     * Same text as SUBMIT_CHAT_ROLE_LEVEL, so either constant addresses the same map entry.
     */
    public static final String PAY_ROLE_LEVEL = "role_level";            //角色等级
    public static final String PAY_SERVER_ID = "server_id";             //服务器ID
    public static final String PAY_SERVER_NAME = "server_name";           //服务器名称
    public static final String PAY_PREPARE_ID = "prepare_id";

    // 平台特殊接口
    public static final String OPEN_YSDK_BBS = "open_ysdk_bbs";
    /**
     * Each platform-specific value below equals its constant name in lower case, so code comparing
     * these strings depends on that exact text.
     */
    public static final String OPEN_YSDK_QQ_VIP = "open_ysdk_qq_vip";
    public static final String EXTEND_API_TYPE = "extend_api_type";
    public static final String EXTEND_API_KEY_1 = "extend_api_key_1";
    public static final String EXTEND_API_KEY_2 = "extend_api_key_2";
    public static final String EXTEND_API_KEY_3 = "extend_api_key_3";
    public static final String OPEN_EXTEND_API_EXTRA_1 = "open_extend_api_extra_1";
    public static final String OPEN_EXTEND_API_EXTRA_2 = "open_extend_api_extra_2";
    public static final String OPEN_EXTEND_API_EXTRA_3 = "open_extend_api_extra_3";
    public static final String OPEN_TAPTAP_FORCE_UPDATE = "open_taptap_force_update";
    public static final String OPEN_TAPTAP_NORMAL_UPDATE = "open_taptap_normal_update";
    // web页面跳转类型
    public static final String RS_WEB_DIALOG_TYPE  = "rs_web_dialog_type";
    public static final String RS_WEB_NORMAL_TYPE  = "rs_web_normal_type";
    // 平台特殊接口
    public static final String OPEN_DYCLOUD_PUBLISH_HIGHLIGHT = "open_dycloud_publish_highlight";
    public static final String EXTEND_API_KEY_HIGHLIGHT = "extend_api_key_highlight";

    //==============================submit role start===============================
    //上报类型
    public static final String SUBMIT_GENERAL_TYPE = "generalType";
    // 英雄类型
    public static final String SUBMIT_HONOR_TYPE = "honorType";
    // 任务类型
    public static final String SUBMIT_TASK_TYPE = "taskType";
    //渠道区服Id
    public static final String SUBMIT_REAL_SERVER_ID = "realServerId";
    //渠道区服名称
    public static final String SUBMIT_REAL_SERVER_NAME = "realServerName";
    //区服Id
    public static final String SUBMIT_SERVER_ID = "serverId";
    //区服名称
    public static final String SUBMIT_SERVER_NAME = "serverName";
    //角色名
    public static final String SUBMIT_ROLE_NAME = "roleName";
    //角色Id
    public static final String SUBMIT_ROLE_ID = "roleId";
    //角色等级
    public static final String SUBMIT_ROLE_LEVEL = "roleLevel";
    //角色职业
    public static final String SUBMIT_ROLE_PROFESSION = "roleProfession";
    //角色游戏币数量1，（例如元宝）
    public static final String SUBMIT_ROLE_COIN_1 = "roleCoin1";
    //角色游戏币2数量，（例如点券）
    public static final String SUBMIT_ROLE_COIN_2 = "roleCoin2";
    //战力
    public static final String SUBMIT_ROLE_FIGHT_VALUE = "fightValue";
    //帮派（公会）名称
    public static final String SUBMIT_PARTYNAME = "partyName";
    //角色创建时间
    public static final String SUBMIT_TIME_CREATE = "timeCreate";
    //角色等级变化时间
    public static final String SUBMIT_TIME_LEVELUP = "timeLevelUp";
    //角色累计充值点卷
    public static final String SUBMIT_ROLE_PAY_TOTAL = "rolePayTotal";

    // 用户VIP
    public static final String SUBMIT_VIP = "vip";
    // 帮派ID
    public static final String SUBMIT_CHAT_PARTY_ID = "guild_id";
    // 聊天渠道
    public static final String SUBMIT_CHAT_CHANNEL = "where";
    // VIP
    public static final String SUBMIT_CHAT_VIP = "vip";
    // 角色等级
    public static final String SUBMIT_CHAT_ROLE_LEVEL = "role_level";
    /**
     * Chat keys are snake_case or single words (guild_id, where, message, chat_timestamp), and
     * SUBMIT_VIP and SUBMIT_CHAT_VIP share the value vip, so either constant addresses the same
     * map entry.
     */
    public static final String SUBMIT_CHAT_CONTENT = "message";
    // 游戏币
    public static final String SUBMIT_CHAT_PAY = "pay";
    // 时间戳
    public static final String SUBMIT_CHAT_TM = "chat_timestamp";
    // 英雄名称
    public static final String SUBMIT_GAME_HONOR_NAME =  "gameHonorName";
    // 英雄Id
    public static final String SUBMIT_GAME_HONOR_ID =  "gameHonorId";
    // 详情
    public static final String SUBMIT_GAME_HONOR_DETAIL = "gameHonorDetail";
    // 任务名称
    public static final String SUBMIT_GAME_TASK_NAME = "gameTaskName";
    // 任务Id
    public static final String SUBMIT_GAME_TASK_ID = "gameTaskId";
    // 任务父Id
    public static final String SUBMIT_GAME_TASK_PARENT_ID = "task_parent_id";
    // 任务类型
    public static final String SUBMIT_GAME_TASK_TYPE = "task_type";
    // 详情
    public static final String SUBMIT_GAME_TASK_DETAIL = "gameTaskDetail";
    // 任务状态
    public static final String SUBMIT_GAME_TASK_STATUS = "gameTaskStatus";
    // 完成任务所用时间
    public static final String SUBMIT_GAME_COAST_TIME = "coast_time";

    // 额外位
    public static final String SUBMIT_EXTRA = "extra";
    // 上一个角色名字
    public static final String SUBMIT_LAST_ROLE_NAME = "lastRoleName";
    // 余额
    public static final String SUBMIT_BALANCE = "balance";
    //==============================submit role end===============================


}
