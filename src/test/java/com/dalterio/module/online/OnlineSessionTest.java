/*
 * Tests the online session end to end on Robolectric: a logged-in game reports a role entering,
 * and then the test inspects the requests the server received and the actions the socket reported.
 * Main-looper time is moved ahead 30 seconds at a time, and `settle` is called after each step,
 * before anything is asserted. A second, local MockWebServer that answers every path with code 500
 * is then used to count token retries.
 */
package com.dalterio.module.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalterio.module.pay.PlayF;
import com.dalterio.open.http.HttpEngine;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;
import com.ttgame.xkxxlgnt1app.R;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * F5: entering the game with a role opens the online session (token, then the websocket), pings it
 * every 30 s and shows what the server pushes: a gift message on the float ball, the minors' limit
 * tip, after which the session ends; a token request the server fails is asked again after 30 s.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineSessionTest {

    /**
     * Runs after each test, including a failing one, so the game started by `PlayF.loggedIn` does
     * not carry over.
     */
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theSessionConnectsPingsAndShowsThePushes() throws Exception {
        GameStart start = PlayF.loggedIn("player01");
        start.game().uploadRoleEnter(PlayF.ROLE);
        start.settle();

        List<ReceivedRequest> tokens = start.server.received("/api/v1/token");
        assertEquals(1, tokens.size());
        assertEquals("r1", tokens.get(0).params.get("role_id"));
        ReceivedRequest open = start.server.received("/ws").get(0);
        assertEquals("WS-OPEN", open.method);
        assertEquals("Hero", open.params.get("role_name"));
        // the stand-in accepted the token: the session starts counting the time online
        assertEquals("start_record_app_duration", PlayOnline.socketActions(start).get(0));

        // Moves the main looper's clock ahead 30 seconds and runs every task that falls due by
        // then, which is how the periodic ping gets a chance to fire.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        start.settle();
        assertTrue(PlayOnline.socketActions(start).contains("ping"));

        // Before any push arrives, no message bubble is shown.
        assertNull(PlayOnline.bubble(start));
        // `push` returns 1 here while the session is open, and 0 after the minors' limit, when no
        // session is left to receive it.
        assertEquals(1, start.server.push("notify", new JSONObject().put("title", "礼包").put("content", "c")
                .put("intro", "i").put("dtype", "2").put("url", "").put("is_browser", 0)));
        PlayOnline.awaitSocket(start, "receive_notification", 1);
        assertNotNull(PlayOnline.bubble(start));
        // The expected drawable depends on which side the bubble sits: if the bubble's id is the
        // left image view, the gift drawable must be the right one, and otherwise the left one.
        int gift = PlayOnline.bubble(start).getId() == R.id.rsdk_fw_msg_left_img
                ? R.drawable.rsdk_fw_msg_gift_right : R.drawable.rsdk_fw_msg_gift_left;
        assertEquals(gift, shadowOf(PlayOnline.bubble(start).getDrawable()).getCreatedFromResId());

        start.server.push("notify_minors_limit", new JSONObject().put("confirm_state", 1).put("tips", "今日游戏时间已用完"));
        start.settle();
        assertEquals("OutlineTipsDialog", GameStart.topDialog().getClass().getSimpleName());
        assertTrue(start.screen().contains("今日游戏时间已用完"));
        assertTrue(PlayOnline.socketActions(start).contains("receive_fcm_minors_limit"));
        assertEquals(0, start.server.push("notify", new JSONObject().put("dtype", "1")));

        // a token request the server fails (code 500) is asked again after a wait, not at once
        final AtomicInteger tokenRequests = new AtomicInteger();
        MockWebServer failing = new MockWebServer();
        failing.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Counts only token requests, but every path gets the same code-500 body.
                if (request.getPath().startsWith("/api/v1/token")) {
                    tokenRequests.incrementAndGet();
                }
                return new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\",\"data\":{\"forbidden\":false}}");
            }
        });
        failing.start();
        try {
            // Points `HttpEngine` at the failing server before the role enters again.
            System.setProperty(HttpEngine.SERVER_PROPERTY, "http://127.0.0.1:" + failing.getPort());
            start.game().uploadRoleEnter(PlayF.ROLE);
            start.settle();
            // One token request right away; the second only arrives once 30 seconds of looper time
            // have passed.
            assertEquals(1, tokenRequests.get());
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            start.settle();
            assertEquals(2, tokenRequests.get());
        } finally {
            // Stops the server even when an assertion above fails.
            failing.shutdown();
        }
    }
}
