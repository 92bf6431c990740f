package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C15: the captcha service. The server's captcha token asks for the provider's challenge; the
 * registration opens the web captcha page with that token; once the page reports the player
 * through, the registration goes out carrying the token and the page's verify ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptchaServiceTest {

    private static final String REG = "/sdk/v1/reg/AccountReg/_do";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void webCaptchaPassesItsTicketToTheRegistration() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // Set before registering so the registration asks for a captcha; "TC" reaches the page as
        // the provider name.
        start.server.captcha = "TC";
        AccountJobSteps.register(start, "player01", "secret123");

        assertEquals("CaptchaDialog", GameStart.topDialog().getClass().getSimpleName());
        Uri page = Uri.parse(shadowOf(AccountJobSteps.captchaPage(start)).getLastLoadedUrl());
        // Compared without the query, which is checked parameter by parameter below.
        assertEquals(start.server.baseUrl() + "/web/outside_captcha_webpage.html",
                page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("reg_account", page.getQueryParameter("action_scene"));
        assertEquals("TC", page.getQueryParameter("channel_provider_name"));
        String captToken = page.getQueryParameter("captcha_token");
        assertTrue(page.toString(), captToken.startsWith("ct"));
        // The registration is held back until the page reports the player through.
        assertTrue(start.server.received(REG).isEmpty());

        AccountJobSteps.captchaPageAnswers(start, "{\"retCode\":0,\"data\":{\"ServerCb\":{\"verify_ticket\":\"vt42\"}}}");
        assertEquals(1, start.server.received(REG).size());
        // The token and the ticket are joined with a dot, e.g. "ct…" + "." + "vt42".
        assertEquals(captToken + ".vt42", start.server.received(REG).get(0).params.get("capt_token"));
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }
}
