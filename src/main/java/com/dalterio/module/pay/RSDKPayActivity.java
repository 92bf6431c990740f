/*
 * Reads pay type, data and source from the launch extras and, for PAY_TYPE_UPOP, handles the
 * result delivered to onActivityResult. That result arrives as a pay_result extra and goes to the
 * static sCallback only when the source is SOURCE_GAME_PAY. onDestroy clears sCallback, so it has
 * to be assigned before each launch.
 */
package com.dalterio.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSActionCallback;

/**
 * SDK支付界面
 */
public class RSDKPayActivity extends Activity {

    private static final int STATE_FAILED = 2;

    /**
     * Public and static, so code outside assigns it before starting the activity; onDestroy nulls
     * it.
     */
    public static RSActionCallback sCallback;
    private String payType;
    private String payData;
    private String payDataExt;
    private String paySource;
    private static final int INVALID_CODE = -1;

    public static final String EXTRA_PAY_SOURCE = "pay_source";
    public static final String EXTRA_PAY_TYPE = "payType";
    public static final String EXTRA_PAY_DATA = "payData";
    public static final String EXTRA_PAY_DATA_EXT = "payDataExt";

    public static final String SOURCE_RS_PAY = "rs_pay";
    public static final String SOURCE_GAME_PAY = "game_pay";

    public static final String PAY_TYPE_UPOP = "upopPay";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is ignored, and the activity stays open.
        if (null == data) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // Any other payType finishes as soon as a result with extras arrives. For
            // PAY_TYPE_UPOP, a pay_result other than success, fail or cancel (compared ignoring
            // case), or none at all, leaves the activity open.
            if (PAY_TYPE_UPOP.equals(payType)) {
                String result = bundle.getString("pay_result");
                if ("success".equalsIgnoreCase(result)) {
                    // 结果result表示支付的情况，返回"success"表示支付成功，"fail"表示支付失败，"cancel"表示支付取消
                    if (paySource.equals(SOURCE_GAME_PAY)) {
                        if (sCallback != null) {
                            sCallback.onSuccess(new Bundle());
                        }
                    }
                    finish();
                } else if ("fail".equalsIgnoreCase(result)) {
                    if (paySource.equals(SOURCE_GAME_PAY)) {
                        if (sCallback != null) {
                            sCallback.onFailed("银联支付失败！");
                        }
                    }
                    finish();
                } else if ("cancel".equalsIgnoreCase(result)) {
                    if (paySource.equals(SOURCE_GAME_PAY)) {
                        if (sCallback != null) {
                            sCallback.onCancel("银联支付取消！");
                        }
                    }
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检查参数
        Bundle extras = getIntent().getExtras();
        payType = extras.getString(EXTRA_PAY_TYPE);
        payData = extras.getString(EXTRA_PAY_DATA);
        payDataExt = extras.getString(EXTRA_PAY_DATA_EXT);
        paySource = extras.getString(EXTRA_PAY_SOURCE);

        // Either value being empty fails the callback for SOURCE_GAME_PAY, and onCreate returns
        // before the switch.
        if (TextUtils.isEmpty(payType) || TextUtils.isEmpty(payData)) {
            if (paySource.equals(SOURCE_GAME_PAY)) {
                if (sCallback != null) {
                    sCallback.onFailed("支付参数不正确！");
                }
            }
            return;
        }

        // 开始支付
        switch (payType) {
            // PAY_TYPE_UPOP is the only type handled; any other type falls through the switch
            // without action.
            case PAY_TYPE_UPOP:
                startPay(payData);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sCallback = null;
    }

    private void startPay(String payData) {
    }

}
