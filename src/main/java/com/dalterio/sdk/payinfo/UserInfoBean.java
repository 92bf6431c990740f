/*
 * Read-only holder of a player role's details: role and server identity, balance, VIP, party and
 * an extra value. All are strings with getters and no setters, so nothing in this class fills them
 * in.
 */
package com.dalterio.sdk.payinfo;

/**
 * 玩家角色信息
 */
public class UserInfoBean {

    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String balance;
    private String vip;
    private String partyName;
    private String extra;

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getBalance() {
        return balance;
    }

    public String getVip() {
        return vip;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getExtra() {
        return extra;
    }
}
