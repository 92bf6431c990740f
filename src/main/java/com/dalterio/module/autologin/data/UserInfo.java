/*
 * Holds one stored login entry: both names, the password, a visitor flag, the last login time, a
 * login count and the uid. Both names are lower-cased when written and again when read, so a
 * stored name always comes back in lower case or as null.
 */
package com.dalterio.module.autologin.data;

import android.text.TextUtils;

public class UserInfo {

  private String uName;

  private String vName;
  
  private String pwd;
  
  private boolean visitor;

  /**
   * A boxed Long that reads 0 until it is set; the setter also accepts null.
   */
  private Long lastLoginTime = 0L;

  private int loginTimes = 0;

  /**
   * Starts as an empty string rather than null.
   */
  private String uid = "";

  public String getUName() {
    if (!TextUtils.isEmpty(uName)) {
      return uName.toLowerCase();
    } else {
      return uName;
    }
  }

  public String getVName() {
    if (!TextUtils.isEmpty(vName)) {
      return vName.toLowerCase();
    } else {
      return vName;
    }
  }

  public String getPwd() {
    return pwd;
  }

  public boolean isVisitor() {
    return visitor;
  }

  public Long getLastLoginTime() {
    return lastLoginTime;
  }

  public int getLoginTimes() {
    return loginTimes;
  }

  public String getUid() {
    return uid;
  }

  @Override
  public String toString() {
    return "UserInfo{" +
        "isVisitor=" + visitor +
        ", uName='" + uName + '\'' +
        ", vName='" + vName + '\'' +
        ", pwd='" + pwd + '\'' +
        ", lastLoginTime=" + lastLoginTime +
        ", loginTimes=" + loginTimes +
        ", uid='" + uid + '\'' +
        '}';
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }
  
  /**
   * A null or empty username is ignored and the previous value is kept, so this setter cannot
   * clear the name; for example, setUName("Ab") stores "ab".
   */
  public void setUName(String username) {
    if (!TextUtils.isEmpty(username)) {
      this.uName = username.toLowerCase();
    }
  }

  public void setVName(String vname) {
    if (!TextUtils.isEmpty(vname)) {
      this.vName = vname.toLowerCase();
    }
  }

  public void setVisitor(boolean visitor) {
    this.visitor = visitor;
  }

  public void setLastLoginTime(Long lastLoginTime) {
    this.lastLoginTime = lastLoginTime;
  }

  public void setLoginTimes(int loginTimes) {
    this.loginTimes = loginTimes;
  }
}
