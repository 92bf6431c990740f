/*
 * Keeps at most one current WebSocket, tracked in webSocket and state under the object lock.
 * OkHttp calls Callback on its own threads; Callback checks that the socket is still the current
 * one, updates state, and hands the listener call to deliver, which posts it to the main-looper
 * Handler. A failure or a server close clears the socket through onLost, which schedules
 * reconnectRunnable. That runnable calls open again unless disconnect has set stopped, and connect
 * starts or resumes the cycle.
 */
package com.dalterio.module.online;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dalterio.open.http.okhttp3.OkHttpClient;
import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okio.ByteString;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The online session's websocket: one connection to a URL on an OkHttp client. The listener is
 * called on the main thread. Built with autoReconnect, a connection that fails or is closed by the
 * server is opened again (after 2 s, growing to 30 s) until disconnect() is called.
 */
public class MessageStore {
    private static final String TAG = "MessageStore";
    /**
     * state is volatile so getState can read it without the lock; every write to it happens inside
     * a synchronized method or block.
     */
    public static final int STATE_DISCONNECTED = -1;
    public static final int STATE_CONNECTING = 0;
    public static final int STATE_CONNECTED = 1;

    /**
     * The reconnect delay is this value times the number of losses since the last open, capped at
     * the maximum below. For example, 1 loss waits 2 s, 3 losses wait 6 s, and 15 or more wait 30
     * s.
     */
    private static final long RECONNECT_DELAY_MS = 2000L;
    private static final long RECONNECT_DELAY_MAX_MS = 30000L;

    private final OkHttpClient client;
    private final String url;
    private final boolean autoReconnect;
    private final Handler handler;
    private SocketListener listener;
    private WebSocket webSocket;
    private volatile int state = STATE_DISCONNECTED;
    /**
     * Set by disconnect and cleared by connect. open and the reconnect runnable both refuse to run
     * while it is set.
     */
    private boolean stopped;
    /**
     * Counts losses since the last successful open; onOpen resets it to 0.
     */
    private int reconnectCount;

