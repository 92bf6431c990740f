// Stand-in record of one request the stand-in server received (HTTP request or websocket
// message), so a test can read back what the SDK sent: collect events, error reports, socket
// messages.
package com.dalterio.standin;

import java.util.Collections;
import java.util.Map;

public class ReceivedRequest {
    /** HTTP method, "WS-OPEN" for a websocket upgrade, "WS" for a message the socket got. */
    public final String method;
    public final String path;
    /** Query and form parameters; for "WS" the keys "action" and "text" (the whole message). */
    public final Map<String, String> params;
    public final long time = System.currentTimeMillis();

    ReceivedRequest(String method, String path, Map<String, String> params) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
