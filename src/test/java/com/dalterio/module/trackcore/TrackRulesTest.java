/*
 * Checks the rules the tracking upload rests on, each without the game's screens. The cipher test
 * round-trips text under a key, and the signing test recomputes a collect request's MD5 sign by
 * hand. The replay test starts a local server and initialises tracking. It stores one record per
 * event kind through TrackUploader2, replays them, waits until each kind arrives with its own
 * payload, then waits until the encrypted store file decrypts to an empty string. The record,
 * await and idle helpers build records and drive the main looper.
 */
package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;

import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass.PbSdkDot;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.upload.ParamBuilder;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.CryptoHelper;
import com.dalterio.module.trackcore.util.TrackCipher;
import com.dalterio.module.trackcore.util.UrlSafeCodec;
import com.dalterio.standin.ReceivedRequest;
import com.dalterio.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** The rules the tracking jobs rest on: the cipher, the signing of collect requests, the replay store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackRulesTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including the two that start no server.
        StandInServer.stop();
    }

    @Test
    public void cipherGivesBackTheTextOnlyUnderItsKey() {
        String text = "{\"role\":\"英雄\",\"data\":\"a+b/c==\"}";
        String first = TrackCipher.encrypt(text, "track.config");
        String second = TrackCipher.encrypt(text, "track.config");
        // a fresh salt each time
        assertNotEquals(first, second);
        assertEquals(text, TrackCipher.decrypt(first, "track.config"));
        assertEquals(text, TrackCipher.decrypt(second, "track.config"));
        // A wrong key must still return some text rather than throw, and that text must differ
        // from the original.
        assertNotEquals(text, TrackCipher.decrypt(first, "android"));
        // the URL-safe form drops the padding and swaps "+/" and still decodes
        String urlSafe = UrlSafeCodec.encodeUrlSafe("3ba06c86e78af8ed99c80814f7b7ee0e", "android");
        assertFalse(urlSafe.contains("=") || urlSafe.contains("+") || urlSafe.contains("/"));
        assertEquals("3ba06c86e78af8ed99c80814f7b7ee0e", UrlSafeCodec.decodeUrlSafe(urlSafe, "android"));
    }

    @Test
    public void collectRequestsAreSignedOverTheirTrimmedNonEmptyValues() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TrackInfos infos = new TrackInfos();
        // The leading space shows the event name is trimmed: the parameter comes out as
        // gyroChange.
        infos.setTrackEvent(" gyroChange");
        infos.setAppId("1001");
        infos.setCchId("100");
        HashMap<String, String> extra = new HashMap<>();
        extra.put("zone", "  east ");
        // An empty value leaves no pair in the signed string, which below has no empty= entry.
        extra.put("empty", "");
        // The data argument is padded with spaces on both sides and comes back trimmed as
        // ZGF0YQ==.
        HashMap<String, String> params = ParamBuilder.buildParams(context, extra, infos, " ZGF0YQ== ");

        assertEquals("gyroChange", params.get("event"));
        assertEquals("east", params.get("zone"));
        assertEquals("ZGF0YQ==", params.get("data"));
        assertEquals("2.0", params.get("ver"));
        // Pairs are in ascending key order (data, event, tm, ver, zone), each ending in "&", and
        // the CryptoHelper key for app 1001 and channel 100 follows with no separator. tm comes
        // from params because it depends on the clock.
        String signed = "data=ZGF0YQ==&event=gyroChange&tm=" + params.get("tm") + "&ver=2.0&zone=east&"
                + CryptoHelper.getInstance().getConfig(context, "1001", "100");
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        // %032x keeps leading zeros, so the expected sign is always 32 lower-case hex characters.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), params.get("sign"));
        assertEquals("1.1", ParamBuilder.buildHeaders().get("X-RData-Ver"));
    }

    @Test
    public void storedReportsOfEveryKindAreReplayedWithTheirPayloadThenDropped() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a phone without a SIM card answers "" for its operator
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperatorName("");
        // The server must be up before initActive so the init-time active report has somewhere to
        // go.
        StandInServer server = StandInServer.start(context);
        RastarTrackHelper.initActive(context, "1001", "100", "1", "placeholder-not-a-key", false);
        // This first active report is matched by event only. The later check for "active" also
        // requires the stored payload, so this report cannot satisfy it.
        await(server, "active", "");

        // event -> the payload each kind keeps in its own field
        Map<String, String> kinds = new LinkedHashMap<>();
        // Eleven kinds. " gyroChange" keeps its leading space because that string selects the gyro
        // field in record.
        for (String event : new String[]{"active", "cacheDeviceInfo", "sdkRuning", "sdkRunError", "sdkDot", "role",
                "roleTask", " gyroChange", "tomorrow_login", "network_sonar", "channel_sdk_dot"}) {
            // Each payload is a PbSdkDot whose node names its own event, so every record's data is
            // distinct. NO_WRAP keeps the Base64 on one line to match the received data parameter
            // exactly.
            kinds.put(event, Base64.encodeToString(PbSdkDot.newBuilder().setNode("stored " + event).build().toByteArray(),
                    Base64.NO_WRAP));
        }
        TrackUploader2 store = new TrackUploader2(context);
        // Times run from 1000 for active up to 1010 for channel_sdk_dot, one per record.
        int time = 1000;
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            store.addTrackInfo(record(kind.getKey(), kind.getValue(), String.valueOf(time++)));
        }
        // the replay reads the records back from the encrypted file; an emptied store holds ""
        store.reportStoredTracks();
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            // trim turns " gyroChange" into the event name the request carries, as the signing
            // test shows.
            await(server, kind.getKey().trim(), kind.getValue());
        }

        File file = new File(context.getFilesDir(), "rastar_track/track.config");
        long end = System.currentTimeMillis() + 15000;
        String left = null;
        while (System.currentTimeMillis() < end) {
            // The store is ciphertext under the key track.config. The test passes once it decrypts
            // to "", or fails after 15 s with the remaining text.
            left = TrackCipher.decrypt(new String(Files.readAllBytes(file.toPath()), "UTF-8"), "track.config");
            if (left.isEmpty()) {
                return;
            }
            idle();
        }
        throw new AssertionError("records left after their replay got through: " + left);
    }

    /**
     * Gives every kind the same basic info (app 1001, channel 100) and puts the payload into the
     * field its event kind is read from.
     */
    private static TrackInfos record(String event, String payload, String time) {
        TrackInfos infos = new TrackInfos();
        infos.setTrackEvent(event);
        infos.setTime(time);
        infos.setAppId("1001");
        infos.setCchId("100");
        infos.setBasicInfoStr(Base64.encodeToString(PbComm.PbBasicInfo.newBuilder().setAppId(1001).setCchId(100)
                .setMdId("1").setDeviceId("d").build().toByteArray(), Base64.NO_WRAP));
        switch (event) {
            case "active":
            case "cacheDeviceInfo":
                infos.setDeviceActiveInfoStr(payload);
                break;
            case "sdkRuning":
                infos.setSdkRunLogInfoStr(payload);
                break;
            case "sdkRunError":
                infos.setSdkRunErrInfoStr(payload);
                break;
            case "sdkDot":
                infos.setSdkDotInfoStr(payload);
                break;
            case "role":
                infos.setRoleInfoStr(payload);
                break;
            case "roleTask":
                infos.setSdkRoleTaskStr(payload);
                break;
            case " gyroChange":
                infos.setGyroInfoStr(payload);
                break;
            case "tomorrow_login":
                infos.setSdkTomorrowLoginLogStr(payload);
                break;
            case "network_sonar":
                infos.setSdkClientNetworkSonarStr(payload);
                break;
            // Only channel_sdk_dot reaches here among the kinds the test stores.
            default:
                infos.setChannelSdkDotStr(payload);
        }
        return infos;
    }

    /** Runs the main looper until the collect server got the event (with this data, unless ""). */
    private static void await(StandInServer server, String event, String data) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (ReceivedRequest r : server.received(TrackJobs.COLLECT)) {
                // An empty data argument matches any request of the event, which the init active
                // check relies on.
                if (event.equals(r.params.get("event")) && (data.isEmpty() || data.equals(r.params.get("data")))) {
                    return;
                }
            }
            idle();
        }
        throw new AssertionError("no \"" + event + "\" report with " + data + ": " + server.received(TrackJobs.COLLECT));
    }

    /**
     * Advances the paused main looper by 50 ms so posted work runs, then sleeps 20 ms so threads
     * handling the server's answers can progress.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure instead of being swallowed.
            throw new AssertionError(e);
        }
    }
}