    private final Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked under the lock so that a disconnect racing with this post stops it. open
            // checks again in case disconnect lands just after.
            synchronized (MessageStore.this) {
                if (stopped) {
                    return;
                }
            }
            if (listener != null) {
                listener.onReconnect();
            }
            open();
        }
    };

    private MessageStore(Builder builder) {
        this.client = builder.client != null ? builder.client : new OkHttpClient();
        this.url = builder.url;
        this.autoReconnect = builder.autoReconnect;
        // The context must be non-null. Only its main looper is kept, and that is where every
        // listener call runs.
        this.handler = new Handler(builder.context.getMainLooper());
    }

    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    public synchronized void connect() {
        stopped = false;
        open();
    }

    private synchronized void open() {
        // A repeated connect while a socket is pending or open does nothing, so no second socket
        // is started alongside the current one.
        if (stopped || state != STATE_DISCONNECTED) {
            return;
        }
        state = STATE_CONNECTING;
        webSocket = client.newWebSocket(url, new Callback());
    }

    /**
     * Closes the connection for good: no reconnect, and no callback of it reaches the listener.
     */
    public synchronized void disconnect() {
        stopped = true;
        // Setting stopped and removing the pending runnable covers both a scheduled reconnect and
        // one already running.
        handler.removeCallbacks(reconnectRunnable);
        if (webSocket != null) {
            webSocket.close(1000, "disconnect");
            // Nulling the field makes the closing socket stale, so its later onClosed or onFailure
            // fails isCurrent and schedules no reconnect.
            webSocket = null;
        }
        state = STATE_DISCONNECTED;
    }

    /**
     * Closes the current connection with the code, or drops it at once when the code is not a
     * websocket close code (e.g. -1); the listener hears of it, and autoReconnect applies.
     */
    public synchronized void close(int code) {
        if (webSocket == null) {
            return;
        }
        // Codes 1000 through 4999 go out in a close frame, and any other value cancels the socket
        // without one. Either way, the later onClosed or onFailure runs onLost.
        if (code >= 1000 && code < 5000) {
            webSocket.close(code, null);
        } else {
            webSocket.cancel();
        }
    }

    public synchronized boolean send(String text) {
        // Returns false when no socket is current, when the socket has not reached onOpen yet, or
        // when OkHttp refuses the message, for example because the socket is closing.
        return webSocket != null && state == STATE_CONNECTED && webSocket.send(text);
    }

    public int getState() {
        return state;
    }

    /**
     * A socket replaced by a reconnect, or released by disconnect or onLost, fails this check.
     */
    private synchronized boolean isCurrent(WebSocket ws) {
        return ws == webSocket;
    }

    /**
     * Runs on OkHttp's thread after a failure or a server close. The identity check inside the
     * lock turns a repeated or stale loss into a no-op, so one loss schedules at most one
     * reconnect.
     */
    private synchronized void onLost(WebSocket ws) {
        if (ws != webSocket) {
            return;
        }
        webSocket = null;
        state = STATE_DISCONNECTED;
        if (autoReconnect && !stopped) {
            reconnectCount++;
            // For example, the second loss in a row posts the reconnect after min(2000 * 2, 30000)
            // = 4000 ms.
            handler.postDelayed(reconnectRunnable, Math.min(RECONNECT_DELAY_MS * reconnectCount, RECONNECT_DELAY_MAX_MS));
        }
    }

    /**
     * Runs a listener call on the main thread, unless the connection has since been replaced.
     */
    private void deliver(final WebSocket ws, final boolean lost, final ListenerCall call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the post runs, not when it is made. Lost events pass even though
                // onLost has already nulled webSocket, which would fail isCurrent; any other event
                // from a replaced socket is dropped.
                if (!lost && !isCurrent(ws)) {
                    return;
                }
                if (listener != null) {
                    try {
                        call.run(listener);
                    } catch (RuntimeException e) {
                        // As on OkHttp's own thread, a listener fault does not end the process.
                        Log.e(TAG, "listener failed", e);
                    }
                }
            }
        });
    }

    private interface ListenerCall {
        void run(SocketListener listener);
    }

    private class Callback extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, final okhttp3.Response response) {
            synchronized (MessageStore.this) {
                // An open from a socket that was replaced or disconnected in the meantime is
                // ignored, so it cannot mark the store connected.
                if (ws != webSocket) {
                    return;
                }
                state = STATE_CONNECTED;
                // A successful open restarts the backoff from 2 s.
                reconnectCount = 0;
            }
            deliver(ws, false, new ListenerCall() {
                @Override
                public void run(SocketListener listener) {
                    listener.onOpen(new Response(response));
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            deliver(ws, false, new ListenerCall() {
                @Override
                public void run(SocketListener listener) {
                    listener.onMessage(text);
                }
            });
        }

        @Override
        public void onMessage(WebSocket ws, final okio.ByteString bytes) {
            deliver(ws, false, new ListenerCall() {
                @Override
                public void run(SocketListener listener) {
                    listener.onMessage(new ByteString(bytes));
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, final int code, final String reason) {
            // This is only a notice; state stays as it is until onClosed or onFailure arrives.
            deliver(ws, false, new ListenerCall() {
                @Override
                public void run(SocketListener listener) {
                    listener.onClosing(code, reason);
                }
            });
        }

        @Override
        public void onClosed(WebSocket ws, final int code, final String reason) {
            // This check, made before onLost nulls the field, is what keeps a stale socket's close
            // from reaching the listener.
            if (!isCurrent(ws)) {
                return;
            }
            onLost(ws);
            deliver(ws, true, new ListenerCall() {
                @Override
                public void run(SocketListener listener) {
                    listener.onClose(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket ws, final Throwable t, final okhttp3.Response response) {
            if (!isCurrent(ws)) {
                return;
            }
            onLost(ws);
            deliver(ws, true, new ListenerCall() {
                @Override
                public void run(SocketListener listener) {
                    // The response may be null when the failure came before any HTTP reply, so it
                    // is wrapped only when present.
                    listener.onFailure(t, response != null ? new Response(response) : null);
                }
            });
        }
    }

    /**
     * autoReconnect defaults to false, and the store falls back to a new OkHttpClient when no
     * client is given; url has no default.
     */
    public static class Builder {
        private final Context context;
        private OkHttpClient client;
        private String url;
        private boolean autoReconnect;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder client(OkHttpClient client) {
            this.client = client;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        /**
         * Each build makes a separate store that stays disconnected until connect is called.
         */
        public MessageStore build() {
            return new MessageStore(this);
        }
    }
}
