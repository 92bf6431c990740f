package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalterio.module.common.CommonWebActivity;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C16: "遇到问题" on the main login page opens the help (problem report) page in the SDK's web
 * activity, with the device's details the page needs.
 */
@RunWith(RobolectricTestRunner.class)
public class NeedHelpPageTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void problemLinkOpensTheHelpPage() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.press("遇到问题");

        Intent intent = shadowOf(start.activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("web_type_common", intent.getStringExtra("web_type"));
        Uri page = Uri.parse(intent.getStringExtra("webUrl"));
        assertEquals(start.server.baseUrl() + "/web/error_web_report_page.html",
                page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("1001", page.getQueryParameter("app_id"));
        assertEquals("com.ttgame.xkxxlgnt1app", page.getQueryParameter("package_id"));
        assertTrue(page.toString(), page.getQueryParameter("device_id").length() > 0);
    }
}
