package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web captcha's token refresh: when the page reports its token expired (retCode -2) the
 * dialog fetches a new token and reloads the page with it, and the request the captcha guards
 * then carries the new token, not the expired one.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaTokenRefreshTest {

    private static final String REG = "/sdk/v1/reg/AccountReg/_do";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void expiredTokenIsReplacedByTheRefreshedOne() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.server.captcha = "TC";
        AccountJobSteps.register(start, "player01", "secret123");
        String expired = captchaToken(start);
        // The count is taken first, so the refresh is checked as exactly one more token request.
        int tokenRequests = start.server.received("/sdk/v1/captcha/token").size();

        // retCode -2 reports the token expired.
        AccountJobSteps.captchaPageAnswers(start, "{\"retCode\":-2}");
        // The dialog stays open for the reloaded page instead of failing the registration.
        assertEquals("CaptchaDialog", GameStart.topDialog().getClass().getSimpleName());
        assertEquals(tokenRequests + 1, start.server.received("/sdk/v1/captcha/token").size());
        String fresh = captchaToken(start);
        assertNotEquals(expired, fresh);

        AccountJobSteps.captchaPageAnswers(start, "{\"retCode\":0,\"data\":{\"ServerCb\":{\"verify_ticket\":\"vt7\"}}}");
        // get(0): the expired token never reached the registration; its first request already
        // carries the fresh one.
        assertEquals(fresh + ".vt7", start.server.received(REG).get(0).params.get("capt_token"));
    }

    private static String captchaToken(GameStart start) {
        return Uri.parse(shadowOf(AccountJobSteps.captchaPage(start)).getLastLoadedUrl()).getQueryParameter("captcha_token");
    }
}
