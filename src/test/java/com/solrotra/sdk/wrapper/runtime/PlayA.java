package com.solrotra.sdk.wrapper.runtime;

import android.net.Uri;
import android.util.Base64;

import com.dalterio.standin.ReceivedRequest;

import java.util.ArrayList;
import java.util.List;

/** What the player and the H5 game do in the job tests of §A, and what they read back. */
final class PlayA {

    /**
     * Role JSON for uploadRoleEnter; its roleId r1 and serverId s1 are what HeartbeatActionTest
     * expects as role_id and server_id.
     */
    static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"serverId\":\"s1\","
            + "\"serverName\":\"One\",\"realServerId\":\"s1\",\"realServerName\":\"One\",\"balance\":\"0\","
            + "\"vipLevel\":\"1\",\"partyName\":\"Guild\",\"timeRoleCreate\":\"\",\"timeRoleUpgrade\":\"\","
            + "\"lastRoleName\":\"\"}";

    private PlayA() {
    }

    /** Starts the program, agrees to the terms and registers the account through the login dialog. */
    static GameStart loggedIn(String account) throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        register(start, account);
        return start;
    }

    /**
     * Each press settles, so the dialog one step opens is there for the next; a missing label
     * fails with the current screen.
     */
    static void register(GameStart start, String account) {
        start.press("注册账号");
        start.enter("请输入账号", account);
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
    }

    static String topName() {
        return GameStart.topDialog() == null ? null : GameStart.topDialog().getClass().getSimpleName();
    }

    static String query(String url, String key) {
        return Uri.parse(url).getQueryParameter(key);
    }

    /** The payloads of the tracking events of one kind that reached the collect endpoint. */
    static List<byte[]> collected(GameStart start, String event) {
        List<byte[]> list = new ArrayList<>();
        for (ReceivedRequest request : start.server.received("/v1/event-data/do")) {
            if (event.equals(request.params.get("event"))) {
                list.add(Base64.decode(request.params.get("data"), Base64.DEFAULT));
            }
        }
        return list;
    }

    /** Lets the program run (time passing) until the condition holds, at most about maxMillis. */
    static void until(GameStart start, java.util.concurrent.Callable<Boolean> condition, long maxMillis) throws Exception {
        long deadline = System.currentTimeMillis() + maxMillis;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            start.settle(300);
        }
    }
}
