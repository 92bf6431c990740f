/*
 * Asks a backend whether a finished order should be reported, and hands the reply to the caller's
 * JsonHttpCallback. sendOrderControl collects the current time, the ids kept in SdkPrefs, the
 * device id, the logged-in uid and the order number and amount into one map. It signs that map and
 * then sends it with HttpUtils.requestGet.
 */
package com.dalterio.module.toutiao;

import android.content.Context;

import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.device.DeviceIdentifier;
import com.dalterio.framework.http.HttpUtils;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.module.account.storage.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class TouTiaoControlRequest {
  private static final String STYPE = "1";
  private static final String CONTROL_URL = "https://datacollect.solrotra.com/v1/sy/cbl-control";
  private static final String AD_TYPE = "toutiao";

  public static void sendOrderControl(Context context,
                                      String order_no,
                                      String order_amt,
                                      JsonHttpCallback callback) {

    HashMap<String, String> params = new HashMap<>();
    params.put("tm", TimeUtils.now() + "");
    params.put("cch_id", SdkPrefs.getCchId(context));
    params.put("app_id", SdkPrefs.getAppId(context));
    params.put("os", "android");
    params.put("device_id", DeviceIdentifier.getInstance().getDeviceId(context));
    params.put("ad_type", AD_TYPE);
    params.put("uid", UserInfo.uid);
    params.put("r_order_no", order_no);
    params.put("order_amt", order_amt);

    params.put("md_id", SdkPrefs.getMdId(context));
    params.put("stype", STYPE);
    // Runs after every put so the signer sees the full parameter map, including md_id and stype;
    // the decrypted config from ConfigDecryptor is passed in with it.
    RequestSigner.addSignature(params, ConfigDecryptor.getInstance().getConfig(context));
    HttpUtils.requestGet(CONTROL_URL, params, callback);
  }

}
