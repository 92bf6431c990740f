/*
 * A modal dialog collects a real name and ID number, plus a phone number and SMS code when
 * UserInfo.loginType is "2", and submits them for real-name verification. onCreateView inflates
 * the layout and sets the cancel rules, and setUiBeforeShow clears the fields and wires listeners;
 * text watchers enable the submit button only while every field required for the login type is
 * non-empty. The code button checks the identity first and only then requests an SMS code, which
 * starts a 60-second countdown on the button. A successful submission updates the UserInfo flags,
 * closes the floating windows and this dialog, and checks the user's age in the background.
 */
package com.dalterio.module.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.JsonUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.framework.view.dialog.BaseDialog;
import com.dalterio.module.floatwindow.FloatWindowManager;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.online.OnLineManager;
import com.dalterio.module.track.TrackReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证-内容
 */
public class IdVerifyDialog extends BaseDialog<IdVerifyDialog> {
    private RelativeLayout contentLayout;
    /**
     * Optional listener, null-checked before each use; it hears onClosed on cancel, on the close
     * button outside logout mode, and after a successful verification that is not login-denied.
     */
    private VerifyCallback verifyCallback;
    private ImageButton closeButton;

    private EditText nameInput;
    private ImageButton nameClearButton;
    private ImageView nameIcon;

    private EditText idInput;
    private ImageButton idClearButton;
    private ImageView idIcon;

    private Button verifyButton;

    private RelativeLayout phoneLayout;
    private EditText phoneInput;
    private ImageButton phoneClearButton;
    private ImageView phoneIcon;

    private RelativeLayout authCodeLayout;
    private EditText authCodeInput;
    private Button authCodeButton;
    private ImageView authCodeIcon;

    private TextView noticeText;

    /**
     * When true the dialog cannot be cancelled, and the top button logs the user out instead of
     * closing.
     */
    private boolean logoutMode = false;

    /**
     * Bound to the main looper so that network and timer callbacks can post button and toast
     * updates onto the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counts down 60000 ms in 1000 ms steps after an SMS code is sent, keeping the code button
     * disabled until onFinish re-enables it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    authCodeButton.setEnabled(true);
                    // Restores the clickable state, the red colour and the original "get code"
                    // label, undoing the grey, disabled look set in sendVerifyCode.
                    authCodeButton.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("rsdk_red", mContext)));
                    authCodeButton.setText(ResourceUtils.getStringId("rsdk_fw_get_verify_code", mContext));
                }
            });
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division truncates to whole seconds, e.g. 42700 ms remaining shows
                    // "42 S".
                    authCodeButton.setText(String.valueOf(millisUntilFinished / 1000L) + " S");
                }
            });
        }
    };

    /**
     * logoutMode decides whether the dialog can be cancelled and what the top button does;
     * verifyCallback may be null.
     */
    public IdVerifyDialog(Context context,boolean logoutMode, VerifyCallback verifyCallback) {
        super(context, true);
        this.logoutMode = logoutMode;
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown so it does not keep rewriting the code button after the dialog is
        // gone; a new start() in a later code request begins from 60 s again.
        countDownTimer.cancel();
    }

