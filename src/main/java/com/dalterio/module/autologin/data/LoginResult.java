/*
 * Turns a login response JSON string into a LoginResult tree. fromJson reads the top-level fields,
 * decrypts the u_info and app_active strings with a config that ConfigDecryptor returns for the
 * given Context, and fills nested AccountInfo, GroupInfo and DialogConfig holders from the
 * decrypted and plain objects. The nested classes only hold values through getters and setters and
 * have no logic of their own. Parsing is best-effort: JSON errors are printed and swallowed, so a
 * caller can get back a LoginResult whose fields are still null or zero.
 */
package com.dalterio.module.autologin.data;

import android.content.Context;

import com.dalterio.framework.device.ConfigDecryptor;
import com.dalterio.framework.utils.CryptoUtils;
import com.dalterio.framework.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one parsed login response; menu has no setter, so only fromJson fills it.
 */
public class LoginResult {

  /**
   * The u_info value exactly as received, still encrypted; its decrypted form only feeds
   * AccountInfo and is not kept here.
   */
  private String uInfo;

  private String accessToken;

  /**
   * Set by fromJson only after every account field has been read.
   */
  private AccountInfo account;

  private GroupInfo groupInfo;

  private DialogConfig dialogConfig;

  private String floatIcon;

  private String menu;

  public String getMenu() {
    return menu;
  }

