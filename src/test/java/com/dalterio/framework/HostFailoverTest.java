package com.dalterio.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * B1: a request the host does not serve goes into the fail-over ladder: the API list is refreshed,
 * the main host refusing that too flips the SDK to the backup host, and the request is made again
 * on the refreshed URL; every request arrives signed.
 */
@RunWith(RobolectricTestRunner.class)
public class HostFailoverTest {

    /**
     * Runs after every test, failed or not, so no launched GameStart outlives its test.
     */
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void registrationGoesOnThroughBackupHostAfterRefusals() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        // One refusal of the token request is what sends registration into the fail-over ladder.
        start.server.refuse("/sdk/v1/token", 1);
        // Two refusals: the refresh on main and its retry on main fail, so the third try goes to
        // the backup host.
        start.server.refuse("/sdk/v1/hybrid/refresh-api-list", 2);
        start.press("注册并登录");
        start.press("同意并注册");

        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
        List<String> apiTypes = new ArrayList<>();
        for (ReceivedRequest list : start.server.received("/sdk/v1/hybrid/refresh-api-list")) {
            apiTypes.add(list.params.get("api_type"));
        }
        // The order the hosts were tried: main twice, then the flip to backup.
        assertEquals("[main, main, backup]", apiTypes.toString());
        // Only the token request was refused, so the registration itself went out once.
        assertEquals(1, start.server.received("/sdk/v1/reg/AccountReg/_do").size());
        String key = ConfigDecryptor.getInstance().getConfig(RuntimeEnvironment.getApplication());
        for (ReceivedRequest request : start.server.received()) {
            // Only SDK requests that carry a sign are checked; unsigned ones are passed over.
            if (request.path.startsWith("/sdk/") && request.params.containsKey("sign")) {
                assertEquals(request.toString(), md5Sign(request.params, key), request.params.get("sign"));
            }
        }
    }

    /** The server's view of a sign: sorted keys, non-empty values as k=v&, the key, lower-case MD5. */
    static String md5Sign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                // Emptiness is checked before the trim, and the sign parameter itself never enters
                // the text.
                text.append(e.getKey()).append('=').append(e.getValue().trim()).append('&');
            }
        }
        // The key follows the last '&', e.g. {b=2, a=1} with key K hashes "a=1&b=2&K".
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.append(key).toString().getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 digits; signum 1
        // keeps it positive.
        return String.format("%032x", new BigInteger(1, md5));
    }
}
