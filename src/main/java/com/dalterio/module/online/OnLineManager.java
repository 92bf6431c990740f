/*
 * Keeps one WebSocket session per game role with the SDK server and reacts to the JSON frames the
 * server pushes. connect first asks an HTTP endpoint through ConnectSender for a token. It then
 * opens a MessageStore socket whose URL carries signed role and device fields, and the listener
 * dispatches each text frame on its "action" value. A successful "connect" reply starts a
 * 30-second heartbeat on a main-thread Handler and reports the start of app duration.
 * Notification, minors-limit and day-span pushes update shared static red-dot flags, show a dialog
 * or call back into the game, and each push is answered with a signed "receive_*" frame.
 */
package com.dalterio.module.online;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.account.AccountStateFlags;
import com.dalterio.module.account.GiftSource;
import com.dalterio.module.account.MenuConfig;
import com.dalterio.module.account.MessageSource;
import com.dalterio.module.account.RedDotStateThree;
import com.dalterio.module.account.ui.FloatBall;
import com.dalterio.module.common.OutlineTipsDialog;
import com.dalterio.module.permission.state.LoginFlags;
import com.dalterio.module.connect.ConnectInfo;
import com.dalterio.module.connect.ConnectSender;
import com.dalterio.module.connect.EventEnvelope;
import com.dalterio.module.connect.EventEnvelope.EventDetail;
import com.dalterio.module.connect.EventInfo;
import com.dalterio.module.connect.EventInfo.SpanInfo;
import com.dalterio.module.connect.FcmPopupMessage;
import com.dalterio.module.connect.FcmPopupMessage.FcmPopupData;
import com.dalterio.module.chat.ChatManager;
import com.dalterio.module.role.LevelUpManager;
import com.dalterio.module.vip.VipSocketManager;
import com.dalterio.module.order.bean.PayOrder;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.msdk.platform.PlatformHelper;
import com.dalterio.open.common.AppUtils;
import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okio.ByteString;
import com.dalterio.sdk.SdkManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. Whichever of getInstance or obtainInstance runs first decides whether
 * a FloatWindowManager is attached at construction.
 */
public class OnLineManager {
    private static final String LOG_TAG = "OnLine";
    /**
     * Current socket. It is replaced on each successful connect and set to null by close, so every
     * user checks it for null first.
     */
    private MessageStore webSocket;
    /**
     * Last parsed "notify" envelope, kept after the listener returns.
     */
    private EventEnvelope notifyMessage;
    /**
     * Reset to null at the start of every incoming text frame and set only by actions that go
     * through parseResponse, so getLastResponse reflects just the latest such frame.
     */
    private ConnectInfo response;
    /**
     * Application context taken in connect. It stays null until the first connect with complete
     * role data, and "notify_day_span" handling returns early while it is null.
     */
    private Context context;
    /**
     * The Activity passed to connect. The minors dialog is built on it and the delayed close
     * receives it.
     */
    private Activity activity;
    public static OnLineManager instance;
    /**
     * 30000 ms, the same period that the heartbeat and reconnect scheduling write out as a
     * literal.
     */
    private static final long PING_INTERVAL_MS = 30000L;
    /**
     * Starts as ServerUrls.websocketUrl; setProductionServer reassigns it.
     */
    private static String base = ServerUrls.websocketUrl;
    /**
     * Frame sent by sendHeartbeat. It is public and not final, so any caller can replace the
     * heartbeat payload.
     */
    public static String PING_MESSAGE = "{\"action\":\"ping\"}";
    /**
     * Heartbeat variant carrying a "type" field of "1"; the next constant carries "2".
     */
    public static final String PING_MSG_TYPE_1 = "{\"action\":\"ping\",\"type\":\"1\"}";
    public static final String PING_MSG_TYPE_2 = "{\"action\":\"ping\",\"type\":\"2\"}";

    /**
     * Float-window module. It is set by the constructor that takes one; otherwise it is fetched
     * from SdkManager the first time an unread flag has to be shown.
     */
    private FloatWindowManager appConfig;
    /**
     * Created on the first minors-limit popup that finds it null and reused afterwards, so later
     * popups only change its text and show it again if it is hidden.
     */
    private OutlineTipsDialog minorsDialog;

    /**
     * Implemented by the game to receive the "data" object of a
     * "notify_fcm_without_real_name_popup" push.
     */
    public interface FcmPopupCallback {
        void onPopupData(JSONObject jSONObject) throws JSONException;
    }

