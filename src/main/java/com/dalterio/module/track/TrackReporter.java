/*
 * Forwards SDK tracking requests to the tracking helper class, or sends them to TrackUploader for
 * the response-error and device-info reports. Every method is static, and most log a line under
 * the RSTracker tag before forwarding. The role and task methods build a RoleParams from string
 * maps, fill empty real server fields from the plain server fields, and attach the current
 * UserInfo.uid. Role events choose their event type by switching on the four role keys in
 * TrackEventNames.
 */
package com.dalterio.module.track;

import android.content.Context;
import android.text.TextUtils;

import com.dalterio.framework.callback.RSHttpCallback;
import com.dalterio.framework.utils.IntentUtils;
import com.dalterio.framework.utils.TimeUtils;
import com.dalterio.framework.log.LogUtils2;
import com.dalterio.module.account.storage.UserInfo;
import com.dalterio.module.trackcore.RastarEventType;
import com.dalterio.module.trackcore.RastarTrackHelper;
import com.dalterio.module.trackcore.RastarTrackResult;
import com.dalterio.module.trackcore.bean.RoleParams;

import java.util.HashMap;

public class TrackReporter {

    /**
     * This tag is shared by every message written through log().
     */
    private static final String TAG = "RSTracker";

    public static void initOaid(Context context,RastarTrackResult result){
        RastarTrackHelper.initObtainOaid(context,result);
    }

