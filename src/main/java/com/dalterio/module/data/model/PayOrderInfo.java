/*
 * Mutable holder for one payment order's server name, role name and order ID, written and read
 * through paired accessors with no validation; each stays null until set.
 */
package com.dalterio.module.data.model;

public class PayOrderInfo {

    private String serverName;

    private String roleName;

    private String orderId;

    public String getServerName() {
        return serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}
