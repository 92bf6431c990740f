/*
 * Launches with no active network and expects the network-error dialog, with no server-time
 * request sent. Once the saved network is restored, retry must go on to the user-protocol dialog
 * after exactly one server-time request.
 */
package com.dalterio.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** B5: a start without a network shows the network-error dialog; its retry, once online, goes on to init. */
@RunWith(RobolectricTestRunner.class)
public class NetworkErrorDialogTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void startOfflineAsksToRetry() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the launch sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        GameStart start = GameStart.launch();

        assertEquals("NetworkErrorDialog | 网络连接不可用，请检查网络设置后重试。 [设置网络] [重试]", start.screen());
        // Offline, initialisation never asks the server for its time.
        assertEquals(0, start.server.received("/sdk/v1/hybrid/servertime").size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        start.press("重试");
        assertTrue(start.screen(), start.screen().startsWith("UserProtocolDialog"));
        // The retry sends the first and only server-time request.
        assertEquals(1, start.server.received("/sdk/v1/hybrid/servertime").size());
    }
}
