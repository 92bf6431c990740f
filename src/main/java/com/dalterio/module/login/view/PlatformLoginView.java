/*
 * Shows a third-party sign-in page with WeChat and QQ buttons behind a user-agreement toggle, and
 * passes the authorized account data on to a protocol presenter. bindData relies on the views that
 * createView looked up, and sets each button's look and click handler from the MUmengConfig flags.
 * Each login asks the Umeng share API for platform info through a listener from
 * createAuthListener. That listener packs the returned fields into JSON and hands them to
 * presenter.showProtocol, recording the platform in the static loginType. applyProtocol answers
 * response code 600010 with an unfreeze dialog which, once the account lookup succeeds, runs the
 * authorization again for the platform stored in loginType.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrotra.sdk.libs.logger.Logger;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.autologin.contract.ProtocolContract;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.common.UnfreezeAccountDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.LoginDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.login2.ThirdPartyLogin;
import com.dalterio.msdk.model.MUmengConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter-facing side of ProtocolContract: the ThirdPartyLogin object calls back
 * into loadProtocol and applyProtocol, while this view drives it through onStart, onStop and
 * showProtocol.
 */
public class PlatformLoginView extends BaseView<PlatformLoginView> implements ProtocolContract.ProtocolPresenter {

    private final String viewTag = "UserPlatformLoginView";

    private LoginDialog loginDialog;
    /**
     * Set once in the constructor through setPresenter, so it is non-null by the time bindData or
     * reset call onStart and onStop on it.
     */
    private ProtocolContract.ProtocolView presenter;

    private ImageButton agreeButton;
    private Button wechatButton;
    private Button qqButton;
    private TextView agreementText;
    private TextView privacyPolicyText;

    /**
     * Mirrors the agreement toggle's image and decides whether a login click authorizes at once or
     * first shows the privacy dialog.
     */
    private boolean agreed = false;
    // Type of the last third-party login: "7" for QQ, "4" for WeChat
    public static String loginType = "";

    public PlatformLoginView(Activity activity, PageManager pageManager) {
        super(activity, pageManager);
        // The presenter is built around this view, so callbacks from ThirdPartyLogin reach
        // loadProtocol and applyProtocol here.
        setPresenter(new ThirdPartyLogin(this));
    }

