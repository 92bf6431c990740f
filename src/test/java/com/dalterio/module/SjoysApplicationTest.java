package com.dalterio.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.msdk.SJoyMSDK;
import com.dalterio.msdk.model.MacBean;
import com.dalterio.msdk.model.MacConfig;
import com.dalterio.msdk.platform.SJoyPlatform;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SjoysApplicationTest {

    @Test
    public void startTurnsTheOwnFlowOnForChannel100AndHandsOutTheFacade() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SjoysApplication);
        // sjoys_app.ini has cch_id=100: the SDK's own login/pay flow is chosen.
        assertTrue(SdkPrefs.isChannelSwitchOn(app));
        assertTrue(SdkPrefs.isSelfChannel(app));

        MacBean game = MacConfig.initConfig(app);
        assertNotNull(game);
        assertEquals("1001", game.getGameId());
        assertEquals(1, game.getShowExit());

        assertSame(SJoyMSDK.getInstance(), SJoyMSDK.getInstance());
        assertTrue(SJoyMSDK.getPlatform() instanceof SJoyPlatform);
        assertSame(SJoyMSDK.getPlatform(), SJoyMSDK.getPlatform());
        // Tracking builds the facade by reflection.
        Constructor<SJoyMSDK> constructor = SJoyMSDK.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        assertNotNull(constructor.newInstance());
    }
}
