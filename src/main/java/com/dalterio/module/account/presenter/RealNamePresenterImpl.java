/*
 * Reads and submits real-name verification data through AccountApi. hideLoading fetches the
 * current verification state and copies it into an OrderInfo, choosing which fields to fill from
 * the "id_confirm" value. For one case it writes to the static OrderInfo.Extra fields instead.
 * showPayResult passes its five arguments to doSubmitRealName, which submits them and relays
 * success or failure to the controller. Every error path reports through onResultCode, using
 * status 0 when no server status is available.
 */
package com.dalterio.module.account.presenter;

import android.app.Activity;

import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.contract.PayResultContract;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.data.OrderInfo;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNamePresenterImpl implements PayResultContract.PayResultView {

    private Activity activity;
    private PayResultContract.PayResultPresenter controller;

    public RealNamePresenterImpl(Activity activity, PayResultContract.PayResultPresenter controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void hideLoading() {
        try {
            // Parses the body without checking response.code, and calls onOrderLoaded once parsing
            // finishes, whichever branch ran.
            AccountApi.fetchVersionInfo(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    try {
                        OrderInfo order = new OrderInfo();
                        JSONObject jsonObject = new JSONObject(response.data);
                        if (jsonObject.has("id_confirm")) {
                            order.callbackUrl = jsonObject.getString("id_confirm");
                        }

                        // Covers the case with no "id_confirm" value: only the name and the ID
                        // number are copied.
                        if (order.callbackUrl == null) {
                            if (jsonObject.has("real_name")) {
                                order.orderNo = jsonObject.getString("real_name");
                            }
                            if (jsonObject.has("id_number")) {
                                order.subject = jsonObject.getString("id_number");
                            }
                        } else if (order.callbackUrl.equals("1")) {
                            if (jsonObject.has("real_name")) {
                                order.orderNo = jsonObject.getString("real_name");
                            }

                            if (jsonObject.has("id_number")) {
                                order.subject = jsonObject.getString("id_number");
                            }

                            if (jsonObject.has("age")) {
                                order.amount = jsonObject.getString("age");
                            }
                        } else if (order.callbackUrl.equals("2")) {
                            JSONObject extraObj = JsonUtils.getJsonObject(jsonObject, "zxb_id_info");
                            // The zxb id info goes into the static Extra fields.
                            if (extraObj.has("id_number")) {
                                // These fields are static, so the values outlive this call and are
                                // seen by every OrderInfo user; they are not cleared when a later
                                // response takes another branch.
                                OrderInfo.Extra.KEY_PRIMARY = extraObj.getString("id_number");
                            }
                            if (extraObj.has("real_name")) {
                                OrderInfo.Extra.KEY_SECONDARY = extraObj.getString("real_name");
                            }
                        }
                        controller.onOrderLoaded(order);
                    } catch (Exception e) {
                        e.printStackTrace();
                        TrackReporter.reportResponseError(activity, ServerUrls.idConfirmUrl);
                        controller.onResultCode(0, null);
                    }
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    // A request failure is reported the same way as a parse failure: status 0 with
                    // no message, and the server's status and text are dropped.
                    controller.onResultCode(0, null);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onResultCode(0, null);
        }
    }

    @Override
    public void showPayResult(String bankId, String accountName, String tradeStatus, String algorithm, String accountNo) {
        // 执行实名认证
        doSubmitRealName(bankId, accountName, tradeStatus, algorithm, accountNo);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    private void doSubmitRealName(String bankId, String accountName, String tradeStatus, String algorithm, String accountNo) {
        try {
            // On success the server message goes to onRetry. A failure forwards the real status
            // and errorMsg, while a call-time JSONException gives status 0 with a fixed text.
            AccountApi.submitRealNameVerify(activity, bankId, accountName, tradeStatus, algorithm, accountNo, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    controller.onRetry(response.message);
                }

                @Override
                public void handleFailure(int status, String errorMsg) {
                    controller.onResultCode(status, errorMsg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            controller.onResultCode(0, "实名认证数据组装异常！");
        }
    }
}
