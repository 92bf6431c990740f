package com.dalterio.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.standin.ReceivedRequest;
import com.solrotra.sdk.wrapper.runtime.GameStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * C15, the SDK's own slider captcha: the server's captcha token asks for a slide with no outside
 * provider; the registration shows the slider dialog with the picture and its gap; a drag that
 * leaves the piece off the gap is refused (the failed mark, the piece back at the start) and a new
 * picture comes; a drag onto the new gap lets the registration go out with that picture's token,
 * and the game loads.
 */
@RunWith(RobolectricTestRunner.class)
public class SliderCaptchaTest {

    private static final String INIT = "/v1/captcha/sdk/init";
    private static final String CHECK = "/v1/captcha/sdk/check";
    private static final String REG = "/sdk/v1/reg/AccountReg/_do";
    private static final String SLIDER = "CaptchaDialog | 向右拖动滑块完成拼图";

    @After
    public void tearDown() throws Exception {
        GameStart.shutdown();
    }

    @Test
    public void sliderOntoTheGapLetsTheRegistrationGo() throws Exception {
        GameStart start = GameStart.launch();
        start.press("同意");
        start.server.captcha = "slider";
        AccountJobSteps.register(start, "player01", "secret123");
        assertEquals(SLIDER, start.screen());
        String first = lastToken(start);

        View block = drag(gapOnScreen(start, first) + 40);
        assertEquals(ResourceUtils.getDrawable("rsdk_ic_captcha_failed", RuntimeEnvironment.getApplication()),
                shadowOf(block.getBackground()).getCreatedFromResId());
        start.settle();
        assertEquals(SLIDER, start.screen());
        assertEquals(0f, block.getX(), 0f);
        String second = lastToken(start);
        assertNotEquals(first, second);
        assertTrue(start.server.received(REG).isEmpty());

        drag(gapOnScreen(start, second));
        start.settle();
        assertEquals(2, start.server.received(CHECK).size());
        assertEquals(second, start.server.received(REG).get(0).params.get("capt_token"));
        assertTrue(start.gameUrl(), start.gameUrl().contains("access_token=at"));
    }

    /** Where the gap of the picture shows on the screen, from the picture's left edge. */
    private static float gapOnScreen(GameStart start, String captToken) {
        ImageView picture = GameStart.topDialog().findViewById(AccountJobSteps.id("rsdk_iv_captch_image"));
        int pictureWidth = ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
        return start.server.captchaGap(captToken) * (float) picture.getWidth() / pictureWidth;
    }

    /**
     * A finger on the slider's piece, moved right by dx in a few steps and lifted; returns once the
     * server's answer to the drag shows (the piece takes touches again), before the dialog moves on.
     */
    private static View drag(float dx) throws InterruptedException {
        View block = GameStart.topDialog().findViewById(AccountJobSteps.id("rsdk_iv_captcha_slide_block"));
        long down = SystemClock.uptimeMillis();
        touch(block, down, MotionEvent.ACTION_DOWN, 20);
        for (int step = 1; step <= 4; step++) {
            touch(block, down, MotionEvent.ACTION_MOVE, 20 + dx * step / 4);
        }
        touch(block, down, MotionEvent.ACTION_UP, 20 + dx);
        for (int wait = 0; wait < 500 && !block.isEnabled(); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return block;
    }

    private static void touch(View block, long down, int action, float x) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, 22, 0);
        block.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The capt_token of the slider picture shown last. */
    private static String lastToken(GameStart start) {
        List<ReceivedRequest> inits = start.server.received(INIT);
        return inits.get(inits.size() - 1).params.get("capt_token");
    }
}
