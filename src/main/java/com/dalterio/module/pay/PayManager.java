/*
 * Takes a payment from order creation to the web payment dialog. pay stores the caller's callback
 * on the shared singleton and calls OrderApi.createOrder. On success, startRaStarPay turns
 * trade_data into URL-encoded query parameters, adds session and device fields, appends them to
 * the pay-center URL and shows a new PayDialog that replaces any earlier one. On failure,
 * handleError picks a dialog by error code. startSwitchPay is a static variant that takes ready
 * trade data and a URL, skips order creation, and reports to its own callback.
 */
package com.dalterio.module.pay;

import android.app.Activity;
import android.content.Context;

import com.dalterio.framework.callback.RSActionCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceBottomEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.common.IdVerifyDialog;
import com.dalterio.module.common.TipsDialog;
import com.dalterio.module.toutiao.TouTiaoSdk;
import com.dalterio.sdk.SdkManager;
import com.dalterio.sdk.payinfo.PayInfoBean;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付管理类
 */
public class PayManager {

    /**
     * Created lazily: getInstance reads the field without a lock, and only createInstance takes
     * the class lock to create it once.
     */
    private static PayManager instance;

    /**
     * Replaced on every pay call, so a second pay before the first order answers changes the
     * callback that the first response will use.
     */
    private RSActionCallback callback;
    private PayDialog payDialog;

    public static PayManager getInstance() {
        return instance != null ? instance : createInstance();
    }

    private PayManager() {
    }

    private static PayManager createInstance() {
        synchronized (PayManager.class) {
            if (instance == null) {
                instance = new PayManager();
            }
            return instance;
        }
    }

    public void clearCallback() {
        this.callback = null;
    }

    public static void startSwitchPay(Activity activity, String url, String tradeData, final RSActionCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String orderNo;
        try {
            JSONObject jsonObject = new JSONObject(tradeData);

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jsonObject.has(key)) {
                    String value = jsonObject.getString(key);
                    // Every top-level key is copied with its value URL-encoded as UTF-8, and
                    // getString turns numbers into text. Example: {"mht_trade_no":"A 1","amt":6}
                    // becomes mht_trade_no=A+1 and amt=6.
                    params.put(key, URLEncoder.encode(value, "UTF-8"));
                }
            }

