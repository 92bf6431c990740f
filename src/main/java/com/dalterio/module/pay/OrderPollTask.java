/*
 * Runnable that PayOrderManager.schedulePoll posts; when run, it queries one order and hands the
 * reply to an OrderPollCallback built around this task. Its fields are final, and remaining is the
 * poll count already reduced for this run.
 */
package com.dalterio.module.pay;

import android.content.Context;

import com.dalterio.sdk.payinfo.PayInfoBean;

class OrderPollTask implements Runnable {
    final int remaining;
    final String orderNo;
    final boolean retryOnFail;
    final PayInfoBean order;
    final Context context;
    final PayOrderManager manager;

    OrderPollTask(PayOrderManager manager, Context context, PayInfoBean order, boolean retryOnFail, int remaining, String orderNo) {
        this.manager = manager;
        this.context = context;
        this.order = order;
        this.retryOnFail = retryOnFail;
        this.remaining = remaining;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        OrderApi.queryOrder(this.context, this.order, new OrderPollCallback(this));
    }
}
