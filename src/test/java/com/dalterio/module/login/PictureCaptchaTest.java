package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * C15, the SDK's own picture captcha: the server's captcha token asks for a picture code; the
 * registration shows the captcha dialog; a wrong code is refused and a new picture comes; the
 * code of the new picture lets the registration go out with that picture's token.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureCaptchaTest {

    private static final String INIT = "/v1/captcha/sdk/init";
    private static final String REG = "/sdk/v1/reg/AccountReg/_do";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void pictureCodeGuardsTheRegistration() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.server.captcha = "graph";
        AccountJobSteps.register(start, "player01", "secret123");
        assertEquals("GraphicCaptchaDialog | 请输入图中数字 [确定]", start.screen());
        String first = lastToken(start);

        start.enter("请输入图中数字", "0000".equals(start.server.captchaText(first)) ? "1111" : "0000");
        start.press("确定");
        assertEquals("wrong captcha code", GameStart.toast());
        assertEquals("GraphicCaptchaDialog | 请输入图中数字 [确定]", start.screen());
        String second = lastToken(start);
        assertNotEquals(first, second);
        assertTrue(start.server.received(REG).isEmpty());

        start.enter("请输入图中数字", start.server.captchaText(second));
        start.press("确定");
        assertEquals(second, start.server.received(REG).get(0).params.get("capt_token"));
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }

    /** The capt_token of the picture shown last. */
    private static String lastToken(GameStart start) {
        List<ReceivedRequest> inits = start.server.received(INIT);
        return inits.get(inits.size() - 1).params.get("capt_token");
    }
}
