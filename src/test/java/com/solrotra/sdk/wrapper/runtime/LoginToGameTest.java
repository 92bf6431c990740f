/*
 * Registers an account and checks that the game's WebView loaded the H5 page with the session
 * token the server issued. It then feeds a load error straight to the WebView's client and checks
 * that the activity swaps the WebView for its error panel. Pressing Refresh must swap them back
 * and load the game with a new token.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.ttgame.xkxxlgnt1app.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A4: a login through the dialog loads the game URL with the account's token; the error panel and its refresh. */
@RunWith(RobolectricTestRunner.class)
public class LoginToGameTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void loginLoadsTheGameAndRefreshRecoversFromANetworkError() throws Exception {
        GameStart start = PlayA.loggedIn("player01");

        String url = start.gameUrl();
        String token = PlayA.query(url, "access_token");
        // The URL is compared whole, so parameter order matters; only the token is taken from the
        // URL itself, since the server makes it.
        assertEquals(start.server.baseUrl() + "/web/h5sdk.html?cch_id=100&app_id=1001&md_id=1&sdk_ver=6.2.5&access_token="
                + token + "&client_type=sdk", url);
        // Null means no dialog is left on screen once the game is up.
        assertNull(PlayA.topName());
        // the token is the session the server gave the account: the SDK's own calls carry it
        assertEquals(token, start.server.received("/sdk/v1/login/refresh-token").get(0).params.get("access_token"));

        // the page fails to load: the WebView tells its client, the activity shows its error panel
        WebView web = findWeb(start);
        // The client is called directly because nothing is really loaded under Robolectric; -2 is
        // WebViewClient's host-lookup error code.
        shadowOf(web).getWebViewClient().onReceivedError(web, request(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        start.settle();
        assertEquals(View.VISIBLE, start.activity.findViewById(R.id.rs_runtime_network_rl).getVisibility());
        // Both visibilities are checked, since the panel and the WebView must switch together.
        assertEquals(View.GONE, web.getVisibility());

        // refresh logs the saved account in again and reloads the game
        start.press("Refresh");
        assertEquals(View.GONE, start.activity.findViewById(R.id.rs_runtime_network_rl).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        // A different token shows that Refresh logged in again rather than reloading the old URL.
        assertNotEquals(token, PlayA.query(start.gameUrl(), "access_token"));
    }

    /**
     * Looks only at direct children of the content frame and throws if none of them is a WebView.
     */
    private static WebView findWeb(GameStart start) {
        android.view.ViewGroup content = (android.view.ViewGroup) start.activity.findViewById(R.id.rs_runtime_content_fl);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                return (WebView) content.getChildAt(i);
            }
        }
        throw new AssertionError("no game WebView");
    }

    /**
     * A main-frame GET with no redirect or gesture describes a failure of the page itself; the
     * headers are left null.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
