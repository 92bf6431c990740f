/*
 * Keeps unfinished payment orders in an encrypted file under the app's files directory and polls
 * the server about them. addOrder and removeOrder each rewrite the whole file from what loadOrders
 * returns; all three are synchronized on the instance. scheduleOrder and scheduleOrders post
 * OrderPollTask runnables to a main-looper Handler with a 10-second delay. Each task's callback
 * then either removes the order or calls schedulePoll again with one fewer poll left, and
 * stopPolling clears all pending tasks.
 */
package com.dalterio.module.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayOrderManager {
    static final String TAG = "PayUtils";
    private static final String ORDERS_DIR = "solrotra_orders";
    private static final String ORDERS_FILE = "orders.config";
    /**
     * Single shared instance; the context passed on the first getInstance call is the one held
     * from then on.
     */
    private static PayOrderManager instance;
    Context context;
    /**
     * Main-looper handler, so queued queries start on the main thread and stopPolling can cancel
     * all of them with one call.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static byte[] LOCK = new byte[0];

    private PayOrderManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation under LOCK; later calls ignore their context argument.
     */
    public static PayOrderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new PayOrderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查订单缓存文件是否存在
     */
    public boolean hasOrdersFile() {
        // Unlike getOrdersFile, this only checks for the file and does not create it, though
        // getOrdersDir still creates the directory.
        File file = new File(getOrdersDir() + File.separator + ORDERS_FILE);
        try {
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getOrdersDir() {
        File dir = new File(context.getFilesDir() + File.separator + ORDERS_DIR);
        try {
            // Creates the orders directory under the app's files directory if it is absent.
            if (!dir.exists() && !dir.isFile()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private File getOrdersFile() {
        File file = new File(getOrdersDir() + File.separator + ORDERS_FILE);
        try {
            // Creates an empty file if it is missing, so callers see the file exist afterwards
            // unless creation failed.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 读取缓存的订单，获取历史未完成支付的订单
     */
    public synchronized List<PayInfoBean> loadOrders(Context context) {
        // getOrdersFile creates the file, so null mostly comes from an empty or unparsable file;
        // callers must treat null as no orders.
        if (!getOrdersFile().exists()) return null;

        String res = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(getOrdersFile()));
            String line;
            // Lines are joined without separators, so the stored ciphertext is read back as one
            // string.
            while ((line = reader.readLine()) != null) {
                res += line;
            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // An empty file means no saved orders; a parse failure also yields null through
        // parseOrders.
        if (res.equals("")) return null;

        LogUtils2.log(TAG, "orders list: " + parseOrders(res));

        return parseOrders(res);
    }

    /**
     * 添加一个订单，并写入文件保存
     */
    public synchronized void addOrder(Context context, PayInfoBean order) {
        // Read-modify-write of the whole list. Duplicates are not checked, so adding the same
        // order twice stores it twice.
        List<PayInfoBean> orders = loadOrders(context);
        if (orders == null) {
            orders = new ArrayList<>();
            orders.add(order);
        } else {
            orders.add(order);
        }

        LogUtils2.log(TAG, "添加List：" + orders);

        try {
            File file = getOrdersFile();
            if (file.exists()) {
                // Overwrites rather than appends, because the file holds one encrypted document
                // for the whole list.
                FileWriter writer = new FileWriter(file.getAbsolutePath(), false);
                writer.write(serializeOrders(orders));
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个订单
     */
    public synchronized void removeOrder(Context context, String orderNo) {
        List<PayInfoBean> orders = loadOrders(context);
        if (orders == null) {
            return;
        }

        String strings = "";
        List<PayInfoBean> list = new ArrayList<>();
        // Keeps every order whose number differs, so all entries with a matching number are
        // dropped, duplicates included.
        for (PayInfoBean info : orders) {
            if (!info.getOrderNo().equals(orderNo))
                list.add(info);
        }

        LogUtils2.log(TAG, "当前删除订单号：" + orderNo);
        LogUtils2.log(TAG, "剩余订单数量：" + list.size());

        try {
            File file = getOrdersFile();
            if (file.exists()) {
                // An empty remaining list serializes to "", leaving an empty file that loadOrders
                // then reads as null.
                strings = serializeOrders(list);

                FileWriter writer = new FileWriter(file.getAbsolutePath(), false);
                writer.write(strings);
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 序列化订单列表 {"order": [{}]}
     */
    private String serializeOrders(List<PayInfoBean> orders) {
        try {
            // Only order_no and money are stored, so other PayInfoBean fields are not persisted. A
            // null or empty list yields "".
            if (orders != null && orders.size() > 0) {
                JSONObject object = new JSONObject();
                JSONArray array = new JSONArray();
                for (int i = 0; i < orders.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("order_no", orders.get(i).getOrderNo());
                    obj.put("money", orders.get(i).getMoney());
                    array.put(obj);
                }
                object.put("order", array);
                // The file name is CryptoUtils' second argument here and in parseOrders' decrypt
                // call, so the two must stay in step.
                return CryptoUtils.encrypt(object.toString(), ORDERS_FILE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 反序列化解析订单列表
     */
    private List<PayInfoBean> parseOrders(String strings) {
        try {
            // Any decrypt or JSON error, such as a missing order array, makes the whole result
            // null rather than a partial list.
            JSONObject object = new JSONObject(CryptoUtils.decrypt(strings, ORDERS_FILE));
            List<PayInfoBean> orders = new ArrayList<>();
            JSONArray array = object.getJSONArray("order");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PayInfoBean order = new PayInfoBean();
                order.setOrderNo(obj.getString("order_no"));
                order.setMoney(obj.getString("money"));

                orders.add(order);
            }
            return orders;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 调度启动定时任务检查订单查询结果
     *
     * @param retryOnFail 查询结果失败是否继续轮询
     */
    public void scheduleOrders(List<PayInfoBean> orders, boolean retryOnFail) {
        if (orders == null || orders.size() == 0) return;

        LogUtils2.log(TAG, "当前订单数量：" + orders.size());

        for (PayInfoBean order : orders) {
            String orderNo = order.getOrderNo();
            order.getMoney();
            // Each saved order gets a count of 1, so it is queried once. If not paid, schedulePoll
            // gets 0 and stops, and the order stays saved.
            schedulePoll(context, 1, order, orderNo, retryOnFail);
        }
    }

    public void scheduleOrder(PayInfoBean order, boolean retryOnFail) {
        // A new order gets up to 30 queries, each at least 10 s after the previous reply, when
        // retryOnFail is true.
        schedulePoll(context, 30, order, order.getOrderNo(), retryOnFail);
    }

    /**
     * 10秒后访问接口查询一次
     */
    final void schedulePoll(Context context, int remainTimes, PayInfoBean order, String orderNo, boolean retryOnFail) {
        // remainTimes counts the queries still allowed. The task stores remainTimes - 1, which its
        // callback passes back here, e.g. 2 → task with 1 → task with 0 → stop.
        if (remainTimes < 1) {
            return;
        }
        Runnable queryTask = new OrderPollTask(this, context, order, retryOnFail, remainTimes - 1, orderNo);
        // The delay applies to every query, including the first.
        handler.postDelayed(queryTask, 10 * 1000);
    }

    public void stopPolling() {
        LogUtils2.log(TAG, "停止轮询订单");
        if (this.handler != null) {
            // A null token removes every pending callback and message on this handler. A query
            // already sent still reaches its callback, which may schedule again.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

}
