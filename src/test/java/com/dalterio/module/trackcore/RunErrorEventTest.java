/*
 * Registers an account with the server set to require a captcha, then closes the captcha page with
 * its back button. It then waits for the collect server's reports. The run-error report must be
 * signed and carry action error_captcha with the close message. Its run id must match that of the
 * first run-log report, which ties the error to the run that logged init.
 */
package com.dalterio.module.trackcore;

import static org.junit.Assert.assertEquals;

import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass.PbSdkRunErr;
import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass.PbSdkRunLog;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * E2, run errors: when the player closes the captcha page the server asked for, the SDK reports it
 * as a signed "sdkRunError" (action error_captcha, the message) under the run id of its run logs.
 */
@RunWith(RobolectricTestRunner.class)
public class RunErrorEventTest {

    @After
    public void tearDown() throws Exception {
        // @After runs even when the test fails, so every launch is shut down before the next test
        // launches again.
        GameStart.shutdown();
    }

    @Test
    public void aClosedCaptchaIsReportedAsRunError() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        // Set before the registration steps so that this registration is the one answered with a
        // captcha.
        start.server.captcha = "TC";
        start.press("注册账号");
        start.enter("请输入账号", "player01");
        start.enter("请输入密码", "secret123");
        start.press("注册并登录");
        start.press("同意并注册");
        // The back button has no id constant here, so it is resolved at run time by its resource
        // name in the activity's package.
        GameStart.topDialog().findViewById(start.activity.getResources()
                .getIdentifier("rsdk_captcha_tx_ibt_back", "id", start.activity.getPackageName())).performClick();
        start.settle();

        ReceivedRequest sent = TrackJobs.await(start, "sdkRunError", 1).get(0);
        TrackJobs.assertSigned(sent);
        PbSdkRunErr error = PbSdkRunErr.parseFrom(TrackJobs.data(sent));
        assertEquals("error_captcha", error.getAction());
        assertEquals("用户主动关闭验证码！", error.getErrMsg());
        ReceivedRequest init = TrackJobs.await(start, "sdkRuning", 1).get(0);
        assertEquals(PbSdkRunLog.parseFrom(TrackJobs.data(init)).getRunId(), error.getRunId());
    }
}
