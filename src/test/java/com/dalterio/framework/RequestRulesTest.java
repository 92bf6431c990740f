/*
 * Checks three request rules in isolation: RequestSigner's MD5 sign, JsonHttpCallback's split of a
 * JSON envelope into data or failure, and ApiHostManager's ladder of retries and host switches
 * against a StandInServer. Recorder turns either callback outcome into one comparable string,
 * apiTypes reads which host each call named, and waitFor drives the Robolectric main looper until
 * an asynchronous answer lands.
 */
package com.dalterio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.http.ApiHostManager;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.module.common.NetworkErrorDialog;
import com.dalterio.open.http.HttpEngine;
import com.dalterio.standin.ReceivedRequest;
import com.dalterio.standin.StandInServer;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The rules B1 rests on: the request sign, the response envelope and the host fail-over ladder. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    @After
    public void tearDown() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void signSortsKeysSkipsEmptyValuesAndTrims() throws Exception {
        // A HashMap has no set order, so the sorted result shows that sorting is the signer's own
        // work.
        HashMap<String, String> params = new HashMap<>();
        params.put("tm", " 1700 ");
        params.put("app_id", "1001");
        params.put("nonce", "");
        params.put("md_id", null);
        params.put("cch_id", "100");
        // keys in order, the empty and the null value left out, " 1700 " trimmed, the key last
        assertEquals(md5("app_id=1001&cch_id=100&tm=1700&secret"), RequestSigner.computeMd5Sign(params, "secret"));
    }

    @Test
    public void envelopeSplitsCode200FromTheRest() {
        // With code 200, onDataReceived runs; the recorder prints data, message, content and body,
        // and data, content and body all come out as the text of the data object, while message is
        // the msg field.
        Recorder ok = new Recorder();
        ok.onSuccess("{\"code\":200,\"msg\":\"fine\",\"data\":{\"token\":\"t1\"}}");
        assertEquals("data {\"token\":\"t1\"} fine {\"token\":\"t1\"} {\"token\":\"t1\"}", ok.result);

        Recorder refused = new Recorder();
        // Any other code goes to handleFailure with that code and the msg text, and the data is
        // not delivered.
        refused.onSuccess("{\"code\":4010,\"msg\":\"access_token invalid\",\"data\":\"\"}");
        assertEquals("fail 4010 access_token invalid", refused.result);

        Recorder noMsg = new Recorder();
        // Code 200 without msg is not accepted as data: the missing field becomes failure 1001
        // carrying the JSONException text.
        noMsg.onSuccess("{\"code\":200,\"data\":\"\"}");
        assertTrue(noMsg.result, noMsg.result.startsWith("fail 1001 org.json.JSONException"));

        Recorder empty = new Recorder();
        // An empty body fails with 1001 before any JSON is parsed.
        empty.onSuccess("");
        assertEquals("fail 1001 http response data is null.", empty.result);

        // An exception thrown inside onDataReceived is also turned into failure 1001, carrying the
        // exception's text.
        Recorder throwing = new Recorder() {
            @Override
            public void onDataReceived(ApiResponse response) throws JSONException {
                throw new JSONException("bad data");
            }
        };
        throwing.onSuccess("{\"code\":200,\"msg\":\"fine\",\"data\":\"x\"}");
        assertEquals("fail 1001 org.json.JSONException: bad data", throwing.result);
    }

    @Test
    public void ladderRetriesFlipsHostAndGivesUp() throws Exception {
        // switchHost must report ready before the ladder runs, so that the saved API type starts
        // at main.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StandInServer server = StandInServer.start(activity);
        final boolean[] ready = new boolean[1];
        ApiHostManager.getInstance().switchHost(activity, 1, () -> ready[0] = true);
        waitFor(() -> ready[0]);
        assertEquals("main", SdkPrefs.getSdkApiType(activity));

        String path = "/sdk/v1/hybrid/refresh-api-list";
        // With two refusals queued, the ladder asks main twice, then switches to backup, where the
        // third call is answered and backup is saved as the API type.
        server.refuse(path, 2);
        Recorder flipped = new Recorder();
        ApiHostManager.getInstance().refreshApiList(activity, 1, 1, 5000, flipped);
        waitFor(() -> flipped.result != null);
        assertTrue(flipped.result, flipped.result.startsWith("data "));
        assertEquals("[main, main, backup]", apiTypes(server, path).toString());
        assertEquals("backup", SdkPrefs.getSdkApiType(activity));

        // With four more refusals, the second run makes five calls, three on backup and then two
        // on main, and ends in failure 503 with the network-error text. The received list keeps
        // the first run's three entries ahead of them.
        server.refuse(path, 4);
        Recorder failed = new Recorder();
        ApiHostManager.getInstance().refreshApiList(activity, 1, 1, 5000, failed);
        waitFor(() -> failed.result != null);
        assertEquals("fail 503 网络错误！", failed.result);
        assertEquals("[main, main, backup, backup, backup, main, main]", apiTypes(server, path).toString());
    }

    @Test
    public void probeWithoutAnswerTriesBackupThenAsksToRetry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a port nothing listens on any more: neither host answers
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket at once leaves a
        // port where every connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Points the HTTP engine at the closed port, so that neither host can be reached.
        System.setProperty(HttpEngine.SERVER_PROPERTY, "http://127.0.0.1:" + closedPort);
        final boolean[] ready = new boolean[1];
        ApiHostManager.getInstance().switchHost(activity, 1, () -> ready[0] = true);
        // When both hosts fail, switchHost shows a NetworkErrorDialog instead of calling back, and
        // it leaves backup as the saved API type.
        waitFor(() -> GameStart.topDialog() != null);
        assertTrue(GameStart.topDialog() instanceof NetworkErrorDialog);
        assertEquals("backup", SdkPrefs.getSdkApiType(activity));
        assertFalse(ready[0]);
    }

    /**
     * The digest as 32 lower-case hex digits; a sign number of 1 keeps it positive, and %032x
     * keeps its leading zeros.
     */
    private static String md5(String text) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5));
    }

    /**
     * The api_type parameter of each call received on the path, in the order the server received
     * them.
     */
    private static List<String> apiTypes(StandInServer server, String path) {
        List<String> types = new ArrayList<>();
        for (ReceivedRequest request : server.received(path)) {
            types.add(request.params.get("api_type"));
        }
        return types;
    }

    /**
     * Polls for up to 20 seconds, idling the main looper so that posted callbacks run and sleeping
     * 20 ms between rounds; the closing assertion fails with "timed out" if the condition never
     * held.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Collapses either outcome into one string; the field is volatile so that a write made on
     * another thread is seen by the polling loop.
     */
    private static class Recorder extends JsonHttpCallback {
        volatile String result;

        @Override
        public void onDataReceived(ApiResponse response) throws JSONException {
            result = "data " + response.data + " " + response.message + " " + response.content + " " + response.body;
        }

        @Override
        public void handleFailure(int errorCode, String error) {
            result = "fail " + errorCode + " " + error;
        }
    }
}
