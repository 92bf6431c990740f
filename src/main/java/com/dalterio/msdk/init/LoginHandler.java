/*
 * Turns the server's login response into saved account state and a callback. For code 200, it
 * parses data, decrypts uinfo, saves id, name, vname and token to SdkPrefs, and refills the static
 * UserInfo cache. After that, the device check, post-login dialog and active flow run in that
 * order. Success is reported only when ActiveFlow completes, with a Bundle of token, uid and the
 * raw data string. Other codes fail, and one code shows a confirmation dialog first. Parse and
 * decrypt exceptions are reported to TrackReporter before failing.
 */
package com.dalterio.msdk.init;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSCLoginCallback;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.config.ServerUrls;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.common.TipsDialog;
import com.dalterio.module.common.WebDialog;
import com.dalterio.module.common.active.ActiveFlow;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.msdk.SJoyMSDK;

import org.json.JSONObject;

public class LoginHandler
{
    /**
     * 需要弹窗处理的错误码
     */
    private final static int LOGIN_USER_EXCEED = 1900023;

    public static void handleLoginResult(final Context context, String result, final RSCLoginCallback callback)
    {
        // A null or empty response fails at once, before any parsing.
        if (TextUtils.isEmpty(result))
        {
            callback.onFail("server data is null.");
            return;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(result);
            // getInt and getString throw if code or msg is missing, which sends control to the
            // outer catch.
            int code = jsonObject.getInt("code");
            final String msg = jsonObject.getString("msg");
            if (code == 200)
            {
                // data is read as a string and parsed again. The same raw string is later returned
                // to the game in the bundle.
                String data = jsonObject.getString("data");
                JSONObject dataJson = new JSONObject(data);
                // 登录信息
                String token = dataJson.getString("access_token");
                String uinfo = dataJson.getString("uinfo");
                // Optional keys default to "", so the isEmpty checks below skip their steps when a
                // key is absent.
                String cch_data = dataJson.has("cch_data") ? dataJson.getString("cch_data") : "";
                // 设备数据
                String deviceData = dataJson.has("device") ? dataJson.getString("device") : "";
                // 弹窗数据
                String dialogData = dataJson.has("dialog") ? dataJson.getString("dialog") : "";
                // 活跃接口数据
                String activeData = dataJson.has("app_active") ? dataJson.getString("app_active") : "";

                // 解密用户信息
                String uinfoDecrypt = CryptoUtils.decrypt(context, uinfo);
                // The encrypted uinfo is what UserInfo.uInfo keeps. Only the decrypted copy is
                // parsed for uid, uname, vname and openid.
                JSONObject userJson = new JSONObject(uinfoDecrypt);
                String userId = userJson.getString("uid");
                String username = userJson.getString("uname");
                String userVName = userJson.getString("vname");
                // openid becomes "" when it is missing or empty. The bundle later prefers it over
                // uid.
                String userOpenId = userJson.has("openid") && !TextUtils.isEmpty(userJson.getString("openid")) ? userJson.getString("openid") : "";

                // This check runs before anything is saved, so a rejected response leaves SdkPrefs
                // and UserInfo unchanged.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token))
                {
                    callback.onFail("服务端返回登录数据异常！");
                    return;
                }
                // 本地保存数据
                SdkPrefs.setUserId(context, userId);
                SdkPrefs.setUsername(context, username);
                SdkPrefs.setUservname(context, userVName);
                SdkPrefs.setToken(context, token);
                // 缓存账号信息
                UserInfo.clear();
                UserInfo.uid = userId;
                UserInfo.userName = username;
                UserInfo.vname = userVName;
                UserInfo.accessToken = token;
                UserInfo.uInfo = uinfo;
                UserInfo.openId = userOpenId;

                // 校验设备数据
                if (!TextUtils.isEmpty(deviceData))
                {
                    try
                    {
                        String deviceOldData = CryptoUtils.decrypt(context, deviceData);
                        JSONObject moreObj = new JSONObject(deviceOldData);
                        String id = JsonUtils.getString(moreObj, "id");
                        // If the decrypted device id equals this fixed value, the login is marked
                        // as new-device, login restarts through the SJoyMSDK singleton, and the
                        // callback gets onSwitchPlatform instead of onSuccess. Any other id clears
                        // the flag.
                        if ("JkRxRKO1".equals(id))
                        {
                            // 标记为新设备登录
                            SdkPrefs.setNewLogin(context, true);
                            // 重新登录
                            SJoyMSDK.getInstance().userLogin(context);
                            callback.onSwitchPlatform();
                            return;
                        } else
                        {
                            SdkPrefs.setNewLogin(context, false);
                        }
                    } catch (Exception e)
                    {
                        // A malformed device payload is only printed and login carries on. If the
                        // error comes before setNewLogin, the flag keeps its earlier value.
                        e.printStackTrace();
                    }
                }

                // 登录后弹窗
                if (!TextUtils.isEmpty(dialogData))
                {
                    try
                    {
                        JSONObject dialogObj = new JSONObject(dialogData);
                        if (dialogObj.has("logined"))
                        {
                            JSONObject infoObj = dialogObj.getJSONObject("logined");
                            if (infoObj != null)
                            {
                                String showUrl = JsonUtils.getString(infoObj, "url");
                                String showState = JsonUtils.getString(infoObj, "state");

                                // A state of "1" passes true and any other value, including a
                                // missing one, passes false. The dismiss listener is empty, so
                                // login goes on without waiting for the dialog.
                                DialogUtils.showWebDialogWithListener(context, "1".equals(showState), showUrl, new WebDialog.WebDismissListener() {
                                    @Override
                                    public void onDismiss2()
                                    {

                                    }
                                });
                            }
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                final Bundle bundle = new Bundle();
                // The token is read back from SdkPrefs, where the same value was saved above.
                bundle.putString("token", SdkPrefs.getToken(context));
                // The uid given to the game is the open id when there is one, otherwise the server
                // uid. For example, openid "" and uid "1001" gives "1001".
                bundle.putString("uid", TextUtils.isEmpty(UserInfo.openId) ? UserInfo.uid : UserInfo.openId);
                bundle.putString("data", data);
                if (!TextUtils.isEmpty(cch_data)) bundle.putString("cch_data", cch_data);

                // onSuccess is deferred until the active flow calls onComplete. activeData may be
                // "", and ActiveFlow decides how to handle that.
                ActiveFlow.runActiveFlow(context, activeData, new ActiveFlow.ActiveCallback()
                {
                    @Override
                    public void onComplete()
                    {
                        callback.onSuccess(bundle);
                    }
                });

            } else
            {
                // 该错误码走弹窗处理
                if (code == LOGIN_USER_EXCEED)
                {
                    // For LOGIN_USER_EXCEED, onFail fires only after the user confirms the dialog.
                    // context is cast to Activity here, so a non-Activity context throws and ends
                    // in the outer catch.
                    DialogUtils.showActivityDialog((Activity) context, code, msg, new TipsDialog.TipsConfirmListener()
                    {
                        @Override
                        public void onConfirm()
                        {
                            callback.onFail(msg);
                        }
                    });
                } else
                {
                    // All other non-200 codes fail at once with the server's msg.
                    callback.onFail(msg);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // The error is reported against the channel login url before onFail, whose message
            // includes the exception text.
            TrackReporter.reportResponseError(context, ServerUrls.channelLoginUrl);
            callback.onFail("login exception --> " + e.toString());
        }
    }
}
