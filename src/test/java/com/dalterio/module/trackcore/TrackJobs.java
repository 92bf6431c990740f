package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Test support for the tracking jobs: the start up to a logged-in game, and what the collect
 * server (the stand-in's /v1/event-data/do) received.
 */
final class TrackJobs {
    static final String COLLECT = "/v1/event-data/do";
    static final String ROLE = "{\"roleId\":\"r-9\",\"roleName\":\"Hero\",\"roleLevel\":\"42\",\"serverId\":\"s1\","
            + "\"serverName\":\"One\",\"vipLevel\":\"3\",\"partyName\":\"Guild\",\"timeRoleCreate\":\"1700000000\"}";

    private TrackJobs() {
    }

    /** The start: consent, register an account in the login dialog, the game is up and quiet. */
    static GameStart loggedIn() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        assertTrue("the game is up", start.gameUrl() != null);
        // the welcome banner goes by itself (its node is reported then)
        long end = System.currentTimeMillis() + 10000;
        // Waits at most 10 s for the dialogs to close; if one is still up then, the start goes on
        // without failing here.
        while (GameStart.topDialog() != null && System.currentTimeMillis() < end) {
            start.settle(200);
        }
        // A last settle lets the banner's node report go out before the caller reads the collect
        // requests.
        start.settle();
        return start;
    }

    /** The collect requests of the event received so far. */
    static List<ReceivedRequest> events(GameStart start, String event) {
        List<ReceivedRequest> found = new ArrayList<>();
        for (ReceivedRequest r : start.server.received(COLLECT)) {
            // Matches the exact "event" value, so an event name sent with surrounding spaces would
            // not count.
            if (event.equals(r.params.get("event"))) {
                found.add(r);
            }
        }
        return found;
    }

    /** Lets the program run until the collect server got n requests of the event. */
    static List<ReceivedRequest> await(GameStart start, String event, int n) {
        long end = System.currentTimeMillis() + 20000;
        List<ReceivedRequest> found = events(start, event);
        // Polls in 200 ms settles for up to 20 s; the list may hold more than n, and the assert
        // reports the count actually seen.
        while (found.size() < n && System.currentTimeMillis() < end) {
            start.settle(200);
            found = events(start, event);
        }
        assertTrue("expected " + n + " \"" + event + "\" reports, got " + found.size(), found.size() >= n);
        return found;
    }

    /** The protobuf bytes of a collect request's data (Base64). */
    static byte[] data(ReceivedRequest r) {
        return Base64.decode(r.params.get("data"), Base64.DEFAULT);
    }

    /**
     * The collect server's check of a request: ver 2.0, and sign = lower-case md5 of the sorted
     * non-empty k=v& pairs followed by the key the SDK shares with the server.
     */
    static void assertSigned(ReceivedRequest r) throws Exception {
        assertEquals("2.0", r.params.get("ver"));
        assertEquals(sign(r.params), r.params.get("sign"));
    }

    /** The server's sign of the parameters (all but sign itself). */
    static String sign(Map<String, String> params) throws Exception {
        StringBuilder joined = new StringBuilder();
        // TreeMap sorts the keys, so the joined text does not depend on the order the parameters
        // arrived in; e.g. {ver=2.0, event=x, data=} gives "event=x&ver=2.0&", then the key.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                joined.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        // The key is appended right after the trailing '&', with no separator.
        String key = ConfigDecryptor.getInstance().getConfig(RuntimeEnvironment.getApplication());
        byte[] md5 = MessageDigest.getInstance("MD5").digest((joined + key).getBytes("UTF-8"));
        // %032x keeps leading zeros: a digest whose first byte is 0x0a would otherwise print as 31
        // hex digits. BigInteger(1, ...) reads the bytes as a positive number.
        return String.format("%032x", new BigInteger(1, md5));
    }
}