    @Override
    protected void bindData() {
        // The presenter is started before any listener is wired, so it is running before the first
        // login click can reach it.
        presenter.onStart();
        // Every bind starts unchecked, even if the toggle was on when the page was last shown, so
        // the flag and the image below stay in step.
        agreed = false;
        agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        // Each tap flips the flag and swaps the drawable between the two status images; the tap is
        // reported before the state changes.
        agreeButton.setOnClickListener((v) -> {
            TrackReporter.reportNode(activity,"click_login_home_user_agreement");

            if (agreed) {
                agreed = false;
                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));

            } else {
                agreed = true;
                agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
            }

        });
        // The agreement and privacy labels open their web pages directly and do not change the
        // toggle state.
        agreementText.setOnClickListener(v -> DialogUtils.openWebPage(activity, WebPageUrls.userAgreementPageUrl));
        privacyPolicyText.setOnClickListener(v -> DialogUtils.openWebPage(activity, WebPageUrls.privacyPageUrl));

        // Three mutually exclusive branches cover both platforms, WeChat only and QQ only; when
        // both flags are false, none runs and the buttons keep their layout defaults with no click
        // handlers.
        if (MUmengConfig.isShowWX && MUmengConfig.isShowQQ) {
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_wechat", activity));
            wechatButton.setOnClickListener(v -> {
                // Without agreement the click shows the privacy dialog and returns, so
                // authorization only continues from its confirm callback; the direct-login node is
                // reported only on the already-agreed path.
                if (!agreed) {
                    //点击同意的时候就不弹出
                    TrackReporter.reportNode(activity,"show_polymerization_weixin_index");
                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            // Confirming in the dialog also turns the toggle on, so later clicks
                            // go straight to authorization without showing the dialog again.
                            agreed = true;
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());
                        }
                    }).setTag("weixin_login_tag").setRegisterMode(false).show();
                    return;
                }

                // A fresh listener is created for every request, so each authorization gets its
                // own callbacks.
                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());
                TrackReporter.reportNode(activity,"login_login_home_weixin");

            });
            qqButton.setVisibility(View.VISIBLE);
            qqButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_qq", activity));
            qqButton.setOnClickListener(v -> {
                if (!agreed) {
                    TrackReporter.reportNode(activity,"show_polymerization_qq_index");
                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            agreed = true;
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());
                        }
                    }).setTag("qq_login_tag").setRegisterMode(false).show();
                    return;
                }
                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());
                TrackReporter.reportNode(activity,"login_login_home_qq");

            });
        }

        // With only WeChat enabled, the second button slot is hidden and the first keeps the
        // WeChat image and handler.
        if (MUmengConfig.isShowWX && !MUmengConfig.isShowQQ) {
            //隐藏QQ 、显示WX
            qqButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_wechat", activity));
            wechatButton.setOnClickListener(v -> {
                if (!agreed) {
                    //点击同意的时候就不弹出
                    TrackReporter.reportNode(activity,"show_polymerization_weixin_index");
                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            agreed = true;
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());
                        }
                    }).setTag("weixin_login_tag").setRegisterMode(false).show();
                    return;
                }
                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());
                TrackReporter.reportNode(activity,"login_login_home_weixin");


            });
        }

        // With only QQ enabled, the QQ login is placed in the first button slot, with the QQ
        // drawable and QQ handler, and the second slot is hidden, so exactly one button is
        // visible.
        if (!MUmengConfig.isShowWX && MUmengConfig.isShowQQ) {
            qqButton.setVisibility(View.GONE);
            wechatButton.setVisibility(View.VISIBLE);
            wechatButton.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_login_qq", activity));
            wechatButton.setOnClickListener(v -> {
                if (!agreed) {
                    TrackReporter.reportNode(activity,"show_polymerization_qq_index");
                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            agreed = true;
                            agreeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                            UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());
                        }
                    }).setTag("qq_login_tag").setRegisterMode(false).show();
                    return;
                }

                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());
                TrackReporter.reportNode(activity,"login_login_home_qq");

            });
        }


    }

    @Override
    public PlatformLoginView reset() {
        // The stored platform is cleared and the presenter stopped before the base reset runs, so
        // a retry in applyProtocol after reset matches neither "7" nor "4".
        loginType = null;
        presenter.onStop();
        return super.reset();
    }

    /**
     * Each callback pairs with the loading state: onStart shows it, and onComplete, onError and
     * onCancel all hide it.
     */
    private UMAuthListener createAuthListener() {
        return new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.i(share_media.toString() + "授权开始");
                showLoadingState();

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                hideLoading();
                // A null result map ends the flow after hiding the loading state, with no toast
                // and no presenter call.
                if (map != null) {
                    String openid = map.get("openid");
                    String unionid = map.get("unionid");
                    String uid = map.get("uid");
                    String name = map.get("name");
                    String gender = map.get("gender");
                    String iconurl = map.get("iconurl");
                    Logger.i(share_media.toString() + "授权成功: openid:" + openid);
                    Logger.i(share_media.toString() + "授权成功: unionid:" + unionid);
                    Logger.i(share_media.toString() + "授权成功: uid:" + uid);
                    Logger.i(share_media.toString() + "授权成功: name:" + name);
                    Logger.i(share_media.toString() + "授权成功: gender:" + gender);
                    Logger.i(share_media.toString() + "授权成功: iconUrl:" + iconurl);

                    // The six fields go into one JSON object, with the display name passed through
                    // EncodeUtils.encode; a null value removes that key, because JSONObject.put
                    // with null drops the mapping.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("openid", openid);
                        jsonObject.put("unionid", unionid);
                        jsonObject.put("uid", uid);
                        jsonObject.put("name", EncodeUtils.encode(name));
                        jsonObject.put("gender", gender);
                        jsonObject.put("iconurl", iconurl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The assignment inside the argument stores the platform code in the static
                    // field before the call, which lets applyProtocol repeat the same platform
                    // later. A platform other than QQ or WeChat leads to no presenter call.
                    if (SHARE_MEDIA.QQ == share_media) {
                        //QQ登录
                        presenter.showProtocol(unionid, jsonObject.toString(), loginType = "7");

                    } else if (SHARE_MEDIA.WEIXIN == share_media) {
                        //微信登录
                        presenter.showProtocol(unionid, jsonObject.toString(), loginType = "4");

                    }

                }

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // The not-installed case is recognized only by an exact match on the whole error
                // message; any other text, including a null message, gets the generic failure
                // toast.
                Logger.i("授权失败：" + throwable.getMessage());
                hideLoading();
                if ("错误码：2008 错误信息：没有安装应用".equals(throwable.getMessage())) {
                    ToastUtils.showShort(activity.getApplicationContext(),"未安装该应用，请注册登录!");
                } else {
                    ToastUtils.showShort(activity.getApplicationContext(),"第三方登录授权失败");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                Logger.i(share_media.toString() + "授权取消");

                // A cancelled authorization shows a toast and clears the loading state, and
                // nothing reaches the presenter.
                ToastUtils.showShort(activity.getApplicationContext(),"已取消授权");
                hideLoading();
            }
        };
    }

    @Override
    public void onError2(int errorCode, String errorMsg) {
        super.onError2(errorCode, errorMsg);
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void restoreState() {
        super.restoreState();
    }

    @Override
    public void setPresenter(ProtocolContract.ProtocolView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent; the layout and every view id are looked up by resource name
        // through ResourceUtils, so renaming a resource breaks the lookup at run time rather than
        // at compile time.
        View view = inflater.inflate(ResourceUtils.getLayoutId("rsdk_user_login_platform_layout", activity), null);
        wechatButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_btn1", activity));
        qqButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_btn2", activity));
        agreeButton = view.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_ra_agree_ibtn", activity));
        agreementText = view.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_ra_agree_btn", activity));
        privacyPolicyText = view.findViewById(ResourceUtils.getViewId("rsdk_user_login_platform_ra_agree_privacy_policy_btn", activity));

        return view;
    }

    @Override
    public void loadProtocol(String tag) {
        if (activity != null) {
            TrackReporter.reportError(activity, new JsonHttpCallback() {
                @Override
                public void handleFailure(int errorCode, String errorMsg) {

                }

                @Override
                public void onDataReceived(ApiResponse response) {
                    int getCode = response.code;

                }
            });
        }
    }

    @Override
    public void applyProtocol(ApiResponse data) {
        if (data.code == 600010) {
            if (null == activity) {
                return;
            }
            // The dialog shows the server's message; confirming starts the account lookup, and
            // refusing reports a failed login and dismisses the host dialog.
            new UnfreezeAccountDialog(activity, new UnfreezeAccountDialog.UnfreezeCallback() {
                @Override
                public void onConfirm() {
                    String vname = null;
                    // With no data payload, the confirm does nothing further and no request is
                    // sent.
                    if (TextUtils.isEmpty(data.data)) {
                        return;
                    }
                    // The "u_info" field is decrypted with the key from ConfigDecryptor, then
                    // parsed again to read "vname"; a parse failure leaves vname null, so the
                    // method returns at the check below.
                    try {
                        JSONObject jsonObject = new JSONObject(data.data);
                        String string = JsonUtils.getString(jsonObject, "u_info");
                        String config = ConfigDecryptor.getInstance().getConfig(activity);
                        String s = CryptoUtils.decrypt(string, config);
                        JSONObject info = new JSONObject(s);
                        vname = JsonUtils.getString(info, "vname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(vname)) {
                        return;
                    }
                    // The lookup runs with the decrypted vname; on success the same platform's
                    // authorization starts again from the loginType recorded earlier. For example,
                    // after a QQ attempt loginType is "7", so QQ runs again.
                    AccountApi.fetchUserInfo(activity, vname, new JsonHttpCallback() {

                        @Override
                        public void onDataReceived(ApiResponse data) throws JSONException, UnsupportedEncodingException {
                            ToastUtils.showShort(activity, activity.getString(ResourceUtils.getStringId("rsdk_unfreeze_account_tips_platform_success", activity)));
                            // If loginType is neither "7" nor "4", for example null after reset,
                            // only the success toast appears and no login is retried.
                            if ("7".equals(loginType)) {
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, createAuthListener());

                            } else if ("4".equals(loginType)) {
                                //微信登录
                                UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, createAuthListener());

                            }
                        }

                        @Override
                        public void handleFailure(int errorCode, String errorMsg) {
                            // A failed lookup shows the server's message through showError and
                            // leaves loginType unchanged, so the user can try again.
                            showError(errorMsg);
                        }
                    });
                }

                @Override
                public void onRefuse() {
                    // A true loginMode sends the refusal to the login callback; otherwise it goes
                    // to the switch callback. In both cases the host dialog is then dismissed.
                    if (host.getDialog().loginMode) {
                        LoginManager.getInstance().getLoginCallback().onFailed("用户退出登录");

                    } else {
                        LoginManager.getInstance().getSwitchCallback().onFailed("用户退出登录");
                    }
                    if (host != null) {
                        host.getDialog().dismiss();
                    }
                }
            }).
                    setMessage(data.message).show();
        }
    }
}
