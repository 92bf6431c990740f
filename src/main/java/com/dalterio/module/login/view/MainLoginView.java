/*
 * Builds and runs the main login page, which has a phone-number field with an agreement checkbox,
 * a row of alternative login buttons, a help entry and a one-click phone-number login. createView
 * inflates the layout, looks up every widget by resource name, and sets up the auth helper when
 * the network is up, cellular data is on and a client secret key is present. bindData then starts
 * the presenter, attaches the listeners and chooses which button group is visible. A validated
 * phone number goes to the presenter, and the contract callbacks below switch to the "authcode"
 * page or show toasts. The one-click path runs through startOneClickLogin, startOneClickAuth and
 * the token listener, which either passes a token to the presenter or reopens the login dialog.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dalterio.framework.config.SdkConfig;
import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.config.SdkPrefs;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ScreenUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BounceEnter.BounceTopEnter;
import com.dalterio.framework.view.dialog.ZoomExit.ZoomOutExit;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.autologin.contract.AccountListContract;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.PrivacyDialog;
import com.dalterio.module.track.TrackReporter;
import com.dalterio.module.login.LoginDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.OneKeyLoginConfigurator;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.login2.OneKeyLoginPresenter;
import com.dalterio.msdk.dispatch.MsdkManager;
import com.dalterio.msdk.model.MUmengConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录入口
 */
public class MainLoginView extends BaseView<MainLoginView> implements AccountListContract.AccountListPresenter {

    /**
     * Tag for every LogUtils2 call made from the auth callbacks in initAuthHelper.
     */
    private final String logTag = "UserLoginView";

    /**
     * Created in initAuthHelper and attached in startOneClickAuth. Each final token result calls
     * setAuthListener(null), so every new one-click attempt must attach it again.
     */
    private TokenResultListener tokenListener;
    private PhoneNumberAuthHelper authHelper;
    /**
     * Static and public, so every instance and any other class share one agreement flag. bindData
     * sets it back to false. The checkbox, the privacy dialog's confirm callback and restoreState
     * read or change it.
     */
    public static boolean agreedToPolicy = false;
    /**
     * Debounce window for startOneClickLogin. If a tap is accepted at 1000 ms, a tap at 1300 ms is
     * dropped because 300 < 500, and a tap at 1600 ms is accepted.
     */
    private int clickIntervalMs = 500;
    private long lastClickTime = 0;
    /**
     * Trimmed field text, captured when next is tapped. selectAccount and renameAccount later copy
     * it into PhoneAuthCodeView.phoneNumber.
     */
    private String phoneNumber;
    /**
     * Assigned through setPresenter. The casts to OneKeyLoginPresenter in this class depend on it
     * still holding the instance that the constructor passes in.
     */
    private AccountListContract.AccountListView presenter;
    private EditText phoneEditText;
    private ImageButton clearNameButton;
    private Button nextButton;
    private ImageButton agreeCheckButton;
    private TextView agreeTextView;
    private TextView privacyPolicyTextView;
    private TextView questionCommitText;

    /**
     * There are three alternative button groups: the n3 group with three buttons, the platform
     * group, and the n2 group with two buttons. After bindData exactly one of them is visible.
     */
    private RelativeLayout socialLoginGroup;
    private RelativeLayout oneClickLayout;
    private RelativeLayout accountRegLayout;
    private RelativeLayout rastarButtonLayout;
    private LinearLayout platformLoginGroup;
    private RelativeLayout oauthLoginLayout;
    private RelativeLayout quickLoginLayout;
    private RelativeLayout rastarLoginLayout;
    private ImageView morePlatformIcon;
    private RelativeLayout altSocialLoginGroup;
    private RelativeLayout altAccountRegLayout;
    private RelativeLayout altRastarLoginLayout;
    private ImageView needHelpIcon;
    /**
     * Login dialog that the token-failure handling builds again each time. Its back button is
     * refreshed from a posted runnable.
     */
    private LoginDialog policyDialog;
    /**
     * Stays empty until a successful error report in loadAccountList returns an "id". It is built
     * into the help page URL.
     */
    private String helpId = "";
    /**
     * Bound to the main looper, so runnables posted from the token callbacks run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Token from the latest success result. It is stored on the instance because the UI-thread
     * runnable reads it later.
     */
    private String token;

