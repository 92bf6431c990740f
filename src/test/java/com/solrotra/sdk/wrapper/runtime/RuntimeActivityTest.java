package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.solrotra.sdk.wrapper.utils.GameWebChromeClient;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RuntimeActivityTest {

    @Test
    public void thePickedFileReachesThePageFileInput() throws Exception {
        RuntimeActivity activity = Robolectric.buildActivity(RuntimeActivity.class).create().get();
        // The game WebView is built on login success.
        Method readyWebView = RuntimeActivity.class.getDeclaredMethod("readyWebView");
        readyWebView.setAccessible(true);
        readyWebView.invoke(activity);
        Field chromeField = RuntimeActivity.class.getDeclaredField("mChromeClient");
        chromeField.setAccessible(true);
        GameWebChromeClient chrome = (GameWebChromeClient) chromeField.get(activity);

        final Uri[][] answer = new Uri[1][];
        chrome.onShowFileChooser(null, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(chooser);

        Method onActivityResult = RuntimeActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(activity, chooser.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")));

        assertNotNull(answer[0]);
        assertEquals("content://picked/1", answer[0][0].toString());
    }
}
