/*
 * Sends four calls through SJoyMSDK and collects each listener answer as "code data": one detect,
 * two translates and one supported-language check. Each call waits for its answer before the next
 * one is made, so the answers arrive in the order of the calls. The test then checks the whole
 * answer list and the request that the second translate sent.
 */
package com.dalterio.module.googletranslate;

import static org.junit.Assert.assertEquals;

import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.standin.ReceivedRequest;
import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * F11: once the SDK is up, the game's translate, detect and language-list calls reach the
 * translation service (the stand-in) with the init config's key, and each answer reaches the
 * game's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleTranslateCallsTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theGamesCallsReachTheServiceAndTheirAnswersComeBack() throws Exception {
        GameStart start = Player.start("", null);
        // This is written from the listener and read by the waitFor conditions, so it is final and
        // shared by the callback and the test.
        final List<String> answers = new ArrayList<>();
        GoogleTranslateListener listener = new GoogleTranslateListener() {
            @Override
            public void onResult(GoogleTranslateResult result) {
                answers.add(result.getCode() + " " + result.getData());
            }
        };

        SJoyMSDK.getInstance().googleDetectLanguage("你好，世界", listener);
        // Waits until this call's answer has arrived, so the next call starts only after it.
        Player.waitFor(start, () -> answers.size() == 1);
        SJoyMSDK.getInstance().googleTranslate("你好", "en", "zh-CN", listener);
        Player.waitFor(start, () -> answers.size() == 2);
        // According to the request checked below, this call asks for zh-CN to ja. Its expected
        // answer is "400 null".
        SJoyMSDK.getInstance().googleTranslate("你好", "zh-CN", "ja", listener);
        Player.waitFor(start, () -> answers.size() == 3);
        SJoyMSDK.getInstance().googleCheckSupportLanguage("en", "ja", listener);
        Player.waitFor(start, () -> answers.size() == 4);

        // These are the four answers in call order. Detection gives zh-CN, en to zh-CN gives 你好,
        // zh-CN to ja fails with 400, and the language list comes back as JSON.
        assertEquals("[200 zh-CN, 200 你好, 400 null, 200 {\"languages\":[{\"language\":\"en\"},{\"language\":\"ja\"},"
                + "{\"language\":\"ko\"},{\"language\":\"zh-CN\"}]}]", answers.toString());
        // Index 1 is the second request on the translate path, which is the zh-CN to ja call.
        // Detection is not expected on this path.
        ReceivedRequest translate = start.server.received("/language/translate/v2").get(1);
        assertEquals("POST", translate.method);
        assertEquals(start.server.translationKey, translate.params.get("key"));
        // The query, source, target and format are joined into one string, so a single assertion
        // checks all four.
        assertEquals("你好 zh-CN ja text", translate.params.get("q") + " " + translate.params.get("source") + " "
                + translate.params.get("target") + " " + translate.params.get("format"));
    }
}
