/*
 * Opens MoneyInputDialog on a bare Robolectric activity, with a listener that records each confirm
 * and cancel in a list, and presses its confirm button after setting each amount. A value of 0 or
 * of 100001 gets its own toast, leaves the list empty and keeps the dialog showing. A value of
 * 100000 is confirmed once and closes the dialog, so the upper bound of 100000 is itself allowed.
 */
package com.dalterio.module.pay;

import com.solrotra.sdk.wrapper.runtime.GameStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import com.ttgame.xkxxlgnt1app.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * J2's amount rule: 1 to 100000 is taken, 0 and more than 100000 are refused with their toasts
 * (the empty amount and the way from the game's call: AmountTypedByPlayerTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputDialogTest {

    @Test
    public void acceptsOnlyAnAmountFromOneToOneHundredThousand() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<String>();
        MoneyInputDialog dialog = new MoneyInputDialog(activity, new MoneyInputDialog.MoneyInputListener() {
            @Override
            public void onConfirm(String money) {
                results.add("confirm " + money);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        dialog.show();
        // Runs the work that show() posted, so the views found below are in place.
        ShadowLooper.idleMainLooper();

        EditText input = dialog.findViewById(R.id.rsdk_pay_sml_input_et);
        Button confirm = dialog.findViewById(R.id.rsdk_pay_sml_confirm_btn);

        input.setText("0");
        confirm.performClick();
        assertEquals("当前金额为0！", GameStart.toast());
        input.setText("100001");
        confirm.performClick();
        assertEquals("当前金额大于十万！", GameStart.toast());
        // Refused amounts never reach the listener, not even as a cancel.
        assertTrue(results.isEmpty());
        assertTrue(dialog.isShowing());

        input.setText("100000");
        confirm.performClick();
        // The listener gets the amount exactly as typed: "100000" becomes "confirm 100000".
        assertEquals("[confirm 100000]", results.toString());
        assertFalse(dialog.isShowing());
    }
}