    @Override
    public View onCreateView() {
        // Inflated with no parent, so the root's own layout params are not applied here;
        // BaseDialog is handed the returned view.
        View root = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("rsdk_common_id_verify_layout", mContext), null);
        contentLayout = (RelativeLayout) root.findViewById(ResourceUtils.getViewId("rsdk_common_iv_content_rl", mContext));
        closeButton = (ImageButton) root.findViewById(ResourceUtils.getViewId("rsdk_common_iv_btn_close_or_switch", mContext));
        nameInput = (EditText) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_name_input_et", mContext));
        nameIcon = (ImageView) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_name_icon_img", mContext));
        nameClearButton = (ImageButton) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_name_clear_ibtn", mContext));
        idInput = (EditText) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_id_input_et", mContext));
        // The visible-password variation keeps the keyboard in plain text mode and shows the
        // characters as typed.
        idInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);//可见密码输入模式
        // Password variations switch a TextView to a monospace face, so the default typeface is
        // set again to match the other fields.
        idInput.setTypeface(Typeface.DEFAULT);
        idIcon = (ImageView) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_id_icon_img", mContext));
        idClearButton = (ImageButton) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_id_clear_ibtn", mContext));
        verifyButton = (Button) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_verify_now_btn", mContext));
        phoneLayout = (RelativeLayout) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_phone_rl", mContext));
        phoneInput = (EditText) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_phone_input_et", mContext));
        phoneClearButton = (ImageButton) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_phone_clear_ibtn", mContext));
        phoneIcon = (ImageView) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_phone_icon_img", mContext));

        authCodeLayout = (RelativeLayout) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_authcode_rl", mContext));
        authCodeInput = (EditText) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_authcode_input_et", mContext));
        authCodeButton = (Button) root.findViewById(ResourceUtils.getViewId("rsdk_fw_authcode_btn", mContext));
        authCodeIcon = (ImageView) root.findViewById(ResourceUtils.getViewId("rsdk_common_vi_authcode_icon_img", mContext));

        noticeText = (TextView) root.findViewById(ResourceUtils.getViewId("rsdk_common_iv_notice_tv", mContext));
        CharSequence text = noticeText.getText();
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(text);
        try {
            String notice = mContext.getResources().getString(ResourceUtils.getStringId("rsdk_common_id_verify_notice_notification", mContext));
            // Colours red the first occurrence of the notice string resource inside the layout's
            // notice text. If it is absent, indexOf gives -1, setSpan throws, and the catch below
            // leaves the text uncoloured.
            style.setSpan(new ForegroundColorSpan(Color.RED), style.toString().indexOf(notice), style.toString().indexOf(notice) + notice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needed so that clickable spans inside the notice text respond to taps.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        noticeText.setText(style);

        // Touching outside never closes the dialog; only the back key can, and only when
        // setCancelable(true) below applies.
        setCanceledOnTouchOutside(false);

        // 切换账号模式下不允许取消
        if (logoutMode)
            setCancelable(false);
        else
            setCancelable(true);

        // Runs on cancel (back key when cancelable), not on a plain dismiss(), so the close button
        // path, which calls onClosed itself, does not report twice.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (verifyCallback != null)
                    verifyCallback.onClosed();
            }
        });

        return root;
    }

    @Override
    public void setUiBeforeShow() {
        // Each hint is applied through DialogUtils with size 11, the same value for all four
        // fields.
        DialogUtils.setHintWithSize(nameInput, 11, mContext.getResources().getString(ResourceUtils.getStringId("rsdk_common_please_input_your_name", mContext)));
        DialogUtils.setHintWithSize(idInput, 11, mContext.getResources().getString(ResourceUtils.getStringId("rsdk_common_please_input_your_id_number", mContext)));
        DialogUtils.setHintWithSize(phoneInput, 11, mContext.getResources().getString(ResourceUtils.getStringId("rsdk_common_please_input_your_phone_number", mContext)));
        DialogUtils.setHintWithSize(authCodeInput, 11, mContext.getResources().getString(ResourceUtils.getStringId("rsdk_fw_please_input_phone_code", mContext)));
        closeButton.setVisibility(View.VISIBLE);
        // 切换账号模式下显示切换帐号图标,否则显示关闭图标
        if (logoutMode) {
            closeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_switch", mContext));
        } else {
            closeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_common_close_icon", mContext));
        }

        // 关闭按钮监听事件:切换账号模式下登出,否则关闭
        if (logoutMode) {
            // Logout mode: dismiss first, then notify logout; verifyCallback.onClosed is not
            // called on this path.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(mContext, "ball_real_button_logout_new");
                    dismiss();
                    LoginManager.getInstance().notifyLogout();
                }
            });
        } else {
            // Normal mode: the callback hears onClosed before the dialog is dismissed.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackReporter.reportNode(mContext, "ball_real_button_close_new");

                    if (verifyCallback != null)
                        verifyCallback.onClosed();

                    dismiss();
                }
            });
        }

        // Name and ID are cleared each time the UI is prepared, so a reshown dialog starts with
        // empty fields.
        nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        nameInput.getText().clear();
        // Focus swaps the name icon to its selected image and shows the clear button; losing focus
        // reverts the icon and hides the button.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_user_select", mContext));
                    nameClearButton.setVisibility(View.VISIBLE);
                } else {
                    nameIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_user", mContext));
                    nameClearButton.setVisibility(View.GONE);
                }
            }
        });
        // Re-evaluates the submit button on every edit. For login type "2" all four fields must be
        // non-empty; otherwise only name and ID count, e.g. name "A" and ID "1" enable it there.
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 手机号登录时验证码和手机号码也为必填
                if(UserInfo.loginType.equals("2")){
                    if(nameInput.getText().length() == 0
                            || idInput.getText().length() == 0  ||  phoneInput.getText().length() == 0|| authCodeInput.getText().length()==0){
                        verifyButton.setEnabled(false);
                    }else{
                        verifyButton.setEnabled(true);
                    }
                }else{
                    if(nameInput.getText().length() == 0 || idInput.getText().length() == 0){
                        verifyButton.setEnabled(false);
                    }else{
                        verifyButton.setEnabled(true);
                    }
                }

                // Shown after any change, including one that empties the field, e.g. via the clear
                // button.
                nameClearButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Hidden at setup so the clear button appears only after focus or typing.
        nameClearButton.setVisibility(View.GONE);
        nameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameInput.getText().clear();
                nameInput.requestFocus();
            }
        });

        idInput.getText().clear();
        idInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    idIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_id_select", mContext));
                    idClearButton.setVisibility(View.VISIBLE);
                } else {
                    idIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_id", mContext));
                    idClearButton.setVisibility(View.GONE);
                }
            }
        });

        // Same enabling rule as the name watcher, so either field can be edited last and still
        // enable the button.
        idInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 手机号登录时验证码和手机号码也为必填
                if(UserInfo.loginType.equals("2")){
                    if(nameInput.getText().length() == 0
                            || idInput.getText().length() == 0  ||  phoneInput.getText().length() == 0|| authCodeInput.getText().length()==0){
                        verifyButton.setEnabled(false);
                    }else{
                        verifyButton.setEnabled(true);
                    }
                }else{
                    if(nameInput.getText().length() == 0 || idInput.getText().length() == 0){
                        verifyButton.setEnabled(false);
                    }else{
                        verifyButton.setEnabled(true);
                    }
                }

                idClearButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idClearButton.setVisibility(View.GONE);
        idClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idInput.getText().clear();
                idInput.requestFocus();
            }
        });

        // Validates trimmed input in order (name, ID, then phone and code for login type "2") and
        // stops at the first empty one with a toast. Non-phone logins submit with null phone and
        // code.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入您的姓名！");
                    return;
                }
                String idNumber = idInput.getText().toString().trim();
                if (TextUtils.isEmpty(idNumber)) {
                    showToast("请输入您的身份证号！");
                    return;
                }
                if(UserInfo.loginType.equals("2")){
                    String phone = phoneInput.getText().toString().trim();
                    if(TextUtils.isEmpty(phone)){
                        showToast("请输入您的手机！");
                        return;
                    }
                    String authCode = authCodeInput.getText().toString().trim();
                    if(TextUtils.isEmpty(authCode)){
                        showToast("请输入您的手机验证码！");
                        return;
                    }
                    verifyIdentityWithPhone(name,idNumber,UserInfo.loginType,phone,authCode);
                }else{
                    verifyIdentityWithPhone(name,idNumber,UserInfo.loginType,null,null);
                }
                // Reported only once validation has passed and the request has been started.
                TrackReporter.reportNode(mContext, "ball_real_button_submit_new");
            }
        });

        // Portrait only; setImeOptions replaces any earlier IME options, so the keyboard never
        // switches to its full-screen extract editor for these fields.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            nameInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            idInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
        // 手机号码登录时，显示手机号码和验证码的输入框
        phoneLayout.setVisibility(View.GONE);
        // Both phone rows start hidden and are shown, with their listeners, only for login type
        // "2"; other login types never register handlers on those fields.
        authCodeLayout.setVisibility(View.GONE);
        if (UserInfo.loginType.equals("2")) {
            phoneLayout.setVisibility(View.VISIBLE);
            authCodeLayout.setVisibility(View.VISIBLE);
            // setRawInputType gives a numeric keyboard without changing the field's key listener
            // or text transformation.
            phoneInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            phoneInput.getText().clear();
            phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_phone_select", mContext));
                        phoneClearButton.setVisibility(View.VISIBLE);
                    } else {
                        phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_phone", mContext));
                        phoneClearButton.setVisibility(View.GONE);
                    }
                }
            });

            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Inside the phone-login branch, so all four fields are always required here
                    // without checking the login type again.
                    if(nameInput.getText().length() == 0
                            || idInput.getText().length() == 0 || phoneInput.getText().length() == 0 || authCodeInput.getText().length()==0){
                        verifyButton.setEnabled(false);
                    }else{
                        verifyButton.setEnabled(true);
                    }
                    phoneClearButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Starts hidden, like the name and ID clear buttons, until focus or a change shows it.
            phoneClearButton.setVisibility(View.GONE);
            phoneClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneInput.getText().clear();
                    phoneInput.requestFocus();
                }
            });

            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                phoneInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                authCodeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }

            // Numeric keyboard for the SMS code; this field has no clear button, and focus only
            // swaps its icon.
            authCodeInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            authCodeInput.getText().clear();
            authCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus)
                        authCodeIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_select", mContext));
                    else
                        authCodeIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify", mContext));
                }
            });

            authCodeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Editing the code last is often what enables submission, so this watcher
                    // repeats the four-field rule.
                    if(nameInput.getText().length() == 0
                            || idInput.getText().length() == 0 || phoneInput.getText().length() == 0 || authCodeInput.getText().length()==0){
                        verifyButton.setEnabled(false);
                    }else{
                        verifyButton.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Requests an SMS code only after name, ID and phone are filled, because the server
            // checks the identity before a code is sent.
            authCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = nameInput.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showToast("请输入您的姓名！");
                        return;
                    }
                    String idNumber = idInput.getText().toString().trim();
                    if (TextUtils.isEmpty(idNumber)) {
                        showToast("请输入您的身份证号！");
                        return;
                    }

                    String phone = phoneInput.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("请输入您的手机号！");
                        return;
                    }

                    // Starts the two-step chain: verifyIdentity, then sendVerifyCode on success.
                    verifyIdentity(name, idNumber, phone);
                }
            });
        }

    }

    @Override
    public void show() {
        super.show();
        // Tracked after super.show() returns, i.e. once the dialog has been asked to appear.
        TrackReporter.reportNode(mContext, "ball_real_new_index");
    }

    /**
     * Short toast shown with the dialog's context; the network callbacks here reach it through
     * handler posts.
     */
    private void showToast(String msg) {
        ToastUtils.showShort(mContext, msg);
    }

    /**
     * Sends the SMS code request using UserInfo.accessToken and the "verify" purpose.
     */
    private void sendVerifyCode(String phone) {
        // Uses the AccountApi from the account package, which differs from the imported common.api
        // AccountApi used for identity checks and binding.
        com.dalterio.module.account.AccountApi.delegateRequest(mContext, new JsonHttpCallback() {
            @Override
            public void onDataReceived(final ApiResponse data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success the server message is shown, then the button turns grey and
                        // disabled while the 60-second countdown runs; onFinish undoes this.
                        showToast(data.message);
                        authCodeButton.setTextColor(mContext.getResources().getColor(ResourceUtils.getColorId("rsdk_text_gray", mContext)));
                        authCodeButton.setEnabled(false);
                        countDownTimer.start();
                    }
                });
            }

            @Override
            public void handleFailure(int errCode, final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errMsg);
                    }
                });
            }
        }, phone, "verify", UserInfo.accessToken);
    }

    /**
     * 校验实名信息,成功后发送手机验证码
     *
     * @param nameStr 姓名
     * @param idNumber 身份证号码
     * @param phone 手机号码
     */
    private void verifyIdentity(String nameStr, String idNumber, final String phone) {
        // Server-side check of name, ID and phone for UserInfo.uid; a code is requested only if it
        // succeeds.
        AccountApi.verifyIdentity(mContext, UserInfo.uid, nameStr, idNumber, phone, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse data) {
                // Chained directly, so a failed identity check never reaches the SMS request or
                // starts the countdown.
                sendVerifyCode(phone);
            }

            @Override
            public void handleFailure(int errCode, final String errMsg) {
                // Posted to the main thread because the toast is shown from a network callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showToast(errMsg);
                    }
                });
            }
        });
    }

    /**
     * 提交用户实名认证
     *  @param nameStr 姓名
     * @param idNumber 身份证号码
     * @param authType 登录类型
     * @param phone 手机号码,非手机号登录时为null
     * @param authCode 验证码,非手机号登录时为null
     */
    private void verifyIdentityWithPhone(String nameStr, String idNumber, String authType, String phone, String authCode) {
        // authType carries UserInfo.loginType; for non-phone logins phone and authCode are null.
        AccountApi.bindAccount(mContext, UserInfo.uid, nameStr, idNumber,authType, phone, authCode, new JsonHttpCallback() {
            @Override
            public void onDataReceived(ApiResponse data) {
                TrackReporter.reportNode(mContext, "ball_real_done_new");
                if (UserInfo.needVerify)
                    UserInfo.needVerify = false;
                // Marks the user verified before the dialogs are closed, so code that runs
                // afterwards sees the updated flags.
                UserInfo.realNameVerified = true;
                // All floating windows are dismissed along with this dialog.
                FloatWindowManager.dismissAll();
                dismiss();
                // Asynchronous; it runs whatever login_denied says, so a minor notice or online
                // message can still follow a logout below.
                checkMinorAge();
                // An empty content skips the login_denied check and goes straight to onClosed and
                // the success toast.
                String content = data.content;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String loginDenied = JsonUtils.getString(jsonObject, "login_denied");
                        // Only the exact value "1" forces a logout; returning skips onClosed and
                        // the success toast. A JSONException is logged and falls through to them.
                        if (loginDenied.equals("1")) {
                            LoginManager.getInstance().notifyLogout();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (verifyCallback != null)
                    verifyCallback.onClosed();

                showToast("认证成功！");
            }

            @Override
            public void handleFailure(int errCode, final String errMsg) {
                // Shows the server's error message; the dialog stays open with the input kept for
                // another try.
                showToast(errMsg);
            }
        });
    }


    /**
     * Fetches the user's age after verification, shows the minor notice when needed and sends the
     * age to the online channel when connected.
     */
    private void checkMinorAge() {
        try {
            // The outer try only covers exceptions thrown while starting the request; a failure
            // reported through handleFailure is ignored.
            com.dalterio.module.account.AccountApi.fetchVersionInfo(mContext, new JsonHttpCallback() {
                @Override
                public void onDataReceived(ApiResponse data) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.content);
                        // Age 16 shows the notice; 0, negatives and 18 or more do not, and nothing
                        // is shown unless UserInfo.needRealName is set.
                        if (UserInfo.needRealName) {
                            // 未成年时弹出提示
                            if (jsonObject.has("age")) {
                                int age = JsonUtils.getInt(jsonObject, "age");
                                if (age > 0 && age < 18) {
                                    new MinorNoticeDialog(mContext).show();
                                }
                            }
                        }

                        // Independent of needRealName: any response with "age" is forwarded as a
                        // string while the online connection is up.
                        if (jsonObject.has("age") && OnLineManager.getInstance().isConnected()) {
                            OnLineManager.getInstance().sendMessage(mContext, OnLineManager.getInstance().buildRealNameMessage(jsonObject.getString("age"), mContext));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void handleFailure(int errCode, String errMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single notification that the dialog finished without a logout: cancelled, closed, or
     * verified successfully.
     */
    public interface VerifyCallback {
        void onClosed();
    }
}
