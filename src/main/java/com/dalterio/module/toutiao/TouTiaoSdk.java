/*
 * Maps the TouTiaoReporter calls onto the AppLog and GameReportHelper libraries through one lazily
 * created instance. Whether anything is reported is fixed when that instance is built, from two
 * manifest meta-data values, and every reporting method checks that flag first and returns if it
 * is off. init2 is the only place that configures AppLog and BDConvert. Most events go straight to
 * GameReportHelper, while purchase first asks the backend through TouTiaoControlRequest and then
 * reports both to GameReportHelper and, through logPurchase, to TrackReporter.
 */
package com.dalterio.module.toutiao;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.game.GameReportHelper;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条SDK
 */
public class TouTiaoSdk implements TouTiaoReporter {
  static final String LOG_TAG = "TouTiao";
  private static final String APP_NAME_KEY = "RASTAR_TT_APPNAME";
  private static final String APP_ID_KEY = "RASTAR_TT_APPID";
  private static TouTiaoSdk instance;
  private Context context;
  /**
   * Stays false unless the constructor finds both meta-data values; while it is false every
   * reporting method returns at once, so a missing manifest key turns off all reporting without
   * any error.
   */
  private boolean enabled = false;
  public static final String SDK_NAME = "toutiao_sdk";
  public static final String EVENT_PURCHASE = "purchase";
  public static final String EVENT_CHECKOUT = "checkout";

  private TouTiaoSdk(Context context) {
    this.context = context;
    // Both APP_NAME_KEY and APP_ID_KEY must be non-empty in the app's meta-data; this runs once
    // per instance, so the flag cannot change after the singleton exists.
    if(!TextUtils.isEmpty(IntentUtils.getMetaData(context, APP_NAME_KEY)) && !TextUtils.isEmpty(IntentUtils.getMetaData(this.context, APP_ID_KEY))){
      enabled = true;
    }
  }

  /**
   * Builds the AppLog InitConfig from the app id meta-data and the channel id from SdkPrefs,
   * switches on session reporting, A/B, auto start and auto tracking, switches off IMEI, and
   * enables library logging only when SdkPrefs reports test mode.
   */
  private void configureAppLog(Activity activity) {
    InitConfig config = new InitConfig(IntentUtils.getMetaData(context, APP_ID_KEY), SdkPrefs.getCchId(context));
    config.setUriConfig(0);

    config.setEnablePlay(true);  // session上报

    config.setAbEnable(true);
    config.setAutoStart(true);

    config.setImeiEnable(false);
    config.setAutoTrackEnabled(true);
    config.setLogEnable(SdkPrefs.isSdkTest(context));
    AppLog.setEncryptAndCompress(true);
    BDConvert.getInstance().init(context, AppLog.getInstance());
    AppLog.init(context, config, activity);
  }

  @Override
  public void register(String method, boolean is_success) {
    if (!enabled)
      return;
    GameReportHelper.onEventRegister(method, is_success);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoRegister:method="+method + " is_success:="+is_success);

  }

  @Override
  public void login(String method, boolean is_success) {
    if (!enabled)
      return;
    GameReportHelper.onEventLogin(method, is_success);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoLogin:method="+method + " is_success:="+is_success);
  }

