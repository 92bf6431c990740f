/*
 * Drives the SDK facade's post-login calls from a logged-in session with a role entered, and
 * checks where each one lands. Certification queries answer through callbacks, page calls open
 * dialogs, and chat and role-task data reach the server. Going offline and then online closes and
 * reopens the socket session. Each call is followed by settle() so callbacks and background
 * requests finish before the assertions read the shared answers list or the server's received
 * requests.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dalterio.framework.callback.RSCertificationCallback;
import com.dalterio.framework.callback.RSResultCallback;
import com.dalterio.module.googletranslate.GoogleTranslateListener;
import com.dalterio.module.googletranslate.GoogleTranslateResult;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.standin.ReceivedRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A14: the facade's other public calls, made by the game after login, each reach their page, server or callback. */
@RunWith(RobolectricTestRunner.class)
public class FacadeCallsTest {

    /**
     * Runs after each test, pass or fail, so the server started by launch() is stopped.
     */
    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theFacadesOtherCallsAnswer() throws Exception {
        GameStart start = PlayA.loggedIn("player01");
        // Entering the role first gives the socket opens a role_name, which the count near the end
        // matches against "Hero".
        start.game().uploadRoleEnter(PlayA.ROLE);
        start.settle();
        SJoyMSDK sdk = SJoyMSDK.getInstance();
        // Both callbacks of every call write to this one list; the checks look for entries with
        // contains rather than by position, except the final translate check.
        final List<String> answers = new ArrayList<>();

        sdk.getCertificationInfo(new RSResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The expected entry "info 0 false" is built here from a verify code of 0 and a
                // verifying flag of false.
                answers.add("info " + bundle.getInt("rs_verify_code") + " " + bundle.getBoolean("rs_verifying"));
            }

            @Override
            public void onFail(String msg) {
                answers.add("info fail " + msg);
            }
        });
        sdk.getVerifyUserInfo(new RSCertificationCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                answers.add("verify ok");
            }

            @Override
            public void onFailed(int code, String msg) {
                // The assertion below needs "verify ok", so a failure lands here and the assertion
                // message prints the whole list.
                answers.add("verify fail " + code);
            }
        });
        start.settle();
        // a new account has no real name: not verified, not being verified
        assertTrue(answers.toString(), answers.contains("info 0 false") && answers.contains("verify ok"));

        sdk.showCertificationPage(new RSResultCallback() {
            @Override
            public void onSuccess(Bundle bundle) {
                answers.add("page ok");
            }

            @Override
            public void onFail(String msg) {
                answers.add("page fail");
            }
        });
        start.settle();
        // Each page is dismissed before the next call so that topName() sees only the dialog that
        // call opened.
        assertEquals("IdVerifyDialog", PlayA.topName());
        assertTrue(start.screen(), start.screen().contains("实名认证"));
        GameStart.topDialog().dismiss();
        sdk.openSdkCustomerService(start.activity);
        start.settle();
        assertEquals("ServiceDialog", PlayA.topName());
        GameStart.topDialog().dismiss();
        // The page URL lies under the server's own base, so the web dialog loads from the local
        // server.
        sdk.openSdkWebPage(start.activity, start.server.baseUrl() + "/web/help.html", "rs_web_dialog_type");
        start.settle();
        assertEquals("WebDialog", PlayA.topName());
        GameStart.topDialog().dismiss();

        // The check below only looks for the message text inside a "chat" action on /ws; the other
        // keys are the fields the facade is given.
        HashMap<String, String> chat = new HashMap<>();
        chat.put("where", "world");
        chat.put("guild_id", "g1");
        chat.put("message", "hello all");
        chat.put("role_level", "3");
        chat.put("vip", "1");
        chat.put("pay", "0");
        chat.put("chat_timestamp", "1700000000");
        sdk.sumitChatData(chat);
        sdk.submitRoleTask(DataTransform.transformSubmitData(PlayA.ROLE));
        start.settle();
        boolean chatSent = false;
        // The /ws log also holds socket opens and other frames, so |= over all of them passes if
        // any single frame matches.
        for (ReceivedRequest message : start.server.received("/ws")) {
            chatSent |= "chat".equals(message.params.get("action")) && message.params.get("text").contains("hello all");
        }
        assertTrue(chatSent);
        // Exactly one roleTask tracking event means submitRoleTask sent one event and nothing else
        // repeated it.
        assertEquals(1, PlayA.collected(start, "roleTask").size());

        // offline closes the online session, online opens it again with the last role
        sdk.offlineGameRole();
        start.settle();
        sdk.onlineGameRole(start.activity);
        start.settle();
        int opened = 0;
        for (ReceivedRequest request : start.server.received("/ws")) {
            opened += "WS-OPEN".equals(request.method) && "Hero".equals(request.params.get("role_name")) ? 1 : 0;
        }
        // Two opens: the one from the role entry before offlineGameRole, and the reopen by
        // onlineGameRole.
        assertEquals(2, opened);

        sdk.googleTranslate("hello", "en", "zh", new GoogleTranslateListener() {
            @Override
            public void onResult(GoogleTranslateResult result) {
                answers.add("translate " + result.getCode());
            }
        });
        start.settle();
        // get(0) throws if no translate request arrived, so this line also asserts that the call
        // went out.
        ReceivedRequest translate = start.server.received("/language/translate/v2").get(0);
        assertEquals("hello", translate.params.get("q"));
        assertEquals("zh", translate.params.get("target"));
        // the stand-in does not translate: the game is told of the failure
        assertFalse(answers.contains("translate 0"));
        // The last entry must come from the translate listener, which shows the game was called
        // back with some code.
        assertTrue(answers.toString(), answers.get(answers.size() - 1).startsWith("translate "));
    }
}
