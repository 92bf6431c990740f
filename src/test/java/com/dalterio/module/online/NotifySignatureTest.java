package com.dalterio.module.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dalterio.module.pay.PlayF;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session's notice signature check: a notice not signed with the app's key is acknowledged but
 * shows nothing; the same notice signed with it shows its bubble on the float ball.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySignatureTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void onlyANoticeSignedWithTheAppKeyIsShown() throws Exception {
        // A role must enter the game before the session exists to receive pushes.
        GameStart start = PlayF.loggedIn("player01");
        start.game().uploadRoleEnter(PlayF.ROLE);
        start.settle();
        JSONObject notice = new JSONObject().put("title", "消息").put("content", "c").put("intro", "i")
                .put("dtype", "1").put("url", "").put("is_browser", 0);

        // Signed with another key: the client still acknowledges it with one receive_notification,
        // but must show no bubble.
        start.server.push("notify", notice, "not-the-app-key");
        PlayOnline.awaitSocket(start, "receive_notification", 1);
        assertEquals(1, Collections.frequency(PlayOnline.socketActions(start), "receive_notification"));
        assertNull(PlayOnline.bubble(start));

        // The same notice, signed with the app's key. A count of 2 waits for this second
        // acknowledgement before the bubble is checked.
        start.server.push("notify", notice);
        PlayOnline.awaitSocket(start, "receive_notification", 2);
        assertNotNull(PlayOnline.bubble(start));
    }
}