  /**
   * Creates the instance once with double-checked locking; the Context from the first call is
   * stored in it, and the Context passed to any later call is ignored.
   */
  public static TouTiaoSdk getInstance(Context context) {
    if (instance == null) {
      synchronized (TouTiaoSdk.class) {
        if (instance == null) {
          instance = new TouTiaoSdk(context);
        }
      }
    }
    return instance;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public void init2(Activity activity) {
    System.out.println("--->TouTiao init isReportData " + enabled);
    if (!enabled)
      return;
    try {
      configureAppLog(activity);
      // Integer.parseInt on the app id is needed only for this log line; a non-numeric value
      // throws here after AppLog is already configured, and the catch below prints it, so
      // endSession is not reached.
      LogUtils2.log(LOG_TAG, "toutiao-->initTouTiao:" + "appName-->" + IntentUtils.getMetaData(context, APP_NAME_KEY) + "  channel-->" + SdkPrefs.getCchId(context) + "  aid-->" + Integer.parseInt(IntentUtils.getMetaData(context, APP_ID_KEY)));
      endSession();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  @Override
  public void createGameRole(String roleId) {
    if (!enabled)
      return;
    GameReportHelper.onEventCreateGameRole(roleId);
    LogUtils2.log(LOG_TAG, "toutiao-->onEventCreateGameRole:roleId="+roleId );
  }

  @Override
  public void accessAccount(String accountType, boolean is_success) {
    if (!enabled)
      return;
    GameReportHelper.onEventAccessAccount(accountType, is_success);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoAccessAcount:account_type="+accountType + " is_success:="+is_success);
  }

  /**
   * startSession and endSession have empty bodies, so the endSession call in init2 changes
   * nothing.
   */
  public void startSession() {
  }

  public void endSession() {
  }

  /**
   * Sends a purchase record through TrackReporter rather than the AppLog library: server and role
   * fields come from SdkPrefs, order fields from the arguments and uid from UserInfo. The amount
   * is stored as the given string, so "6.99" stays "6.99"; any exception while building or sending
   * is printed and dropped.
   */
  public void logPurchase(Context context, String orderId, String productName, String productId, String paidAmount) {
    if (!enabled)
      return;
    try {
      JSONObject params = new JSONObject();
      params.put("server_id", SdkPrefs.getServerId(context));
      params.put("server_name", SdkPrefs.getServerName(context));
      params.put("role_id", SdkPrefs.getRoleId(context));
      params.put("role_name", SdkPrefs.getRoleName(context));

      params.put("order_no", orderId);
      params.put("product_name", productName);
      params.put("product_id", productId);
      params.put("amounts", paidAmount);
      params.put("uid", UserInfo.uid);
      // Each call passes a new 12-character random string from IntentUtils.randomString along with
      // SDK_NAME, the constant 1 and the EVENT_PURCHASE name.
      TrackReporter.trackChannelDot(SDK_NAME, 1, IntentUtils.randomString(12), EVENT_PURCHASE, params.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void trackEvent(String eventName, JSONObject body) {
    if (!enabled)
      return;
    // body must not be null, because the log line below calls body.toString().
    AppLog.onEventV3(eventName, body);
    LogUtils2.log(LOG_TAG, "toutiao-->"+eventName+"-->"+body.toString());
  }

  @Override
  public void setUserId(String userId) {
    if (!enabled)
      return;
    AppLog.setUserUniqueID(userId);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoUserUniqueId:"+userId);
  }

  @Override
  public void quest(String questId, String questType, String questName, int questNo, boolean isSuccess, String description) {
    if (!enabled) {
      return;
    }
    // quest, addToCart and accessPaymentChannel forward to GameReportHelper without writing a
    // LogUtils2 line, unlike the other event methods.
    GameReportHelper.onEventQuest(questId, questType, questName, questNo, isSuccess, description);
  }

  @Override
  public void updateLevel(int level) {
    if (!enabled)
      return;
    GameReportHelper.onEventUpdateLevel(level);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoUpdateLevel:Level="+level);
  }

  @Override
  public void viewContent(String content_type, String content_name, String content_id) {
    if (!enabled)
      return;

    GameReportHelper.onEventViewContent(content_type, content_name, content_id);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoViewContent:content_type="+content_type + " content_name:="+content_name + " content_id="+content_id);
  }

  @Override
  public void addToCart(String content_type, String content_name, String content_id, int content_num, boolean is_virtual_currency) {
    if (!enabled) {
      return;
    }
    GameReportHelper.onEventAddCart(content_type, content_name, content_id, content_num, is_virtual_currency);
  }

  @Override
  public void checkout(String content_type, String content_name, String content_id, int content_num, boolean is_virtual_currency, String virtual_currency, String currency, boolean is_success, int currency_amount) {
    if (!enabled){
      return;
    }
    // All nine arguments go to GameReportHelper.onEventCheckOut unchanged; currency_amount is
    // already an int, so no string-to-number conversion happens here as it does in purchase.
    GameReportHelper.onEventCheckOut(content_type, content_name, content_id, content_num, is_virtual_currency, virtual_currency, currency, is_success, currency_amount);
    LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoCheckout:content_type="+content_type + " content_name:="+content_name + " content_id="+content_id
                           + " content_num=" + content_num + " is_virtual_currency=" +  is_virtual_currency
                           + " virtual_currency="+virtual_currency + " currency="+currency + " is_success=" + is_success+ " currency_amount=" + currency_amount);
  }

  //后端控制purchase上报
  @Override
  public void purchase(String content_type, String content_name, String content_id, int content_num, String payment_channel,
                       String currency, boolean is_success, final String order_no, final String pay_money) {
    if (!enabled)
      return;
    // Nothing is reported until the backend replies: sendOrderControl sends order_no and
    // pay_money, and only its callback calls logPurchase and GameReportHelper, so this method
    // returns before any report is made.
    TouTiaoControlRequest.sendOrderControl(context, order_no, pay_money, new JsonHttpCallback() {
      @Override
      public void onDataReceived(ApiResponse response) throws JSONException {
        // A reply counts only when the body is non-empty, is_push is true and pay_money is
        // present; any other reply reports nothing for this order.
        if (!TextUtils.isEmpty(response.body)) {
          JSONObject obj = new JSONObject(response.body);
          if(JsonUtils.getBoolean(obj, "is_push") && obj.has("pay_money")) {
            // The server's pay_money replaces the caller's amount in both reports;
            // GameReportHelper gets it cut to an int, so "6.99" is sent as 6, while logPurchase
            // keeps the string "6.99".
            logPurchase(context,order_no,content_name,content_id,JsonUtils.getString(obj, "pay_money"));
            //后端控制上报
            GameReportHelper.onEventPurchase(content_type,content_name,content_id,content_num,payment_channel,currency, is_success, (int)Float.parseFloat(JsonUtils.getString(obj, "pay_money")));
            LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoPurchase:content_type="+content_type + " content_name:="+content_name + " content_id="+content_id
                    + " content_num=" + content_num + " payment_channel=" +  payment_channel
                    + " currency="+currency + " is_success=" + is_success+ " currency_amount=" + (int)Float.parseFloat(JsonUtils.getString(obj, "pay_money")));
          }
        }
      }

      @Override
      public void handleFailure(int errorCode, String errMsg) {
        // If the request fails, both reports use the caller's pay_money instead, converted the
        // same way, so "12.5" reaches GameReportHelper as 12.
        logPurchase(context,order_no,content_name,content_id,pay_money);
        //直传上报
        GameReportHelper.onEventPurchase(content_type,content_name,content_id,content_num,payment_channel,currency, is_success, (int)Float.parseFloat(pay_money));
        LogUtils2.log(LOG_TAG, "toutiao-->setTouTiaoPurchase:content_type="+content_type + " content_name:="+content_name + " content_id="+content_id
                + " content_num=" + content_num + " payment_channel=" +  payment_channel
                + " currency="+currency + " is_success=" + is_success+ " currency_amount=" + (int)Float.parseFloat(pay_money));
      }
    });
  }

  @Override
  public void accessPaymentChannel(String payment_channel, boolean is_success) {
    if (!enabled)
      return;
    GameReportHelper.onEventAccessPaymentChannel(payment_channel, is_success);
  }

  /**
   * Builds the same fields as logPurchase but tags the record EVENT_CHECKOUT; checkout does not
   * call it, so the record is sent only when some caller invokes this method directly.
   */
  public void logCheckout(Context context, String orderId, String productName, String productId, String paidAmount) {
    if (!enabled)
      return;
    try {
      JSONObject params = new JSONObject();
      params.put("server_id", SdkPrefs.getServerId(context));
      params.put("server_name", SdkPrefs.getServerName(context));
      params.put("role_id", SdkPrefs.getRoleId(context));
      params.put("role_name", SdkPrefs.getRoleName(context));

      params.put("order_no", orderId);
      params.put("product_name", productName);
      params.put("product_id", productId);
      params.put("amounts", paidAmount);
      params.put("uid", UserInfo.uid);
      TrackReporter.trackChannelDot(SDK_NAME, 1, IntentUtils.randomString(12), EVENT_CHECKOUT, params.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
