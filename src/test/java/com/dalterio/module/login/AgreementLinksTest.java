/*
 * After agreeing at launch, pressing each agreement link on the login page should start
 * CommonWebActivity. Its webUrl should be the server base plus the page path the init config
 * names.
 */
package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalterio.module.common.CommonWebActivity;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C17: the login page's 《用户协议》 and 《隐私政策》 links open the agreement and privacy pages the
 * init config names, in the SDK's web activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementLinksTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("《用户协议》");
        assertPage(start, "/web/user_agreement.html");
        start.press("《隐私政策》");
        assertPage(start, "/web/private_protocal.html");
    }

    /**
     * Each call takes the next intent started from the activity, so the two checks read the two
     * links' intents in the order they were pressed. The url must match exactly.
     */
    private static void assertPage(GameStart start, String path) {
        Intent intent = shadowOf(start.activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(start.server.baseUrl() + path, intent.getStringExtra("webUrl"));
    }
}
