package com.dalterio.module.account.storage;

/**
 * The current login session, held in static fields: written by LoginManager.handleLoginResponse
 * (SDK login) and LoginHandler (channel login), read by the requests and pages that need the session.
 */
public class UserInfo {

    public static String accessToken;
    /** The encrypted u_info of the login response. */
    public static String uInfo;
    public static String uid;
    public static String accountId;
    public static String openId;
    public static String egOpenId;
    public static String userName;
    public static String vname;
    public static String nickName;
    /** "2" is a phone login, "3" a visitor. */
    public static String loginType = "";
    public static boolean isGuest;
    public static String bindInfo;
    public static String groupId;
    public static String groupName;
    public static String idNumber;

    public static boolean needRealName;
    public static boolean hasAge;
    public static boolean needConfirm;
    public static boolean waitingConfirm;
    public static boolean needVerify;
    public static boolean realNameVerified;

    /**
     * Not touched by clear(), so these flags outlive a logout.
     */
    public static boolean isRealDevice;
    public static boolean skipSessionCheck;
    public static boolean loggedOut;
    public static boolean redPacketEnabled;
    public static boolean openWebPageOnStart;

    /**
     * Forgets the whole session (logout, new login).
     */
    public static void clear() {
        // Any new session field needs resetting here too.
        accessToken = null;
        uInfo = null;
        openId = null;
        egOpenId = null;
        bindInfo = null;
        uid = null;
        accountId = null;
        userName = null;
        vname = null;
        nickName = null;
        // Back to "" rather than null, its starting value.
        loginType = "";
        isGuest = false;
        groupId = null;
        groupName = null;
        idNumber = null;
        needRealName = false;
        hasAge = false;
        needConfirm = false;
        waitingConfirm = false;
        needVerify = false;
        realNameVerified = false;
    }
}
