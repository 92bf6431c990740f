package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass;
import com.dalterio.module.trackcore.bean.PbRoleOuterClass;
import com.dalterio.module.trackcore.bean.RoleParams;
import com.dalterio.module.trackcore.util.CryptoHelper;
import com.dalterio.module.trackcore.util.DeviceIdProvider;
import com.dalterio.module.trackcore.util.TrackCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tracking core through its public entry, against a local collect server started here (the
 * stubs' HTTP library sends every request to the server named by the sdk.server property).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RastarTrackHelperTest {
    private static final String SECRET = "test-sign-secret";

    private HttpServer server;
    /** Each request the collect endpoint received: its decoded query parameters plus "@header". */
    private final List<Map<String, String>> events = new ArrayList<>();
    /** Codes to answer the next reports of an event with; 200 when none is queued. */
    private final Map<String, LinkedList<Integer>> replies = new HashMap<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String body;
                    if (exchange.getRequestURI().getPath().endsWith("/servertime")) {
                        body = "{\"code\":200,\"data\":{\"service_time_ms\":" + System.currentTimeMillis() + "}}";
                    } else {
                        Map<String, String> query = new HashMap<>();
                        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                            String[] kv = pair.split("=", 2);
                            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                        }
                        query.put("@header", exchange.getRequestHeaders().getFirst("X-RData-Ver"));
                        int code = 200;
                        synchronized (events) {
                            LinkedList<Integer> queued = replies.get(query.get("event"));
                            if (queued != null && !queued.isEmpty()) {
                                code = queued.poll();
                            }
                            events.add(query);
                        }
                        body = "{\"code\":" + code + ",\"msg\":\"\",\"data\":\"\"}";
                    }
                    byte[] bytes = body.getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, bytes.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(bytes);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        server.start();
        System.setProperty("sdk.server", "http://127.0.0.1:" + server.getAddress().getPort());

        // The signing secret is normally decrypted from a_key; the test fixes it instead.
        Field value = CryptoHelper.class.getDeclaredField("value");
        value.setAccessible(true);
        value.set(CryptoHelper.getInstance(), SECRET);

        context = RuntimeEnvironment.getApplication();
        // A device without a SIM card: Android answers "" for the operator name, Robolectric null.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
        RastarTrackHelper.initActive(context, "1001", "100", "md-7", "0123456789abcdef-key", false);
        awaitEvents("active", 1);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("sdk.server");
    }

    @Test
    public void roleEventIsSentSignedWithThePbRoleOfTheInput() throws Exception {
        RastarTrackHelper.onEventGameRole(roleParams(), "12345", RastarEventType.ENTER_GAME);

        Map<String, String> sent = awaitEvents("role", 1).get(0);
        PbRoleOuterClass.PbRole expected = PbRoleOuterClass.PbRole.newBuilder()
                .setBasic(PbComm.PbBasicInfo.newBuilder().setAppId(1001).setCchId(100).setMdId("md-7")
                        .setDeviceId(DeviceIdProvider.getInstance().getDeviceId(context)))
                .setUid(12345).setActionValue(0).setRoleName("Hero").setRoleId("r-9").setServerName("One")
                .setServerId("s1").setPartyName("Guild").setVipLevel(3).setRoleLevel(42)
                .setCreateTime(1700000000000L).setRealServerId("rs1").setRealServerName("Real One").build();
        assertEquals(expected, PbRoleOuterClass.PbRole.parseFrom(Base64.decode(sent.get("data"), Base64.DEFAULT)));
        assertEquals("2.0", sent.get("ver"));
        assertEquals("1.1", sent.get("@header"));
        assertEquals(sign(sent), sent.get("sign"));
    }

    @Test
    public void failedReportIsStoredAndReplayedWithTheNextOne() throws Exception {
        reply("role", 500);
        RastarTrackHelper.onEventGameRole(roleParams(), "12345", RastarEventType.ROLE_UPDATE);
        String first = awaitEvents("role", 1).get(0).get("data");
        awaitStored("\"role\"", true);

        RastarTrackHelper.onEventNode("click_login");
        List<Map<String, String>> roles = awaitEvents("role", 2);
        assertEquals(first, roles.get(1).get("data"));
        awaitEvents("sdkDot", 1);

        // Replayed with success, the record is gone: the next report sends no role again.
        awaitStored("\"role\"", false);
        RastarTrackHelper.onEventNode("click_pay");
        awaitEvents("sdkDot", 2);
        assertEquals(2, count("role"));
    }

    @Test
    public void code11000ResendsTheDeviceInfoThenTheReport() throws Exception {
        reply("sdkRuning", 11000);
        RastarTrackHelper.onEventRunning("login");

        Map<String, String> device = awaitEvents("cacheDeviceInfo", 1).get(0);
        PbDeviceActiveOuterClass.PbDeviceActive active = PbDeviceActiveOuterClass.PbDeviceActive
                .parseFrom(Base64.decode(device.get("data"), Base64.DEFAULT));
        assertEquals(1001, active.getBasic().getAppId());
        assertEquals("md-7", active.getBasic().getMdId());
        assertEquals(context.getPackageName(), active.getPackageName());
        assertEquals(sign(device), device.get("sign"));
        // The run log itself is sent again a second later.
        awaitEvents("sdkRuning", 2);
    }

    private static RoleParams roleParams() {
        return new RoleParams().setRoleName("Hero").setRoleId("r-9").setServerName("One").setServerId("s1")
                .setPartyName("Guild").setVip("3").setRoleLevel("42").setRealServerId("rs1")
                .setRealServerName("Real One").setCreateTime(1700000000000L);
    }

    private void reply(String event, int code) {
        synchronized (events) {
            if (!replies.containsKey(event)) {
                replies.put(event, new LinkedList<Integer>());
            }
            replies.get(event).add(code);
        }
    }

    private int count(String event) {
        return awaitEvents(event, 0).size();
    }

    /** Runs the main looper (and its clock) until the server got n reports of the event. */
    private List<Map<String, String>> awaitEvents(String event, int n) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            List<Map<String, String>> found = new ArrayList<>();
            synchronized (events) {
                for (Map<String, String> e : events) {
                    if (event.equals(e.get("event"))) {
                        found.add(e);
                    }
                }
            }
            if (found.size() >= n || System.currentTimeMillis() > end) {
                assertTrue("expected " + n + " " + event + " reports, got " + found.size(), found.size() >= n);
                return found;
            }
            settle();
        }
    }

    /** Waits until the encrypted store of failed reports holds (or no longer holds) the text. */
    private void awaitStored(String text, boolean held) {
        File store = new File(context.getFilesDir(), "rastar_track/track.config");
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                String content = new String(Files.readAllBytes(store.toPath()), "UTF-8");
                if (TrackCipher.decrypt(content, "track.config").contains(text) == held) {
                    return;
                }
            } catch (Exception ignored) {
                // not written yet
            }
            settle();
        }
        throw new AssertionError(held ? "the failed report was not stored" : "the replayed report stayed stored");
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The collect server's check: md5 of the sorted non-empty k=v& pairs followed by the secret. */
    private static String sign(Map<String, String> params) throws Exception {
        StringBuilder joined = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getKey().startsWith("@") && !e.getValue().isEmpty()) {
                joined.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((joined + SECRET).getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5));
    }
}
