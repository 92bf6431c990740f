package com.dalterio.module.support.data;

import com.dalterio.module.data.model.PayOrderInfo;

/**
 * The init response's api.freeze URLs, kept in the three strings of PayOrderInfo (the type
 * ConfigHolder holds this section as): unfreeze_account, freeze_account, check_account_state.
 */
public class FreezeConfig extends PayOrderInfo {

    /**
     * The unfreeze URL lives in serverName, so getUnfreezeAccount and getUnfreezeUserUrl both
     * return it.
     */
    public void setUnfreezeAccount(String url) { setServerName(url); }
    public String getUnfreezeAccount() { return getServerName(); }
    public String getUnfreezeUserUrl() { return getServerName(); }
    /**
     * Calling PayOrderInfo's own setters on this object overwrites these URLs.
     */
    public void setFreezeAccount(String url) { setRoleName(url); }
    public String getFreezeAccount() { return getRoleName(); }
    public void setCheckAccountState(String url) { setOrderId(url); }
    public String getCheckAccountState() { return getOrderId(); }
}