    /**
     * Must be set through setPopupCallback before such a push arrives on the platform that handles
     * it, because the listener calls it without a null check.
     */
    private FcmPopupCallback popupCallback;
    /**
     * Receives socket events. Only text frames change state; the other callbacks log, and
     * onClosing tears the session down.
     */
    private SocketListener webSocketListener = new SocketListener() {
        @Override
        public void onMessage(String str) {
            LogUtils2.log("OnLine", "onMessage response--> text --> " + str);
            // Empty or null frames return at once, which also skips the unread-flag check at the
            // end.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                // Cleared first, so a frame whose action never calls parseResponse leaves
                // getLastResponse returning an empty ConnectInfo instead of stale data.
                OnLineManager.this.response = null;
                JSONObject jSONObject = new JSONObject(str);
                // The action string selects the branch below; an action not listed reaches the
                // default and only the unread check runs.
                String string = JsonUtils.getString(jSONObject, "action");
                switch (string) {
                    case "connect":
                        // The server's answer to the handshake. Code 200 means the session is
                        // live; 4000 to 4999 means the server refuses it.
                        OnLineManager.this.response = OnLineManager.this.parseResponse(str);
                        if (OnLineManager.this.response == null || OnLineManager.this.response.getCode() != 200) {
                            // A refusal code, for example 4010, closes the socket and stops
                            // heartbeats. Any other non-200 code, such as 500, takes no action
                            // here.
                            if (OnLineManager.this.response != null && OnLineManager.this.response.getCode() >= 4000 && OnLineManager.this.response.getCode() <= 4999) {
                                OnLineManager.this.close(OnLineManager.this.context);
                                break;
                            }
                        } else {
                            // Both steps need the socket in state 1. Otherwise startHeartbeat
                            // schedules nothing and buildStartAppDuration yields an empty string.
                            OnLineManager.this.startHeartbeat();
                            OnLineManager.this.sendMessage(OnLineManager.this.context, OnLineManager.this.buildStartAppDuration(OnLineManager.this.context));
                            break;
                        }
                        break;
                    case "notify":
                        // When notifications are disabled in the SDK preferences, the frame is
                        // dropped with a plain return, so no receipt is sent and the unread check
                        // is skipped.
                        if (!SdkPrefs.isNotifyEnabled(OnLineManager.this.context)) {
                            return;
                        }
                        // parseNotify returns null when the frame or its "data" field is not valid
                        // JSON; then nothing is shown or answered.
                        OnLineManager.this.notifyMessage = OnLineManager.this.parseNotify(str);
                        if (OnLineManager.this.notifyMessage == null) {
                            break;
                        }
                        // Rebuilds the server's flat field set from the parsed envelope so the
                        // signature can be recomputed. The getters hold other keys than their
                        // names: getSign holds notify_msg_id, getMsgId holds tm, getInfo().getUrl
                        // holds content and getTag holds url.
                        HashMap hashMap = new HashMap();
                        hashMap.put("action", OnLineManager.this.notifyMessage.getAction());
                        hashMap.put("notify_msg_id", OnLineManager.this.notifyMessage.getSign());
                        hashMap.put("tm", OnLineManager.this.notifyMessage.getMsgId());
                        hashMap.put("title", OnLineManager.this.notifyMessage.getInfo().getTitle());
                        hashMap.put("content", OnLineManager.this.notifyMessage.getInfo().getUrl());
                        hashMap.put("intro", OnLineManager.this.notifyMessage.getInfo().getContent());
                        hashMap.put("dtype", OnLineManager.this.notifyMessage.getInfo().getLabel());
                        hashMap.put("url", OnLineManager.this.notifyMessage.getInfo().getTag());
                        // is_browser is stored as an int in the envelope and is turned back into a
                        // string to match the other map values.
                        hashMap.put("is_browser", OnLineManager.this.notifyMessage.getInfo().getLevel() + "");
                        // The signing key comes from ConfigDecryptor. The result is compared with
                        // the envelope's getTimestamp, which parseNotify filled from the frame's
                        // "sign" field.
                        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(OnLineManager.this.context));
                        // Only a correctly signed notification updates the red-dot flags
                        if (computeMd5Sign.equals(OnLineManager.this.notifyMessage.getTimestamp())) {
                            // The dtype value chooses which red-dot group is raised.
                            String level = OnLineManager.this.notifyMessage.getInfo().getLabel();
                            int i = -1;
                            // The hash cases pick out the single-character labels "1" to "4" and
                            // map them to i = 0..3. Any other label keeps i at -1, so none of the
                            // branches below runs and no flag changes.
                            switch (level.hashCode()) {
                                case 49:
                                    if (level.equals("1")) {
                                        i = 0;
                                        break;
                                    }
                                    break;
                                case 50:
                                    if (level.equals("2")) {
                                        i = 1;
                                        break;
                                    }
                                    break;
                                case 51:
                                    if (level.equals("3")) {
                                        i = 2;
                                        break;
                                    }
                                    break;
                                case 52:
                                    if (level.equals("4")) {
                                        i = 3;
                                        break;
                                    }
                                    break;
                            }
                            // i == 0 raises the normal-message dot, 1 the gift dot, 2 the
                            // service-message dot and 3 the hide-message dot. Each branch first
                            // calls FloatBall.resetFlags, so only one group is lit at a time.
                            if (i != 0) {
                                if (i != 1) {
                                    if (i != 2) {
                                        if (i == 3) {
                                            FloatBall.resetFlags();
                                            FloatBall.hideMessage = true;
                                            FloatBall.hasUnread = true;
                                            // Set true, then cleared again if the outside menu
                                            // lists a "coupon_display" item, so the flag stays
                                            // raised only when that item is absent.
                                            AccountStateFlags.passwordChanged = true;
                                            LoginFlags.pending = true;
                                            // A null or empty outside-menu list leaves the flag
                                            // true. The loop does not stop at a match, but
                                            // duplicate keys give the same result.
                                            if (MenuConfig.outsideItems != null && !MenuConfig.outsideItems.isEmpty()) {
                                                Iterator<MenuItem> it = MenuConfig.outsideItems.iterator();
                                                while (it.hasNext()) {
                                                    if (it.next().key.equals("coupon_display")) {
                                                        AccountStateFlags.passwordChanged = false;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        FloatBall.resetFlags();
                                        FloatBall.hasServiceMessage = true;
                                        FloatBall.hasUnread = true;
                                        // Same pattern as the other branches, keyed on
                                        // "kf_display".
                                        AccountStateFlags.emailLinked = true;
                                        RedDotStateThree.kfRedDot = true;

                                        if (MenuConfig.outsideItems != null && !MenuConfig.outsideItems.isEmpty()) {
                                            Iterator<MenuItem> it2 = MenuConfig.outsideItems.iterator();
                                            while (it2.hasNext()) {
                                                if (it2.next().key.equals("kf_display")) {
                                                    AccountStateFlags.emailLinked = false;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    FloatBall.resetFlags();
                                    FloatBall.hasGiftMessage = true;
                                    FloatBall.hasUnread = true;
                                    // Same pattern, keyed on "gf_display".
                                    AccountStateFlags.idVerified = true;
                                    GiftSource.giftRedDot = true;

                                    if (MenuConfig.outsideItems != null && !MenuConfig.outsideItems.isEmpty()) {
                                        Iterator<MenuItem> it3 = MenuConfig.outsideItems.iterator();
                                        while (it3.hasNext()) {
                                            if (it3.next().key.equals("gf_display")) {
                                                AccountStateFlags.idVerified = false;
                                            }
                                        }
                                    }
                                }
                            } else {
                                FloatBall.resetFlags();
                                FloatBall.hasNormalMessage = true;
                                FloatBall.hasUnread = true;
                                MessageSource.messageRedDot = true;
                                // Same pattern, keyed on "msg_display". For example, outside items
                                // "msg_display" and "gf_display" leave phoneLinked false after the
                                // loop.
                                AccountStateFlags.phoneLinked = true;

                                if (MenuConfig.outsideItems != null && !MenuConfig.outsideItems.isEmpty()) {
                                    Iterator<MenuItem> it4 = MenuConfig.outsideItems.iterator();
                                    while (it4.hasNext()) {
                                        if (it4.next().key.equals("msg_display")) {
                                            AccountStateFlags.phoneLinked = false;
                                        }
                                    }
                                }
                            }
                        }
                        // The receipt is sent for every parsed notification, whether or not its
                        // signature matched.
                        OnLineManager.this.sendMessage(OnLineManager.this.context, OnLineManager.this.buildNotifyReply(OnLineManager.this.notifyMessage));
                        break;
                    case "chat":
                        // On success the frame's msg_id, which parseResponse stores as getExtra,
                        // is cached in ChatManager.
                        OnLineManager.this.response = OnLineManager.this.parseResponse(str);
                        if (OnLineManager.this.response != null && OnLineManager.this.response.getCode() == 200) {
                            ChatManager.cache.cacheChat(OnLineManager.this.response.getExtra());
                            LogUtils2.log("OnLine", "chat report success!");
                        }
                        break;
                    case "level_up":
                        // Same handling for level-up reports, cached in LevelUpManager.
                        OnLineManager.this.response = OnLineManager.this.parseResponse(str);
                        if (OnLineManager.this.response != null && OnLineManager.this.response.getCode() == 200) {
                            LevelUpManager.cache.cacheLevelUp(OnLineManager.this.response.getExtra());
                            LogUtils2.log("OnLine", "level_up report success!");
                        }
                        break;
                    case "role_rename":
                        OnLineManager.this.response = OnLineManager.this.parseResponse(str);
                        if (OnLineManager.this.response != null && OnLineManager.this.response.getCode() == 200) {
                            LogUtils2.log("OnLine", "role_rename update report success!");
                        }
                        break;
                    case "notify_fcm_without_real_name_popup":
                        // Frames without a "data" object are dropped without a receipt.
                        JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject, "data");
                        if (jsonObject == null) {
                            return;
                        }
                        // The popup is passed to the game and acknowledged only when
                        // PlatformHelper.isRaStarPlatform is true; otherwise the frame is ignored.
                        if (PlatformHelper.isRaStarPlatform(OnLineManager.this.context)) {
                            LogUtils2.log("OnLine", "acme certification confrim state 1");
                            FcmPopupMessage parseFcmPopup = OnLineManager.this.parseFcmPopup(str);
                            if (parseFcmPopup == null) {
                                return;
                            }
                            // The raw "data" object goes to the callback, and the receipt carries
                            // the notify_msg_id parsed from the same frame.
                            OnLineManager.this.popupCallback.onPopupData(jsonObject);
                            OnLineManager.this.sendMessage(OnLineManager.this.context, OnLineManager.this.buildFcmPopupReply(parseFcmPopup.getNotifyMsgId()));
                        }
                        break;
                    case "start_record_app_duration":
                        // The duration acknowledgements are logged only when their code is 200;
                        // nothing else changes.
                        if (JsonUtils.getInt(jSONObject, "code") == 200) {
                            LogUtils2.log("OnLine", "start_record_app_duration");
                        }
                        break;
                    case "stop_record_app_duration":
                        if (JsonUtils.getInt(jSONObject, "code") == 200) {
                            LogUtils2.log("OnLine", "stop_record_app_duration");
                        }
                        break;
                    case "real_name":
                        // Acknowledgement of frames built by buildRealNameMessage; it is only
                        // logged.
                        if (!TextUtils.isEmpty(str) && JsonUtils.getInt(jSONObject, "code") == 200) {
                            LogUtils2.log("OnLine", "real_namereport success!");
                        }
                        break;
                    case "notify_minors_limit":
                        // parseMinorsLimit reads "confirm_state" from "data" into getDaySpan and
                        // "tips" into getName.
                        EventInfo parseMinorsLimit =
                                OnLineManager.this.parseMinorsLimit(str);
                        if (parseMinorsLimit == null) {
                            return;
                        }
                        // A confirm_state of 1 forces the player off: the tips are shown, the push
                        // is acknowledged, and the session closes a second later. Any other value
                        // is only acknowledged.
                        if (parseMinorsLimit.getSpan().getDaySpan() == 1) {
                            String name = parseMinorsLimit.getSpan().getName();
                            if (PlatformHelper.isRaStarPlatform(OnLineManager.this.context)) {
                                LogUtils2.log("OnLine", "acme minors confrim state 1");

                                // An existing dialog is reused and shown again only when hidden; a
                                // dialog that is already visible keeps its current text.
                                if (minorsDialog != null && !minorsDialog.isShowing()) {
                                    minorsDialog.setContent(name).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();

                                }
                                // The first popup builds the dialog on the Activity stored by
                                // connect.
                                if (minorsDialog == null) {
                                    minorsDialog = new OutlineTipsDialog(activity);
                                    minorsDialog.setContent(name).showAnim(new BounceBottomEnter()).dismissAnim(new ZoomOutExit()).dimEnabled(true).show();

                                }
                            }
                            // The receipt goes out before the delayed close, while the socket
                            // still exists.
                            OnLineManager.this.sendMessage(OnLineManager.this.context, OnLineManager.this.buildMinorsLimitReply(parseMinorsLimit));
                            // The 1000 ms delay leaves the receipt time to leave. close then
                            // cancels all other Handler work, including the heartbeat.
                            OnLineManager.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    OnLineManager.this.close(activity);
                                }
                            }, 1000L);
                            break;
                        }
                        OnLineManager.this.sendMessage(OnLineManager.this.context, OnLineManager.this.buildMinorsLimitReply(parseMinorsLimit));
                        break;
                    case "notify_day_span":
                        // The frame is parsed again to read notify_msg_id. Without it, or without
                        // a context, nothing is tracked or answered.
                        String string2 = JsonUtils.getString(new JSONObject(str), "notify_msg_id");
                        if (TextUtils.isEmpty(string2) || OnLineManager.this.context == null) {
                            return;
                        }
                        // Device info is initialised before the day-span event is tracked with the
                        // cached uid and user name.
                        TrackReporter.initDevice(OnLineManager.this.context);
                        TrackReporter.trackDaySpan(UserInfo.uid, UserInfo.userName, "ext");
                        OnLineManager.this.sendMessage(OnLineManager.this.context, OnLineManager.this.buildDaySpanReply(string2));
                        break;
                    // This action is recognised but handled like any unlisted action.
                    case "notify_ad_pay_pre_return":
                    default:
                        break;
                }
            } catch (JSONException e10) {
                e10.printStackTrace();
            }
            // Runs after every frame that did not return early, so a dot raised by an earlier
            // notify makes the ball show again on later frames.
            if (FloatBall.hasUnread) {
                if (appConfig == null) {
                    // Fetched lazily when the singleton was built without a FloatWindowManager.
                    appConfig = SdkManager.getInstance().getModule();
                }
                appConfig.showBallOnStart();
            }
        }

        @Override
        public void onMessage(ByteString byteString) {
            LogUtils2.log("OnLine", "onMessage --> bytes --> " + byteString.toString());
        }

        @Override
        public void onReconnect() {
            LogUtils2.log("OnLine", "onReconnect --> do");
        }

        @Override
        public void onClose(int i, String str) {
            LogUtils2.log("OnLine", "onClose --> code --> " + i + " reason --> " + str);
        }

        @Override
        public void onFailure(Throwable th, Response response) {
            LogUtils2.log("OnLine", "onFailure --> throwable --> " + th.toString());
        }

        @Override
        public void onOpen(Response response) {
        }

        @Override
        public void onClosing(int i, String str) {
            LogUtils2.log("OnLine", "onClosing --> code --> " + i + " reason --> " + str);
            // A server-initiated close ends the whole session, including the heartbeat and any
            // pending reconnect task.
            OnLineManager.this.close(OnLineManager.this.context);
        }
    };
    /**
     * Bound to the main looper, so heartbeats, delayed reconnects and the delayed minors close all
     * run on the UI thread and share one queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Sends one ping per run and reschedules itself; a failed send ends the loop.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            boolean sendHeartbeat = OnLineManager.this.sendHeartbeat();

            try {
                // A failed send, for example when the socket is already null, closes any socket
                // with code -1 and clears the queue. The field itself is not reset here.
                if (!sendHeartbeat) {
                    if (OnLineManager.this.webSocket != null) {
                        OnLineManager.this.webSocket.close(-1);
                    }
                    OnLineManager.this.handler.removeCallbacksAndMessages(null);
                } else {
                    // Clearing with a null token removes every pending task before re-posting,
                    // which keeps exactly one heartbeat queued even if startHeartbeat ran again.
                    OnLineManager.this.handler.removeCallbacksAndMessages(null);
                    OnLineManager.this.handler.postDelayed(OnLineManager.this.heartbeatRunnable, 30000L);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                handler.removeCallbacksAndMessages(null);
            }

        }
    };

    /**
     * Double-checked creation without a FloatWindowManager. Once an instance exists,
     * obtainInstance returns it unchanged.
     */
    public static OnLineManager getInstance() {
        if (instance == null) {
            synchronized (OnLineManager.class) {
                if (instance == null) {
                    instance = new OnLineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Also hands the manager to VipSocketManager. This runs only when obtainInstance creates the
     * first instance.
     */
    private OnLineManager(FloatWindowManager room) {
        appConfig = room;
        VipSocketManager.getInstance().setChat(appConfig);
    }

    private OnLineManager() {
    }

    /**
     * Re-checks inside the class lock so two callers cannot both construct an instance.
     */
    private static OnLineManager createInstance(FloatWindowManager fmanager) {
        synchronized (OnLineManager.class) {
            if (instance == null) {
                instance = new OnLineManager(fmanager);
            }
        }
        return instance;
    }

    /**
     * The argument has no effect once any instance exists.
     */
    public static OnLineManager obtainInstance(FloatWindowManager room) {
        if (instance == null) {
            return createInstance(room);
        }
        return instance;
    }

    /**
     * 角色信息完整时建立 websocket 连接
     */
    public synchronized void connect(final Context context, final HashMap<String, String> hashMap) {
        // A null or empty role map does nothing. All five keys, roleId, roleName, roleLevel,
        // serverId and serverName, must be non-empty, or the call only logs.
        if (hashMap != null && !hashMap.isEmpty()) {
            if (TextUtils.isEmpty(hashMap.get("roleId")) || TextUtils.isEmpty(hashMap.get("roleName")) || TextUtils.isEmpty(hashMap.get("roleLevel")) || TextUtils.isEmpty(hashMap.get("serverId")) || TextUtils.isEmpty(hashMap.get("serverName"))) {
                Log.d("OnLineManager", "websocket start fail.because roleInfo is not complete.");
                return;
            }
            // The context must be an Activity because it is cast; the application context is kept
            // separately for long-lived use.
            activity = (Activity) context;
            this.context = context.getApplicationContext();
            // The HTTP pre-check decides whether a socket is opened. Failures of that request are
            // ignored and schedule no retry.
            ConnectSender.send(context, new RSHttpCallback() {
                @Override
                public void onFail(int i, String str) {
                }

                @Override
                public void onSuccess(String str) {
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject jSONObject = new JSONObject(str);
                            // A missing code, msg or data throws, and the catch below discards the
                            // whole reply.
                            int i = jSONObject.getInt("code");
                            jSONObject.getString("msg");

                            // data is read as a string and parsed again, so it must hold a JSON
                            // object.
                            String str2 = jSONObject.getString("data");

                            JSONObject jSONObject2 = new JSONObject(str2);
                            // A forbidden flag overrides any code and tears down the existing
                            // session.
                            boolean z = JsonUtils.getBoolean(jSONObject2, "forbidden");
                            if (z) {
                                LogUtils2.log("OnLine", "不进行websocket 连接，并断开链接-->forbidden:" + z);
                                OnLineManager.this.close(context);
                                return;
                            }
                            // Example outcomes: 200 opens a new socket, 503 retries the whole
                            // connect after 30 s, and 4001 gives up.
                            if (i == 200) {
                                // Any previous socket is disconnected first, so only one session
                                // sends and receives.
                                if (OnLineManager.this.webSocket != null) {
                                    OnLineManager.this.webSocket.disconnect();
                                    OnLineManager.this.webSocket = null;
                                }
                                String string2 = JsonUtils.getString(jSONObject2, "token");
                                // OkHttp sends its own protocol pings every 30 s, separate from
                                // the JSON heartbeat. The URL embeds the server token.
                                OnLineManager.this.webSocket = new MessageStore.Builder(context).client(new OkHttpClient().newBuilder().pingInterval(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build()).url(OnLineManager.this.buildConnectUrl(context, hashMap, string2)).autoReconnect(true).build();
                                LogUtils2.log("OnLine", hashMap.toString());
                                // The listener is attached before connect so no early frame is
                                // missed.
                                OnLineManager.this.webSocket.setListener(OnLineManager.this.webSocketListener);
                                OnLineManager.this.webSocket.connect();
                            } else if (i < 4000 || i > 4999) {
                                // The retry reuses the same Activity and map. It waits as a
                                // Handler task, so close or a heartbeat clear removes it.
                                OnLineManager.this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        OnLineManager.this.connect(context, hashMap);
                                    }
                                }, 30000L);
                            } else {
                                LogUtils2.log("OnLine", "不进行重新连接");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * True only while a socket exists and reports state 1.
     */
    public boolean isConnected() {
        MessageStore messageStore = this.webSocket;
        return messageStore != null && messageStore.getState() == 1;
    }

    /**
     * Returns false when there is no socket. An empty string from a build method is passed through
     * and sent as it is.
     */
    public boolean sendMessage(Context context, String str) {
        MessageStore messageStore = this.webSocket;
        boolean send = messageStore != null ? messageStore.send(str) : false;
        LogUtils2.log("OnLine", "senMsg --> sendStatus --> " + send + " msg --> " + str);
        return send;
    }

    /**
     * Can be called repeatedly. It clears every Handler task first, so no heartbeat, retry or
     * delayed close runs afterwards.
     */
    public void close(Context context) {
        LogUtils2.log("OnLine", "disposeOnLineService--->close online");
        this.handler.removeCallbacksAndMessages(null);
        MessageStore messageStore = this.webSocket;
        if (messageStore != null) {
            messageStore.disconnect();
            this.webSocket = null;
        }
    }

    /**
     * str is the token from the HTTP pre-check; the role values are copied from the map checked in
     * connect.
     */
    public String buildConnectUrl(Context context, HashMap<String, String> hashMap, String str) {
        HashMap hashMap2 = new HashMap();
        hashMap2.put("cch_id", SdkPrefs.getCchId(context));
        hashMap2.put("app_id", SdkPrefs.getAppId(context));
        hashMap2.put("md_id", SdkPrefs.getMdId(context));
        hashMap2.put("action", "connect");
        hashMap2.put("sdk_ver", SdkPrefs.getSdkVersion(context));
        hashMap2.put("game_ver", AppUtils.getAppVersionName(context));
        hashMap2.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
        hashMap2.put("os", "android");
        hashMap2.put("server_id", hashMap.get("serverId"));
        hashMap2.put("role_id", hashMap.get("roleId"));
        hashMap2.put("role_level", hashMap.get("roleLevel"));
        // Millisecond timestamp.
        hashMap2.put("tm", TimeUtils.nowMillis() + "");
        hashMap2.put("version", "2.0");
        hashMap2.put("role_name", hashMap.get("roleName"));
        hashMap2.put("server_name", hashMap.get("serverName"));
        hashMap2.put("token", str);
        // The in-memory access token has priority; the stored token is used only when the
        // in-memory one is empty.
        if (!TextUtils.isEmpty(UserInfo.accessToken)) {
            hashMap2.put("access_token", UserInfo.accessToken);
        }
        if (TextUtils.isEmpty(UserInfo.accessToken) && !TextUtils.isEmpty(SdkPrefs.getToken(context))) {
            hashMap2.put("access_token", SdkPrefs.getToken(context));
        }
        // Optional identifiers are added only when non-empty, so absent ones are also left out of
        // the signature.
        if (!TextUtils.isEmpty(SdkPrefs.getDeviceOaid(context))) {
            hashMap2.put("oaid", SdkPrefs.getDeviceOaid(context));
        }
        if (!TextUtils.isEmpty(UserInfo.bindInfo)) {
            hashMap2.put("bind_info", UserInfo.bindInfo);
        }
        if (!TextUtils.isEmpty(DeviceIdentifier.getInstance().getAndroidId(context))) {
            hashMap2.put("android_id", DeviceIdentifier.getInstance().getAndroidId(context));
        }
        if (!TextUtils.isEmpty(DeviceIdentifier.getInstance().getImei(context))) {
            hashMap2.put("imei", DeviceIdentifier.getInstance().getImei(context));
        }
        // sign is computed over every other field and must be put last, or it would be included in
        // its own input.
        hashMap2.put("sign", RequestSigner.computeMd5Sign(hashMap2, ConfigDecryptor.getInstance().getConfig(context)));
        // The signed fields are appended as an encoded query to ServerUrls.websocketUrl.
        return RequestSigner.appendEncodedQuery(ServerUrls.websocketUrl, hashMap2);
    }

    /**
     * Schedules only while connected; the first ping goes out 30 s after the handshake reply.
     */
    private void startHeartbeat() {
        MessageStore messageStore = this.webSocket;
        if (messageStore != null && messageStore.getState() == 1) {
            LogUtils2.log("OnLine", "启动心跳");
            this.handler.postDelayed(this.heartbeatRunnable, 30000L);
        }
    }

    /**
     * Returns false when there is no socket, which the heartbeat treats as failure.
     */
    public boolean sendHeartbeat() {
        MessageStore messageStore = this.webSocket;
        boolean send = messageStore != null ? messageStore.send(PING_MESSAGE) : false;
        LogUtils2.log("OnLine", "心跳消息 --> sendStatus --> " + send + " msg --> " + PING_MESSAGE);
        return send;
    }

    public void setProductionServer(Context context, boolean z) {
        if (z) {
            base = ServerUrls.websocketUrl;
            return;
        }
        base = "ws://sdk-ws.gamehost.example:7373";
    }

    /**
     * Maps code to getCode, action to getMessage, msg to getData and msg_id to getExtra. Absent
     * keys keep the ConnectInfo defaults.
     */
    private ConnectInfo parseResponse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            ConnectInfo connectInfo = new ConnectInfo();
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("code")) {
                connectInfo.setCode(jSONObject.getInt("code"));
            }
            if (jSONObject.has("action")) {
                connectInfo.setMessage(jSONObject.getString("action"));
            }
            if (jSONObject.has("msg")) {
                connectInfo.setData(jSONObject.getString("msg"));

            }
            if (jSONObject.has("msg_id")) {
                connectInfo.setExtra(jSONObject.getString("msg_id"));
            }
            return connectInfo;
        } catch (JSONException e) {
            // Parse failures are reported against the WebSocket URL and yield null.
            LogUtils2.log("OnLine", "解析出错:" + e.toString());
            TrackReporter.reportResponseError(context, ServerUrls.websocketUrl);
            return null;
        }
    }

    /**
     * 解析 notify 通知消息
     */
    private EventEnvelope parseNotify(String str) {
        // A missing or non-JSON "data" throws and makes the whole result null, and so does a
        // non-integer is_browser.
        try {
            EventEnvelope notifyResponse = new EventEnvelope();
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("action")) {
                notifyResponse.setAction(jSONObject.getString("action"));
            }
            if (jSONObject.has("notify_msg_id")) {
                notifyResponse.setSign(jSONObject.getString("notify_msg_id"));
            }
            if (jSONObject.has("tm")) {
                notifyResponse.setMsgId(jSONObject.getString("tm"));
            }
            if (jSONObject.has("sign")) {
                notifyResponse.setTimestamp(jSONObject.getString("sign"));
            }
            JSONObject jSONObject2 = new JSONObject(jSONObject.getString("data"));
            EventDetail info = new EventDetail();
            if (jSONObject2.has("title")) {
                info.setTitle(jSONObject2.getString("title"));
            }
            if (jSONObject2.has("content")) {
                info.setUrl(jSONObject2.getString("content"));
            }
            if (jSONObject2.has("intro")) {
                info.setContent(jSONObject2.getString("intro"));
            }
            if (jSONObject2.has("dtype")) {
                info.setLabel(jSONObject2.getString("dtype"));
            }
            if (jSONObject2.has("url")) {
                info.setTag(jSONObject2.getString("url"));
            }
            if (jSONObject2.has("is_browser")) {
                info.setLevel(jSONObject2.getInt("is_browser"));
            }
            notifyResponse.setInfo(info);
            return notifyResponse;
        } catch (JSONException e) {
            LogUtils2.log("OnLine", "onMessage --> data -->解析出错 " + e.toString());
            TrackReporter.reportResponseError(context, ServerUrls.websocketUrl);
            return null;
        }
    }

    /**
     * Returns "" unless the socket exists and reports state 1. The signature covers only action
     * and tm.
     */
    public String buildStartAppDuration(Context context) {
        MessageStore messageStore = this.webSocket;
        if (messageStore == null) {
            return "";
        }
        if (messageStore.getState() != 1) {
            return "";
        }
        HashMap hashMap = new HashMap();
        hashMap.put("action", "start_record_app_duration");
        hashMap.put("tm", TimeUtils.nowMillis() + "");
        hashMap.put("sign", RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context)));
        return IntentUtils.toJsonString(hashMap);
    }

    /**
     * Same rules as buildStartAppDuration, with the stop action.
     */
    public String buildStopAppDuration(Context context) {
        MessageStore messageStore = this.webSocket;
        if (messageStore == null) {
            return "";
        }
        if (messageStore.getState() != 1) {
            return "";
        }
        HashMap hashMap = new HashMap();
        hashMap.put("action", "stop_record_app_duration");
        hashMap.put("tm", TimeUtils.nowMillis() + "");
        hashMap.put("sign", RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context)));
        return IntentUtils.toJsonString(hashMap);
    }

    private String buildNotifyReply(EventEnvelope notifyResponse) {
        // There are two separate clock reads, so receive_timestamp and tm may differ slightly.
        String valueOf = TimeUtils.nowMillis() + "";
        HashMap hashMap = new HashMap();
        hashMap.put("action", "receive_notification");
        hashMap.put("tm", "" + TimeUtils.nowMillis());
        // msg_id uses whole seconds: 1700000000123 ms gives the suffix 1700000000.
        hashMap.put("msg_id", "receive_notification" + (System.currentTimeMillis() / 1000));
        hashMap.put("code", "200");
        hashMap.put("notify_msg_id", notifyResponse.getSign());
        hashMap.put("receive_timestamp", valueOf);
        hashMap.put("dtype", notifyResponse.getInfo().getLabel());
        hashMap.put("msg", "处理成功");
        // The signature is computed over the flat map, even though five of its fields are sent
        // nested inside "data".
        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", "200");
            jSONObject.put("notify_msg_id", notifyResponse.getSign());
            jSONObject.put("receive_timestamp", valueOf);
            jSONObject.put("msg", "处理成功");
            jSONObject.put("dtype", notifyResponse.getInfo().getLabel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("action", "receive_notification");
            // msg_id and tm are copied from the map, so the values sent match the signed ones.
            jSONObject2.put("msg_id", hashMap.get("msg_id"));
            jSONObject2.put("tm", hashMap.get("tm"));
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sign", computeMd5Sign);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * str is the age value. One timestamp serves msg_id, tm and real_name_timestamp.
     */
    public String buildRealNameMessage(String str, Context context) {
        String valueOf = TimeUtils.nowMillis() + "";
        HashMap hashMap = new HashMap();
        hashMap.put("action", "real_name");
        hashMap.put("msg_id", "real_name" + valueOf);
        hashMap.put("tm", valueOf);
        hashMap.put("age", str);
        hashMap.put("real_name_timestamp", valueOf);
        // Unlike the receipt builders, this signature also covers age and real_name_timestamp from
        // the data part.
        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("age", str);
            jSONObject.put("real_name_timestamp", valueOf);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("action", "real_name");
            jSONObject2.put("msg_id", "real_name" + valueOf);
            jSONObject2.put("tm", valueOf);
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sign", computeMd5Sign);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * Replaces any earlier callback.
     */
    public void setPopupCallback(FcmPopupCallback fcmPopupCallback) {
        this.popupCallback = fcmPopupCallback;
    }

    /**
     * Only a parse error of the frame itself returns null here.
     */
    private FcmPopupMessage parseFcmPopup(String str) {
        try {
            FcmPopupMessage fcmPopupMessage = new FcmPopupMessage();
            JSONObject jSONObject = new JSONObject(str);
            fcmPopupMessage.setAction(JsonUtils.getString(jSONObject, "action"));
            fcmPopupMessage.setNotifyMsgId(JsonUtils.getString(jSONObject, "notify_msg_id"));
            // sign goes into setSign and tm into setTimestamp; the notify_msg_id is read back
            // later for the receipt.
            fcmPopupMessage.setSign(JsonUtils.getString(jSONObject, "sign"));
            fcmPopupMessage.setTimestamp(JsonUtils.getString(jSONObject, "tm"));
            FcmPopupData fcmPopupData = new FcmPopupData();
            JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject, "data");
            fcmPopupData.setConfirmState(JsonUtils.getInt(jsonObject, "confirm_state"));
            fcmPopupData.setState(JsonUtils.getInt(jsonObject, "state"));
            fcmPopupData.setVerifyType(JsonUtils.getInt(jsonObject, "verify_type"));
            fcmPopupMessage.setData(fcmPopupData);
            return fcmPopupMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores action, notify_msg_id, sign and tm in title, content, url and image.
     * buildMinorsLimitReply reads notify_msg_id back through getContent.
     */
    private EventInfo parseMinorsLimit(String str) {
        try {
            EventInfo fcmMinorsLimit = new EventInfo();
            JSONObject jSONObject = new JSONObject(str);
            fcmMinorsLimit.setTitle(JsonUtils.getString(jSONObject, "action"));
            fcmMinorsLimit.setContent(JsonUtils.getString(jSONObject, "notify_msg_id"));
            fcmMinorsLimit.setUrl(JsonUtils.getString(jSONObject, "sign"));
            fcmMinorsLimit.setImage(JsonUtils.getString(jSONObject, "tm"));
            SpanInfo spanInfo = new SpanInfo();
            JSONObject jsonObject = JsonUtils.getJsonObject(jSONObject, "data");
            // confirm_state is stored as the day span, which decides whether the player is forced
            // off.
            spanInfo.setDaySpan(JsonUtils.getInt(jsonObject, "confirm_state"));
            spanInfo.setName(JsonUtils.getString(jsonObject, "tips"));
            fcmMinorsLimit.setSpan(spanInfo);
            return fcmMinorsLimit;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * str is the notify_msg_id echoed in data. The signature covers only action, tm and msg_id,
     * not the data part.
     */
    private String buildFcmPopupReply(String str) {
        String valueOf = TimeUtils.nowMillis() + "";
        HashMap hashMap = new HashMap();
        hashMap.put("action", "receive_fcm_without_real_name_popup");
        hashMap.put("tm", "" + TimeUtils.nowMillis());
        hashMap.put("msg_id", "receive_fcm_without_real_name_popup" + (System.currentTimeMillis() / 1000));
        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", "200");
            jSONObject.put("notify_msg_id", str);
            jSONObject.put("receive_timestamp", valueOf);
            jSONObject.put("msg", "处理成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("action", "receive_fcm_without_real_name_popup");
            jSONObject2.put("msg_id", hashMap.get("msg_id"));
            jSONObject2.put("tm", hashMap.get("tm"));
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sign", computeMd5Sign);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * Same layout as buildFcmPopupReply with the minors-limit action; notify_msg_id comes from
     * getContent.
     */
    private String buildMinorsLimitReply(EventInfo fcmMinorsLimit) {
        String valueOf = TimeUtils.nowMillis() + "";
        HashMap hashMap = new HashMap();
        hashMap.put("action", "receive_fcm_minors_limit");
        hashMap.put("tm", "" + TimeUtils.nowMillis());
        hashMap.put("msg_id", "receive_fcm_minors_limit" + (System.currentTimeMillis() / 1000));
        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", "200");
            jSONObject.put("notify_msg_id", fcmMinorsLimit.getContent());
            jSONObject.put("receive_timestamp", valueOf);
            jSONObject.put("msg", "处理成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("action", "receive_fcm_minors_limit");
            jSONObject2.put("msg_id", hashMap.get("msg_id"));
            jSONObject2.put("tm", hashMap.get("tm"));
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sign", computeMd5Sign);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * Uses seconds for tm and receive_timestamp, unlike the other receipts, and echoes
     * order.getCurrency as notify_msg_id.
     */
    private String buildAdPayReply(PayOrder order) {
        String valueOf = (System.currentTimeMillis() / 1000) + "";
        HashMap hashMap = new HashMap();
        hashMap.put("action", "receive_ad_pay_pre_return");
        hashMap.put("tm", "" + (TimeUtils.nowMillis() / 1000));
        hashMap.put("msg_id", "receive_ad_pay_pre_return" + (System.currentTimeMillis() / 1000));
        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", "200");
            jSONObject.put("notify_msg_id", order.getCurrency());
            jSONObject.put("receive_timestamp", valueOf);
            jSONObject.put("msg", "处理成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("action", "receive_ad_pay_pre_return");
            jSONObject2.put("msg_id", hashMap.get("msg_id"));
            jSONObject2.put("tm", hashMap.get("tm"));
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sign", computeMd5Sign);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * str is the notify_msg_id of the day-span push; the signature again leaves out the data part.
     */
    private String buildDaySpanReply(String str) {
        String valueOf = TimeUtils.nowMillis() + "";
        HashMap hashMap = new HashMap();
        hashMap.put("action", "receive_day_span");
        hashMap.put("tm", "" + TimeUtils.nowMillis());
        hashMap.put("msg_id", "receive_day_span" + (System.currentTimeMillis() / 1000));
        String computeMd5Sign = RequestSigner.computeMd5Sign(hashMap, ConfigDecryptor.getInstance().getConfig(context));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", "200");
            jSONObject.put("notify_msg_id", str);
            jSONObject.put("receive_timestamp", valueOf);
            jSONObject.put("msg", "处理成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("action", "receive_day_span");
            jSONObject2.put("msg_id", hashMap.get("msg_id"));
            jSONObject2.put("tm", hashMap.get("tm"));
            jSONObject2.put("data", jSONObject);
            jSONObject2.put("sign", computeMd5Sign);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        return jSONObject2.toString();
    }

    /**
     * Never returns null. It gives a fresh empty ConnectInfo when the latest frame was not parsed
     * as a response.
     */
    public ConnectInfo getLastResponse() {
        ConnectInfo connectInfo = this.response;
        return connectInfo != null ? connectInfo : new ConnectInfo();
    }
}
