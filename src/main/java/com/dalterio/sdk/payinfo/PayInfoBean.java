/*
 * Holds the details of one recharge order as plain strings: amount, order number, name and extra
 * data, the paying role's id, name and level, its server's id and name, and a prepare id. Setters
 * store values without checks, the static copy method transfers every field from one bean to
 * another, and toString renders all ten fields for logging.
 */
package com.dalterio.sdk.payinfo;

/**
 * 充值信息
 */
public class PayInfoBean {

    /**
     * Kept as text, so no numeric format or currency rule is enforced here; callers must parse it
     * themselves.
     */
    private String money;
    private String orderNo;
    private String orderName;
    private String orderExt;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String prepareId;

    /**
     * Overwrites all ten fields of the first argument with the second's values, so the destination
     * comes first and the source second. Either argument being null throws a NullPointerException
     * at the first setter or getter call.
     */
    public static void copy(PayInfoBean payInfoBean, PayInfoBean payInfoBean1){
        payInfoBean.setMoney(payInfoBean1.getMoney());
        payInfoBean.setOrderNo(payInfoBean1.getOrderNo());
        payInfoBean.setOrderName(payInfoBean1.getOrderName());
        payInfoBean.setOrderExt(payInfoBean1.getOrderExt());
        payInfoBean.setRoleId(payInfoBean1.getRoleId());
        payInfoBean.setRoleLevel(payInfoBean1.getRoleLevel());
        payInfoBean.setRoleName(payInfoBean1.getRoleName());
        payInfoBean.setServerId(payInfoBean1.getServerId());
        payInfoBean.setServerName(payInfoBean1.getServerName());
        payInfoBean.setPrepareId(payInfoBean1.getPrepareId());
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderExt() {
        return orderExt;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getPrepareId() {
        return prepareId;
    }

    @Override
    public String toString() {
        // Labels use snake_case rather than the field names, so orderNo prints as order_no. A
        // field never set prints as 'null', because Java string concatenation turns a null
        // reference into the text null.
        return "PayInfoBean{" +
                "money='" + money + '\'' +
                ", order_no='" + orderNo + '\'' +
                ", order_name='" + orderName + '\'' +
                ", order_ext='" + orderExt + '\'' +
                ", role_id='" + roleId + '\'' +
                ", role_name='" + roleName + '\'' +
                ", role_level='" + roleLevel + '\'' +
                ", server_id='" + serverId + '\'' +
                ", server_name='" + serverName + '\'' +
                ", prepare_id='" + prepareId + '\'' +
                '}';
    }

    /**
     * Like every setter here, it accepts null or empty values without validation.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setOrderExt(String orderExt) {
        this.orderExt = orderExt;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setPrepareId(String prepareId) {
        this.prepareId = prepareId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
