/*
 * Runs a real-name identity form inside an account page host. createView inflates the layout,
 * binds every widget by resource name and colors part of the notice text; populateContent then
 * wires the listeners and shows the phone and code rows only when UserInfo.loginType is "2".
 * Submitting hands the fields to the presenter through showPayResult, and the presenter answers
 * through onOrderLoaded, onResultCode or onRetry to show the result panel, flag a field error or
 * mark the user verified. For login type "2", the code button first calls
 * CommonApi.verifyIdentity, then requests a verification code and starts a 60-second countdown on
 * that button. createView must run before populateContent, because every listener dereferences the
 * fields it assigns.
 */
package com.dalterio.module.idverify.ui;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.module.account.AccountApi;
import com.dalterio.module.contract.PayResultContract;
import com.dalterio.module.data.MenuItem;
import com.dalterio.module.data.OrderInfo;
import com.dalterio.module.account.ui.BasePageHost;
import com.dalterio.module.account.ui.FloatPageHost;
import com.dalterio.module.account.ui.FloatSubPageHost;
import com.dalterio.module.account.ui.MainPageHost;
import com.dalterio.module.account.presenter.RealNamePresenterImpl;
import com.dalterio.module.account.page.base.AccountPage;
import com.dalterio.module.common.api.CommonApi;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.account.storage.UserInfo;

import org.json.JSONException;

/**
 * 实名认证page
 */
public class IdVerifyPage extends AccountPage implements PayResultContract.PayResultPresenter {


    /**
     * Static, so every instance shares it. It is read only once, in populateContent, so changing
     * it after a page is populated does not show or hide that page's back row.
     */
    public static boolean backVisible;

    /**
     * Set from the constructor through setPresenter. populateContent calls onCreate and release
     * calls onDestroy, so the presenter's lifecycle follows this page's.
     */
    private PayResultContract.PayResultView presenter;
    private RelativeLayout backLayout;
    private TextView titleText;
    private EditText nameEdit;
    private EditText idEdit;
    private ImageView nameIcon;
    private ImageView idIcon;
    private TextView resultNameText;
    private TextView resultIdText;
    private RelativeLayout formLayout;
    private LinearLayout resultLayout;
    private ImageButton nameClearBtn;
    private ImageButton idClearBtn;
    private Button submitBtn;
    private ImageView nameErrorIcon;
    /**
     * Paired with nameErrorText. When a name error is shown, its width is set to nameErrorText's
     * width in the pre-draw listener in onResultCode.
     */
    private TextView nameErrorWyeText;
    private TextView nameErrorText;
    private ImageView idErrorIcon;
    private TextView idErrorWyeText;
    private TextView idErrorText;
    private TextView noticeText;
    private ImageView phoneIcon;
    private EditText phoneEdit;
    private ImageButton phoneClearBtn;
    private RelativeLayout phoneLayout;
    private Button authCodeBtn;
    private ImageView authCodeIcon;
    private EditText authCodeEdit;
    private RelativeLayout authCodeLayout;
    /**
     * Bound to the main looper, so HTTP callbacks and timer ticks that post through it update
     * views on the UI thread, whatever thread they arrive on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs 60 000 ms in 1 000 ms steps. Only sendVerifyCode starts it, after a successful code
     * request, and release cancels it.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Integer division drops the remainder, so 4 999 ms left shows "4 S" and 59
                    // 400 ms shows "59 S".
                    authCodeBtn.setText(String.valueOf(millisUntilFinished / 1000) + " S");
                }
            });
        }

        @Override
        public void onFinish() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Undoes what sendVerifyCode set when the countdown began: it enables the
                    // button again and restores its color and original label so the user can
                    // request another code.
                    authCodeBtn.setEnabled(true);
                    authCodeBtn.setTextColor(Color.parseColor("#666666"));
                    authCodeBtn.setText(ResourceUtils.getStringId("rsdk_fw_get_verify_code", activity));
                }
            });

        }
    };

    /**
     * The presenter is built with this page as its callback target and then stored through
     * setPresenter, so it exists before populateContent calls onCreate.
     */
    public IdVerifyPage(BasePageHost pageHost) {
        super(pageHost);
        setPresenter(new RealNamePresenterImpl(activity, this));
    }

