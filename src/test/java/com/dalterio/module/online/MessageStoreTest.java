/*
 * Runs the MessageStore websocket wrapper against a MockWebServer holding two queued upgrades: the
 * first greets the client and echoes its texts, and the second is reached only by reconnecting.
 * Every listener callback appends to the shared events list, and waitFor drives the Robolectric
 * main looper while it polls that list. The steps run in order: a send before connect, connect and
 * a ping round trip, a forced drop with close(-1), a reconnect onto the second upgrade, and a
 * disconnect.
 */
package com.dalterio.module.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okio.ByteString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J7: the online session's websocket wrapper: open, messages both ways on the main thread, a
 * dropped connection opened again, and a final disconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {
    /**
     * The list is synchronized because the listener's adds and the reads in waitFor need not run
     * on the same thread.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Each of up to 100 rounds idles the main looper, checks the list, then sleeps 50 ms, so it
     * waits about five seconds before failing with every event seen so far.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            // Idling first lets any callback posted to the main looper add its event before the
            // check.
            ShadowLooper.idleMainLooper();
            if (events.contains(event)) {
                return;
            }
            Thread.sleep(50);
        }
        fail("no " + event + " in " + events);
    }

    @Test
    public void sendsReceivesAndReconnects() throws Exception {
        MockWebServer server = new MockWebServer();
        // The first connection answers the open with the connect greeting the test waits for, and
        // returns each text prefixed with "echo ", so the ping comes back as "echo
        // {"action":"ping"}".
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, okhttp3.Response response) {
                ws.send("{\"action\":\"connect\",\"code\":200}");
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                ws.send("echo " + text);
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                // Answering the close with the same code completes the close handshake on the
                // server side.
                ws.close(code, null);
            }
        }));
        // Only a reconnect can reach this second upgrade, so its "second" message proves the new
        // connection got to the server.
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, okhttp3.Response response) {
                ws.send("second");
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, null);
            }
        }));
        server.start();
        try {
            // The URL swaps the http scheme for ws and adds action=connect. autoReconnect(true) is
            // what lets the drop below lead to a new connection.
            MessageStore store = new MessageStore.Builder(RuntimeEnvironment.getApplication())
                    .client(new OkHttpClient().newBuilder().pingInterval(30L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build())
                    .url(server.url("/").toString().replace("http://", "ws://") + "?action=connect")
                    .autoReconnect(true)
                    .build();
            store.setListener(new SocketListener() {
                @Override
                public void onOpen(Response response) {
                    events.add("open " + response.code());
                }

                @Override
                public void onMessage(String text) {
                    events.add(text);
                }

                @Override
                public void onMessage(ByteString bytes) {
                }

                @Override
                public void onReconnect() {
                    events.add("reconnect");
                }

                @Override
                public void onClosing(int code, String reason) {
                    events.add("closing");
                }

                @Override
                public void onClose(int code, String reason) {
                    events.add("close");
                }

                @Override
                public void onFailure(Throwable throwable, Response response) {
                    events.add("failure");
                }
            });

            // A send before connect() is refused and returns false, since there is no socket yet.
            assertFalse(store.send("early"));
            store.connect();
            waitFor("open 101");
            waitFor("{\"action\":\"connect\",\"code\":200}");
            assertEquals(MessageStore.STATE_CONNECTED, store.getState());
            assertTrue(store.send("{\"action\":\"ping\"}"));
            waitFor("echo {\"action\":\"ping\"}");

            // -1 is no websocket close code: the connection is dropped and opened again.
            store.close(-1);
            waitFor("failure");
            // Moves the main looper's clock three seconds, so a reconnect posted there with a
            // delay can run.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            waitFor("reconnect");
            waitFor("second");

            // After disconnect the state is STATE_DISCONNECTED, and a later send returns false
            // instead of opening a connection again.
            store.disconnect();
            assertEquals(MessageStore.STATE_DISCONNECTED, store.getState());
            assertFalse(store.send("late"));
        } finally {
            server.shutdown();
        }
    }
}
