package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataTransformTest {

    @Test
    public void gamePayJsonBecomesTheSdkPayFields() {
        HashMap<String, String> pay = DataTransform.transformPayData("{\"order_money\":\"6.00\","
                + "\"app_order_no\":\"G-42\",\"app_subject\":\"60 gems\",\"app_ext\":\"x\","
                + "\"role_id\":\"r1\",\"role_name\":\"Hero\",\"role_level\":\"7\",\"server_id\":\"s1\","
                + "\"server_name\":\"One\",\"prepare_id\":\"p9\",\"h5_rand\":\"\"}");

        assertEquals("6.00", pay.get("money"));
        assertEquals("G-42", pay.get("order_no"));
        assertEquals("60 gems", pay.get("order_name"));
        assertEquals("x", pay.get("order_ext"));
        assertEquals("Hero", pay.get("role_name"));
        assertEquals("p9", pay.get("prepare_id"));
        assertFalse(pay.containsKey("h5_rand"));
        assertFalse(pay.containsKey("h5_access_token"));
    }
}