    @Override
    protected void populateContent() {
        // Runs before any listener is wired, so the presenter starts its work while the form is
        // still in its layout defaults.
        presenter.onCreate();
        //返回按钮
        if (backVisible) {
            backLayout.setVisibility(View.VISIBLE);
        } else {
            backLayout.setVisibility(View.GONE);
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageHost.onPopPage(true);
            }
        });
        titleText.setText(ResourceUtils.getStringId("rsdk_fw_id_verify", activity));
        // Fake bold draws heavier strokes without changing the typeface, so only the title looks
        // bold.
        titleText.getPaint().setFakeBoldText(true);
        //立即提交
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty. The
                // checks run in the order name, ID, then phone and code; the first empty field
                // shows its prompt and stops the submit.
                final String name = nameEdit.getText().toString().trim();
                final String idNo = idEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showMessage("请输入您的姓名！");
                    return;
                }
                if (TextUtils.isEmpty(idNo)) {
                    showMessage("请输入您的身份证号！");
                    return;
                }
                // loginType must not be null here, because equals is called on it directly. Only
                // type "2" also requires the phone and the code.
                if (UserInfo.loginType.equals("2")) {
                    String phone = IdVerifyPage.this.phoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showMessage("请输入您的手机！");
                        return;
                    }
                    String authcode = IdVerifyPage.this.authCodeEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(authcode)) {
                        showMessage("请输入您的手机验证码！");
                        return;
                    }
                    presenter.showPayResult(name, idNo, UserInfo.loginType, phone, authcode);
                } else {
                    // Every other login type sends null for the phone and the code, and only the
                    // name and ID are checked.
                    presenter.showPayResult(name, idNo, UserInfo.loginType, null, null);
                }

            }
        });
        // Sets the starting state: the form is shown and the result panel hidden. onOrderLoaded
        // may swap them later.
        formLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        nameClearBtn.setVisibility(View.GONE);
        idClearBtn.setVisibility(View.GONE);
        nameClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.getText().clear();
            }
        });
        idClearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idEdit.getText().clear();
            }
        });
        //name
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Any focus change hides the name error row. Gaining focus switches to the selected icon
        // and shows the clear button; losing focus reverts both.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nameErrorIcon.setVisibility(View.GONE);
                nameErrorWyeText.setVisibility(View.GONE);
                nameErrorText.setVisibility(View.GONE);
                if (hasFocus) {
                    nameIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_user_select", activity));
                    nameClearBtn.setVisibility(View.VISIBLE);
                } else {
                    nameIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_user", activity));
                    nameClearBtn.setVisibility(View.GONE);
                }
            }
        });
        //id
        idEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                idErrorIcon.setVisibility(View.GONE);
                idErrorWyeText.setVisibility(View.GONE);
                idErrorText.setVisibility(View.GONE);
                if (hasFocus) {
                    idIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_id_select", activity));
                    idClearBtn.setVisibility(View.VISIBLE);
                } else {
                    idIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_id", activity));
                    idClearBtn.setVisibility(View.GONE);
                }
            }
        });
        nameErrorIcon.setVisibility(View.GONE);
        nameErrorWyeText.setVisibility(View.GONE);
        nameErrorText.setVisibility(View.GONE);
        // Enables submit only when every required field is non-empty: name and ID, plus phone and
        // code for login type "2". It checks raw length, so a field holding only spaces enables
        // the button, and the trimmed checks in the submit listener still reject it.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!UserInfo.loginType.equals("2")) {
                    if (!(IdVerifyPage.this.nameEdit.getText().length() == 0
                            || IdVerifyPage.this.idEdit.getText().length() == 0)) {
                        IdVerifyPage.this.submitBtn.setEnabled(true);
                    } else {
                        IdVerifyPage.this.submitBtn.setEnabled(false);
                    }
                } else {
                    if (!(IdVerifyPage.this.nameEdit.getText().length() == 0
                            || IdVerifyPage.this.idEdit.getText().length() == 0
                            || IdVerifyPage.this.phoneEdit.getText().length() == 0
                            || IdVerifyPage.this.authCodeEdit.getText().length() == 0)) {
                        IdVerifyPage.this.submitBtn.setEnabled(true);
                    } else {
                        IdVerifyPage.this.submitBtn.setEnabled(false);
                    }
                }
                // Any edit also shows the clear button and hides a name error left by
                // onResultCode.
                nameClearBtn.setVisibility(View.VISIBLE);
                nameErrorIcon.setVisibility(View.GONE);
                nameErrorWyeText.setVisibility(View.GONE);
                nameErrorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Tapping the error icon clears the name, refocuses the field and restores the clear
        // button in place of the error row.
        nameErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.getText().clear();
                nameEdit.requestFocus();
                nameClearBtn.setVisibility(View.VISIBLE);
                nameErrorIcon.setVisibility(View.GONE);
                nameErrorWyeText.setVisibility(View.GONE);
                nameErrorText.setVisibility(View.GONE);
            }
        });
        idErrorIcon.setVisibility(View.GONE);
        idErrorWyeText.setVisibility(View.GONE);
        idErrorText.setVisibility(View.GONE);
        // Same enable rule as the name watcher, so the button state stays right whichever of the
        // two fields changes last.
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!UserInfo.loginType.equals("2")) {
                    if (!(IdVerifyPage.this.nameEdit.getText().length() == 0
                            || IdVerifyPage.this.idEdit.getText().length() == 0)) {
                        IdVerifyPage.this.submitBtn.setEnabled(true);
                    } else {
                        IdVerifyPage.this.submitBtn.setEnabled(false);
                    }
                } else {
                    if (!(IdVerifyPage.this.nameEdit.getText().length() == 0
                            || IdVerifyPage.this.idEdit.getText().length() == 0
                            || IdVerifyPage.this.phoneEdit.getText().length() == 0
                            || IdVerifyPage.this.authCodeEdit.getText().length() == 0)) {
                        IdVerifyPage.this.submitBtn.setEnabled(true);
                    } else {
                        IdVerifyPage.this.submitBtn.setEnabled(false);
                    }
                }
                idClearBtn.setVisibility(View.VISIBLE);
                idErrorIcon.setVisibility(View.GONE);
                idErrorWyeText.setVisibility(View.GONE);
                idErrorText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirrors the name error icon: it clears the ID, refocuses the field and hides the error
        // row.
        idErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                idEdit.getText().clear();
                idEdit.requestFocus();
                idClearBtn.setVisibility(View.VISIBLE);
                idErrorIcon.setVisibility(View.GONE);
                idErrorWyeText.setVisibility(View.GONE);
                idErrorText.setVisibility(View.GONE);
            }
        });

        // Both rows are hidden first, and only login type "2" shows them. The phone and code
        // listeners are registered only in that branch.
        phoneLayout.setVisibility(View.GONE);
        authCodeLayout.setVisibility(View.GONE);
        if (UserInfo.loginType.equals("2")) {
            phoneLayout.setVisibility(View.VISIBLE);
            authCodeLayout.setVisibility(View.VISIBLE);
            // setRawInputType asks for a numeric keypad without changing how the text is
            // displayed.
            phoneEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_phone_select", activity));
                        phoneClearBtn.setVisibility(View.VISIBLE);
                    } else {
                        phoneIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_phone", activity));
                        phoneClearBtn.setVisibility(View.GONE);
                    }
                }
            });
            phoneEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // This watcher exists only for login type "2", so it checks all four fields
                    // without branching on the login type.
                    if (!(IdVerifyPage.this.nameEdit.getText().length() == 0
                            || IdVerifyPage.this.idEdit.getText().length() == 0
                            || IdVerifyPage.this.phoneEdit.getText().length() == 0
                            || IdVerifyPage.this.authCodeEdit.getText().length() == 0)) {
                        IdVerifyPage.this.submitBtn.setEnabled(true);
                    } else {
                        IdVerifyPage.this.submitBtn.setEnabled(false);
                    }
                    // Unlike the name and ID watchers, this one shows the clear button but hides
                    // no error row, because the phone field has none.
                    phoneClearBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Stops the keyboard from opening its full-screen extract editor, which would
            // otherwise cover the page in landscape.
            phoneEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            phoneClearBtn.setVisibility(View.GONE);
            phoneClearBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneEdit.getText().clear();
                    phoneEdit.requestFocus();
                }
            });

            //authcode
            authCodeEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            // The field is cleared before its watcher is attached below, so this clear does not
            // trigger the enable check.
            authCodeEdit.getText().clear();
            authCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        authCodeIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify_select", activity));
                    } else {
                        authCodeIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_fw_verify", activity));
                    }
                }
            });
            authCodeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The same four-field rule, written the other way round: any empty field
                    // disables submit.
                    if (IdVerifyPage.this.nameEdit.getText().length() == 0
                            || IdVerifyPage.this.idEdit.getText().length() == 0
                            || IdVerifyPage.this.phoneEdit.getText().length() == 0
                            || IdVerifyPage.this.authCodeEdit.getText().length() == 0) {
                        IdVerifyPage.this.submitBtn.setEnabled(false);
                    } else {
                        IdVerifyPage.this.submitBtn.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            authCodeEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            // Checks name, ID and phone, but not the code, which has not been sent yet. The code
            // request only goes out after submitIdentity's identity check succeeds.
            authCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String name = IdVerifyPage.this.nameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showMessage("请输入您的姓名！");
                        return;
                    }
                    final String idNo = IdVerifyPage.this.idEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(idNo)) {
                        showMessage("请输入您的身份证号！");
                        return;
                    }

                    final String phone = IdVerifyPage.this.phoneEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        showMessage("请输入您的手机号！");
                        return;
                    }
                    submitIdentity(name, idNo, phone);
                }
            });

        }

        presenter.hideLoading();
        loadContent();
    }

    /**
     * Asks for a code for the given phone, passing the "verify" tag and UserInfo.accessToken. Both
     * results are posted to the main thread. A failure only shows the error and leaves the button
     * enabled, so the user can tap again.
     */
    private void sendVerifyCode(final String phone) {
        AccountApi.delegateRequest(activity, new JsonHttpCallback() {
            @Override
            public void handleFailure(int errorCode, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(errorMsg);
                    }
                });
            }

            @Override
            public void onDataReceived(final ApiResponse clientResult) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(clientResult.message);
                        // The button stays disabled until the timer's onFinish, so it cannot start
                        // the timer a second time during a countdown.
                        authCodeBtn.setTextColor(Color.parseColor("#31A6D2"));
                        authCodeBtn.setEnabled(false);
                        countDownTimer.start();
                    }
                });
            }
        }, phone, "verify", UserInfo.accessToken);
    }

    @Override
    public void release() {
        // Cancelling the timer also stops onFinish, so no more posts reach the button after the
        // page is released.
        presenter.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void setPresenter(PayResultContract.PayResultView presenter) {
        this.presenter = presenter;
    }

    @Override
    protected View createView() {
        // Inflated with a null parent, so the page host decides where the view is attached.
        View contentView = LayoutInflater.from(activity).inflate(
                ResourceUtils.getLayoutId("rsdk_fw_id_verify_layout", activity), null);
        backLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_header_back_rl", activity));
        titleText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_header_title_tv", activity));
        formLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_v_rl", activity));
        resultLayout = (LinearLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_s_ll", activity));
        nameEdit = (EditText) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_name_et", activity));
        nameIcon = (ImageView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_name_img", activity));
        resultNameText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_s_name_tv", activity));
        nameClearBtn = (ImageButton) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_name_clear_ibtn", activity));
        nameErrorIcon = (ImageView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_name_error_img", activity));
        nameErrorWyeText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_name_error_wye_tv", activity));
        nameErrorText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_name_error_tv", activity));
        idEdit = (EditText) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_id_et", activity));
        // The visible-password variation gives a text keyboard that also accepts letters. TextView
        // switches password variations to a monospace face, so setTypeface restores the default
        // font afterward.
        idEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        idEdit.setTypeface(Typeface.DEFAULT);
        idIcon = (ImageView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_id_img", activity));
        resultIdText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_s_id_tv", activity));
        idClearBtn = (ImageButton) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_id_clear_ibtn", activity));
        idErrorIcon = (ImageView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_id_error_img", activity));
        idErrorWyeText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_id_error_wye_tv", activity));
        idErrorText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_id_error_tv", activity));
        submitBtn = (Button) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_now_btn", activity));
        phoneLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_phone_rl", activity));
        phoneIcon = (ImageView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_phone_img", activity));
        phoneEdit = (EditText) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_phone_et", activity));
        phoneClearBtn = (ImageButton) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_phone_clear_ibtn", activity));
        authCodeLayout = (RelativeLayout) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_authcode_rl", activity));
        authCodeIcon = (ImageView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_authcode_img", activity));
        authCodeEdit = (EditText) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_authcode_et", activity));
        authCodeBtn = (Button) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_authcode_btn", activity));
        noticeText = (TextView) contentView.findViewById(ResourceUtils.getViewId("rsdk_fw_iv_notice_tv", activity));
        // Copies the layout's notice text into a builder so that one substring can be colored red.
        CharSequence noticeCs = noticeText.getText();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append(noticeCs);
        try {
            String notificationStr = activity.getResources().getString(ResourceUtils.getStringId("rsdk_common_id_verify_notice_notification", activity));
            // The span covers the first match of the notification string, for example from 10 to
            // 16 for a six-character match at index 10. If the string is absent, indexOf returns
            // -1 and setSpan throws; the catch then leaves the notice uncolored.
            spanBuilder.setSpan(new ForegroundColorSpan(Color.RED),
                    spanBuilder.toString().indexOf(notificationStr),
                    spanBuilder.toString().indexOf(notificationStr) + notificationStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Makes any clickable spans in the notice respond to taps. The colored builder replaces
        // the original text on the next line.
        noticeText.setMovementMethod(LinkMovementMethod.getInstance());
        noticeText.setText(spanBuilder);
        return contentView;
    }

    /**
     * Sends the signed-in UserInfo.userName with the entered name, ID and phone. The outcome
     * decides whether a code is requested: a failure only shows its message on the main thread.
     */
    private void submitIdentity(final String name, final String idCardNo, final String phone) {
        CommonApi.verifyIdentity(activity, UserInfo.userName, name, idCardNo, phone, new JsonHttpCallback() {
            @Override
            public void handleFailure(int errorCode, final String errorMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showMessage(errorMsg);
                    }
                });
            }

            @Override
            public void onDataReceived(ApiResponse clientResult) throws JSONException {
                // The response body is not read, so any successful result leads straight to the
                // code request. sendVerifyCode does its own posting to the main thread.
                sendVerifyCode(phone);
            }
        });
    }

    /**
     * Treated as completion: it shows the message, dismisses the host's listener, sets
     * UserInfo.realNameVerified and then notifies LoginManager.
     */
    @Override
    public void onRetry(String msg) {
        showMessage(msg);
        pageHost.listener.dismiss();
        UserInfo.realNameVerified = true;
        LoginManager.getInstance().onRealNameVerified();
    }

    @Override
    public void onOrderLoaded(OrderInfo orderInfo) {
        // Two cases show the result panel: callbackUrl is "1" or null, and orderNo and subject are
        // both non-empty. orderNo is shown after the name label and subject after the ID label. A
        // null orderInfo, or any other callbackUrl such as "0", keeps the form visible.
        if (orderInfo != null&&"1".equals(orderInfo.callbackUrl)&&!TextUtils.isEmpty(orderInfo.orderNo)&& !TextUtils.isEmpty(orderInfo.subject)) {
            UserInfo.realNameVerified = true;
            formLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            resultNameText.setText(activity.getString(ResourceUtils.getStringId("rsdk_fw_name", activity)) + orderInfo.orderNo);
            resultIdText.setText(activity.getString(ResourceUtils.getStringId("rsdk_fw_id_card", activity)) + orderInfo.subject);
        } else if(orderInfo != null&&orderInfo.callbackUrl==null&&!TextUtils.isEmpty(orderInfo.orderNo)&&!TextUtils.isEmpty(orderInfo.subject)){
            UserInfo.realNameVerified = true;
            formLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            resultNameText.setText(activity.getString(ResourceUtils.getStringId("rsdk_fw_name", activity)) + orderInfo.orderNo);
            resultIdText.setText(activity.getString(ResourceUtils.getStringId("rsdk_fw_id_card", activity)) + orderInfo.subject);
        }else{
            formLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
        // Runs in all three branches, after the visibility of the form and the result panel has
        // been set.
        refreshResultView();
    }

    @Override
    public void onResultCode(int errorCode, final String errorMsg) {
        // Code 4022 goes to the name field's error row, 4015 to the ID field's, and any other code
        // is shown as a plain message.
        if (4022 == errorCode) {
            nameErrorText.setText("请输入正确的姓名");
            ViewTreeObserver vto1 = nameErrorText.getViewTreeObserver();
            // The error text has no width until it is laid out, so sizing waits for a draw pass.
            // The listener removes itself only once the width is non-zero; until then it runs
            // again on each frame. Returning true lets the frame draw.
            vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                public boolean onPreDraw() {

                    ViewGroup.LayoutParams linearParams2 = nameErrorWyeText.getLayoutParams();
                    linearParams2.width = nameErrorText.getWidth();
                    nameErrorWyeText.setLayoutParams(linearParams2);
                    nameClearBtn.setVisibility(View.GONE);
                    nameErrorIcon.setVisibility(View.VISIBLE);
                    nameErrorWyeText.setVisibility(View.VISIBLE);
                    nameErrorText.setVisibility(View.VISIBLE);
                    if (nameErrorText.getWidth() != 0) {
                        nameErrorText.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });


        } else if (4015 == errorCode) {
            idErrorText.setText("请输入正确的身份证号码");
            ViewTreeObserver vto1 = idErrorText.getViewTreeObserver();
            vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    ViewGroup.LayoutParams linearParams2 = idErrorWyeText.getLayoutParams();
                    // Takes the measured width here, while the name branch uses getWidth. In both
                    // branches, removal waits for getWidth to be non-zero.
                    linearParams2.width = idErrorText.getMeasuredWidth();
                    idErrorWyeText.setLayoutParams(linearParams2);
                    idClearBtn.setVisibility(View.GONE);
                    idErrorIcon.setVisibility(View.VISIBLE);
                    idErrorWyeText.setVisibility(View.VISIBLE);
                    idErrorText.setVisibility(View.VISIBLE);
                    if (idErrorText.getWidth() != 0) {
                        idErrorText.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    return true;
                }
            });
        } else {
            showMessage(errorMsg);
        }
    }

    /**
     * 通知web
     *
     * @param url
     * @param title
     */
    private void notifyWeb(String url, String title) {
        // Builds a MenuItem holding the URL and title, then opens the "web" page on the host. Each
        // host type is checked separately, and a host matching none of them opens nothing.
        MenuItem menuItem = new MenuItem();
        menuItem.url = url;
        menuItem.showName = title;
        if (pageHost instanceof MainPageHost) {
            ((MainPageHost) pageHost).openPage("web", menuItem);
        }
        if (pageHost instanceof FloatPageHost) {
            ((FloatPageHost) pageHost).openPage("web", menuItem);
        }
        if (pageHost instanceof FloatSubPageHost) {
            ((FloatSubPageHost) pageHost).openPage("web", menuItem);
        }

    }
}
