/*
 * Logs player01 in, finds the game's WebView in the runtime content frame and acts out a page file
 * input through Robolectric shadows. The WebView's chrome client is asked for a file, the activity
 * must start a chooser for result, and the result fed back must reach the callback the client was
 * given.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.ttgame.xkxxlgnt1app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The game page's file input: the file the player picks in the chooser reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeActivityTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void thePickedFileReachesThePageFileInput() throws Exception {
        GameStart start = PlayA.loggedIn("player01");
        ViewGroup content = (ViewGroup) start.activity.findViewById(R.id.rs_runtime_content_fl);
        WebView web = null;
        // The loop keeps the last WebView child; if there is none, web stays null and the next
        // assert fails.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                web = (WebView) content.getChildAt(i);
            }
        }
        assertNotNull(web);

        // the page's <input type=file> asks the WebView's chrome client for a file
        final Uri[][] answer = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        }, null);
        // The started intent is the chooser; the GET_CONTENT request it offers sits in its
        // EXTRA_INTENT extra.
        ShadowActivity.IntentForResult chooser = shadowOf(start.activity).getNextStartedActivityForResult();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_GET_CONTENT,
                ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // receiveResult delivers the result to the activity under the request code of this started
        // intent; the activity must pass the data URI on to the saved callback.
        shadowOf(start.activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picked/1")));

        assertNotNull(answer[0]);
        assertEquals("content://picked/1", answer[0][0].toString());
    }
}
