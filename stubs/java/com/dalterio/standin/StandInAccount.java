// Stand-in for an account record of the SDK's account server: what the stand-in server keeps in
// memory for each registered player, and the u_info it answers for it (the fields
// LoginResult.fromJson and LoginManager.handleLoginResponse read).
package com.dalterio.standin;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class StandInAccount {
    /** reg_type values; "3" is the one the SDK reads as a visitor. */
    static final String REG_ACCOUNT = "1", REG_MOBILE = "2", REG_VISITOR = "3", REG_ONE_CLICK = "5",
            REG_THIRD = "6", REG_CHANNEL = "8";

    public final String uid;
    public final String regType;
    public String vname;
    public String uname;
    public String pwd;
    /** false while the password is one the server made (phone, one-click, visitor, third party). */
    public boolean pwdSet;
    public String mobile = "";
    public String email = "";
    public String realName = "";
    public String idNumber = "";
    public int verifyType;
    public boolean frozen;
    public String nickname = "";
    public String avatar = "";
    public String sex = "";
    public String birthday = "";
    public String country = "";
    public String province = "";
    public String city = "";
    /** Who the account stands for outside: carrier token, device id, third party "type:id", channel user. */
    public String externalId = "";
    /** bind type ("7" QQ, "4" WeChat) -> name shown. */
    public final Map<String, String> thirdParty = new HashMap<>();
    public int score;
    public String signedDay = "";
    public double paid;

    StandInAccount(String uid, String regType, String vname, String pwd, boolean pwdSet) {
        this.uid = uid;
        this.regType = regType;
        this.vname = vname;
        this.uname = vname;
        this.pwd = pwd;
        this.pwdSet = pwdSet;
        this.nickname = vname;
    }

    boolean matches(String id) {
        return id != null && !id.isEmpty() && (id.equals(vname) || id.equals(uname) || id.equals(mobile));
    }

    /** Age from the 18-character id number's birth date; 0 when there is none. */
    public int age() {
        if (idNumber.length() != 18) {
            return 0;
        }
        try {
            int year = Integer.parseInt(idNumber.substring(6, 10));
            int monthDay = Integer.parseInt(idNumber.substring(10, 14));
            Calendar now = Calendar.getInstance();
            int nowMonthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
            return now.get(Calendar.YEAR) - year - (nowMonthDay < monthDay ? 1 : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean verified() {
        return !idNumber.isEmpty();
    }

    /** Real-name block: state/id_confirm 1 once a real name is bound, 0 before (no dialog forced). */
    JSONObject idCard() throws JSONException {
        return new JSONObject()
                .put("age", age())
                .put("force", 0)
                .put("id_confirm", verified() ? 1 : 0)
                .put("limit_login", 0)
                .put("state", verified() ? 1 : 0)
                .put("verify_type", verifyType)
                .put("zxb_id_info", new JSONObject().put("real_name", realName).put("id_number", idNumber));
    }

    /** Plain u_info of a login answer; mpwd carries a server-made password so the SDK can keep it. */
    JSONObject uInfo(boolean isReg) throws JSONException {
        return new JSONObject()
                .put("uid", uid)
                .put("openid", "op" + uid)
                .put("vname", vname)
                .put("uname", uname)
                .put("reg_type", regType)
                .put("bind_info", new JSONObject().put("mobile", mobile).put("id", idNumber))
                .put("id_card", idCard())
                .put("mpwd", pwdSet ? "" : pwd)
                .put("is_reg", isReg);
    }
}
