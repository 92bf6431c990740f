package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E4, error report: when the account login fails at the server (500), the login screen reports the
 * device to the SDK server's error endpoint (signed) and, on its answer, shows the help entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void aFailedLoginReportsTheDeviceAndShowsHelp() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("账号登录");
        start.enter("请输入账号/手机号", "player01");
        start.enter("请输入密码", "secret123");
        // Only the next login request gets the 500 answer.
        start.server.answerNext("/sdk/v1/login/normal-login", 1, 500);
        start.press("登录");

        ReceivedRequest report = start.server.received("/sy/sdk/common/error/Report/index").get(0);
        // The signature is recomputed from the received params themselves.
        assertEquals(TrackJobs.sign(report.params), report.params.get("sign"));
        assertEquals("1001", report.params.get("app_id"));
        assertEquals("6.2.5", report.params.get("sdk_ver"));
        Dialog login = GameStart.topDialog();
        // The help view is looked up by its resource name at runtime.
        View help = login.findViewById(ResourceUtils.getId("rsdk_user_need_help", login.getContext()));
        assertEquals(View.VISIBLE, help.getVisibility());
    }
}
