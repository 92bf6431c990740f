// Stand-in for the SDK's servers, which are not to be had here: the SDK/account server (server
// time, agreement, API list, init config, token, login and registration, SMS codes, password
// recovery, unfreeze, user info, binding, real name, heartbeat, captcha token and checks), the pay server
// (create and query order), the collect (tracking) server, the error-report endpoints and the
// online session's websocket (token + socket). One in-process HTTP + websocket server on OkHttp's
// MockWebServer, listening on a free 127.0.0.1 port. start(context) also sets the system property
// sdk.server that the HTTP stand-in (com.dalterio.open.http.HttpEngine) sends every SDK request to,
// keeping path and query, so this server routes by path alone (StandInConfig.ROUTES).
// Every answer is computed from the request: accounts, SMS codes, sessions and orders live in
// memory; u_info / device / app_active are encrypted and the heartbeat and socket notices signed
// with the SDK's own cipher and signer (CryptoUtils, RequestSigner) under the key the SDK itself
// ends up with (ConfigDecryptor). Request signatures are not checked. Orders stay unpaid until a
// test calls markPaid; collect events, error reports and socket messages are kept (received()).
// A test may also have it refuse a path for some requests (HTTP 503, a host not serving it), ask
// every login for an activation code, or name a notice page the login answers carry.
package com.dalterio.standin;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.module.captcha.proto.captchaService;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.EncryptUtils;
import com.dalterio.open.http.HttpEngine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StandInServer extends Dispatcher {
    private static StandInServer instance;

    private final MockWebServer server = new MockWebServer();
    private volatile Context context;
    private final SecureRandom random = new SecureRandom();
    private String base;
    private int seq = 10000;

    private final List<StandInAccount> accounts = new ArrayList<>();
    /** access_token -> account, for every login answered. */
    private final Map<String, StandInAccount> sessions = new HashMap<>();
    /** access_token -> tip of a forced logout the next heartbeat answers. */
    private final Map<String, String> kicked = new HashMap<>();
    /** Request tokens handed out by /sdk/v1/token. */
    private final Set<String> tokens = new HashSet<>();
    /** phone number or e-mail -> last code sent to it. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, StandInAccount> fTokens = new HashMap<>();
    /** websocket token -> access_token. */
    private final Map<String, String> wsTokens = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, Long> roleCreateTimes = new HashMap<>();
    private final List<ReceivedRequest> received = new CopyOnWriteArrayList<>();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();

    /** data.state of the agreement answer: 1 asks the SDK for the player's consent (once). */
    public volatile int agreementState = 1;
    /** Path of a page every login answer asks the SDK to show as a notice, e.g. "/web/notice.html"; null: none. */
    public volatile String loginNotice;
    /** path -> how many more requests to it are refused (HTTP 503), as a host that does not serve it. */
    private final Map<String, Integer> refused = new HashMap<>();
    /** The code every login must be activated with (app_active state 1) while set, and who has used it. */
    private String activationCode;
    private final Set<StandInAccount> activated = new HashSet<>();
    /** network_config.detection_interval of the init answer: ms between network-quality rounds. */
    public volatile int detectionInterval = 60000;
    /** path -> {times left, code} of answerNext. */
    private final Map<String, int[]> answersNext = new HashMap<>();
    /** dialog.logout.display_type of the init config: "" the basic exit dialog, "1" the banner one, "2" recommended games. */
    public volatile String exitDialogType = "";
    /** update.state of the init config ("0" offers an update, "1" forces it), or null for none. */
    public volatile String updateState;
    /** translation_key of the init config: the one key the Google translation stand-in accepts. */
    public final String translationKey;

    /** Captcha the captcha token asks the player to pass: "TC" the provider's web page, "graph" a picture code, "slider" the SDK's own slider; "" none. */
    public volatile String captcha = "";
    /** capt_token -> the code its captcha picture shows. */
    private final Map<String, String> captchaCodes = new HashMap<>();
    /** capt_token -> where the gap of its slider picture (SLIDER_W px wide) starts, in the picture's pixels. */
    private final Map<String, Integer> captchaGaps = new HashMap<>();
    private static final int SLIDER_W = 320;

    /** While set, a login of an account with no phone bound asks the player to bind one (mobile_bind). */
    public volatile boolean askBindPhone;
    /**
     * While set, the real-name (anti-addiction) rules apply to every login (id_card verify_type 4): an
     * account with no id number bound must verify or leave (id_confirm 1), and the SDK tells a minor
     * (age from the bound id number) of the minors' limits.
     */
    public volatile boolean realNameRules;

    private StandInServer(Context context) {
        this.context = context;
        this.translationKey = "gk" + randomHex(16);
    }

    /**
     * Starts the server once per process (later calls return it, now reading the SDK's key through
     * the given context) and points the SDK at it.
     */
    public static synchronized StandInServer start(Context context) throws IOException {
        if (instance != null) {
            instance.context = context.getApplicationContext();
        } else {
            StandInServer standIn = new StandInServer(context.getApplicationContext());
            standIn.server.setDispatcher(standIn);
            standIn.server.start(InetAddress.getByName("127.0.0.1"), 0);
            standIn.base = "http://127.0.0.1:" + standIn.server.getPort();
            instance = standIn;
        }
        System.setProperty(HttpEngine.SERVER_PROPERTY, instance.base);
        return instance;
    }

    public static synchronized StandInServer get() {
        return instance;
    }

    public static synchronized void stop() throws IOException {
        if (instance != null) {
            for (WebSocket socket : instance.sockets) {
                socket.close(1001, "stand-in stopped");
            }
            instance.server.shutdown();
            instance = null;
        }
        System.clearProperty(HttpEngine.SERVER_PROPERTY);
    }

    /** one_click_auth_config of the init config: the one-key number-auth SDK's key ("" turns one-key off). */
    public volatile String oneClickAuthConfig = "";

    public String baseUrl() {
        return base;
    }

    // ---- what a test or the start's launcher reads or does ----

    /** The last SMS (or e-mail) code sent to the number, or null: what the player's phone shows. */
    public synchronized String lastSmsCode(String phone) {
        return codes.get(phone);
    }

    /** The code the captcha picture of this capt_token shows, or null: what the player reads off it. */
    public synchronized String captchaText(String captToken) {
        return captchaCodes.get(captToken);
    }

    /** Where the gap of the slider picture of this capt_token starts, in its pixels, or null: what the player sees. */
    public synchronized Integer captchaGap(String captToken) {
        return captchaGaps.get(captToken);
    }

    /** The account known under this name, user name or phone number, or null. */
    public synchronized StandInAccount account(String name) {
        return find(name);
    }

    /** The visitor account the visitor registration gives this device (made now if it has none): its name and password. */
    public synchronized StandInAccount visitor(String deviceId) {
        StandInAccount account = findExternal("device:" + deviceId);
        return account != null ? account : createExternal(StandInAccount.REG_VISITOR, "device:" + deviceId);
    }

    /** Associates a third-party identity (bind type "4" WeChat, "7" QQ) with the account, as a login elsewhere would. */
    public synchronized void associate(String name, String bindType, String union) {
        find(name).thirdParty.put(bindType, union);
    }

    /** Marks a created order paid, as the payment provider's notice would; false if unknown. */
    public synchronized boolean markPaid(String orderNo) throws JSONException {
        JSONObject order = orders.get(orderNo);
        if (order == null) {
            return false;
        }
        if (!order.getBoolean("paid")) {
            order.put("paid", true);
            StandInAccount account = find(order.getString("uname"));
            if (account != null) {
                account.paid += order.getDouble("money");
            }
        }
        return true;
    }

    /** Order numbers created so far, oldest first. */
    public synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    /** Freezes the account: logins answer 600010 until it is unfrozen. */
    public synchronized boolean freeze(String name) {
        StandInAccount account = find(name);
        if (account != null) {
            account.frozen = true;
        }
        return account != null;
    }

    /** The next heartbeat of each session of the account answers a signed forced logout ("exit"). */
    public synchronized void kick(String name, String tipMsg) {
        for (Map.Entry<String, StandInAccount> session : sessions.entrySet()) {
            if (session.getValue().matches(name)) {
                kicked.put(session.getKey(), tipMsg);
            }
        }
    }

    /** The next requests to the path, this many, are refused with HTTP 503. */
    public synchronized void refuse(String path, int times) {
        refused.put(path, times);
    }

    /** From now on a login must be activated with a code; returns it, as the code page hands it out. */
    public synchronized String requireActivation() {
        activationCode = String.valueOf(100000 + random.nextInt(900000));
        return activationCode;
    }

    /**
     * The next n requests on the path get only {code, msg, data: ""} instead of their answer: e.g.
     * 500 (a failure), 11000 (the collect server's "send the device info again"), 200 (no data).
     */
    public synchronized void answerNext(String path, int n, int code) {
        answersNext.put(path, new int[]{n, code});
    }

    /** Everything received so far (HTTP requests and socket messages), oldest first. */
    public List<ReceivedRequest> received() {
        return new ArrayList<>(received);
    }

    /** What arrived at one path, e.g. "/v1/event-data/do" (collect) or "/ws" (socket messages). */
    public List<ReceivedRequest> received(String path) {
        List<ReceivedRequest> list = new ArrayList<>();
        for (ReceivedRequest request : received) {
            if (request.path.equals(path)) {
                list.add(request);
            }
        }
        return list;
    }

    /**
     * Pushes a server message to every open online-session socket: {action, notify_msg_id, tm,
     * data, sign}, e.g. "notify" (data: title, content, intro, dtype "1".."4", url, is_browser),
     * "notify_minors_limit" (confirm_state, tips), "notify_fcm_without_real_name_popup" (state,
     * confirm_state, verify_type), "notify_day_span". A notify's sign is the one OnLineManager
     * checks. Returns how many sockets it went to.
     */
    public int push(String action, JSONObject data) throws JSONException {
        return push(action, data, key());
    }

    /** The same push signed with another key, as a sender without the app's key would sign it. */
    public int push(String action, JSONObject data, String signKey) throws JSONException {
        JSONObject message = new JSONObject();
        String msgId = "n" + nextSeq();
        String tm = String.valueOf(System.currentTimeMillis());
        HashMap<String, String> signed = new HashMap<>();
        signed.put("action", action);
        signed.put("notify_msg_id", msgId);
        signed.put("tm", tm);
        if ("notify".equals(action)) {
            for (String key : new String[]{"title", "content", "intro", "dtype", "url"}) {
                signed.put(key, data.optString(key, ""));
            }
            signed.put("is_browser", String.valueOf(data.optInt("is_browser")));
        }
        message.put("action", action).put("notify_msg_id", msgId).put("tm", tm).put("data", data)
                .put("sign", RequestSigner.computeMd5Sign(signed, signKey));
        int sent = 0;
        for (WebSocket socket : sockets) {
            if (socket.send(message.toString())) {
                sent++;
            }
        }
        return sent;
    }

    /** The update package served at /download/NAME: 64 KiB made from the name. */
    public static byte[] updatePackage(String name) {
        byte[] bytes = new byte[65536];
        new java.util.Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    // ---- HTTP ----

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url != null ? url.encodedPath() : "/";
        Map<String, String> params = new LinkedHashMap<>();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
        }
        String body = request.getBody().readUtf8();
        if (!body.isEmpty() && !body.startsWith("{")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
            received.add(new ReceivedRequest("WS-OPEN", path, params));
            return new MockResponse().withWebSocketUpgrade(new Socket(path, params));
        }
        received.add(new ReceivedRequest(request.getMethod(), path, params));
        synchronized (this) {
            Integer left = refused.get(path);
            if (left != null && left > 0) {
                refused.put(path, left - 1);
                return new MockResponse().setResponseCode(503);
            }
        }
        if ("HEAD".equals(request.getMethod())) {
            // the host probe only needs an HTTP answer
            return new MockResponse().setResponseCode(200);
        }
        if (path.endsWith(".html")) {
            return page(path, params);
        }
        if (path.startsWith("/language/translate/v2")) {
            return google(path, params);
        }
        if (path.startsWith("/captcha/")) {
            // a slider captcha's pictures, blank: the background SLIDER_W wide, the piece 40 (captchaGap tells where the gap shows)
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new okio.Buffer().write(png(path.endsWith("/bg.png") ? SLIDER_W : 40, 160)));
        }
        if (path.startsWith("/download/")) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new okio.Buffer().write(updatePackage(path.substring(10))));
        }
        JSONObject answer;
        try {
            synchronized (this) {
                String route = StandInConfig.ROUTES.get(path);
                int[] next = answersNext.get(path);
                answer = next != null && next[0]-- > 0 ? fail(next[1], "answered by answerNext")
                        : answer(route != null ? route : path, params);
            }
        } catch (Exception e) {
            answer = envelope(500, "stand-in failed: " + e, "");
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }

    private JSONObject answer(String route, Map<String, String> p) throws Exception {
        JSONObject u = decryptJson(p.containsKey("u_info") ? p.get("u_info") : p.get("uinfo"));
        StandInAccount session = sessions.get(p.get("access_token"));
        // the session's account, else the one u_info names (calls made before login send no access_token)
        StandInAccount a = session != null ? session : find(first(u.optString("uname"), u.optString("vname")));
        switch (route) {
            case "init": {
                JSONObject init = StandInConfig.initData(base, encrypt(new JSONObject().put("id", s(p, "device_id"))),
                        exitDialogType, updateState, translationKey)
                        .put("one_click_auth_config", oneClickAuthConfig);
                init.getJSONObject("network_config").put("detection_interval", detectionInterval);
                return ok(init);
            }
            case "refresh_api_list":
                return ok(new JSONObject().put("apiList", StandInConfig.api(base)));
            case "user.service_time":
                return ok(new JSONObject().put("service_time_ms", System.currentTimeMillis()));
            case "channelpnr_apis.agreement":
                return ok(new JSONObject().put("state", agreementState).put("title", "").put("content", ""));
            case "user.avatar_list":
                // asked without any account (a plain GET); two avatars to choose from, no pictures behind them
                return ok(new JSONArray().put(new JSONObject().put("type", "1").put("url", base + "/avatar/1.png"))
                        .put(new JSONObject().put("type", "1").put("url", base + "/avatar/2.png")));
            case "user.token": {
                String token = "tk" + randomHex(16);
                tokens.add(token);
                return ok(new JSONObject().put("token", token));
            }
            case "user.check_active":
                return ok(encrypt(new JSONObject().put("active", activated.contains(session) ? "1" : "0")
                        .put("uid", session != null ? session.uid : "")));
            case "user.do_active":
                if (session == null || !s(p, "active_code").equals(activationCode)) {
                    return fail(1110, "wrong activation code");
                }
                activated.add(session);
                return ok(new JSONObject(), "activated");
            case "user.check_reg_state":
                return tokens.contains(p.get("token")) ? ok(new JSONObject()) : fail(1101, "token invalid");
            case "captcha.capt_token": {
                // capt_type 1: slide (the provider's web page or, with no provider, the SDK's slider), 2: picture code; vcaptcha 1 asks for it
                int type = "TC".equals(captcha) || "slider".equals(captcha) ? 1 : "graph".equals(captcha) ? 2 : 0;
                return ok(new JSONObject().put("vcaptcha", type == 0 ? 0 : 1).put("capt_token", "ct" + randomHex(16))
                        .put("capt_type", type).put("channel_provider_name", "TC".equals(captcha) ? "TC" : "").put("version", "1"));
            }
            case "captcha.capt_init": {
                if ("1".equals(p.get("capt_type"))) {
                    // a gap somewhere right of the piece's start; the pictures are served under /captcha/
                    captchaGaps.put(s(p, "capt_token"), 60 + random.nextInt(SLIDER_W - 120));
                    String pictures = base + "/captcha/" + s(p, "capt_token");
                    return ok(new JSONObject().put("slide_wrap", new JSONObject().put("bg_img", pictures + "/bg.png")
                            .put("cover_img", pictures + "/cover.png")));
                }
                String code = String.valueOf(1000 + random.nextInt(9000));
                captchaCodes.put(s(p, "capt_token"), code);
                return ok(new JSONObject().put("graph", new JSONObject().put("captcha_input_tips", "请输入图中数字")
                        .put("graph_image", EncodeUtils.base64Encode2String(png(24 * code.length(), 32)))));
            }
            case "captcha.capt_check": {
                if ("1".equals(p.get("capt_type"))) {
                    // data: base64 of a CaptchaCheckRequest: dx, the piece's offset on the track whose width
                    // the SDK sends in spend_time; it must land within 4 picture pixels of the gap
                    captchaService.CaptchaCheckRequest drag = captchaService.CaptchaCheckRequest.parseFrom(EncodeUtils.base64Decode(s(p, "data")));
                    Integer gap = captchaGaps.remove(drag.getCaptToken());
                    return gap != null && Math.abs(drag.getDx() * SLIDER_W / drag.getSpendTime() - gap) <= 4
                            ? ok(new JSONObject(), "passed") : fail(1111, "slider not at the gap");
                }
                // data: base64 of {ciphertext, ...}; the ciphertext is sealed as a third party's bind_info
                JSONObject sealed = new JSONObject(new String(EncodeUtils.base64Decode(s(p, "data")), "UTF-8"));
                JSONObject entry = decodeBindInfo(sealed.optString("ciphertext"));
                String code = captchaCodes.remove(entry.optString("capt_token"));
                return code != null && code.equals(entry.optString("entry_data")) ? ok(new JSONObject(), "passed")
                        : fail(1110, "wrong captcha code");
            }

            // ---- SMS and e-mail codes ----
            case "user.is_mobile_valid":
                return isMobile(u.optString("vname")) ? ok(new JSONObject().put("registered", find(u.optString("vname")) != null))
                        : fail(1100, "invalid mobile number");
            case "user.check_mobile": {
                String mobile = s(p, "mobile");
                if (!isMobile(mobile)) {
                    return fail(1100, "invalid mobile number");
                }
                StandInAccount owner = findByMobile(mobile);
                if ("findpwd".equals(p.get("type")) && owner == null) {
                    return fail(1509, "no account is bound to this number");
                }
                if (("bind".equals(p.get("type")) || "change_bind".equals(p.get("type"))) && owner != null) {
                    return fail(1102, "number already bound");
                }
                return ok(new JSONObject());
            }
            case "user.mobile_vcode":
            case "user.email_vcode":
            case "user.user_sms": {
                String to = first(s(p, "mobile"), s(p, "email"));
                if (!isMobile(to) && !to.contains("@")) {
                    return fail(1100, "invalid mobile number");
                }
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(to, code);
                return ok(new JSONObject(), "code sent");
            }
            case "user.ch_vcode": {
                String target = first(u.optString("bind_val"), u.optString("uname"));
                if (!checkCode(target, s(p, "vcode"))) {
                    return fail(1103, "wrong verification code");
                }
                StandInAccount owner = a != null ? a : find(target);
                if (owner == null) {
                    return fail(1404, "account not found");
                }
                return ok(new JSONObject().put("f_token", fToken(owner)));
            }

            // ---- login and registration ----
            case "user.login": {
                StandInAccount account = find(first(u.optString("vname"), u.optString("uname")));
                if (account == null) {
                    return fail(1404, "account not found");
                }
                if (!account.pwd.equals(u.optString("pwd"))) {
                    return fail(1403, "wrong password");
                }
                return login(account, false);
            }
            case "user.account_reg": {
                String vname = u.optString("vname");
                String pwd = u.optString("pwd");
                if (!isAccountName(vname) || pwd.length() < 6) {
                    return fail(1501, "account needs 4+ characters, password 6+");
                }
                if (find(vname) != null) {
                    return fail(1502, "account already exists");
                }
                return login(create(StandInAccount.REG_ACCOUNT, vname, pwd, true), true);
            }
            case "user.mobile_reg":
            case "user.sms_login": {
                String mobile = u.optString("vname");
                if (!checkCode(mobile, s(p, "vcode"))) {
                    return fail(1103, "wrong verification code");
                }
                StandInAccount account = findByMobile(mobile);
                boolean isReg = account == null;
                if (isReg) {
                    String pwd = u.optString("pwd");
                    account = create(StandInAccount.REG_MOBILE, mobile, pwd.isEmpty() ? randomHex(4) : pwd, !pwd.isEmpty());
                    account.mobile = mobile;
                }
                return login(account, isReg);
            }
            case "user.one_click_login": {
                String carrierToken = u.optString("access_token");
                if (carrierToken.isEmpty()) {
                    return fail(1104, "carrier token missing");
                }
                return loginExternal(StandInAccount.REG_ONE_CLICK, "carrier:" + carrierToken);
            }
            case "user.get_user":
                return loginExternal(StandInAccount.REG_VISITOR, "device:" + s(p, "device_id"));
            case "user.third_login": {
                JSONObject bind = decodeBindInfo(s(p, "bind_info"));
                if (bind.optString("id").isEmpty()) {
                    return fail(1105, "bind_info unreadable");
                }
                return loginExternal(StandInAccount.REG_THIRD, bind.optString("type") + ":" + bind.optString("id"));
            }
            case "user.cch_login": {
                String channelUser = s(p, "cch_login_data");
                if (channelUser.isEmpty()) {
                    return fail(1106, "cch_login_data missing");
                }
                StandInAccount account = findExternal("channel:" + channelUser);
                if (account == null) {
                    account = createExternal(StandInAccount.REG_CHANNEL, "channel:" + channelUser);
                }
                if (account.frozen) {
                    return frozen(account);
                }
                return ok(new JSONObject().put("access_token", newSession(account))
                        .put("uinfo", encrypt(account.uInfo(false)))
                        .put("device", encrypt(new JSONObject().put("id", s(p, "device_id")))).put("cch_data", ""));
            }
            case "user.get_uname": {
                String name;
                do {
                    name = "sj" + (100000 + random.nextInt(900000));
                } while (find(name) != null);
                return ok(new JSONObject().put("account", name));
            }
            case "user.before_login": {
                StandInAccount account = find(u.optString("uname"));
                return account == null ? fail(1404, "account not found")
                        : ok(new JSONObject().put("vname", account.vname).put("mobile", !account.mobile.isEmpty()));
            }

            // ---- unfreeze, freeze, heartbeat ----
            case "freeze.unfreeze_account": {
                StandInAccount account = find(u.optString("vname"));
                if (account == null) {
                    return fail(1404, "account not found");
                }
                account.frozen = false;
                return ok(new JSONObject(), "account unfrozen");
            }
            case "freeze.freeze_account":
                if (session == null) {
                    return fail(4010, "access_token invalid");
                }
                session.frozen = true;
                return ok(new JSONObject(), "account frozen");
            case "freeze.check_account_state":
                return a == null ? fail(1404, "account not found") : ok(new JSONObject().put("state", a.frozen ? 1 : 0));
            case "user.refresh_user_token": {
                String token = s(p, "access_token");
                String action = "";
                String tip = "";
                if (session == null) {
                    action = "returnLoginHome";
                    tip = "login expired";
                } else if (session.frozen || kicked.containsKey(token)) {
                    action = "exit";
                    tip = session.frozen ? "account frozen" : kicked.remove(token);
                }
                String now = String.valueOf(System.currentTimeMillis());
                HashMap<String, String> signed = new HashMap<>();
                signed.put("action", action);
                signed.put("tipMsg", tip);
                signed.put("serverDateMs", now);
                signed.put("nonce", s(p, "nonce"));
                return ok(new JSONObject().put("action", action).put("tipMsg", tip).put("serverDateMs", now)
                        .put("sign", RequestSigner.computeMd5Sign(signed, key())));
            }
        }
        // ---- everything below is about one account, or needs none ----
        JSONObject answer = a != null ? accountAnswer(route, p, u, a) : null;
        return answer != null ? answer : otherAnswer(route, p, session, a != null);
    }

    /** Account-centre, binding and real-name endpoints; null when the route is not one of them. */
    private JSONObject accountAnswer(String route, Map<String, String> p, JSONObject u, StandInAccount a) throws JSONException {
        switch (route) {
            case "user.get_bind_info":
                if (a.mobile.isEmpty() && "find_pwd".equals(p.get("scene"))) {
                    return fail(1509, "no phone number bound");
                }
                // a key only for what is bound: the SDK reads a present key as bound
                return ok(new JSONObject().putOpt("mobile", a.mobile.isEmpty() ? null : a.mobile)
                        .putOpt("id", a.idNumber.isEmpty() ? null : a.idNumber));
            case "user.find_pwd":
            case "user.up_pwd": {
                StandInAccount owner = fTokens.remove(s(p, "f_token"));
                if (owner == null || (owner != a && !owner.matches(u.optString("vname")))) {
                    return fail(1107, "f_token invalid");
                }
                String pwd = u.optString("pwd");
                if (pwd.length() < 6) {
                    return fail(1501, "password needs 6+ characters");
                }
                owner.pwd = pwd;
                owner.pwdSet = true;
                return ok(new JSONObject(), "password changed");
            }
            case "user.ch_pwd":
                if (!a.pwd.equals(u.optString("pwd"))) {
                    return fail(1403, "wrong password");
                }
                return ok(new JSONObject().put("f_token", fToken(a)));
            case "user.bind_mobile":
            case "user.change_mobile":
            case "user.vis_to_mob": {
                String mobile = first(u.optString("mobile"), u.optString("vname"));
                if (!checkCode(mobile, s(p, "vcode"))) {
                    return fail(1103, "wrong verification code");
                }
                StandInAccount owner = findByMobile(mobile);
                if (owner != null && owner != a) {
                    return fail(1102, "number already bound");
                }
                a.mobile = mobile;
                if ("user.vis_to_mob".equals(route)) {
                    a.vname = mobile;
                    a.uname = mobile;
                    if (!u.optString("pwd").isEmpty()) {
                        a.pwd = u.optString("pwd");
                        a.pwdSet = true;
                    }
                }
                return ok(new JSONObject(), "phone number bound");
            }
            case "user.bind_email":
            case "user.change_email": {
                String email = u.optString("email");
                if (!checkCode(email, s(p, "vcode"))) {
                    return fail(1103, "wrong verification code");
                }
                a.email = email;
                return ok(new JSONObject(), "e-mail bound");
            }
            case "user.vis_to_acc": {
                String vname = u.optString("vname");
                StandInAccount owner = find(vname);
                if (owner != null && owner != a) {
                    // a registered account: with its password, this device's visitor logins reach it from now on
                    if (!owner.pwd.equals(u.optString("pwd"))) {
                        return fail(1403, "wrong password");
                    }
                    owner.externalId = a.externalId;
                    a.externalId = "";
                    return ok(new JSONObject(), "account bound");
                }
                if (!isAccountName(vname) || u.optString("pwd").length() < 6) {
                    return fail(1501, "account needs 4+ characters, password 6+");
                }
                a.vname = vname;
                a.uname = vname;
                a.pwd = u.optString("pwd");
                a.pwdSet = true;
                return ok(new JSONObject(), "account bound");
            }
            case "user.bind_id":
            case "user.id_verify":
            case "channelpnr_apis.bind_id": {
                String realName = u.optString("real_name");
                String idNumber = u.optString("id_number").toUpperCase(Locale.ROOT);
                if (realName.length() < 2) {
                    return fail(4022, "real name invalid");
                }
                if (!idNumber.matches("\\d{17}[\\dX]") || ageOf(idNumber) < 0) {
                    return fail(4015, "id number invalid");
                }
                boolean byPhone = !s(p, "mobile").isEmpty() && !s(p, "vcode").isEmpty();
                if (byPhone && !checkCode(s(p, "mobile"), s(p, "vcode"))) {
                    return fail(1103, "wrong verification code");
                }
                if (!"user.id_verify".equals(route)) {
                    a.realName = realName;
                    a.idNumber = idNumber;
                    a.verifyType = byPhone ? 2 : 3;
                }
                return ok(new JSONObject().put("age", a.age()), "real name accepted");
            }
            case "user.confirm_info":
            case "user.zxb_verify_check":
                return ok(new JSONObject().put("id_confirm", a.verified() ? "1" : "0").put("real_name", a.realName)
                        .put("id_number", a.idNumber).put("age", a.age())
                        .put("zxb_id_info", new JSONObject().put("real_name", a.realName).put("id_number", a.idNumber)));
            case "user.underage_tips":
                return ok(new JSONObject().put("is_minor", a.verified() && a.age() < 18).put("age", a.age()));
            case "channelpnr_apis.certification_report":
            case "user.identify_report":
            case "user.id_device_check":
            case "user.id_blacklist_check":
                return ok(new JSONObject().put("id_confirm", a.verified() ? "1" : "0"));
            case "user.vip_info": {
                int level = (int) (a.paid / 100);
                double next = (level + 1) * 100.0;
                return ok(new JSONObject().put("balance", "0").put("total_money", money(a.paid))
                        .put("diff_money", money(next - a.paid)).put("vip_level", String.valueOf(level))
                        .put("upper_level", String.valueOf(level + 1))
                        .put("precent", String.valueOf((int) (a.paid - level * 100)))
                        .put("balance_score", String.valueOf(a.score)));
            }
            case "user.is_sign":
                return ok(today().equals(a.signedDay));
            case "user.sign_in":
                if (today().equals(a.signedDay)) {
                    return fail(1108, "already signed in today");
                }
                a.signedDay = today();
                a.score += 10;
                return ok(new JSONObject().put("score", a.score), "signed in, +10");
            case "user.score_log":
                return ok(new JSONObject().put("score", a.score));
            case "user.get_user_info_by_uid":
                return ok(new JSONObject().put("avatar", a.avatar).put("nickname", a.nickname));
            case "user.get_extra_info":
                return ok(new JSONObject().put("sex", a.sex).put("birthday", a.birthday).put("country", a.country)
                        .put("province", a.province).put("city", a.city));
            case "user.up_avatar":
                a.avatar = u.optString("avatar_url");
                return ok(new JSONObject(), "avatar changed");
            case "user.up_nickname":
                a.nickname = u.optString("nickname");
                return ok(new JSONObject(), "nickname changed");
            case "user.up_sex":
                a.sex = u.optString("sex");
                return ok(new JSONObject(), "saved");
            case "user.up_bir":
                a.birthday = u.optString("birthday");
                return ok(new JSONObject(), "saved");
            case "user.up_area":
                a.province = u.optString("area");
                return ok(new JSONObject(), "saved");
            case "user.third_bind":
                a.thirdParty.put(s(p, "bind_type"), first(s(p, "bind_v"), s(p, "bind_vinfo")));
                return ok(new JSONObject(), "bound");
            case "user.third_unbind":
                return a.thirdParty.remove(s(p, "bind_type")) != null ? ok(new JSONObject(), "unbound")
                        : fail(1109, "not bound");
            case "user.check_empty_pwd":
                return ok(new JSONObject().put("is_empty", !a.pwdSet).put("pwd", a.pwdSet ? "" : a.pwd));
            case "user.third_bind_info":
                return ok(new JSONObject().put("qqu", s(a.thirdParty, "7")).put("wxu", s(a.thirdParty, "4")));
            default:
                return null;
        }
    }

    /** Pay, query-bind, role time, socket token, collect and report endpoints. */
    private JSONObject otherAnswer(String route, Map<String, String> p, StandInAccount session, boolean known)
            throws JSONException {
        switch (route) {
            case "user.query_bind": {
                // 201: not a valid value; 200: free to bind (unregistered); 202: already an account's (registered)
                String value = s(p, "vname");
                if ("account".equals(p.get("type"))) {
                    boolean held = find(value) != null;
                    return !isAccountName(value) ? ok(new JSONObject().put("code", "201"), "invalid value")
                            : ok(new JSONObject().put("code", held ? "202" : "200"), held ? "already registered" : "available");
                }
                boolean mobile = isMobile(value);
                if (!mobile && !value.contains("@")) {
                    return ok(new JSONObject().put("code", "201"), "invalid value");
                }
                boolean taken = mobile ? findByMobile(value) != null : findByEmail(value) != null;
                return ok(new JSONObject().put("code", taken ? "202" : "200"), taken ? "already bound" : "available");
            }
            case "user.role_cre_time": {
                String role = s(p, "sid") + "|" + s(p, "role_name");
                if (!roleCreateTimes.containsKey(role)) {
                    roleCreateTimes.put(role, System.currentTimeMillis() / 1000);
                }
                return ok(new JSONObject().put("create_time", roleCreateTimes.get(role)));
            }
            case "user.ws_token": {
                if (session == null) {
                    return fail(4010, "access_token invalid");
                }
                String token = "ws" + randomHex(16);
                wsTokens.put(token, s(p, "access_token"));
                return ok(new JSONObject().put("forbidden", session.frozen).put("token", token));
            }
            case "pay.create_order":
            case "pay.cch_create_order": {
                if (session == null) {
                    return fail(4010, "access_token invalid");
                }
                double money;
                try {
                    money = Double.parseDouble(s(p, "order_money"));
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    return fail(4001, "order_money invalid");
                }
                if (StandInAccount.REG_VISITOR.equals(session.regType) && session.mobile.isEmpty()) {
                    return fail(5014, "bind a phone number before paying");
                }
                if (!session.verified()) {
                    return fail(-5014, "real name needed before paying");
                }
                String orderNo = "SO" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + nextSeq();
                JSONObject order = new JSONObject().put("order_no", orderNo).put("money", money)
                        .put("app_order_no", s(p, "app_order_no")).put("subject", s(p, "app_subject"))
                        .put("uname", session.uname).put("uid", session.uid).put("role_id", s(p, "role_id"))
                        .put("role_name", s(p, "role_name")).put("sid", s(p, "sid")).put("paid", false);
                orders.put(orderNo, order);
                if ("pay.cch_create_order".equals(route)) {
                    return ok(new JSONObject().put("r_order_no", orderNo).put("cch_data", ""));
                }
                return ok(new JSONObject().put("trade_data", new JSONObject().put("mht_trade_no", orderNo)
                        .put("trade_amt", money(money)).put("subject", s(p, "app_subject"))
                        .put("app_order_no", s(p, "app_order_no"))));
            }
            case "pay.sdk_query_order": {
                JSONObject order = orders.get(s(p, "order_no"));
                if (order == null) {
                    return fail(4004, "order not found");
                }
                JSONObject trans = new JSONObject().put("pay_amt", money(order.getDouble("money")))
                        .put("product_name", order.getString("subject")).put("product_id", order.getString("app_order_no"))
                        .put("trans_status", order.getBoolean("paid") ? "SUCCESS" : "NOTPAY");
                JSONObject player = new JSONObject().put("uid", order.getString("uid"))
                        .put("role_id", order.getString("role_id")).put("role_name", order.getString("role_name"))
                        .put("sid", order.getString("sid"));
                return ok(new JSONObject().put("trans_no", order.getString("order_no"))
                        .put("trans_info", base64(trans.toString())).put("player_info", base64(player.toString())));
            }
            case "cbl_control": {
                JSONObject order = orders.get(s(p, "r_order_no"));
                boolean paid = order != null && order.getBoolean("paid");
                return ok(new JSONObject().put("is_push", paid).put("pay_money", paid ? money(order.getDouble("money")) : "0"));
            }
            case "collect":
                // the track protobuf payload stays in received() for a test to parse
                return s(p, "event").isEmpty() || s(p, "data").isEmpty() ? fail(400, "event and data needed")
                        : ok("");
            case "report.sdk_error_report":
                return ok(new JSONObject().put("id", String.valueOf(nextSeq())));
            case "report.sdk_response_error_report":
                return ok("");
            default:
                if (route.startsWith("log.")) {
                    return ok("");
                }
                if (!known && (route.startsWith("user.") || route.startsWith("channelpnr_apis."))) {
                    return fail(4010, "unknown account or access_token");
                }
                return fail(404, "the stand-in does not serve " + route);
        }
    }

    /**
     * The Google translation API (translate, detect, languages) as far as it can be computed: the
     * language of a text is told by its script, and a text already in the target language comes
     * back unchanged; any other pair, or another key than the init config's, is refused.
     */
    private MockResponse google(String path, Map<String, String> p) {
        String q = s(p, "q");
        JSONObject body;
        try {
            if (!translationKey.equals(p.get("key"))) {
                body = new JSONObject().put("error", new JSONObject().put("code", 400)
                        .put("message", "API key not valid. Please pass a valid API key."));
            } else if (path.endsWith("/detect")) {
                // Confidence is always 1 here, where the real detect call reports a measured
                // confidence for each detection.
                body = new JSONObject().put("data", new JSONObject().put("detections", new JSONArray()
                        .put(new JSONArray().put(new JSONObject().put("language", language(q)).put("confidence", 1)))));
            } else if (path.endsWith("/languages")) {
                // Only these four codes are listed, where the real languages call lists every
                // language the service supports.
                JSONArray languages = new JSONArray();
                for (String language : new String[]{"en", "ja", "ko", "zh-CN"}) {
                    languages.put(new JSONObject().put("language", language));
                }
                body = new JSONObject().put("data", new JSONObject().put("languages", languages));
            } else if (language(q).equals(s(p, "target"))) {
                body = new JSONObject().put("data", new JSONObject().put("translations", new JSONArray()
                        .put(new JSONObject().put("translatedText", q))));
            } else {
                // Pairs the real API would translate also end here with a 400 "Bad language pair",
                // so no translated text ever comes back from this stub.
                body = new JSONObject().put("error", new JSONObject().put("code", 400)
                        .put("message", "Bad language pair: " + s(p, "source") + "|" + s(p, "target")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setResponseCode(body.has("error") ? 400 : 200)
                .setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** The language of a text by its script: kana ja, hangul ko, Han zh-CN, else en. */
    private static String language(String text) {
        // Text with no kana, hangul or Han is reported as "en" here, French or Cyrillic text
        // included, where the real detect call would name its actual language.
        String language = "en";
        for (int i = 0; i < text.length(); i++) {
            Character.UnicodeScript script = Character.UnicodeScript.of(text.charAt(i));
            if (script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA) {
                return "ja";
            } else if (script == Character.UnicodeScript.HANGUL) {
                return "ko";
            } else if (script == Character.UnicodeScript.HAN) {
                language = "zh-CN";
            }
        }
        return language;
    }

    // ---- answers and accounts ----

    private JSONObject login(StandInAccount account, boolean isReg) throws JSONException {
        if (account.frozen) {
            return frozen(account);
        }
        boolean activate = activationCode != null && !activated.contains(account);
        JSONObject active = new JSONObject().put("state", activate ? "1" : "0").put("url", "").put("a_qq_group_key", "")
                .put("i_qq_group_key", "").put("i_qq_group_num", "").put("start", "").put("end", "").put("code_id", activate ? "c1" : "");
        JSONObject dialog = new JSONObject().put("logined", new JSONObject().put("state", loginNotice != null ? 1 : 0)
                        .put("url", loginNotice != null ? base + loginNotice : ""))
                .put("mobile_bind", new JSONObject().put("state", 0));
        dialog.getJSONObject("mobile_bind").put("state", askBindPhone && account.mobile.isEmpty() ? 1 : 0);
        JSONObject uInfo = account.uInfo(isReg);
        if (realNameRules) {
            uInfo.getJSONObject("id_card").put("id_confirm", 1).put("verify_type", 4);
        }
        return ok(new JSONObject().put("access_token", newSession(account)).put("u_info", encrypt(uInfo))
                .put("app_active", encrypt(active)).put("dialog", dialog).put("float_icon", "").put("menu", MENU));
    }

    /** The float-ball menu of a login answer: two outside entries (side bar) and the "more" grid. */
    private static final String MENU = "{\"outside\":{\"msg_display\":{\"show_name\":\"消息\",\"order\":2},"
            + "\"setting_display\":{\"show_name\":\"设置\",\"order\":1}},\"inside\":{\"id_display\":"
            + "{\"show_name\":\"实名认证\",\"order\":3},\"kf_display\":{\"show_name\":\"客服\",\"order\":2},"
            + "\"setting_display\":{\"show_name\":\"设置\",\"order\":1}}}";

    private JSONObject loginExternal(String regType, String externalId) throws JSONException {
        StandInAccount account = findExternal(externalId);
        boolean isReg = account == null;
        if (isReg) {
            account = createExternal(regType, externalId);
        }
        return login(account, isReg);
    }

    private JSONObject frozen(StandInAccount account) throws JSONException {
        return envelope(600010, "account frozen",
                new JSONObject().put("u_info", encrypt(new JSONObject().put("vname", account.vname))));
    }

    private String newSession(StandInAccount account) {
        String accessToken = "at" + randomHex(16);
        sessions.put(accessToken, account);
        return accessToken;
    }

    private String fToken(StandInAccount account) {
        String fToken = "ft" + randomHex(16);
        fTokens.put(fToken, account);
        return fToken;
    }

    /** A code is good once, for the number or address it was sent to. */
    private boolean checkCode(String to, String code) {
        if (code.isEmpty() || !code.equals(codes.get(to))) {
            return false;
        }
        codes.remove(to);
        return true;
    }

    private StandInAccount create(String regType, String vname, String pwd, boolean pwdSet) {
        StandInAccount account = new StandInAccount(String.valueOf(nextSeq()), regType, vname, pwd, pwdSet);
        accounts.add(account);
        return account;
    }

    private StandInAccount createExternal(String regType, String externalId) {
        String uid = String.valueOf(nextSeq());
        StandInAccount account = new StandInAccount(uid, regType, "sj" + uid, randomHex(4), false);
        account.externalId = externalId;
        accounts.add(account);
        return account;
    }

    private StandInAccount find(String name) {
        for (StandInAccount account : accounts) {
            if (account.matches(name)) {
                return account;
            }
        }
        return null;
    }

    private StandInAccount findByMobile(String mobile) {
        for (StandInAccount account : accounts) {
            if (!mobile.isEmpty() && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    private StandInAccount findByEmail(String email) {
        for (StandInAccount account : accounts) {
            if (!email.isEmpty() && email.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    private StandInAccount findExternal(String externalId) {
        for (StandInAccount account : accounts) {
            if (externalId.equals(account.externalId)) {
                return account;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** The key the SDK decrypts and signs with (the decrypted a_key; "" while the ini has none). */
    private String key() {
        return ConfigDecryptor.getInstance().getConfig(context);
    }

    private String encrypt(JSONObject plain) {
        return CryptoUtils.encrypt(plain.toString(), key());
    }

    /** u_info as the SDK sends it (plain or URL-safe Base64 form); {} when absent or unreadable. */
    private JSONObject decryptJson(String text) {
        if (text == null || text.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(CryptoUtils.decodeServerZip(text, key()));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Third-party bind_info: base64(salt16 + AES(base64(json), md5(key), iv = salt)). */
    private JSONObject decodeBindInfo(String bindInfo) {
        try {
            String outer = new String(EncodeUtils.base64Decode(bindInfo), "UTF-8");
            String salt = outer.substring(0, 16);
            byte[] inner = EncryptUtils.decryptBase64AES(outer.substring(16).getBytes("UTF-8"),
                    EncryptUtils.encryptMD5ToString(key()).toLowerCase(Locale.ROOT).getBytes("UTF-8"), salt.getBytes("UTF-8"));
            return new JSONObject(new String(EncodeUtils.base64Decode(new String(inner, "UTF-8")), "UTF-8"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static JSONObject envelope(int code, String msg, Object data) {
        try {
            return new JSONObject().put("code", code).put("msg", msg).put("data", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject ok(Object data) {
        return envelope(200, "ok", data);
    }

    private static JSONObject ok(Object data, String msg) {
        return envelope(200, msg, data);
    }

    private static JSONObject fail(int code, String msg) {
        return envelope(code, msg, "");
    }

    /** A small page for the web-page URLs of the config: its name and the parameters it was opened with. */
    private static MockResponse page(String path, Map<String, String> params) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(path)).append("</title></head><body><h3>").append(escape(path)).append("</h3><ul>");
        for (Map.Entry<String, String> param : params.entrySet()) {
            html.append("<li>").append(escape(param.getKey())).append(" = ").append(escape(param.getValue())).append("</li>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(html.append("</ul></body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** A blank PNG picture of this size. */
    private static byte[] png(int width, int height) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    private static String s(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    private static String first(String a, String b) {
        return a == null || a.isEmpty() ? (b == null ? "" : b) : a;
    }

    private static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /** The registration rule for account names. */
    private static boolean isAccountName(String text) {
        return text.length() >= 4;
    }

    private static int ageOf(String idNumber) {
        StandInAccount probe = new StandInAccount("", "", "", "", false);
        probe.idNumber = idNumber;
        int age = probe.age();
        return age > 130 ? -1 : age;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String base64(String text) {
        return EncodeUtils.base64Encode2String(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
    }

    private synchronized int nextSeq() {
        return ++seq;
    }

    private String randomHex(int bytes) {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            hex.append(String.format(Locale.ROOT, "%02x", random.nextInt(256)));
        }
        return hex.toString();
    }

    // ---- websocket of the online session ----

    /** One socket: answers connect by its token, the ping, and acknowledges the reports it gets. */
    private class Socket extends WebSocketListener {
        private final String path;
        private final Map<String, String> query;

        Socket(String path, Map<String, String> query) {
            this.path = path;
            this.query = query;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            String accessToken;
            synchronized (StandInServer.this) {
                accessToken = wsTokens.get(s(query, "token"));
            }
            boolean accepted = accessToken != null;
            try {
                webSocket.send(new JSONObject().put("action", "connect").put("code", accepted ? 200 : 4001)
                        .put("msg", accepted ? "connected" : "token invalid").put("msg_id", "c" + nextSeq()).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (accepted) {
                sockets.add(webSocket);
            } else {
                webSocket.close(1008, "token invalid");
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            Map<String, String> message = new LinkedHashMap<>();
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                json = new JSONObject();
            }
            String action = json.optString("action");
            message.put("action", action);
            message.put("text", text);
            received.add(new ReceivedRequest("WS", path, message));
            if (action.startsWith("receive_") || action.isEmpty()) {
                return;
            }
            try {
                JSONObject reply = new JSONObject().put("action", action).put("code", 200).put("msg", "ok")
                        .put("tm", System.currentTimeMillis());
                if (json.has("msg_id")) {
                    reply.put("msg_id", json.getString("msg_id"));
                }
                webSocket.send(reply.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }
}
