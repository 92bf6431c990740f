/*
 * Checks that orders added through the PayOrderManager singleton reach a file under the app's
 * files directory without plain order numbers, load back in insertion order and are removed one at
 * a time by order number. Every step uses the same instance and file, so each assertion depends on
 * the steps before it.
 */
package com.dalterio.module.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalterio.sdk.payinfo.PayInfoBean;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J3: pending orders kept in the encrypted orders file for the order poll.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderManagerTest {

    /**
     * Sets only the order number and amount, the two fields the assertions read back.
     */
    private static PayInfoBean order(String no, String money) {
        PayInfoBean info = new PayInfoBean();
        info.setOrderNo(no);
        info.setMoney(money);
        return info;
    }

    @Test
    public void ordersAreStoredEncryptedAndRemovedOneByOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PayOrderManager manager = PayOrderManager.getInstance(context);

        manager.addOrder(context, order("T1001", "6"));
        manager.addOrder(context, order("T1002", "30"));

        assertTrue(manager.hasOrdersFile());
        File file = new File(context.getFilesDir(), "solrotra_orders/orders.config");
        // Reads the raw bytes so the check sees what is on disk, not what loadOrders decodes.
        String stored = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains("T1001"));

        List<PayInfoBean> orders = manager.loadOrders(context);
        assertEquals(2, orders.size());
        assertEquals("T1001", orders.get(0).getOrderNo());
        assertEquals("30", orders.get(1).getMoney());

        manager.removeOrder(context, "T1001");
        orders = manager.loadOrders(context);
        assertEquals(1, orders.size());
        assertEquals("T1002", orders.get(0).getOrderNo());

        manager.removeOrder(context, "T1002");
        // After the last removal loadOrders gives null rather than an empty list.
        assertNull(manager.loadOrders(context));
    }
}