            // mht_trade_no is required; without it the JSONException reaches the catch and the
            // callback fails.
            orderNo = jsonObject.getString("mht_trade_no");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed("server pay data parse exception!");
            return;
        }

        // These four keys are put after the loop, so they overwrite any same-named trade entries,
        // and they skip the URLEncoder step used above.
        params.put("m_ext", "SwitchPay");
        // The token comes from SdkPrefs here, whereas startRaStarPay uses UserInfo.accessToken.
        params.put("access_token", SdkPrefs.getToken(activity));
        params.put("md_id", SdkPrefs.getMdId(activity));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(activity));

        String newPayUrl = RequestSigner.appendRawQuery(url, params);

        // The dialog is local, so it is not stored in payDialog and a later startRaStarPay will
        // not dismiss it.
        PayDialog payDialog = new PayDialog(activity, newPayUrl, callback, orderNo);
        payDialog.show();
    }

    public void pay(Activity activity, PayInfoBean payInfo, RSActionCallback callback) {
        this.callback = callback;
        createOrder(activity, payInfo);
    }

    private void createOrder(final Activity activity, PayInfoBean payInfo) {
        OrderApi.createOrder(activity, payInfo, new JsonHttpCallback() {

            @Override
            public void onDataReceived(ApiResponse response) {
                // response.data has to be a JSON string holding a trade_data object, as parsed in
                // startRaStarPay.
                startRaStarPay(activity, response.data);
            }

            @Override
            public void handleFailure(int code, String message) {
                handleError(activity, code, message);
            }

        });
    }

    /**
     * Turns a failed createOrder into UI. Codes -5021 to -5024 show a TipsDialog and fail at once.
     * -5014 and 5014 show a two-button prompt and fail only after the user picks a button. Any
     * other code fails straight away with the server message.
     */
    private void handleError(final Activity activity, int code, final String message) {
        switch (code) {
            case -5021:
            case -5022:
            case -5023:
            case -5024:
                TipsDialog cDialog = new TipsDialog(activity, true, "type", message, new TipsDialog.TipsConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                cDialog.show();
                callback.onFailed(message);
                break;
            case -5014:
                // Both buttons of this prompt report the localized tip text rather than the server
                // message.
                final String noVerifyTip = activity.getString(ResourceUtils.getStringId("rsdk_common_not_verify_pay_tips", activity));
                String nextTime = activity.getString(ResourceUtils.getStringId("rsdk_common_next_time", activity));
                String gotoVerify = activity.getString(ResourceUtils.getStringId("rsdk_common_goto_verify", activity));
                DialogUtils.showConfirmDialogWithAnim(activity, true, noVerifyTip, nextTime, gotoVerify, new TipsDialog.TipsListener() {
                    @Override
                    public void onConfirm() {
                        IdVerifyDialog idDialog = new IdVerifyDialog(activity, false, new IdVerifyDialog.VerifyCallback() {
                            @Override
                            public void onClosed() {

                            }
                        });
                        idDialog.showAnim(new BounceBottomEnter())
                                .dismissAnim(new ZoomOutExit())
                                .dimEnabled(true) // 开启window半透明黑色背景
                                .show();
                        // The payment fails as soon as the verification dialog opens, and its
                        // onClosed does nothing, so nothing here retries the order.
                        callback.onFailed(noVerifyTip);
                    }

                    @Override
                    public void onCancel4() {
                        callback.onFailed(noVerifyTip);
                    }
                });
                break;
            case 5014:
                String cancelStr = activity.getString(ResourceUtils.getStringId("rsdk_common_cancel", activity));
                String gotoBind = activity.getString(ResourceUtils.getStringId("rsdk_common_goto_bind", activity));
                DialogUtils.showConfirmDialogWithAnim(activity, true, message, cancelStr, gotoBind, new TipsDialog.TipsListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm calls SdkManager.onBackground before failing with the server
                        // message; cancel only fails.
                        SdkManager.getInstance().onBackground();
                        callback.onFailed(message);
                    }

                    @Override
                    public void onCancel4() {
                        callback.onFailed(message);
                    }
                });
                break;
            default:
                callback.onFailed(message);
        }
    }

    private void startRaStarPay(Activity activity, String responseTradeData) {
        HashMap<String, String> params = new HashMap<>();

        String orderNo;
        try {
            JSONObject jsonObject = new JSONObject(responseTradeData);
            // The parameters come from the nested trade_data object, not from the top level of the
            // response.
            jsonObject = jsonObject.getJSONObject("trade_data");

            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (jsonObject.has(key)) {
                    String value = jsonObject.getString(key);
                    params.put(key, URLEncoder.encode(value, "UTF-8"));
                }
            }

            orderNo = jsonObject.getString("mht_trade_no");

            // When isEnabled() is true on the SDK checked here, the order is added to
            // PayOrderManager, scheduled, and logged as a checkout. A missing trade_amt or subject
            // then throws, and the catch below aborts the payment.
            if (TouTiaoSdk.getInstance((Context) activity).isEnabled()) {
                PayInfoBean info = new PayInfoBean();
                info.setOrderNo(jsonObject.getString("mht_trade_no"));
                info.setMoney(jsonObject.getString("trade_amt"));
                PayOrderManager.getInstance(activity).addOrder(activity, info);
                PayOrderManager.getInstance(activity).scheduleOrder(info, true);
                TouTiaoSdk.getInstance((Context) activity).logCheckout(activity, orderNo,
                        jsonObject.getString("subject"), "", jsonObject.getString("trade_amt"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed("server pay data parse exception!");
            return;
        }

        // 拼接最终参数
        params.put("m_ext", "RaStarPay");
        params.put("access_token", UserInfo.accessToken);
        params.put("md_id", SdkPrefs.getMdId(activity));
        params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(activity));

        // 直接拼接到URL上
        String newPayUrl = RequestSigner.appendRawQuery(ServerUrls.payCenterUrl, params);

        // An earlier dialog still held here is dismissed before the new one replaces it, so only
        // one dialog opened through pay stays up.
        if (payDialog != null) {
            if (payDialog.isShowing()) {
                payDialog.dismiss();
            }
            payDialog = null;
        }
        payDialog = new PayDialog(activity, newPayUrl, callback, orderNo);
        payDialog.show();
    }

}
