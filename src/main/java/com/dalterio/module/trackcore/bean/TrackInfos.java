/*
 * Carries one upload's identity fields (app id, cch id, event name, time) and a set of payload
 * strings, one per report kind, behind plain getters and setters that store values unchanged. The
 * uploader reads the event and one payload string per report method and sends that payload as the
 * request's data parameter. appId and cchId pick the signing key and are filled in from the cached
 * basic info when appId is empty, so the uploader may change this object.
 */
package com.dalterio.module.trackcore.bean;

public class TrackInfos {

    /**
     * trackEvent must be non-empty for every report method, which otherwise logs and returns;
     * appId and cchId are not sent as parameters themselves and are only passed to the signing-key
     * lookup.
     */
    private String appId, cchId, trackEvent, time;
    /**
     * The uploader passes these strings through as they are, so any encoding is up to the caller;
     * basicInfoStr must be Base64 text of a serialized PbBasicInfo, because reportInitCollect
     * decodes and parses it.
     */
    private String basicInfoStr, deviceActiveInfoStr, channelSdkDotStr, gyroInfoStr, roleInfoStr,
            sdkClientNetworkSonarStr, sdkDotInfoStr, sdkRoleTaskStr, sdkRunErrInfoStr, sdkRunLogInfoStr,
            sdkTomorrowLoginLogStr;

    public String getAppId() {
        return appId;
    }

    public String getBasicInfoStr() {
        return basicInfoStr;
    }

    public String getCchId() {
        return cchId;
    }

    public String getChannelSdkDotStr() {
        return channelSdkDotStr;
    }

    public String getDeviceActiveInfoStr() {
        return deviceActiveInfoStr;
    }

    public String getGyroInfoStr() {
        return gyroInfoStr;
    }

    public String getRoleInfoStr() {
        return roleInfoStr;
    }

    public String getSdkClientNetworkSonarStr() {
        return sdkClientNetworkSonarStr;
    }

    public String getSdkDotInfoStr() {
        return sdkDotInfoStr;
    }

    public String getSdkRoleTaskStr() {
        return sdkRoleTaskStr;
    }

    public String getSdkRunErrInfoStr() {
        return sdkRunErrInfoStr;
    }

    public String getSdkRunLogInfoStr() {
        return sdkRunLogInfoStr;
    }

    public String getSdkTomorrowLoginLogStr() {
        return sdkTomorrowLoginLogStr;
    }

    public String getTime() {
        return time;
    }

    public String getTrackEvent() {
        return trackEvent;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBasicInfoStr(String basicInfoStr) {
        this.basicInfoStr = basicInfoStr;
    }

    public void setCchId(String cchId) {
        this.cchId = cchId;
    }

    public void setChannelSdkDotStr(String channelSdkDotStr) {
        this.channelSdkDotStr = channelSdkDotStr;
    }

    public void setDeviceActiveInfoStr(String deviceActiveInfoStr) {
        this.deviceActiveInfoStr = deviceActiveInfoStr;
    }

    public void setGyroInfoStr(String gyroInfoStr) {
        this.gyroInfoStr = gyroInfoStr;
    }

    public void setRoleInfoStr(String roleInfoStr) {
        this.roleInfoStr = roleInfoStr;
    }

    public void setSdkClientNetworkSonarStr(String sdkClientNetworkSonarStr) {
        this.sdkClientNetworkSonarStr = sdkClientNetworkSonarStr;
    }

    public void setSdkDotInfoStr(String sdkDotInfoStr) {
        this.sdkDotInfoStr = sdkDotInfoStr;
    }

    public void setSdkRoleTaskStr(String sdkRoleTaskStr) {
        this.sdkRoleTaskStr = sdkRoleTaskStr;
    }

    public void setSdkRunErrInfoStr(String sdkRunErrInfoStr) {
        this.sdkRunErrInfoStr = sdkRunErrInfoStr;
    }

    public void setSdkRunLogInfoStr(String sdkRunLogInfoStr) {
        this.sdkRunLogInfoStr = sdkRunLogInfoStr;
    }

    public void setSdkTomorrowLoginLogStr(String sdkTomorrowLoginLogStr) {
        this.sdkTomorrowLoginLogStr = sdkTomorrowLoginLogStr;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTrackEvent(String trackEvent) {
        this.trackEvent = trackEvent;
    }
}