  public String getUInfo() {
    return uInfo;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public AccountInfo getAccount() {
    return account;
  }

  public GroupInfo getGroupInfo() {
    return groupInfo;
  }

  public DialogConfig getDialogConfig() {
    return dialogConfig;
  }

  public String getFloatIcon() {
    return floatIcon;
  }

  public void setUInfo(String uInfo) {
    this.uInfo = uInfo;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public void setFloatIcon(String floatIcon) {
    this.floatIcon = floatIcon;
  }

  public void setAccount(AccountInfo account) {
    this.account = account;
  }

  public void setGroupInfo(GroupInfo groupInfo) {
    this.groupInfo = groupInfo;
  }

  public void setDialogConfig(DialogConfig dialogConfig) {
    this.dialogConfig = dialogConfig;
  }

  /**
   * Parses data in a fixed order: the access token and raw u_info, then the decrypted u_info into
   * AccountInfo, then the decrypted app_active into GroupInfo, then the plain dialog object into
   * DialogConfig, and last float_icon and menu. A JSONException stops parsing at that point and
   * returns the result with only the earlier setters applied. For example, if data is not valid
   * JSON, nothing is set and every getter returns null.
   */
  public static LoginResult fromJson(String data, Context context) {
    // All holders are created up front, including ones that are never attached if parsing stops
    // early.
    LoginResult result = new LoginResult();
    AccountInfo accountInfo = new AccountInfo();
    AccountInfo.BindInfo bindInfo = new AccountInfo.BindInfo();
    AccountInfo.IdCardInfo idCardInfo = new AccountInfo.IdCardInfo();
    AccountInfo.IdCardInfo.RealNameInfo realNameInfo = new AccountInfo.IdCardInfo.RealNameInfo();
    GroupInfo groupInfo = new GroupInfo();
    DialogConfig dialogConfig = new DialogConfig();
    DialogConfig.LoginedConfig loginedConfig = new DialogConfig.LoginedConfig();
    DialogConfig.MobileBindConfig mobileBindConfig = new DialogConfig.MobileBindConfig();

    try {

      JSONObject json = new JSONObject(data);

      result.setAccessToken(JsonUtils.getString(json, "access_token"));
      // The encrypted u_info is kept as is; the same key is read again just below for decryption.
      result.setUInfo(JsonUtils.getString(json, "u_info"));

      //解密
      String uInfo = CryptoUtils.decrypt(JsonUtils.getString(json, "u_info"),
              ConfigDecryptor.getInstance().getConfig(context));

      // If the decrypted text is not valid JSON, the error is printed and ignored here instead of
      // reaching the outer catch, so the account fields below are then read from a null uInfoJson.
      JSONObject uInfoJson = null;
      try {
        uInfoJson = new JSONObject(uInfo);
      } catch (Exception e){
        e.printStackTrace();
      }

      // These account fields come from the decrypted u_info, never from the top-level object.
      accountInfo.setUid(JsonUtils.getString(uInfoJson, "uid"));
      accountInfo.setOpenid(JsonUtils.getString(uInfoJson, "openid"));
      accountInfo.setVname(JsonUtils.getString(uInfoJson, "vname"));
      accountInfo.setUname(JsonUtils.getString(uInfoJson, "uname"));
      accountInfo.setRegType(JsonUtils.getString(uInfoJson, "reg_type"));

      // bind_info is read twice: as an object for the BindInfo fields, and as a string kept in
      // bindInfoRaw for callers that need the original text.
      JSONObject bindInfoJson = JsonUtils.getJsonObject(uInfoJson, "bind_info");
      accountInfo.setBindInfoRaw(JsonUtils.getString(uInfoJson, "bind_info"));

      bindInfo.setMobile(JsonUtils.getString(bindInfoJson, "mobile"));
      bindInfo.setId(JsonUtils.getString(bindInfoJson, "id"));

      // zxb_id_info sits inside id_card, so it is looked up on idCardJson; the real-name fields
      // are two levels below u_info.
      JSONObject idCardJson = JsonUtils.getJsonObject(uInfoJson, "id_card");
      JSONObject zxbInfoJson = JsonUtils.getJsonObject(idCardJson, "zxb_id_info");

      realNameInfo.setRealName(JsonUtils.getString(zxbInfoJson, "real_name"));
      realNameInfo.setIdNumber(JsonUtils.getString(zxbInfoJson, "id_number"));
      
      // realNameInfo is attached before the int fields are set; the order has no effect, because
      // each setter only stores its value.
      idCardInfo.setRealNameInfo(realNameInfo);
      idCardInfo.setAge(JsonUtils.getInt(idCardJson, "age"));
      idCardInfo.setForce(JsonUtils.getInt(idCardJson, "force"));
      idCardInfo.setIdConfirm(JsonUtils.getInt(idCardJson, "id_confirm"));
      idCardInfo.setLimitLogin(JsonUtils.getInt(idCardJson, "limit_login"));
      idCardInfo.setState(JsonUtils.getInt(idCardJson, "state"));
      idCardInfo.setVerifyType(JsonUtils.getInt(idCardJson, "verify_type"));
      
      // mpwd and is_reg are read into locals and applied together with the nested holders just
      // below.
      String mpwd = JsonUtils.getString(uInfoJson, "mpwd");
      boolean isReg = JsonUtils.getBoolean(uInfoJson, "is_reg");

      accountInfo.setBindInfo(bindInfo);
      accountInfo.setIdCardInfo(idCardInfo);
      accountInfo.setMpwd(mpwd);
      accountInfo.setReg(isReg);

      // The account is attached only after all its nested parts are set, so a JSONException above
      // leaves getAccount returning null.
      result.setAccount(accountInfo);

      // app_active is decrypted with the same config as u_info. Here, though, a failure in
      // decryption or in parsing is printed and leaves appActiveJson null without stopping the
      // method.
      String appActive = JsonUtils.getString(json, "app_active");
      JSONObject appActiveJson = null;
      try {
        appActiveJson = new JSONObject(CryptoUtils.decrypt(appActive,
                ConfigDecryptor.getInstance().getConfig(context)));
      } catch (Exception e){
        e.printStackTrace();
      }

      // Every GroupInfo field is read as a string except state, which is read as an int.
      groupInfo.setAQqGroupKey(JsonUtils.getString(appActiveJson, "a_qq_group_key"));
      groupInfo.setCodeId(JsonUtils.getString(appActiveJson, "code_id"));
      groupInfo.setEnd(JsonUtils.getString(appActiveJson, "end"));
      groupInfo.setIQqGroupKey(JsonUtils.getString(appActiveJson, "i_qq_group_key"));
      groupInfo.setIQqGroupNum(JsonUtils.getString(appActiveJson, "i_qq_group_num"));
      groupInfo.setStart(JsonUtils.getString(appActiveJson, "start"));
      groupInfo.setState(JsonUtils.getInt(appActiveJson, "state"));
      groupInfo.setUrl(JsonUtils.getString(appActiveJson, "url"));

      result.setGroupInfo(groupInfo);
      
      // dialog is not encrypted; logined and mobile_bind are objects nested inside it.
      JSONObject dialogJson = JsonUtils.getJsonObject(json, "dialog");
      JSONObject loginedJson = JsonUtils.getJsonObject(dialogJson, "logined");

      loginedConfig.setState(JsonUtils.getInt(loginedJson, "state"));
      loginedConfig.setUrl(JsonUtils.getString(loginedJson, "url"));

      JSONObject mobileBindJson = JsonUtils.getJsonObject(dialogJson, "mobile_bind");

      dialogConfig.setLoginedConfig(loginedConfig);

      mobileBindConfig.setState(JsonUtils.getInt(mobileBindJson, "state"));

      dialogConfig.setMobileBindConfig(mobileBindConfig);

      result.setDialogConfig(dialogConfig);

      // float_icon and menu are top-level plain strings read last; menu is written to the field
      // directly because it has no setter.
      result.setFloatIcon(JsonUtils.getString(json, "float_icon"));
      result.menu = JsonUtils.getString(json, "menu");
      
    } catch (JSONException e) {
      // Only JSONException is caught here; any other runtime exception from the calls above,
      // including the first decrypt, propagates to the caller.
      e.printStackTrace();
    }
    
    // Returns the same instance whether parsing finished or stopped early.
    return result;
  }
  
  /**
   * Account data decoded from u_info; bindInfo and bindInfoRaw describe the same bind_info entry,
   * one parsed and one as raw text.
   */
  public static class AccountInfo {

    private String uid;

    private String openid;

    private String uname;

    private String vname;

    private String regType;

    private String mpwd;

    /**
     * Set from the is_reg boolean; its accessor is isReg() and its setter is setReg().
     */
    private boolean isReg;

    private BindInfo bindInfo;

    private IdCardInfo idCardInfo;

    private String bindInfoRaw;

    public String getBindInfoRaw() {
      return bindInfoRaw;
    }

    public String getUid() {
      return uid;
    }

    public String getOpenid() {
      return openid;
    }

    public String getUname() {
      return uname;
    }

    public String getVname() {
      return vname;
    }

    public BindInfo getBindInfo() {
      return bindInfo;
    }

    public String getRegType() {
      return regType;
    }

    public IdCardInfo getIdCardInfo() {
      return idCardInfo;
    }

    public String getMpwd() {
      return mpwd;
    }

    public boolean isReg() {
      return isReg;
    }

    public void setBindInfoRaw(String bindInfoRaw) {
      this.bindInfoRaw = bindInfoRaw;
    }

    public void setUid(String uid) {
      this.uid = uid;
    }

    public void setOpenid(String openid) {
      this.openid = openid;
    }

    public void setUname(String uname) {
      this.uname = uname;
    }

    public void setVname(String vname) {
      this.vname = vname;
    }

    public void setRegType(String regType) {
      this.regType = regType;
    }

    public void setMpwd(String mpwd) {
      this.mpwd = mpwd;
    }

    public void setBindInfo(BindInfo bindInfo) {
      this.bindInfo = bindInfo;
    }

    public void setIdCardInfo(IdCardInfo idCardInfo) {
      this.idCardInfo = idCardInfo;
    }

    public void setReg(boolean reg) {
      isReg = reg;
    }

    /**
     * Holds the mobile and id strings read from the bind_info object.
     */
    public static class BindInfo {
      private String mobile;
      private String id;

      public String getMobile() {
        return mobile;
      }

      public String getId() {
        return id;
      }

      public void setMobile(String mobile) {
        this.mobile = mobile;
      }

      public void setId(String id) {
        this.id = id;
      }
    }

    /**
     * Identity-card state from the id_card object in u_info. Every numeric field is an int read
     * through JsonUtils.getInt, and realNameInfo holds the nested zxb_id_info values.
     */
    public static class IdCardInfo {

      private int verifyType;
      private int state;
      private int force;
      private int idConfirm;
      private RealNameInfo realNameInfo;
      private int age;
      private int limitLogin;

      public RealNameInfo getRealNameInfo() {
        return realNameInfo;
      }

      public int getIdConfirm() {
        return idConfirm;
      }

      public int getAge() {
        return age;
      }

      public int getLimitLogin() {
        return limitLogin;
      }

      public int getVerifyType() {
        return verifyType;
      }

      public int getState() {
        return state;
      }

      public int getForce() {
        return force;
      }

      public void setRealNameInfo(RealNameInfo realNameInfo) {
        this.realNameInfo = realNameInfo;
      }

      public void setAge(int age) {
        this.age = age;
      }

      public void setLimitLogin(int limitLogin) {
        this.limitLogin = limitLogin;
      }

      public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
      }

      public void setState(int state) {
        this.state = state;
      }

      public void setForce(int force) {
        this.force = force;
      }

      public void setIdConfirm(int idConfirm) {
        this.idConfirm = idConfirm;
      }

      /**
       * Holds the name and id number from the zxb_id_info object nested in id_card.
       */
      public static class RealNameInfo {
        private String realName;
        private String idNumber;

        public String getRealName() {
          return realName;
        }

        public String getIdNumber() {
          return idNumber;
        }

        public void setRealName(String realName) {
          this.realName = realName;
        }

        public void setIdNumber(String idNumber) {
          this.idNumber = idNumber;
        }
      }

    }
  }

  /**
   * Values decoded from the decrypted app_active string; start and end are kept as strings and are
   * not parsed into times.
   */
  public static class GroupInfo {
    private int state;
    private String url;
    private String aQqGroupKey;
    private String iQqGroupKey;
    private String iQqGroupNum;
    private String start;
    private String end;
    private String codeId;

    public int getState() {
      return state;
    }

    public String getUrl() {
      return url;
    }

    public String getAQqGroupKey() {
      return aQqGroupKey;
    }

    public String getIQqGroupKey() {
      return iQqGroupKey;
    }

    public String getIQqGroupNum() {
      return iQqGroupNum;
    }

    public String getStart() {
      return start;
    }

    public String getEnd() {
      return end;
    }

    public String getCodeId() {
      return codeId;
    }

    public void setState(int state) {
      this.state = state;
    }

    public void setUrl(String url) {
      this.url = url;
    }

    public void setAQqGroupKey(String aQqGroupKey) {
      this.aQqGroupKey = aQqGroupKey;
    }

    public void setIQqGroupKey(String iQqGroupKey) {
      this.iQqGroupKey = iQqGroupKey;
    }

    public void setIQqGroupNum(String iQqGroupNum) {
      this.iQqGroupNum = iQqGroupNum;
    }

    public void setStart(String start) {
      this.start = start;
    }

    public void setEnd(String end) {
      this.end = end;
    }

    public void setCodeId(String codeId) {
      this.codeId = codeId;
    }
  }

  /**
   * Settings from the unencrypted dialog object in the response, with one holder for each nested
   * entry.
   */
  public static class DialogConfig {
    private LoginedConfig loginedConfig;
    private MobileBindConfig mobileBindConfig;

    public LoginedConfig getLoginedConfig() {
      return loginedConfig;
    }

    public MobileBindConfig getMobileBindConfig() {
      return mobileBindConfig;
    }

    public void setLoginedConfig(LoginedConfig loginedConfig) {
      this.loginedConfig = loginedConfig;
    }

    public void setMobileBindConfig(MobileBindConfig mobileBindConfig) {
      this.mobileBindConfig = mobileBindConfig;
    }

    /**
     * Holds the state int and the url of the logined entry.
     */
    public static class LoginedConfig {
      private String url;
      private int state;

      public String getUrl() {
        return url;
      }

      public int getState() {
        return state;
      }

      public void setUrl(String url) {
        this.url = url;
      }

      public void setState(int state) {
        this.state = state;
      }

    }

    /**
     * Only the state int of mobile_bind is kept.
     */
    public static class MobileBindConfig {
      private int state;

      public int getState() {
        return state;
      }

      public void setState(int state) {
        this.state = state;
      }

    }
  }

}
