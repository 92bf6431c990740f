package com.dalterio.module.toutiao;

import android.app.Activity;

import org.json.JSONObject;

/**
 * @Description : 头条上报SDKs
 */
public interface TouTiaoReporter {

  /**
   * 头条初始化
   *
   * @param activity 上下文
   */
  void init2(Activity activity);

  /**
   * 设置userId
   *
   * @param userId 用户id
   */
  void setUserId(String userId);

  /**
   * 当用户浏览了具体游戏内的物品详情时，我们可以记录这些信息用于分析或个性化推荐相关内容。
   *
   * @param contentType 游戏内商品的内容类型
   * @param contentName 游戏内商品的内容名称
   * @param contentId   游戏内商品的内容id
   */
  void viewContent(String contentType, String contentName, String contentId);

  /**
   * 当用户充值时
   *
   * @param contentType       填写支付商品的内容类型
   * @param contentName       填写支付商品的内容名称
   * @param contentId         填写支付商品的内容id
   * @param contentNum        填写支付商品的内容数量
   * @param paymentChannel    支付渠道 例如`微信支付` `支付宝`等
   * @param currency          支付币种 例如 CNY，美元USD,EUR
   * @param isSuccess         是否支付成功
   * @param orderNo           订单号
   * @param payMoney          支付金额
   */
  void purchase(String contentType, String contentName, String contentId, int contentNum,
                String paymentChannel, String currency, boolean isSuccess, String orderNo,
                String payMoney);

  /**
   * 当你需要跟踪记录用户将游戏内商品加入购物车时的行为
   *
   * @param contentType           游戏内商品的内容类型
   * @param contentName           游戏内商品的内容名称
   * @param contentId             游戏内商品的内容id
   * @param contentNum            游戏内商品的内容数量
   * @param virtualCurrency       是否使用游戏虚拟币
   */
  void addToCart(String contentType, String contentName, String contentId, int contentNum, boolean virtualCurrency);

  /**
   * 记录任务完成情况
   *
   * @param questId     任务id
   * @param questType   任务类型
   * @param questName   任务名称
   * @param questNo     任务序号
   * @param isSuccess   是否成功
   * @param description 描述
   */
  void quest(String questId, String questType, String questName, int questNo, boolean isSuccess, String description);

  /**
   * Records a checkout with the item details, whether game virtual currency is used and which one,
   * the payment currency, success, and the amount as an int.
   */
  void checkout(String contentType, String contentName, String contentId, int contentNum,
                       boolean isVirtualCurrency, String virtualCurrency, String currency,
                       boolean isSuccess, int currencyAmount);

  /**
   * 当你需要跟踪游戏中的某一个事件的时候
   *
   * @param eventName 将要跟踪的事件类型
   * @param body      参数对
   */
  void trackEvent(String eventName, JSONObject body);

  /**
   * 记录是否需要支付渠道授权操作，以及授权是否成功
   *
   * @param paymentChannel  支付渠道，需要事先提供好，如微信支付、支付宝支付等
   * @param is_success      是否授权成功
   *
   */
  void accessPaymentChannel(String paymentChannel, boolean is_success);

  /**
   * 当用户完成创建游戏角色时
   *
   * @param roleId 角色id
   */
  void createGameRole(String roleId);

  /**
   * 记录账号是否需要渠道授权操作，以及授权是否成功
   *
   * @param accountType  账号渠道，需要事先提供好，如QQ、微信等
   * @param is_success   是否授权成功
   *
   */
  void accessAccount(String accountType, boolean is_success);

  /**
   * 用户注册时，记录是否注册成功
   *
   * @param method      注册方式
   * @param is_success  是否注册成功
   *
   */
  void register(String method, boolean is_success);

  /**
   * 开发者在用户建立登录态时，记录是否登录成功
   *
   * @param method      登录方式 例如 区服、手机等
   * @param is_success  @is_success confirm a conversion as is_sucess:true
   */
  void login(String method, boolean is_success);

  /**
   * 当你需要跟踪记录用户将等级更新时
   *
   * @param level 等级
   */
  void updateLevel(int level);
}
