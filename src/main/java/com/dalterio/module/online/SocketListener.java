package com.dalterio.module.online;

import com.dalterio.open.http.okhttp3.Response;
import com.dalterio.open.http.okio.ByteString;

/**
 * Callbacks of a MessageStore websocket, called on the socket's thread.
 */
public interface SocketListener {

    void onOpen(Response response);

    void onMessage(String text);

    void onMessage(ByteString bytes);

    /**
     * A lost connection is being opened again (MessageStore built with autoReconnect).
     */
    void onReconnect();

    void onClosing(int code, String reason);

    void onClose(int code, String reason);

    /**
     * response is null when no HTTP response was received. With autoReconnect, the reconnect is
     * already scheduled when this runs.
     */
    void onFailure(Throwable throwable, Response response);
}