    /**
     * RSTracker log
     */
    private static void log(String s) {
        LogUtils2.log(TAG,s);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty and non-numeric input alike,
     * so all three return the fallback. For example, "12" gives 12 and "abc" gives the fallback.
     */
    private static int parseIntOr(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static void reportNode(Context context,String action) {
        log("trackSDKNodeLog do. node --> " + action);
        RastarTrackHelper.onEventNode(action);
    }

    /**
     * RsTrack SDk 激活
     *
     * @param context 上下文
     */
    public static void initActive(Context context,String appId,String appKey,String channelKey,String deviceId,boolean isTest){
        RastarTrackHelper.initActive(context,appId,appKey,channelKey,deviceId,isTest);
    }

    /**
     * 上报响应错误
     *
     * @param context     上下文
     * @param responseStr 原始错误返回包
     */
    public static void reportResponseError(Context context, String responseStr) {
        log("trackSDKResponseFormatError do. ");
        // The raw response text goes in the data field of an unsigned upload. This callback only
        // logs the outcome, so the caller gets no result back.
        TrackUploader.uploadData(context, responseStr, new RSHttpCallback() {
            @Override
            public void onFail(int code, String message) {
                log("trackSDKResponseFormatError\nonFail --> " + message);
            }

            @Override
            public void onSuccess(String message) {
                log("trackSDKResponseFormatError\nonSuccess --> " + message);
            }
        });
    }

    /**
     * 角色状态变更
     *
     * @param context    上下文
     * @param key        事件key
     * @param trackInfos 事件信息
     */
    public static void trackRoleAction(Context context, String key, HashMap<String, String> trackInfos) {
        // Works on a copy so the caller's map is left unchanged. A null trackInfos makes putAll
        // throw; the catch below then leaves a map holding only timeCreate.
        HashMap<String,String> infos = new HashMap<>();
        try{
            infos.putAll(trackInfos);
            // A supplied timeCreate is multiplied by 1000 by appending three zeros to its parsed
            // value: "1234" becomes "1234000". A non-numeric value throws, and the catch replaces
            // it with the current time.
            if(infos.containsKey("timeCreate") && !TextUtils.isEmpty(infos.get("timeCreate"))){
                infos.put("timeCreate",(Long.parseLong(infos.get("timeCreate"))+"000"));
            }else{
                infos.put("timeCreate",""+ TimeUtils.currentTime());
            }
        }catch (Throwable e){
            infos.put("timeCreate",""+ TimeUtils.currentTime());
        }

        log("trackRoleAction do. \naction --> " + key + "\ntrackInfos --> " + IntentUtils.mapToString(infos));
        // An empty or missing realServerId takes serverId's value, which is null if serverId is
        // also missing. realServerName falls back to serverName in the same way.
        if (TextUtils.isEmpty(infos.get("realServerId"))) {
            infos.put("realServerId", infos.get("serverId"));
        }
        if (TextUtils.isEmpty(infos.get("realServerName"))) {
            infos.put("realServerName", infos.get("serverName"));
        }

        // Role fields pass through as strings. Only timeCreate is parsed, to a long, for the
        // creation time.
        RoleParams builder = new RoleParams().setRoleName(infos.get("roleName")).setRoleId(infos.get("roleId")).
                setServerName(infos.get("serverName")).setServerId(infos.get("serverId"))
                .setPartyName(infos.get("partyName")).setVip(infos.get("vip")).setRoleLevel(infos.get("roleLevel"))
                .setRealServerId(infos.get("realServerId")).setRealServerName(infos.get("realServerName"))
                .setCreateTime(TextUtils.isEmpty(infos.get("timeCreate"))?0:Long.parseLong(infos.get("timeCreate")));
        RastarEventType rastarEventType = null;
        // A null key throws NullPointerException, as any String switch does. Keys other than the
        // four role names leave the type null, and the null is passed on.
        switch (key){
            case TrackEventNames.ENTER:
                rastarEventType = RastarEventType.ENTER_GAME;
                break;
            case TrackEventNames.CREATE:
                rastarEventType = RastarEventType.ROLE_CREATE;
                break;
            case TrackEventNames.UPDATE:
                rastarEventType = RastarEventType.ROLE_UPDATE;
                break;
            case TrackEventNames.UP_LEVEL:
                rastarEventType = RastarEventType.ROLE_LEVELUP;
                break;
        }
        // UserInfo.uid is read when this line runs, so the event carries whichever user id is
        // stored at that moment.
        RastarTrackHelper.onEventGameRole(builder,UserInfo.uid,rastarEventType);
    }

    /**
     * 上报运行日志
     *
     * @param context        上下文
     * @param trackActionStr 运行动作描述
     */
    public static void trackRunLog(Context context, String trackActionStr) {
        log("trackSDKRunLog do. runAction --> " + trackActionStr);
        RastarTrackHelper.onEventRunning(trackActionStr);
    }

    /**
     * 上报运行错误
     */
    public static void trackError(Context context, String errorAction, String errorMsg) {
        log("trackSDKError do. \nerrorAction --> " + errorAction + "\nerrorMsg --> " + errorMsg);
        RastarTrackHelper.onEventRunError(errorAction,errorMsg);
    }

    /**
     * 上报接入信息
     */
    public static void reportError(Context context, final RSHttpCallback listener) {
        log("trackSDKReportError do. ");
        // Wraps the caller's listener so each outcome is logged before it is forwarded. A null
        // listener is allowed; forwarding is then skipped.
        TrackUploader.uploadDeviceInfo(context, new RSHttpCallback() {
            @Override
            public void onFail(int code, String message) {
                log("trackSDKReportError\nonFail --> " + message);
                if (listener != null) {
                    listener.onFail(code, message);
                }
            }

            @Override
            public void onSuccess(String message) {
                log("trackSDKReportError\nonSuccess --> " + message);
                if (listener != null) {
                    listener.onSuccess(message);
                }
            }
        });
    }

    /**
     * 采集陀螺仪数据
     */
    public static void trackGyroscope(String content) {
        log("trackSDKGyroscopeCollect do  --> " + content);
        RastarTrackHelper.onEventGyro(content);
    }

    /**
     * 打点任务数据
     */
    public static void trackRoleTask(HashMap<String, String> taskInfos) {
        // Unlike trackRoleAction, this method writes its defaults straight into the caller's map,
        // so the caller sees realServerId, realServerName and task_type added. taskInfos must not
        // be null.
        log("trackRoleTaskAction do. \ninfos --> " + IntentUtils.mapToString(taskInfos));
        if (TextUtils.isEmpty(taskInfos.get("realServerId"))) {
            taskInfos.put("realServerId", taskInfos.get("serverId"));
        }
        if (TextUtils.isEmpty(taskInfos.get("realServerName"))) {
            taskInfos.put("realServerName", taskInfos.get("serverName"));
        }
        // An empty or missing task_type becomes "1", the same value parseIntOr falls back to when
        // the builder parses it.
        if (TextUtils.isEmpty(taskInfos.get("task_type"))) {
            taskInfos.put("task_type","1");
        }

        // coast_time parses to an int or 0: "45" gives 45 and "4.5" gives 0. A task_type that is
        // not an integer becomes 1.
        RoleParams builder = new RoleParams().setRoleName(taskInfos.get("roleName")).setRoleId(taskInfos.get("roleId")).
                setServerName(taskInfos.get("serverName")).setServerId(taskInfos.get("serverId")).
                setRoleLevel(taskInfos.get("roleLevel")).setTaskParentId(taskInfos.get("task_parent_id")).
                setTaskId(taskInfos.get("gameTaskId")).setTaskName(taskInfos.get("gameTaskName")).
                setRealServerId(taskInfos.get("realServerId")).setRealServerName(taskInfos.get("realServerName")).
                setCoastTime(TextUtils.isEmpty(taskInfos.get("coast_time"))?0:parseIntOr(taskInfos.get("coast_time"),0)).
                setTaskType(parseIntOr(taskInfos.get("task_type"),1));
        RastarTrackHelper.onEventRoleTask(builder,UserInfo.uid);
    }

    public static void trackDaySpan(String daySpanKey, String daysSpanOp, String extra){
        RastarTrackHelper.onEvenDaySpan(daySpanKey, daysSpanOp, extra);
    }

    /**
     * 设备激活
     *
     * @param context 上下文
     */
    public static void initDevice(Context context) {
        RastarTrackHelper.onEventInitDevice(context);
    }

    /**
     * 网络ping
     */
    public static void trackNetworkPing(String ipList, float min, float max, float avg,float mdev,float packetLost, String data) {
        // The log shows the timing figures but not ipList, though ipList is still forwarded with
        // them.
        log("trackNetworkPing do  --> min:"+min+"|max:"+max+"|average:"+avg+"|mdev:"+mdev+"|packetLoss:"+packetLost+"|ext:"+data);
        RastarTrackHelper.onEvenNetworkPing(ipList,min,max,avg,mdev,packetLost,data);
    }

    public static void trackChannelDot(String s, int i,String s1, String s2, String s3){
        log("trackChannelSdkDot do  --> sdkType:"+s+"|eventType:"+i+"|actionId:"+s1+"|action:"+s2+"|actionData:"+s3);
        RastarTrackHelper.onEventChannelDot(s,i,s1,s2,s3);
    }
}
