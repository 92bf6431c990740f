/*
 * Holds a game role's descriptive values (ids, names, server, level, balance, VIP status, task
 * data and times) behind getters and chainable setters. Each setter returns the same instance, so
 * values can be set in one expression such as new RoleParams().setRoleId(id).setServerId(sid).
 * Most string setters replace a null or empty argument with "0", and setTaskType replaces 0 with
 * 1. A field never passed through its setter keeps the Java default (null, 0 or 0L), so the "0"
 * default applies only once the setter has run.
 */
package com.dalterio.module.trackcore.bean;

import android.text.TextUtils;

public class RoleParams {

    /**
     * realServerId and realServerName are the only strings here whose setters store the argument
     * unchanged, so they can still hold null or "" after being set; every other string becomes "0"
     * in that case.
     */
    private String balance, partyName, roleId, roleLevel, realServerId, realServerName, oldRoleName;
    private String serverId, serverName, vip, roleName, taskName, taskId, taskParentId;

    /**
     * Both default to 0; since setTaskType turns 0 into 1, getTaskType returns 0 only when
     * setTaskType was never called.
     */
    private int coastTime, taskType;
    /**
     * Stored exactly as given; the setters apply no unit conversion or range check.
     */
    private long createTime, levelUpTime;

    public String getBalance() {
        return balance;
    }

    public int getCoastTime() {
        return coastTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getLevelUpTime() {
        return levelUpTime;
    }

    public String getOldRoleName() {
        return oldRoleName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getRealServerId() {
        return realServerId;
    }

    public String getRealServerName() {
        return realServerName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskParentId() {
        return taskParentId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getVip() {
        return vip;
    }

    public RoleParams setBalance(String balance) {
        // TextUtils.isEmpty is true for both null and "", so setBalance(null) and setBalance("")
        // both store "0", while " " (a single space) is kept because its length is 1.
        this.balance = TextUtils.isEmpty(balance) ? "0" : balance;
        return this;
    }

    public RoleParams setCoastTime(int coastTime) {
        this.coastTime = coastTime;
        return this;
    }

    public RoleParams setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public RoleParams setLevelUpTime(long levelUpTime) {
        this.levelUpTime = levelUpTime;
        return this;
    }

    public RoleParams setOldRoleName(String oldRoleName) {
        this.oldRoleName = TextUtils.isEmpty(oldRoleName) ? "0" : oldRoleName;
        return this;
    }

    public RoleParams setPartyName(String partyName) {
        this.partyName = TextUtils.isEmpty(partyName) ? "0" : partyName;
        return this;
    }

    public RoleParams setRealServerId(String realServerId) {
        // No "0" substitution here, so setRealServerId(null) stores null.
        this.realServerId = realServerId;
        return this;
    }

    public RoleParams setRealServerName(String realServerName) {
        this.realServerName = realServerName;
        return this;
    }

    public RoleParams setRoleId(String roleId) {
        this.roleId = TextUtils.isEmpty(roleId) ? "0" : roleId;
        return this;
    }

    public RoleParams setRoleLevel(String roleLevel) {
        this.roleLevel = TextUtils.isEmpty(roleLevel) ? "0" : roleLevel;
        return this;
    }

    public RoleParams setRoleName(String roleName) {
        this.roleName = TextUtils.isEmpty(roleName) ? "0" : roleName;
        return this;
    }

    public RoleParams setServerId(String serverId) {
        this.serverId = TextUtils.isEmpty(serverId) ? "0" : serverId;
        return this;
    }

    public RoleParams setServerName(String serverName) {
        this.serverName = TextUtils.isEmpty(serverName) ? "0" : serverName;
        return this;
    }

    public RoleParams setTaskId(String taskId) {
        this.taskId = TextUtils.isEmpty(taskId) ? "0" : taskId;
        return this;
    }

    public RoleParams setTaskName(String taskName) {
        this.taskName = TextUtils.isEmpty(taskName) ? "0" : taskName;
        return this;
    }

    public RoleParams setTaskParentId(String taskParentId) {
        this.taskParentId = TextUtils.isEmpty(taskParentId) ? "0" : taskParentId;
        return this;
    }

    public RoleParams setTaskType(int taskType) {
        // Only exactly 0 is remapped: setTaskType(0) stores 1, setTaskType(-1) stores -1 and
        // setTaskType(3) stores 3.
        this.taskType = (taskType == 0 ? 1 : taskType);
        return this;
    }

    public RoleParams setVip(String vip) {
        this.vip = TextUtils.isEmpty(vip) ? "0" : vip;
        return this;
    }
}
