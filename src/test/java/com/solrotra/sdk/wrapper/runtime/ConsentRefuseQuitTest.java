/*
 * Refuses the terms in the terms dialog and then quits from the confirm dialog. The activity must
 * be finishing and no init request ever sent.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A2: disagree → confirm dialog → quit: the app ends without init. */
@RunWith(RobolectricTestRunner.class)
public class ConsentRefuseQuitTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void refusingTheTermsQuits() throws Exception {
        GameStart start = GameStart.launch();
        start.press("不同意");
        start.press("退出游戏");

        assertTrue(start.activity.isFinishing());
        assertTrue(start.server.received("/sdk/v1/init").isEmpty());
    }
}
