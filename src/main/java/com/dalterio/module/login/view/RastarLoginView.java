/*
 * Runs an account-and-password login page. createView inflates the layout and looks up its
 * widgets, and bindData then uses those widgets to pre-fill the form from the first account in
 * SysAccountStore and to attach every listener. The static savedUsername, cachedPassword and the
 * autoFilled flag are shared by the text watchers, the account drop-down, the eye button and the
 * login button, so a stored password stays in the field until the user edits the name or password.
 * The login button and the unfreeze retry both pass the lowercased username and the chosen
 * password to the presenter, a CaptchaAccountLogin set in the constructor. The presenter reports
 * back through the contract methods here. loadAccountList shows the help icon once a report call
 * answers with code 200.
 */
package com.dalterio.module.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalterio.framework.config.WebPageUrls;
import com.dalterio.framework.http.ApiResponse;
import com.dalterio.framework.http.JsonHttpCallback;
import com.dalterio.framework.http.RequestSigner;
import com.dalterio.framework.utils.DialogUtils;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.KeyboardUtils;
import com.dalterio.framework.utils.ResourceUtils;
import com.dalterio.framework.utils.ToastUtils;
import com.dalterio.module.common.CommonWebActivity;
import com.dalterio.module.common.UnfreezeAccountDialog;
import com.dalterio.module.common.api.AccountApi;
import com.dalterio.module.login.AccountPopup;
import com.dalterio.module.login.LoginDialog;
import com.dalterio.module.login.LoginManager;
import com.dalterio.module.login.PageManager;
import com.dalterio.module.autologin.contract.AccountListContract;
import com.dalterio.module.autologin.data.UserInfo;
import com.dalterio.module.login2.CaptchaAccountLogin;
import com.dalterio.module.account.storage.SysAccountStore;
import com.dalterio.module.accountswitch.base.BaseView;
import com.dalterio.module.track.TrackReporter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RastarLoginView
  extends BaseView<RastarLoginView>
  implements AccountListContract.AccountListPresenter
{
  /**
   * Full, unmasked username of the account on screen or the last one submitted. It is static, so
   * every instance shares it and it outlives a single view. Login and the unfreeze retry both read
   * it.
   */
  private static String savedUsername;
  /**
   * Public and static; the only write in this class is in reset, which sets it to null, not back
   * to the empty string it starts with.
   */
  public static String sessionToken = "";
  /**
   * True while the password field holds a password taken from a stored account. Edits that do not
   * start at index 0 clear it. The name watcher and the eye button empty the password field only
   * while it is still true.
   */
  private boolean autoFilled;
  private EditText usernameInput;
  private EditText passwordInput;
  private ImageButton accountButton;
  private ImageButton extendsButton;
  private ImageButton eyeButton;
  private ImageButton nameClearButton;
  private ImageButton pwdClearButton;
  private TextView registerText;
  private TextView forgotPasswordText;
  private Button loginButton;
  private ImageView helpIcon;
  private ImageView passwordIcon;
  private ImageView accountIcon;
  private AccountPopup accountPopup;
  /**
   * Accounts read from SysAccountStore in bindData; element 0 pre-fills the form. It may be null,
   * and every use checks for that first.
   */
  private ArrayList<UserInfo> accountList;
  private RelativeLayout usernameLayout;
  /**
   * Toggled by the eye button. Picking an account from the drop-down hides the password again but
   * leaves this flag unchanged.
   */
  private boolean passwordVisible;
  /**
   * Receives login requests. It is set by setPresenter, started in bindData and stopped in reset.
   */
  private AccountListContract.AccountListView presenter;
  private final String logTag = "UserRastarLoginView";
  private LoginDialog dialog;
  /**
   * Password of the stored account currently filled in. Clearing actions reset it to empty. A
   * value longer than 20 characters is sent in place of the field text.
   */
  private String cachedPassword = "";
  /**
   * Id taken from the report response in loadAccountList and passed to the help page URL.
   */
  private String helpId = "";
  
  /**
   * The constructor installs a CaptchaAccountLogin that calls back into this view. The register
   * link later casts presenter back to that type.
   */
  public RastarLoginView(Activity activity, PageManager pageManager)
  {
    super(activity, pageManager);
    setPresenter(new CaptchaAccountLogin(this));
  }
  
  /**
   * Only shows the message as a short toast; the code is ignored.
   */
  @Override
  public void updateAccount(int code, String message)
  {
    ToastUtils.showShort(this.activity, message);
  }
  
  @Override
  public void renameAccount(String message) {}
  
  /**
   * Fills the form and attaches all listeners. It reads the widgets createView looked up, so it
   * cannot run before them.
   */
  @Override
  protected void bindData()
  {
    // The presenter is started before any field is filled.
    this.presenter.onStart();
    this.helpIcon.setVisibility(View.GONE);
    this.eyeButton.setVisibility(View.VISIBLE);
    this.pwdClearButton.setVisibility(View.GONE);
    DialogUtils.setHintWithSize(this.usernameInput, 11, this.activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_name_or_phone", this.activity)));
    DialogUtils.setHintWithSize(this.passwordInput, 11, this.activity.getResources().getString(ResourceUtils.getStringId("rsdk_user_please_input_pwd", this.activity)));
    this.accountList = SysAccountStore.loadAccounts(this.activity);
    if ((this.accountList != null) && (!this.accountList.isEmpty()))
    {
      this.autoFilled = true;
      // A name of exactly 11 digits is shown through IntentUtils.maskPhone. savedUsername keeps
      // the full value, so login can still send it.
      savedUsername = ((UserInfo)this.accountList.get(0)).getUName();
      if ((IntentUtils.isDigits(savedUsername)) && (savedUsername.length() == 11)) {
        this.usernameInput.setText(IntentUtils.maskPhone(savedUsername));
      } else {
        this.usernameInput.setText(savedUsername);
      }
      // The stored password goes into the field, which createView set to hidden text.
      this.cachedPassword = ((UserInfo)this.accountList.get(0)).getPwd();
      this.passwordInput.setText(this.cachedPassword);
      this.usernameInput.setSelection(this.usernameInput.getText().length());
      // With stored accounts, the drop-down arrow takes the place of the name clear button. The
      // no-account branch below does the reverse.
      this.extendsButton.setVisibility(View.VISIBLE);
      this.nameClearButton.setVisibility(View.INVISIBLE);
      this.extendsButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // While the popup is open, the arrow points up and the field gets its open background.
          // onDismiss puts both back.
          RastarLoginView.this.extendsButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends_up", RastarLoginView.this.activity));
          RastarLoginView.this.usernameLayout.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_down_bg", RastarLoginView.this.activity));
          ((InputMethodManager) RastarLoginView.this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(RastarLoginView.this.extendsButton.getWindowToken(), 0);
          int width = RastarLoginView.this.usernameLayout.getWidth();
          // Example: with five stored accounts and a 48 px high field, the popup is min(5, 3) × 48
          // = 144 px tall and as wide as the field.
          int rowHeight = RastarLoginView.this.usernameLayout.getHeight();
          // the drop-down shows at most three rows
          int height = Math.min(RastarLoginView.this.accountList.size(), 3) * rowHeight;
          AccountPopup.AccountPopupListener listener = new AccountPopup.AccountPopupListener()
          {
            @Override
            public void onItemSelected(UserInfo account)
            {
              // Picking an account replaces both fields and forces the password back to hidden
              // text. Focus then moves to the login button.
              RastarLoginView.savedUsername = account.getUName();
              if ((IntentUtils.isDigits(RastarLoginView.savedUsername)) && (RastarLoginView.savedUsername.length() == 11)) {
                RastarLoginView.this.usernameInput.setText(IntentUtils.maskPhone(RastarLoginView.savedUsername));
              } else {
                RastarLoginView.this.usernameInput.setText(RastarLoginView.savedUsername);
              }
              RastarLoginView.this.cachedPassword = account.getPwd();
              RastarLoginView.this.passwordInput.setText(RastarLoginView.this.cachedPassword);
              RastarLoginView.this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
              RastarLoginView.this.passwordInput.setTypeface(Typeface.DEFAULT);
              RastarLoginView.this.eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", RastarLoginView.this.activity));
              RastarLoginView.this.loginButton.setFocusable(true);
              RastarLoginView.this.loginButton.setFocusableInTouchMode(true);
              RastarLoginView.this.loginButton.requestFocus();
            }
            
            @Override
            public void onItemDeleted(UserInfo account)
            {
              // Fills the form from the account the popup passes and places both cursors at the
              // end of their text.
              RastarLoginView.savedUsername = account.getUName();
              if ((IntentUtils.isDigits(RastarLoginView.savedUsername)) && (RastarLoginView.savedUsername.length() == 11)) {
                RastarLoginView.this.usernameInput.setText(IntentUtils.maskPhone(RastarLoginView.savedUsername));
              } else {
                RastarLoginView.this.usernameInput.setText(RastarLoginView.savedUsername);
              }
              RastarLoginView.this.usernameInput.setSelection(RastarLoginView.this.usernameInput.getText().length());
              RastarLoginView.this.cachedPassword = account.getPwd();
              RastarLoginView.this.passwordInput.setText(RastarLoginView.this.cachedPassword);
              RastarLoginView.this.passwordInput.setSelection(RastarLoginView.this.passwordInput.getText().length());
            }
            
            @Override
            public void onDismiss()
            {
              RastarLoginView.this.extendsButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_extends", RastarLoginView.this.activity));
              RastarLoginView.this.usernameLayout.setBackgroundResource(ResourceUtils.getDrawableId("rsdk_user_et_bg", RastarLoginView.this.activity));
              // Reads the store again instead of accountList. When no account is left, both fields
              // and cachedPassword are cleared and the clear button replaces the arrow.
              if ((SysAccountStore.loadAccounts(RastarLoginView.this.activity) == null) || (SysAccountStore.loadAccounts(RastarLoginView.this.activity).isEmpty()))
              {
                RastarLoginView.this.extendsButton.setVisibility(View.INVISIBLE);
                RastarLoginView.this.nameClearButton.setVisibility(View.VISIBLE);
                RastarLoginView.this.usernameInput.getText().clear();
                RastarLoginView.this.passwordInput.getText().clear();
                RastarLoginView.this.cachedPassword = "";
              }
            }
          };
          RastarLoginView.this.accountPopup = new AccountPopup(RastarLoginView.this.activity, width, height, RastarLoginView.this.accountList, false, listener);
          RastarLoginView.this.accountPopup.show(RastarLoginView.this.usernameLayout, 0, 0);
        }
      });
    }
    else
    {
      this.usernameInput.getText().clear();
      this.passwordInput.getText().clear();
      this.cachedPassword = "";
      this.extendsButton.setVisibility(View.INVISIBLE);
      this.nameClearButton.setVisibility(View.VISIBLE);
    }
    // Swaps the account icon for its selected form while the name field has focus.
    this.usernameInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View v, boolean hasFocus)
      {
        if (hasFocus) {
          RastarLoginView.this.accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people_select", RastarLoginView.this.activity));
        } else {
          RastarLoginView.this.accountIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_people", RastarLoginView.this.activity));
        }
      }
    });
    // The name watcher compares the new text with each stored name.
    this.usernameInput.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        // An exact match fills that account's password and marks it auto-filled. Otherwise, an
        // edit that does not start at index 0 empties an auto-filled password once, because
        // autoFilled turns false after the first clear. setText reports start 0, so filling the
        // field from code never clears the password. Example: adding a letter at index 5 of an
        // auto-filled name empties the password.
        if (RastarLoginView.this.accountList != null)
        {
          for (UserInfo account : RastarLoginView.this.accountList)
          {
            if (TextUtils.equals(s, account.getUName()))
            {
              RastarLoginView.this.cachedPassword = account.getPwd();
              RastarLoginView.this.passwordInput.setText(RastarLoginView.this.cachedPassword);
              RastarLoginView.this.eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", RastarLoginView.this.activity));
              RastarLoginView.this.autoFilled = true;
              return;
            }
            if ((start != 0) && (RastarLoginView.this.autoFilled))
            {
              RastarLoginView.this.passwordInput.setText("");
              RastarLoginView.this.cachedPassword = "";
              RastarLoginView.this.autoFilled = false;
            }
          }
        }
      }
      
      @Override
      public void afterTextChanged(Editable s) {}
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    });
    // With focus, the password clear button appears; without focus it is removed. The eye button
    // stays visible in both cases.
    this.passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
    {
      @Override
      public void onFocusChange(View v, boolean hasFocus)
      {
        if (hasFocus)
        {
          RastarLoginView.this.passwordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd_select", RastarLoginView.this.activity));
          RastarLoginView.this.eyeButton.setVisibility(View.VISIBLE);
          RastarLoginView.this.pwdClearButton.setVisibility(View.VISIBLE);
        }
        else
        {
          RastarLoginView.this.passwordIcon.setImageResource(ResourceUtils.getDrawableId("rsdk_user_pwd", RastarLoginView.this.activity));
          RastarLoginView.this.eyeButton.setVisibility(View.VISIBLE);
          RastarLoginView.this.pwdClearButton.setVisibility(View.GONE);
        }
      }
    });
    // Only edits starting after index 0 end the auto-filled state. setText and typing into an
    // empty field both report start 0, so they leave autoFilled as it is.
    this.passwordInput.addTextChangedListener(new TextWatcher()
    {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count)
      {
        if (start == 0) {
          return;
        }
        if (RastarLoginView.this.autoFilled) {
          RastarLoginView.this.autoFilled = false;
        }
      }
      
      @Override
      public void afterTextChanged(Editable s) {}
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    });
    // The eye button switches between visible and hidden password input and swaps its icon to
    // match.
    this.eyeButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        RastarLoginView.this.passwordVisible = (!RastarLoginView.this.passwordVisible);
        if (RastarLoginView.this.passwordVisible)
        {
          RastarLoginView.this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          RastarLoginView.this.eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_open", RastarLoginView.this.activity));
        }
        else
        {
          RastarLoginView.this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          RastarLoginView.this.eyeButton.setImageResource(ResourceUtils.getDrawableId("rsdk_user_eyes_close", RastarLoginView.this.activity));
        }
        // setInputType can change the font, so the default typeface is applied again after either
        // switch.
        RastarLoginView.this.passwordInput.setTypeface(Typeface.DEFAULT);
        // If the field still holds a stored password, toggling empties it instead of showing it.
        // autoFilled stays true until the next edit.
        if (RastarLoginView.this.autoFilled)
        {
          RastarLoginView.this.passwordInput.setText("");
          RastarLoginView.this.cachedPassword = "";
        }
        RastarLoginView.this.passwordInput.setSelection(RastarLoginView.this.passwordInput.getText().length());
      }
    });
    // The help icon opens CommonWebActivity on a URL built by RequestSigner from the error page
    // address, the device info and helpId.
    this.helpIcon.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        Intent intent = new Intent();
        // helpId is passed along with the device info to build the error page URL. It is an empty
        // string until loadAccountList receives an id.
        intent.putExtra("webUrl", RequestSigner.buildDeviceInfoUrl(RastarLoginView.this.activity, WebPageUrls.errorPageUrl, RastarLoginView.this.helpId));
        intent.putExtra("web_type", "web_type_common");
        intent.setClass(RastarLoginView.this.activity, CommonWebActivity.class);
        RastarLoginView.this.activity.startActivity(intent);
      }
    });
    // Clears only the name. The password field and cachedPassword keep their values.
    this.nameClearButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        RastarLoginView.this.usernameInput.getText().clear();
        RastarLoginView.this.usernameInput.setFocusable(true);
        RastarLoginView.this.usernameInput.setFocusableInTouchMode(true);
        RastarLoginView.this.usernameInput.requestFocus();
      }
    });
    // Clears the password and its cached copy, so the next login reads the field text.
    this.pwdClearButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        RastarLoginView.this.passwordInput.getText().clear();
        RastarLoginView.this.cachedPassword = "";
        RastarLoginView.this.passwordInput.setFocusable(true);
        RastarLoginView.this.passwordInput.setFocusableInTouchMode(true);
        RastarLoginView.this.passwordInput.requestFocus();
      }
    });
    // The register link reports a track node, then asks the presenter for a captcha. The cast
    // fails if setPresenter was given any presenter other than a CaptchaAccountLogin.
    this.registerText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        TrackReporter.reportNode(RastarLoginView.this.activity, "click_rastar_account_accountreg");
        if (RastarLoginView.this.presenter != null)
        {
          ((CaptchaAccountLogin) RastarLoginView.this.presenter).requestCaptcha();
        }
      }
    });
    // Login validates the fields, chooses the name and password to send, reports a track node and
    // hands the request to the presenter.
    this.loginButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        if (IntentUtils.needHideSoftInput()) {
          KeyboardUtils.hideSoftInput(RastarLoginView.this.activity, RastarLoginView.this.loginButton);
        }
        // A blank or whitespace-only name shows an error and stops here.
        if (TextUtils.isEmpty(RastarLoginView.this.usernameInput.getText().toString().trim()))
        {
          RastarLoginView.this.showError("请输入用户名！");
          return;
        }
        // keep the stored full number when the field still shows its masked form
        if ((TextUtils.isEmpty(RastarLoginView.savedUsername)) || (!(IntentUtils.isDigits(RastarLoginView.savedUsername) && RastarLoginView.savedUsername.length() == 11)) || (!IntentUtils.maskPhone(RastarLoginView.savedUsername).equals(RastarLoginView.this.usernameInput.getText().toString().trim()))) {
          // Example: if savedUsername holds 11 digits and the field still shows their masked form,
          // the full number is kept. If the user typed any other text, the trimmed text replaces
          // it.
          RastarLoginView.savedUsername = RastarLoginView.this.usernameInput.getText().toString().trim();
        }
        String str;
        // a cached credential longer than 20 characters is sent as stored
        if (RastarLoginView.this.cachedPassword.length() > 20) {
          str = RastarLoginView.this.cachedPassword;
        } else {
          str = RastarLoginView.this.passwordInput.getText().toString().trim();
        }
        if (TextUtils.isEmpty(str))
        {
          RastarLoginView.this.showError("请输入密码！");
          return;
        }
        TrackReporter.reportNode(RastarLoginView.this.activity, "click_rastar_account_login");
        // The name is lowercased before it is sent. The loading state is shown after the request
        // is handed over; results come back through the contract callbacks.
        RastarLoginView.this.presenter.showAccountItem(RastarLoginView.savedUsername.toLowerCase(), str);
        RastarLoginView.this.showLoadingState();
      }
    });
    // Reports a track node and asks the host to show the page named pwdMain.
    this.forgotPasswordText.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        TrackReporter.reportNode(RastarLoginView.this.activity, "click_rastar_account_forget");
        RastarLoginView.this.host.showPage("pwdMain");
      }
    });
  }
  
  /**
   * No action.
   */
  @Override
  public void selectAccount(int code, String message) {}
  
  /**
   * Asks the page manager to show the page named account; the activity argument is not read.
   */
  private void showAccountPage(Activity activity, final PageManager pageManager)
  {
    pageManager.showPage("account");
  }
  
  /**
   * Inflates the login layout and looks up every widget by resource name through ResourceUtils.
   * The password field starts as hidden text in the default typeface.
   */
  @Override
  protected View createView()
  {
    View view = LayoutInflater.from(this.activity).inflate(ResourceUtils.getLayoutId("rsdk_user_rastar_login_layout", this.activity), null);
    this.accountIcon = view.findViewById(ResourceUtils.getId("rsdk_user_login_normal_people_img", this.activity));
    this.passwordIcon = view.findViewById(ResourceUtils.getId("rsdk_user_login_lock_img", this.activity));
    this.usernameInput = view.findViewById(ResourceUtils.getId("rsdk_user_login_user_name_et", this.activity));
    this.passwordInput = view.findViewById(ResourceUtils.getId("rsdk_user_login_user_pwd_et", this.activity));
    this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    this.passwordInput.setTypeface(Typeface.DEFAULT);
    this.extendsButton = view.findViewById(ResourceUtils.getId("rsdk_user_login_extends_ibtn", this.activity));
    this.eyeButton = view.findViewById(ResourceUtils.getId("rsdk_user_login_eyes_ibtn", this.activity));
    this.pwdClearButton = view.findViewById(ResourceUtils.getId("rsdk_user_login_pwd_clear_ibtn", this.activity));
    this.registerText = view.findViewById(ResourceUtils.getId("rsdk_user_login_tips_quick_login_tv", this.activity));
    this.forgotPasswordText = view.findViewById(ResourceUtils.getId("rsdk_user_login_tips_findpw_tv", this.activity));
    this.loginButton = view.findViewById(ResourceUtils.getId("rsdk_user_login_login_btn", this.activity));
    this.usernameLayout = view.findViewById(ResourceUtils.getId("rsdk_user_login_user_name_rl", this.activity));
    this.nameClearButton = view.findViewById(ResourceUtils.getId("rsdk_user_name_none_clear_btn", this.activity));
    this.helpIcon = view.findViewById(ResourceUtils.getId("rsdk_user_need_help", this.activity));
    return view;
  }
  
  /**
   * The message is ignored. A report is sent only while the help icon is GONE (8 is View.GONE), so
   * once the icon is shown, later calls send nothing.
   */
  @Override
  public void loadAccountList(String message)
  {
    if ((this.activity != null) && (8 == this.helpIcon.getVisibility())) {
      TrackReporter.reportError(this.activity, new JsonHttpCallback()
      {
        @Override
        public void onDataReceived(ApiResponse response)
        {
          // A 200 response shows the icon even if the body is empty or fails to parse. In those
          // cases helpId keeps its earlier value. Failure responses are ignored.
          if (200 == response.code)
          {
            if (!TextUtils.isEmpty(response.data)) {
              try
              {
                JSONObject json = new JSONObject(response.data);
                if (json.has("id")) {
                  RastarLoginView.this.helpId = json.getString("id");
                }
              }
              catch (JSONException e)
              {
                e.printStackTrace();
              }
            }
            RastarLoginView.this.helpIcon.setVisibility(View.VISIBLE);
          }
        }
        
        @Override
        public void handleFailure(int code, String message) {}
      });
    }
  }
  
  /**
   * Stores the presenter that the buttons and lifecycle calls use.
   */
  @Override
  public void setPresenter(AccountListContract.AccountListView presenter)
  {
    this.presenter = presenter;
  }
  
  /**
   * Codes other than 600010 go to BaseView.onError2. Without an activity, no dialog is built.
   */
  @Override
  public void onError2(int code, String message)
  {
    // 600010: the account is frozen, offer to unfreeze it
    if (code == 600010)
    {
      if (this.activity == null) {
        return;
      }
      UnfreezeAccountDialog unfreezeDialog = new UnfreezeAccountDialog(this.activity, new UnfreezeAccountDialog.UnfreezeCallback()
      {
        @Override
        public void onRefuse()
        {
          if (RastarLoginView.this.host.getDialog().loginMode) {
            LoginManager.getInstance().getLoginCallback().onFailed("用户退出登录");
          } else {
            LoginManager.getInstance().getSwitchCallback().onFailed("用户退出登录");
          }
          if (RastarLoginView.this.host != null) {
            RastarLoginView.this.host.getDialog().dismiss();
          }
        }
        
        @Override
        public void onConfirm()
        {
          AccountApi.fetchUserInfo(RastarLoginView.this.activity, RastarLoginView.savedUsername, new JsonHttpCallback()
          {
          	@Override
          	public void onDataReceived(
  					ApiResponse apiResponse)
  					throws JSONException,
  					UnsupportedEncodingException {
  				ToastUtils.showShort(
  						RastarLoginView.this.activity,
  						RastarLoginView.this.activity
  								.getString(ResourceUtils.getStringId(
  										"rsdk_unfreeze_account_tips_success",
  										RastarLoginView.this.activity)));
  				// Uses the same password choice as the login button: a cached value longer than 20
  				// characters, otherwise the trimmed field text.
  				String str = RastarLoginView.this.cachedPassword
  						.length() > 20 ? RastarLoginView.this.cachedPassword
  						: RastarLoginView.this.passwordInput.getText()
  								.toString().trim();
  				RastarLoginView.this.presenter.showAccountItem(
  						RastarLoginView.savedUsername.toLowerCase(), str);
  			}
  
  			@Override
  			public void handleFailure(int errorCode,
  					String errorMsg) {
  				RastarLoginView.this.showError(errorMsg);
  			}
          });
        }
      });
      // The server message becomes the dialog text.
      unfreezeDialog.setMessage(message).show();
    }
    else
    {
      super.onError2(code, message);
    }
  }
  
  /**
   * Shows the account page on the UI thread through runOnUiThread, whichever thread calls this.
   * Nothing happens without an activity.
   */
  @Override
  public void showAccountLogin()
  {
    if (this.activity != null) {
      this.activity.runOnUiThread(new Runnable()
      {
        @Override
        public void run()
        {
          RastarLoginView.this.showAccountPage(RastarLoginView.this.activity, RastarLoginView.this.host);
        }
      });
    }
  }
  
  @Override
  public void close()
  {
    super.close();
  }
  
  /**
   * No action.
   */
  @Override
  public void removeAccount(int code, String message) {}
  
  /**
   * Clears sessionToken and stops the presenter before BaseView's reset runs, then returns that
   * reset's result.
   */
  @Override
  public RastarLoginView reset()
  {
    sessionToken = null;
    this.presenter.onStop();
    return super.reset();
  }
  
  @Override
  public void restoreState()
  {
    super.restoreState();
  }
}
