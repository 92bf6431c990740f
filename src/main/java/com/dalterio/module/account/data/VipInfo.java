package com.dalterio.module.account.data;

/**
 * VIP data of the account centre: level, points (balance_score) and balance.
 */
public class VipInfo {
    /**
     * All values are strings, so numbers must be parsed before any arithmetic.
     */
    public String balance;
    public String totalMoney;
    public String diffMoney;
    public String vipLevel;
    public String upperLevel;
    public String percent;
    public String balanceScore;
}
