/*
 * Holds mutable order data. Extra's two key strings are static, so they are shared by all orders
 * rather than held per order.
 */
package com.dalterio.module.data;

public class OrderInfo {
    public String orderNo;

    public String amount;

    public String subject;

    public String callbackUrl;

    public Extra extra;

    public static class Extra {

        public static String KEY_PRIMARY;

        public static String KEY_SECONDARY;
    }
}
