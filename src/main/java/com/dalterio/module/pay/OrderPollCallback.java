/*
 * Handles the reply to one order query. A SUCCESS status reports a purchase and removes the order
 * from the saved list. Any other outcome either schedules another poll or removes the order,
 * depending on the task's retryOnFail flag. Every input comes from the OrderPollTask it was built
 * with, so that task's remaining count, order and context decide the next step, and the manager's
 * schedulePoll stops once the count falls below one.
 */
package com.dalterio.module.pay;

import android.text.TextUtils;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.open.common.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderPollCallback extends JsonHttpCallback {

    /**
     * Task whose query this callback answers; it supplies the remaining poll count, the order and
     * the manager used for the follow-up step.
     */
    final OrderPollTask pollTask;

    OrderPollCallback(OrderPollTask pollTask) {
        this.pollTask = pollTask;
    }

    @Override
    public void handleFailure(int code, String message) {
        // An HTTP failure is treated like a non-SUCCESS status. With retry on, it polls again
        // using remaining, which the task already lowered, e.g. 30 → 29 → … until schedulePoll
        // gets 0 and stops. With retry off, the order is removed at once.
        if (pollTask.retryOnFail) {
            LogUtils2.log(PayOrderManager.TAG, "订单" + pollTask.orderNo + "查询剩余次数：" + pollTask.remaining);
            pollTask.manager.schedulePoll(pollTask.context, pollTask.remaining, pollTask.order, pollTask.orderNo, pollTask.retryOnFail);
        } else {
            LogUtils2.log(PayOrderManager.TAG, "支付失败，删除订单：" + pollTask.orderNo);
            pollTask.manager.removeOrder(pollTask.manager.context, pollTask.orderNo);
        }
    }

    @Override
    public void onDataReceived(ApiResponse response) {
        try {
            // An empty body ends handling with neither retry nor removal, so the order stays saved
            // and no further poll is queued.
            if (TextUtils.isEmpty(response.data)) {
                return;
            }

            JSONObject json = new JSONObject(response.data);

            String orderNo = JsonUtils.getString(json, "trans_no");
            // trans_info arrives as Base64 text holding a JSON object that carries the amount,
            // product and status.
            JSONObject transInfo = new JSONObject(new String(EncodeUtils.base64Decode(JsonUtils.getString(json, "trans_info"))));
            new JSONObject(new String(EncodeUtils.base64Decode(JsonUtils.getString(json, "player_info"))));

            // pay_amt is parsed as a float and truncated to whole units, e.g. "6.00" gives "6" and
            // "9.9" gives "9".
            String amount = String.valueOf((int) Float.parseFloat(JsonUtils.getString(transInfo, "pay_amt")));
            String productName = JsonUtils.getString(transInfo, "product_name");
            String productId = JsonUtils.getString(transInfo, "product_id");
            String status = JsonUtils.getString(transInfo, "trans_status");

            // Only the exact text SUCCESS counts as paid; any other status, including a missing
            // one, goes to the retry-or-remove branch.
            if (!TextUtils.isEmpty(status) && status.equals("SUCCESS")) {
                LogUtils2.log(PayOrderManager.TAG, "支付成功-->orderNo: " + orderNo);

                // Builds the purchase tracking payload from the saved server and role values plus
                // the order details; it is sent with a random 12-character event id.
                JSONObject properties = new JSONObject();
                properties.put("server_id", SdkPrefs.getServerId(pollTask.context));
                properties.put("server_name", SdkPrefs.getServerName(pollTask.context));
                properties.put("role_id", SdkPrefs.getRoleId(pollTask.context));
                properties.put("role_name", SdkPrefs.getRoleName(pollTask.context));
                properties.put("order_no", orderNo);
                properties.put("product_name", productName);
                properties.put("product_id", productId);
                properties.put("amounts", amount);
                properties.put("uid", UserInfo.uid);
                TrackReporter.trackChannelDot("toutiao_sdk", 0, IntentUtils.randomString(12), "purchase", properties.toString());


                // Reports the purchase with quantity 1, currency CNY and success true. The order
                // is then removed using the trans_no from the reply, not the task's orderNo.
                TouTiaoSdk.getInstance(pollTask.context).purchase("支付", productName, productId, 1, "", "CNY", true, orderNo, amount);
                pollTask.manager.removeOrder(pollTask.manager.context, orderNo);
            } else {
                if (pollTask.retryOnFail) {
                    LogUtils2.log(PayOrderManager.TAG, "订单" + orderNo + "查询剩余次数：" + pollTask.remaining);
                    // The next poll also carries the reply's trans_no as the order number.
                    pollTask.manager.schedulePoll(pollTask.context, pollTask.remaining, pollTask.order, orderNo, pollTask.retryOnFail);
                } else {
                    LogUtils2.log(PayOrderManager.TAG, "支付失败，删除订单：" + orderNo);
                    pollTask.manager.removeOrder(pollTask.manager.context, orderNo);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only printed. No retry is scheduled, and the order stays in the
            // file until a later poll.
            e.printStackTrace();
        }
    }
}
