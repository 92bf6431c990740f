/*
 * Sends track reports to a single collection endpoint, with one static method per report kind.
 * Each method checks that the TrackInfos has an event and its own payload string and fills an
 * empty appId and the cchId from the cached basic info. It then passes ParamBuilder's signed
 * parameters and fixed headers to HttpRequester.httpGet, with the payload as data.
 * reportInitCollect must run first: it decodes the Base64 basic info into a PbBasicInfo and caches
 * it in a static field, and most other methods log and return while that cache is null. A rejected
 * call returns without invoking the callback.
 */
package com.dalterio.module.trackcore.upload;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import java.util.HashMap;

public class TrackUploader {

    /**
     * Read by all report methods and written only by reportInitCollect; it stays null until that
     * method parses basic info, and a later failed parse sets it back to null.
     */
    private static PbComm.PbBasicInfo basicInfo;

    /**
     * Needs basic info cached by reportInitCollect; otherwise it logs and returns, and the
     * callback is not called.
     */
    public static void reportChannelSdkDot(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getChannelSdkDotStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqChannelSdkDot TrackInfos 参数不完整");
            return;
        }
        // appId and cchId are filled together and only when appId is empty, so a caller-set appId
        // with an empty cchId keeps the empty cchId; a basic info with app id 7 gives appId "7"
        // through String.valueOf.
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        // A new map is built for each call because buildParams changes and returns the map it is
        // given; the channel SDK dot string becomes the data parameter.
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getChannelSdkDotStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * This method does not require cached basic info because it creates it; it needs both
     * basicInfoStr and deviceActiveInfoStr and sends the device active info as data.
     */
    public static void reportInitCollect(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getBasicInfoStr()) || TextUtils.isEmpty(trackInfos.getDeviceActiveInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqInitCollect TrackInfos 参数不完整");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        PbComm.PbBasicInfo basicInfo = null;
        try {
            // On InvalidProtocolBufferException the stack trace is printed and basicInfo stays
            // null, and the request below is still sent.
            basicInfo = PbComm.PbBasicInfo.parseFrom(EncodeUtils.base64Decode(trackInfos.getBasicInfoStr()));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Assigned whether or not parsing worked, so the cache always holds the result of the
        // latest init call.
        TrackUploader.basicInfo = basicInfo;
        // The local basicInfo hides the static field, which at this point holds the same value.
        if (TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null) {
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, params, trackInfos, trackInfos.getDeviceActiveInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * No cached basic info check, so this can run before reportInitCollect; then an empty appId
     * stays empty and is passed to the signing-key lookup unchanged.
     */
    public static void reportSdkDevice(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getDeviceActiveInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkDevice TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, params, trackInfos, trackInfos.getDeviceActiveInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Requires cached basic info and a non-empty gyro string, which is sent as data.
     */
    public static void reportSdkGyroscope(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getGyroInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkGyroscope TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getGyroInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Same pattern as the gyroscope report, with the network sonar string as data.
     */
    public static void reportSdkNetworkSonar(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkClientNetworkSonarStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkNetworkSonar TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getSdkClientNetworkSonarStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Like reportSdkDevice, this has no cached basic info check; the dot info string is sent as
     * data.
     */
    public static void reportSdkNodeLog(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkDotInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkNodeLog TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getSdkDotInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Requires cached basic info; the role task string is sent as data.
     */
    public static void reportSdkRoleTask(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkRoleTaskStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkRoleTask TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getSdkRoleTaskStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Requires cached basic info; the run error string is sent as data.
     */
    public static void reportSdkRunError(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkRunErrInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkRunError TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getSdkRunErrInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Requires cached basic info; the run log string is sent as data.
     */
    public static void reportSdkRunLog(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkRunLogInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkRunLog TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getSdkRunLogInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * Requires cached basic info; the tomorrow login log string is sent as data.
     */
    public static void reportSdkTomorrowLoginLog(final Context context, TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (basicInfo == null) {
            TrackLog.debug("please init collect first!");
            return;
        }
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getSdkTomorrowLoginLogStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSdkTomorrowLoginLog TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getSdkTomorrowLoginLogStr()), ParamBuilder.buildHeaders(), callback);
    }

    /**
     * No cached basic info check; trackInfos is declared final but is still changed by setAppId
     * and setCchId, since final fixes only the reference.
     */
    public static void reportSubmitRoleInfos(final Context context, final TrackInfos trackInfos, final RastarTrackHttpCallback callback) {
        if (trackInfos == null || TextUtils.isEmpty(trackInfos.getRoleInfoStr()) || TextUtils.isEmpty(trackInfos.getTrackEvent())) {
            TrackLog.debug("reqSubmitRoleInfos TrackInfos 参数不完整");
            return;
        }
        if(TextUtils.isEmpty(trackInfos.getAppId()) && basicInfo != null){
            trackInfos.setAppId(String.valueOf(basicInfo.getAppId()));
            trackInfos.setCchId(String.valueOf(basicInfo.getCchId()));
        }
        // The role info string is sent as data; as in every method here, the callback reports only
        // the server reply or a network failure, never the validation returns above.
        HttpRequester.httpGet("https://data-collect.example/v1/event-data/do", ParamBuilder.buildParams(context, new HashMap<String, String>(), trackInfos, trackInfos.getRoleInfoStr()), ParamBuilder.buildHeaders(), callback);
    }

}
