/*
 * Checks how DataTransform maps the game's JSON into the SDK's field maps. Pay keys are renamed:
 * order_money becomes money, app_order_no becomes order_no, app_subject becomes order_name and
 * app_ext becomes order_ext, while role_name and prepare_id keep their names. Role keys are
 * renamed too: vipLevel becomes vip, timeRoleCreate becomes timeCreate and timeRoleUpgrade becomes
 * timeLevelUp. Text that is not JSON gives an empty map instead of an exception.
 */
package com.solrotra.sdk.wrapper.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // h5_rand is given as an empty string yet is absent, and h5_access_token was never given.
        // Neither may appear in the pay map.
        assertFalse(pay.containsKey("h5_rand"));
        assertFalse(pay.containsKey("h5_access_token"));
    }

    @Test
    public void gameRoleJsonBecomesTheSdkRoleFields() {
        HashMap<String, String> role = DataTransform.transformSubmitData("{\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"roleLevel\":\"3\",\"serverId\":\"s1\",\"serverName\":\"One\",\"vipLevel\":\"2\","
                + "\"timeRoleCreate\":\"1700000000\",\"timeRoleUpgrade\":\"1700000500\",\"lastRoleName\":\"Old\"}");

        assertEquals("r1", role.get("roleId"));
        assertEquals("2", role.get("vip"));
        assertEquals("1700000000", role.get("timeCreate"));
        assertEquals("1700000500", role.get("timeLevelUp"));
        assertEquals("Old", role.get("lastRoleName"));
        // Only the renamed key vip is present, not the game's own vipLevel.
        assertFalse(role.containsKey("vipLevel"));
    }

    @Test
    public void unreadableGameJsonGivesNoFields() {
        assertTrue(DataTransform.transformSubmitData("not json").isEmpty());
        assertTrue(DataTransform.transformPayData("not json").isEmpty());
    }
}
