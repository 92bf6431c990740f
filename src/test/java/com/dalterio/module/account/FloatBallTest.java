package com.dalterio.module.account;

import android.view.View;
import android.view.WindowManager;

import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** D1: the float ball shows after login with its red dot, is dragged, snaps, is hidden (or kept), and a tap opens the side bar. */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void ballShowsAfterLoginDragsSnapsHidesAndOpensTheSideBar() throws Exception {
        GameStart start = AccountCentre.login("ballplayer", "secret123");
        View ball = AccountCentre.ball();
        assertNotNull("the ball is on the screen after login", ball);
        // a new account has neither phone nor real name bound: the red dot shows
        assertEquals(View.VISIBLE, AccountCentre.child(ball, "rsdk_fw_msg_point").getVisibility());

        // dragged into the middle the hide target shows; released there the ball snaps to the nearer edge
        AccountCentre.drag(start, ball, new float[]{5, 100}, new float[]{100, 150}, new float[]{200, 200});
        assertNotNull("the hide target came up", AccountCentre.windowShowing("拖到此处隐藏"));
        AccountCentre.lift(start, ball, 200, 200);
        assertNull("the hide target is gone", AccountCentre.windowShowing("拖到此处隐藏"));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        // A release in the middle snaps the ball to the nearer edge, here the right: x equals the
        // screen width.
        assertEquals("snapped to the right edge", start.activity.getResources().getDisplayMetrics().widthPixels, params.x);
        assertEquals(100, params.y);

        // dropped on the hide target it asks; "取消" brings it back
        AccountCentre.drag(start, ball, new float[]{5, 100}, new float[]{160, 300}, new float[]{160, 400});
        AccountCentre.lift(start, ball, 160, 400);
        assertTrue(start.screen(), start.screen().startsWith("HideTipsDialog"));
        // While the dialog asks, the ball's window is removed.
        assertNull("the ball is off the screen while asked", AccountCentre.ball());
        start.press("取消");
        // Cancelling puts the same ball view back on the screen.
        assertTrue(AccountCentre.ball().isAttachedToWindow());

        // After cancelling, the ball still opens the side bar with a tap.
        AccountCentre.openSideBar(start);
    }
}
