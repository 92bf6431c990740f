package com.dalterio.module.trackcore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.dalterio.module.trackcore.bean.RoleParams;
import com.dalterio.module.trackcore.msa.MittApi;
import com.dalterio.module.trackcore.storage.PrefsStore;
import com.dalterio.module.trackcore.util.DeviceInfo;
import com.dalterio.module.trackcore.util.MittApiFactory;

import java.util.Objects;

/**
 * @Desc: 统计SDK
 */
public final class RastarTrackHelper {

    private RastarTrackHelper() {
    }

    /**
     * 初始化统计，并获取OAID，增加mdid统计
     *
     * @param context Application.context
     * @param appId   应用id
     * @param channel 渠道id
     * @param mdid    mdid
     * @param appKey  appKey
     * @param release 正式包为true；否则为false
     */
    public static void initActive(final Context context, String appId, String channel, String mdid, String appKey, boolean release) {
        // All four string arguments must be non-empty. An empty one throws NullPointerException,
        // not IllegalArgumentException, so callers catching by type must expect NPE.
        Objects.requireNonNull(context, "Context can not be null!");
        if (TextUtils.isEmpty(appId)) {
            throw new NullPointerException("appid can not be empty!");
        }
        if (TextUtils.isEmpty(channel)) {
            throw new NullPointerException("channel can not be empty!");
        }
        if (TextUtils.isEmpty(mdid)) {
            throw new NullPointerException("mdid can not be empty!");
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new NullPointerException("appkey can not be empty!");
        }
        // If this class can be instantiated, OAID lookup is skipped entirely and init runs at once
        // with whatever OAID is already stored.
        final String className = "com.dalterio.msdk.SJoyMSDK";
        if (DeviceInfo.newInstanceOf(className) != null) {
            TrackManager.init(context, appId, channel, mdid, appKey, release);
            return;
        }
        boolean ret = false;
        // The OAID lookup is only attempted on API 21 and above. Lower levels fall through to the
        // "0" default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // ret only says whether the lookup was started. The OAID itself arrives later in
                // onOaidReceived, possibly after the init call below has already run.
                ret = MittApiFactory.getInstance().setContext(context).createApi().getDeviceOAID(context, new MittApi.OaidListener() {
                    @Override
                    public void onOaidReceived(String oaid) {
                        try {
                            if (TextUtils.isEmpty(oaid)) {
                                oaid = "";
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            oaid = "";
                        }
                        // An empty OAID stores nothing and does not re-init, so the "0" default
                        // written below stays in place.
                        if (!TextUtils.isEmpty(oaid)) {
                            PrefsStore.setOaid(context, oaid);
                            // This is a second init call, made once a real OAID is known.
                            // TrackManager.init may therefore run twice for one initActive call.
                            TrackManager.init(context, appId, channel, mdid, appKey, release);
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // "0" marks a device whose OAID could not be requested, so later reads never see an empty
        // value for that case.
        if (!ret) {//未获取OAID的情况下，赋一个默认值
            PrefsStore.setOaid(context,  "0");
        }
        // This always runs here, whether or not the asynchronous OAID result has arrived yet.
        TrackManager.init(context, appId, channel, mdid, appKey, release);
    }

    /**
     * 获取OAID
     * 需要MittApi.OaidListener回调
     */
    public static boolean getDeviceOAID(Context context, MittApi.OaidListener listener) {
        // The result is delivered only through listener. The returned boolean only reports whether
        // the request was issued.
        return MittApiFactory.getInstance().setContext(context).createApi().getDeviceOAID(context, listener);
    }

    /**
     * 初始化游戏SDK版本信息
     */
    public static void initEntry(Context context) {
        MittApiFactory.getInstance().setContext(context).createApi().initEntry(context);
    }

    /**
     * 初始化数据
     */
    public static void initObtainOaid(Context context, RastarTrackResult callback) {
        // A null context or callback is silently ignored rather than thrown, unlike initActive.
        if (null == context || null == callback) {
            return;
        }
        TrackManager.ensureOaid(context, callback);
    }

    /**
     * 统计游戏角色的行为
     *
     * @param params    RoleParams 角色参数
     * @param accountId 账号Id
     * @param type      观测时机
     */
    public static void onEventGameRole(RoleParams params, String accountId,
                                       RastarEventType type) {
        // Only params is checked. accountId and type are passed on unchecked.
        Objects.requireNonNull(params, "RoleParams can not be null!");
        TrackManager.reportRoleEvent(params, accountId, type);
    }

    /**
     * 游戏功能节点观测。
     *
     * @param nodeId 自定义观测点
     */
    public static void onEventNode(String nodeId) {
        TrackManager.reportNode(nodeId);
    }

    /**
     * 游戏任务发生事件。
     *
     * @param params 角色参数
     * @param taskId 任务Id标记
     */
    public static void onEventRoleTask(RoleParams params, String taskId) {
        TrackManager.reportRoleTaskEvent(params, taskId);
    }

    /**
     * 游戏自定义事件检测。
     *
     * @param eventId 事件Id标记
     */
    public static void onEventRunning(String eventId) {
        TrackManager.reportRunAction(eventId);
    }

    /**
     * 游戏错误事件检测。
     *
     * @param action     错误的事件名称
     * @param stackTrace 错误堆栈
     */
    public static void onEventRunError(String action, String stackTrace) {
        TrackManager.reportRunErrorWithMessage(action, stackTrace);
    }

    /**
     * 陀螺仪状态发生改变时的统计。
     *
     * @param tag 陀螺仪状态
     */
    public static void onEventGyro(String tag) {
        TrackManager.reportGyroChange(tag);
    }

    /**
     * 收集设备信息。
     */
    public static void onEventInitDevice(Context context) {
        // The 0 passed here is the second argument TrackManager.cacheDeviceInfo expects, fixed for
        // this entry point.
        TrackManager.cacheDeviceInfo(context, 0);
    }

    /**
     * 网络速度测试的统计。
     *
     * @param type         网络类型
     * @param delay        延迟
     * @param jitter       抖动
     * @param packetLoss   丢包率
     * @param downSpeed    下载速度
     * @param downloadTime 下载时间
     */
    public static void onEvenNetworkPing(String type, float delay, float jitter, float packetLoss, float downSpeed, float downloadTime, String agr) {
        TrackManager.reportNetworkSonarEvent(type, delay, jitter, packetLoss, downSpeed, downloadTime, agr);
    }

    /**
     * 次日回归的统计。
     *
     * @param role_id       游戏角色Id
     * @param server_id     游戏区服Id
     * @param register_time 游戏角色注册时间
     */
    public static void onEvenDaySpan(String role_id, String server_id, String register_time) {
        TrackManager.reportTomorrowLoginEvent(role_id, server_id, register_time);
    }

    /**
     * 渠道SDK接口内部函数埋点统计
     *
     * @param tag   调用标记
     * @param type  调用方法
     * @param frQid 渠道ID
     * @param ret   结果
     * @param msg   附加信息
     */
    public static void onEventChannelDot(String tag, int type, String frQid, String ret, String msg) {
        TrackManager.reportChannelSdkDotEvent(tag, type, frQid, ret, msg);
    }
}
