/*
 * Checks real-name verification from the float ball. The test taps the ball, opens 更多 in the side
 * bar and then the real-name item, and submits a name and id number. It expects the server to
 * store them with verify type 3, a toast, a re-login tip with the side bar closed, and the login
 * dialog after confirming.
 */
package com.dalterio.module.idverify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.ui.SideBarDialog;
import com.dalterio.testsupport.Player;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import com.dalterio.standin.StandInAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * F8: the real-name page in the float hosts: the float ball's side bar, its "more" grid, the
 * real-name item; name and id go to the server, the side bar closes and the player is asked to
 * log in again, and confirming returns to the login dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNamePageTest {

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void theMoreGridsRealNamePageVerifiesThePlayer() throws Exception {
        GameStart start = Player.start("", null);
        Player.register(start, "real0001");
        // The float ball is a separate window and not a dialog, so it is found and touched
        // directly.
        tapBall(start);
        start.press("更多");
        start.press("实名认证");
        assertTrue(start.screen().contains("| 实名认证 | 请输入真实姓名 | 请输入身份证号 [立即提交]"));
        start.enter("请输入真实姓名", "张三");
        start.enter("请输入身份证号", "11010119900101123X");
        start.press("立即提交");
        // The submission is answered asynchronously, so the test waits for the tip instead of
        // settling once.
        Player.waitFor(start, () -> start.screen().startsWith("TipsDialog"));

        StandInAccount account = start.server.account("real0001");
        // The verify type is 3 on the server's account for this route.
        assertEquals("张三 11010119900101123X 3", account.realName + " " + account.idNumber + " " + account.verifyType);
        assertEquals("real name accepted", ShadowToast.getTextOfLatestToast());
        assertEquals("TipsDialog | 温馨提示 | 实名认证成功，请重新登录游戏！ [确定]", start.screen());
        // Each dialog still shown is checked, so that the side bar is gone and not just covered by
        // the tip.
        for (Dialog shown : GameStart.dialogs()) {
            assertFalse("the side bar has closed", shown instanceof SideBarDialog);
        }
        start.press("确定");
        // The confirmed tip leads to the login dialog, showing the same account as just logged in.
        assertTrue(start.screen(), start.screen().startsWith("LoginDialog | real0001 | 刚刚登录 [进入游戏]"));
    }

    /** A finger taps the float ball (found among the windows by its logo). */
    static void tapBall(GameStart start) {
        // The logo's view id is looked up by resource name at run time, as the SDK's views are
        // found.
        int logo = ResourceUtils.getViewId("rsdk_fw_bl_logo_img", RuntimeEnvironment.getApplication());
        // The array has one slot so the lambda can store the window it finds. Lambdas can only
        // capture effectively final locals.
        View[] ball = new View[1];
        // Every window is scanned on each poll until one holds the logo. If several do, the last
        // one scanned is kept.
        Player.waitFor(start, () -> {
            for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                if (window.findViewById(logo) != null) {
                    ball[0] = window;
                }
            }
            return ball[0] != null;
        });
        // This reports a clear message if the waitFor ends without any window holding the logo.
        assertNotNull("the float ball is on the screen", ball[0]);
        long down = SystemClock.uptimeMillis();
        // The down and the up share one downTime, so they form a single tap at (5, 100) in window
        // coordinates. Settling after each event runs what that event posted.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 5, 100, 0);
            ball[0].dispatchTouchEvent(event);
            event.recycle();
            start.settle();
        }
    }
}