    /**
     * The presenter is assigned only after the super constructor returns, so it is still null
     * during any code the super constructor runs.
     */
    public MainLoginView(Activity activity, PageManager host) {
        super(activity, host);
        setPresenter(new OneKeyLoginPresenter(this));
    }

    /**
     * The activity argument is not used. Only the host page switch to "account" takes effect.
     */
    private void openAccountLogin(Activity activity, PageManager host) {
        host.showPage("account");
    }

    /**
     * Sends a tracking node first, then switches the host to the platform login page.
     */
    private void openPlatformLogin(Activity activity, PageManager host) {
        TrackReporter.reportNode(activity, "click_login_home_more");
        host.showPage("platform_login");
    }

    /**
     * Sends a tracking node first, then switches the host to the "rastar_login" page.
     */
    private void openRastarLogin(Activity activity, PageManager host) {
        TrackReporter.reportNode(activity, "click_login_home_rastar_account");
        host.showPage("rastar_login");
    }

    /**
     * Moves the page switch onto the UI thread so the caller can be on any thread. Nothing happens
     * when activity is null.
     */
    @Override
    public void showAccountLogin() {
        if (null != activity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    openAccountLogin(activity, host);
                }
            });
        }
    }

    /**
     * Stops the presenter before the base reset. This pairs with the presenter.onStart() call in
     * bindData.
     */
    @Override
    public MainLoginView reset() {
        presenter.onStop();
        return super.reset();
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public void onError2(int code, String msg) {
        super.onError2(code, msg);
    }

    /**
     * Only shows msg as a toast. The code argument is ignored.
     */
    @Override
    public void updateAccount(int code, String msg) {
        ToastUtils.showShort(activity,msg);
    }

    /**
     * The order is: start the presenter, clear the agreement flag, attach the listeners, then
     * choose the button group. The checkbox icon is set from the flag only after the flag has been
     * cleared.
     */
    @Override
    protected void bindData() {
        presenter.onStart();
        agreedToPolicy = false;
        //遇到问题
        questionCommitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared web activity on the error page. The URL is built with device
                // info and the current helpId, which may still be empty.
                Intent intent2 = new Intent();
                intent2.putExtra("webUrl", RequestSigner.buildDeviceInfoUrl(activity, WebPageUrls.errorPageUrl, helpId));
                intent2.putExtra("web_type", "web_type_common");
                intent2.setClass(activity, CommonWebActivity.class);
                activity.startActivity(intent2);
            }
        });

        DialogUtils.setHintWithSize(phoneEditText, 11, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_phone_num", activity)));
        // The clear button is shown only while the phone field has focus.
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearNameButton.setVisibility(View.VISIBLE);
                } else {
                    clearNameButton.setVisibility(View.GONE);
                }
            }
        });
        if (agreedToPolicy) {
            agreeCheckButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
        } else {
            agreeCheckButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
        }
        // Each tap flips the static flag and swaps the icon to match it, so the icon and the flag
        // stay in step.
        agreeCheckButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(activity, "click_login_home_user_agreement");
                if (agreedToPolicy) {
                    agreedToPolicy = false;
                    agreeCheckButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
                } else {
                    agreedToPolicy = true;
                    agreeCheckButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                }
            }
        });

        agreeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.openWebPage(activity, WebPageUrls.userAgreementPageUrl);
            }
        });

        privacyPolicyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.openWebPage(activity, WebPageUrls.privacyPageUrl);
            }
        });

        needHelpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent();
                intent1.putExtra("webUrl", RequestSigner.buildDeviceInfoUrl(activity, WebPageUrls.errorPageUrl, helpId));
                intent1.putExtra("web_type", "web_type_common");
                intent1.setClass(activity, CommonWebActivity.class);
                activity.startActivity(intent1);
            }
        });

        clearNameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text and then makes the field focusable and requests focus again, so
                // the user can type a new number at once.
                phoneEditText.getText().clear(); // 清空文本内容
                phoneEditText.setFocusable(true);
                phoneEditText.setFocusableInTouchMode(true);
                phoneEditText.requestFocus();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrackReporter.reportNode(activity, "click_login_home_next_step");
                // Checks run in order. An empty field shows the "nophone" tip. Any length other
                // than 11 shows the "nocorrect" tip, so a 5-digit entry is rejected and an
                // 11-digit entry passes.
                phoneNumber = phoneEditText.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showError(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_login_tips_nophone", activity)));
                    return;
                }
                if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() != 11) {
                    showError(activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_login_tips_nocorrect", activity)));
                    return;
                }
                // Without agreement the keyboard is hidden and the privacy dialog opens. On
                // confirm, the flag and icon are set, loading is shown and the number is sent to
                // the presenter. The return stops the number from being sent before the user
                // agrees.
                if (!agreedToPolicy) {
                    KeyboardUtils.hideSoftInput(activity, nextButton);
                    TrackReporter.reportNode(activity, "show_login_home_policy_index");
                    new PrivacyDialog(activity, new PrivacyDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            agreedToPolicy = true;
                            agreeCheckButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_agree_confirm_status", activity));
                            showLoadingState();
                            presenter.showAccountList(phoneNumber);
                        }
                    }).setTag("main_login_tag")
                            .setRegisterMode(false) // 登录模式
                            .show();
                    return;
                }

                // When agreement was already given, the validated number goes straight to the
                // presenter.
                presenter.showAccountList(phoneNumber);
            }
        });


        // When the QQ or WX flag is set, the platform group with its more-platforms icon is used.
        // Otherwise the three-button group is used. Both branches bind the same actions to their
        // own views: one-click login, account registration through loadLoginState, and the rastar
        // login page.
        if (MUmengConfig.isShowQQ || MUmengConfig.isShowWX) {
            platformLoginGroup.setVisibility(View.VISIBLE);
            socialLoginGroup.setVisibility(View.GONE);
            altSocialLoginGroup.setVisibility(View.GONE);
            morePlatformIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlatformLogin(activity, host);
                }
            });
            oauthLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOneClickLogin();
                }
            });
            quickLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(activity, "click_login_home_accountreg");
                    if (null != presenter) {
                        ((OneKeyLoginPresenter) presenter).loadLoginState();
                    }
                }
            });
            rastarLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRastarLogin(activity, host);
                }
            });
        } else {
            platformLoginGroup.setVisibility(View.GONE);
            socialLoginGroup.setVisibility(View.VISIBLE);
            altSocialLoginGroup.setVisibility(View.GONE);

            accountRegLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(activity, "click_login_home_accountreg");
                    if (null != presenter) {
                        ((OneKeyLoginPresenter) presenter).loadLoginState();
                    }
                }
            });

            rastarButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRastarLogin(activity, host);

                }
            });

            oneClickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startOneClickLogin();
                }
            });
        }

        // Runs after the branch above and overrides it. When the one-key preference is "0", only
        // the two-button group is shown, and it has no one-click entry. Listeners already attached
        // to the hidden groups stay attached.
        if (SdkPrefs.getOneKeyLogin(activity).equals("0")) {
            platformLoginGroup.setVisibility(View.GONE);
            socialLoginGroup.setVisibility(View.GONE);
            altSocialLoginGroup.setVisibility(View.VISIBLE);

            altAccountRegLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(activity, "click_login_home_accountreg");
                    if (null != presenter) {
                        ((OneKeyLoginPresenter) presenter).loadLoginState();
                    }
                }
            });

            altRastarLoginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRastarLogin(activity, host);

                }
            });
        }
    }

    @Override
    public void setPresenter(AccountListContract.AccountListView view) {
        presenter = view;
    }

    /**
     * Only resets the icon to unchecked, and only when the flag is false. The null checks skip the
     * update when the button or the activity is not set.
     */
    @Override
    public void restoreState() {
        super.restoreState();
        if (!agreedToPolicy) {
            if (null != agreeCheckButton) {
                if (null != activity) {
                    agreeCheckButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_no_agree_status", activity));
                }
            }
        }
    }

    /**
     * Widgets are found by resource name through ResourceUtils. Any Throwable from the auth helper
     * setup is swallowed so the page still builds. startOneClickAuth sets up the helper later if
     * it is still missing.
     */
    @Override
    protected View createView() {
        View dialogView = LayoutInflater.from(activity).inflate(ResourceUtils.getLayoutId("rsdk_user_main_login_layout", activity), null);
        phoneEditText = (EditText) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_user_name_et", activity));
        clearNameButton = (ImageButton) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_name_clear_btn", activity));
        nextButton = (Button) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_next_btn", activity));
        agreeCheckButton = (ImageButton) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_ra_agree_ibtn", activity));
        agreeTextView = (TextView) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_ra_agree_btn", activity));
        privacyPolicyTextView = (TextView) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_ra_agree_privacy_policy_btn", activity));
        questionCommitText = (TextView) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_question_commit", activity));
        questionCommitText.setEnabled(true);


        socialLoginGroup = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn_rl1_n3", activity));
        oneClickLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn1_n3", activity));
        accountRegLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn2_n3", activity));
        rastarButtonLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn3_n3", activity));

        platformLoginGroup = (LinearLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn_rl1_platform", activity));
        oauthLoginLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_oauth_btn", activity));
        quickLoginLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_quick_btn", activity));
        rastarLoginLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_rastar_btn", activity));
        morePlatformIcon = (ImageView) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_platform_btn", activity));

        altSocialLoginGroup = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn_rl1_n2", activity));
        altAccountRegLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn1_n2", activity));
        altRastarLoginLayout = (RelativeLayout) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_main_login_btn2_n2", activity));
        needHelpIcon = (ImageView) dialogView.findViewById(ResourceUtils.getViewId("rsdk_user_need_help", activity));


        // Same three conditions that startOneClickLogin checks before it allows a one-click
        // attempt.
        if (IntentUtils.isNetworkAvailable(activity) && IntentUtils.isCellularEnabled(activity) && !TextUtils.isEmpty(SdkConfig.clientSecretKey)) {
            try {
                initAuthHelper(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The help icon stays hidden until loadAccountList gets a 200 reply. The clear button
        // stays hidden until the field gains focus.
        needHelpIcon.setVisibility(View.GONE);
        clearNameButton.setVisibility(View.GONE);
        phoneEditText.getText().clear();
        // Requests a number keypad.
        phoneEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        return dialogView;
    }

    /**
     * The tips argument is ignored. An error report is sent only while the help icon is hidden, so
     * once the icon has been shown, later calls send nothing.
     */
    @Override
    public void loadAccountList(String tips) {
        if (null != activity && View.GONE == needHelpIcon.getVisibility()) {
            TrackReporter.reportError(activity, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse response) {
                    // On code 200 the body is parsed and "id" is copied into helpId. The icon is
                    // shown even when the body is empty or fails to parse. On failure nothing
                    // changes, so the next call sends the report again.
                    if (200 == response.code) {
                        if (!TextUtils.isEmpty(response.body)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body);
                                if (jsonObject.has("id")) {
                                    helpId = jsonObject.getString("id");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        needHelpIcon.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void handleFailure(int code, String msg) {
                }
            });
        }
    }

    /**
     * Hides loading, shows msg and marks the code page as failed. If a different, non-empty number
     * was stored before, the "authcode" page is shown fresh. If the stored number is empty or the
     * same, the existing page is restored. For example, stored A and current B leads to showPage,
     * while stored A and current A leads to restorePage.
     */
    @Override
    public void selectAccount(int code, String msg) {
        hideLoading();
        ToastUtils.showShort(activity,msg);
        PhoneAuthCodeView.lastState = PhoneAuthCodeView.stateFail;
        if (!TextUtils.isEmpty(PhoneAuthCodeView.phoneNumber) && !PhoneAuthCodeView.phoneNumber.equals(phoneNumber)) {
            PhoneAuthCodeView.phoneNumber = phoneNumber;
            host.showPage("authcode");
        } else {
            PhoneAuthCodeView.phoneNumber = phoneNumber;
            host.restorePage("authcode");
        }
    }

    /**
     * Marks the code page as successful, stores the number and always shows the "authcode" page
     * fresh.
     */
    @Override
    public void renameAccount(String msg) {
        hideLoading();
        ToastUtils.showShort(activity,msg);
        PhoneAuthCodeView.lastState = PhoneAuthCodeView.stateSuccess;
        PhoneAuthCodeView.phoneNumber = phoneNumber;
        host.showPage("authcode");
    }

    /**
     * Only hides loading and shows msg.
     */
    @Override
    public void removeAccount(int code, String msg) {
        hideLoading();
        ToastUtils.showShort(activity,msg);
    }

    /**
     * Order of steps: debounce, track, check the network, cellular data and secret key, then start
     * the auth flow. A failed check or any Throwable from the auth flow shows the same toast tip.
     */
    private void startOneClickLogin() {
        if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
            return;
        }
        // The timestamp is set before the checks, so an attempt rejected for lack of network still
        // starts a new 500 ms window.
        lastClickTime = System.currentTimeMillis();
        TrackReporter.reportNode(activity, "click_login_home_oneclick");
        if (!IntentUtils.isNetworkAvailable(MsdkManager.appContext) || !IntentUtils.isCellularEnabled(MsdkManager.appContext) || TextUtils.isEmpty(SdkConfig.clientSecretKey)) {
            ToastUtils.showShort(MsdkManager.appContext, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", activity)));
            return;
        }
        try {
            // The application context is cast to Activity and passed in here. startOneClickAuth
            // uses it for the screen check and the token request.
            startOneClickAuth((Activity) MsdkManager.appContext);
        } catch (Throwable e) {
            e.printStackTrace();
            if (null != MsdkManager.appContext && null != activity) {
                ToastUtils.showShort(MsdkManager.appContext, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", activity)));
            }
        }
    }

    /**
     * Builds the token listener and the UI click listener, then gets the helper with that token
     * listener, turns off its logger, sets the secret key and registers the click listener.
     */
    private void initAuthHelper(final Activity activity) {
        // 预取号结果回调监听
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenFailed(final String s) {
                // Failure results branch on the code: 700001, 700000, or any other code.
                LogUtils2.log(logTag, "不支持认证：" + s);
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // For 700001, any showing host dialog is dismissed, a new login dialog is
                    // shown, and the auth page is closed and detached. The early return skips the
                    // shared close at the end.
                    if ("700001".equals(tokenRet.getCode())) {
                        if (null != host.getDialog()) {
                            if (host.getDialog().isShowing()) {
                                host.getDialog().dismiss();
                            }
                            policyDialog = null;
                        }
                        policyDialog = new LoginDialog(activity, "main_login", !LoginManager.getInstance().isSwitchLogin());
                        policyDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
                        // Posting with a 1 ms delay runs refreshBackButton in a later main-looper
                        // message, after show() has returned. Exceptions from the refresh are only
                        // logged.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    policyDialog.refreshBackButton("main_login");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }, 1);
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);
                        return;
                    }
                    // For any code other than 700000, the UI thread tracks the failure and shows
                    // the tip. It rebuilds the login dialog only when the host has a dialog that
                    // is not showing.
                    if (!"700000".equals(tokenRet.getCode())) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TrackReporter.reportNode(activity, "fail_login_home_takeano");
                                ToastUtils.showShort(activity, activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_oauthlogin_toast_tips", activity)));
                                if (null != host.getDialog()) {
                                    if (!host.getDialog().isShowing()) {
                                        policyDialog = null;
                                        policyDialog = new LoginDialog(activity, "main_login", !LoginManager.getInstance().isSwitchLogin());
                                        policyDialog.showAnim(new BounceTopEnter()).dismissAnim(new ZoomOutExit()).show();
                                        mainHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    policyDialog.refreshBackButton("main_login");
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, 1);
                                    }
                                }
                            }
                        });
                    }
                    // For 700000, the cancel callback is sent to the switch-login callback or the
                    // normal login callback, depending on LoginManager.isSwitchLogin().
                    if ("700000".equals(tokenRet.getCode())) {
                        if (!LoginManager.getInstance().isSwitchLogin()) {
                            LoginManager.getInstance().getLoginCallback().onCancel("用户取消操作");
                        } else {
                            LoginManager.getInstance().getSwitchCallback().onCancel("用户取消操作");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every failure except 700001, including a parse exception, ends here, closing the
                // auth page and detaching the listener.
                authHelper.quitLoginPage();
                authHelper.setAuthListener(null);
            }

            @Override
            public void onTokenSuccess(final String s) {
                if (null != host.getDialog()) {
                    if (host.getDialog().isShowing()) {
                        host.getDialog().dismiss();
                    }
                }
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtils2.log(logTag, "唤起授权页成功：" + s);
                        TrackReporter.reportNode(activity, "show_prefetch_pagenumber_index");
                        TrackReporter.reportNode(activity, "success_login_home_takeano");
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        LogUtils2.log(logTag, "获取token成功：" + tokenRet.getCode());
                        token = tokenRet.getToken();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null != presenter) {
                                    ((OneKeyLoginPresenter) presenter).oneKeyLogin(token);
                                }
                            }
                        });
                        authHelper.quitLoginPage();
                        authHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Two steps: the first switch maps known code strings to indexes 0 to 5, and unknown codes
        // stay at -1. The second switch sends the tracking node for each index.
        AuthUIControlClickListener clickListener = new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String json) {
                LogUtils2.log(logTag, "OnUIControlClick:code=" + code + "+ json:" + json);
                int num = -1;
                switch (code) {
                    case "700002":
                        num = 0;
                        break;
                    case "700001":
                        num = 1;
                        break;
                    case "700003":
                        num = 2;
                        break;
                    case "700006":
                        num = 3;
                        break;
                    case "700008":
                        num = 4;
                        break;
                    case "700007":
                        num = 5;
                        break;
                    default:
                        break;
                }
                switch (num) {
                    case 0:
                        TrackReporter.reportNode(activity, "click_button_localnumber_oneclick");
                        break;
                    case 1:
                        //切换-账号登录
                        TrackReporter.reportNode(activity, "click_selectanother_loginmethod_new");
                        break;
                    case 2:
                        try {
                            // The agreement node is tracked only when the JSON's "isChecked" is
                            // true. Parse errors are logged and nothing is tracked.
                            JSONObject jsonObject = new JSONObject(json);
                            boolean ischeck = JsonUtils.getBoolean(jsonObject, "isChecked");
                            if (ischeck) {
                                TrackReporter.reportNode(activity, "click_prefetch_pagenumber_user_agreement");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        TrackReporter.reportNode(activity, "show_prefetch_pagenumber_policy_index");
                        break;
                    case 4:
                        //确认并同意
                        TrackReporter.reportNode(activity, "click_prefetch_pagenumber_policy_yes");
                        break;
                    case 5:
                        break;
                    default:
                        break;
                }
            }
        };

        // The token listener is handed over when the helper is obtained. The secret key and the
        // click listener must be set before getLoginToken is called.
        authHelper = PhoneNumberAuthHelper.getInstance(activity, tokenListener);
        authHelper.getReporter().setLoggerEnable(false);
        //参数：密钥
        authHelper.setAuthSDKInfo(SdkConfig.clientSecretKey);
        authHelper.setUIClickListener(clickListener);
    }

    /**
     * Sets up the helper on first use when createView skipped or failed to set it up. It attaches
     * the listener again because each final result detaches it.
     */
    private void startOneClickAuth(Activity activity) {
        if (null == authHelper || null == tokenListener) {
            initAuthHelper(activity);
        }
        authHelper.setAuthListener(tokenListener);
        // The configurator gets this.activity, the view's activity, rather than the activity
        // argument.
        OneKeyLoginConfigurator configurator = new OneKeyLoginConfigurator(authHelper, this.activity);
        configurator.configureAuthPage();
        // In landscape, false is passed to keepAuthPageLandscapeFullSreen. In portrait, true is
        // passed.
        if (ScreenUtils.isLandscape((Context) activity)) {
            authHelper.keepAuthPageLandscapeFullSreen(false);
        } else {
            authHelper.keepAuthPageLandscapeFullSreen(true);
        }
        authHelper.setAuthPageUseDayLight(false);
        authHelper.keepAllPageHideNavigationBar();
        authHelper.expandAuthPageCheckedScope(true);
        // Requests the token with 5000 as the timeout. The result arrives through tokenListener.
        authHelper.getLoginToken(activity, 5000);
    }
}
