/*
 * Keeps the tracking SDK's static session state and turns public report calls into encoded records
 * for upload. init stores the app and channel ids, builds the shared PbBasicInfo and, directly or
 * after syncing the server clock, reports device activation, which also creates the uploader
 * store. Each public report method checks that init has run, builds one protobuf payload, places
 * its base64 form in a TrackInfos with every other payload field empty, flushes stored records and
 * hands off to a package-private sender with 60 attempts. Senders attach a per-type callback, and
 * 11000 replies come back into these senders through delayed retries posted on the shared handler.
 */
package com.dalterio.module.trackcore;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.dalterio.module.testcore.RastarTestAbs;
import com.dalterio.module.trackcore.bean.PbAppleDeviceInfoOuterClass;
import com.dalterio.module.trackcore.bean.PbChannelSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.PbClientNetworkSonar;
import com.dalterio.module.trackcore.bean.PbComm;
import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass;
import com.dalterio.module.trackcore.bean.PbGyroOuterClass;
import com.dalterio.module.trackcore.bean.PbRoleOuterClass;
import com.dalterio.module.trackcore.bean.PbRoleTaskOuterClass;
import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass;
import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass;
import com.dalterio.module.trackcore.bean.PbTomorrowLoginLog;
import com.dalterio.module.trackcore.bean.RoleParams;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.msa.MittApi;
import com.dalterio.module.trackcore.storage.PrefsStore;
import com.dalterio.module.trackcore.upload.HttpRequester;
import com.dalterio.module.trackcore.upload.TrackUploader;
import com.dalterio.module.trackcore.upload.TrackUploader2;
import com.dalterio.module.trackcore.util.DeviceIdProvider;
import com.dalterio.module.trackcore.util.DeviceInfo;
import com.dalterio.module.trackcore.util.MittApiFactory;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;
import com.dalterio.open.common.NetworkUtils;
import com.dalterio.open.common.TimeUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrackManager {
    /**
     * Set by init. Most public report methods return early while it is null.
     */
    private static Context appContext;
    private static String appId;
    private static String cchId;
    /**
     * Built only on the first init call. Later calls keep it, whatever enableLog they pass.
     */
    private static TrackLog logConfig;
    /**
     * Shared header set by init. It is embedded in every payload and, base64-encoded, in every
     * record, so nothing can be reported before init builds it.
     */
    private static PbComm.PbBasicInfo basicInfo;
    /**
     * Built by reportDeviceActive and reused by cacheDeviceInfo, which sends nothing until it
     * exists.
     */
    private static PbDeviceActiveOuterClass.PbDeviceActive deviceActiveInfo;
    /**
     * Uploader store shared by all reports. reportDeviceActive always replaces it, while the other
     * public methods create it only when it is still null. Callbacks put failed records back
     * through addTrackInfo.
     */
    private static TrackUploader2 storage;
    /**
     * Set by reportRoleEvent and read by RoleCallback when a role reply arrives for the test hook.
     */
    static String submitType;
    /**
     * Created by reflection in reportRole when its class can be loaded; otherwise it stays null
     * and role replies skip notification.
     */
    public static RastarTestAbs testCore;
    /**
     * Created when the class is first initialized and bound to that thread's Looper. The
     * no-argument Handler constructor throws if that thread has none. Every delayed retry and the
     * OAID delay run on that thread.
     */
    static Handler handler = new Handler();
    // 私有构造防止外部实例化
    private TrackManager() {
    }

    /**
     * 追加 SDK 内部打点行为：上报渠道的 SDK dot(debug)
     */
    static void reportChannelSdkDot(final Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        // Decoding the payload only feeds the debug log, so a decode failure is printed and the
        // upload still goes ahead. The same holds for every sender below. needCacheWhenRetry is
        // not passed on here, so channel dot replies never send device info.
        try {
            TrackLog.debug("channelSdkDot collect:" + PbChannelSdkDotOuterClass.PbChannelSdkDot
                    .parseFrom(EncodeUtils.base64Decode(repo.getChannelSdkDotStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportChannelSdkDot(context, repo, new ChannelDotCallback(repo, retryTime, context, storage));
    }

    /**
     * 上报陀螺仪信息（debug）
     */
    private static void reportGyro(final Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                          final int retryTime) {

        // Gyro is the only type with its callback inline and no fallback send. It resends on 11000
        // without the handler delay.
        try {
            TrackLog.debug("Gyro collect:" + PbGyroOuterClass.PbGyro
                    .parseFrom(EncodeUtils.base64Decode(repo.getGyroInfoStr())).getXyz());
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkGyroscope(context, repo, new RastarTrackHttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    if (jb.has("code") && jb.getInt("code") == 200) {
                        TrackLog.debug("Gyro:" + PbGyroOuterClass.PbGyro
                                .parseFrom(EncodeUtils.base64Decode(repo.getGyroInfoStr())).getXyz() + " report success!");
                    } else if (jb.has("code") && jb.getInt("code") == 11000) {
                        TrackLog.debug("Gyro:" + PbGyroOuterClass.PbGyro
                                .parseFrom(EncodeUtils.base64Decode(repo.getGyroInfoStr())).getXyz()
                                + " report resultCode:11000. Need to report again!  retryTime:" + retryTime);
                        if (needCacheWhenRetry) {
                            cacheDeviceInfo(context, 5);
                        }
                        // The chain continues while retryTime - 1 >= 0. From 60 it sends with 60,
                        // 59 and so on down to 0, which is 61 sends, and after the last 11000 the
                        // record is neither resent nor stored.
                        if (retryTime - 1 >= 0) {
                            reportGyro(context, repo, storage, false, retryTime - 1);
                        }
                    } else if (jb.has("code") && jb.getInt("code") != 202) {
                        // 其他接口的异常失败情况，都重新放入仓库
                        storage.addTrackInfo(repo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Transport failures are ignored, so the gyro record is neither resent nor stored.
            @Override
            public void onFail(int code, String errorMsg) {

            }
        });
    }

    /**
     * 上报SDK初始化信息
     */
    static void reportDeviceInit(Context context, TrackInfos repo, TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("init collect:" + PbDeviceActiveOuterClass.PbDeviceActive.parseFrom(EncodeUtils.base64Decode(repo.getDeviceActiveInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // InitCallback keeps retryTime and the caching flag, and InitRetry calls back into this
        // method with one attempt fewer and the flag off.
        TrackUploader.reportInitCollect(context, repo, new InitCallback(retryTime, needCacheWhenRetry, context, repo, storage));
    }

    /**
     * 追加 SDK 内部打点行为：上报节点信息(debug)
     */
    static void reportSdkDot(Context context, TrackInfos repo, TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("node collect:" + PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(repo.getSdkDotInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportSdkNodeLog(context, repo, new SdkDotCallback(repo, retryTime, needCacheWhenRetry, context, storage));
    }

    /**
     * 上报客户端网络质量日志
     */
    static void reportNetworkSonar(final Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("PbClientNetworkSonar collect:" + PbClientNetworkSonar.PbClientNetWorkSonar.parseFrom(EncodeUtils.base64Decode(repo.getSdkClientNetworkSonarStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportSdkNetworkSonar(context, repo, new NetworkSonarCallback(retryTime, context, repo, storage));
    }

    /**
     * 上报角色事件
     */
    static void reportRole(final Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("role report:" + PbRoleOuterClass.PbRole.parseFrom(EncodeUtils.base64Decode(repo.getRoleInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Creates the test hook once, on the first role report, through the class's no-argument
        // constructor, made accessible even if it is not public. If loading or construction fails,
        // the exception is printed and role reporting continues without the hook.
        try {
            if (testCore == null) {
                Class<?> clz = Class.forName("com.dalterio.module.test.RastarTestCore");
                Constructor<?> constructor = clz.getDeclaredConstructor();
                constructor.setAccessible(true);
                testCore = (RastarTestAbs) constructor.newInstance();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        TrackUploader.reportSubmitRoleInfos(context, repo, new RoleCallback(retryTime, needCacheWhenRetry, context, repo, storage));
    }

    /**
     * 上报角色任务、功能引导事件
     */
    static void reportRoleTask(Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("roleTask report:" + PbRoleTaskOuterClass.PbRoleTask.parseFrom(EncodeUtils.base64Decode(repo.getSdkRoleTaskStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkRoleTask(context, repo, new RoleTaskCallback(retryTime, needCacheWhenRetry, context, repo, storage));
    }

    /**
     * SDK 异常日志上报
     */
    static void reportRunError(Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("Runrror collect:" + PbSdkRunErrOuterClass.PbSdkRunErr.parseFrom(EncodeUtils.base64Decode(repo.getSdkRunErrInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportSdkRunError(context, repo, new RunErrorCallback(repo, retryTime, needCacheWhenRetry, context, storage));
    }

    /**
     * SDK 运行日志上报
     */
    static void reportRunLog(Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("Running collect:" + PbSdkRunLogOuterClass.PbSdkRunLog.parseFrom(EncodeUtils.base64Decode(repo.getSdkRunLogInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportSdkRunLog(context, repo, new RunLogCallback(repo, retryTime, needCacheWhenRetry, context, storage));
    }

    /**
     * 次日平台行为日志上报
     */
    static void reportTomorrowLogin(Context context, final TrackInfos repo, final TrackUploader2 storage, final boolean needCacheWhenRetry,
                  final int retryTime) {

        try {
            TrackLog.debug("TomorrowLoginLog collect:" + PbTomorrowLoginLog.PbTomorrowLgoinLog.parseFrom(EncodeUtils.base64Decode(repo.getSdkTomorrowLoginLogStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TrackUploader.reportSdkTomorrowLoginLog(context, repo, new TomorrowLoginCallback(retryTime, needCacheWhenRetry, context, repo, storage));
    }

    /**
     * 追加 SDK 内部打点行为：上报统计行为信息
     *
     * @param action 自定义的行为
     */
    public static synchronized void reportRunAction(String action) {
        // init must have set the context, basic info and both ids. Otherwise the event is logged
        // and discarded, not queued.
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        // The run id is the one init writes through PrefsStore.setSdkRunId, so run logs carry the
        // id of the latest init.
        PbSdkRunLogOuterClass.PbSdkRunLog sdkRunLogInfoStr = PbSdkRunLogOuterClass.PbSdkRunLog.newBuilder().setBasic(basicInfo)
                .setRunId(PrefsStore.getSdkRunId(appContext)).setAction(action).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("sdkRuning");
        // Record time comes from TimeUtil.getCurrentServiceTime, which ServerTimeCallback seeds
        // when the server-time request succeeds.
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr(EncodeUtils.base64Encode2String(sdkRunLogInfoStr.toByteArray()));
        // Every payload field except the one for this event is set to an empty string, not left
        // unset. The other builders follow the same pattern.
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        // Created here only when reportDeviceActive has not yet made one.
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        // Asks the store to report its saved records before this event is sent, so each public
        // call also gives earlier failures another try.
        storage.reportStoredTracks();
        // true lets the first 11000 reply also send the device snapshot, and 60 is the attempt
        // budget the delayed retries count down.
        reportRunLog(appContext, repo, storage, true, 60);
    }

    /**
     * SDK 自动激活上报
     */
    static void reportDeviceActive(Context context, String appId, String cchId, String mdId) {
        // Proxy state goes into the payload as JSON text: isConnectProxy is "1" or "0", and host
        // and port become empty strings when missing.
        JSONObject proxyJson = new JSONObject();
        try {
            proxyJson.put("isConnectProxy", NetworkUtils.isWifiProxy() ? "1" : "0");
            proxyJson.put("host", TextUtils.isEmpty(NetworkUtils.getProxyHost()) ? "" : NetworkUtils.getProxyHost());
            proxyJson.put("port", TextUtils.isEmpty(NetworkUtils.getProxyPort()) ? "" : NetworkUtils.getProxyPort());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PbAppleDeviceInfoOuterClass.PbAppleDeviceInfo pbAppleDeviceInfo = PbAppleDeviceInfoOuterClass.PbAppleDeviceInfo.newBuilder()
                .setIsOpenVpn(NetworkUtils.isUsingVPN(context) ? PbComm.PbYesOrNo.YES : PbComm.PbYesOrNo.NO)
                .setCurrentProxyStatus(proxyJson.toString())
                .build();
        // Saved in the static field so cacheDeviceInfo can resend this snapshot later. It embeds
        // basicInfo, so init must have run, and adnetId is always "0".
        deviceActiveInfo = PbDeviceActiveOuterClass.PbDeviceActive.newBuilder().setBasic(basicInfo).setAdnetId("0")
                .setAndroidId(DeviceIdProvider.getInstance().getAndroidId(context))
                .setOaid(PrefsStore.getOaid(context))
                .setMac(DeviceIdProvider.getInstance().getMacId(context))
                .setImei(DeviceIdProvider.getInstance().getImei(context))
                .setPackageName(DeviceInfo.getAppPackageName(context))
                .setDeviceBrand(DeviceInfo.getBrand()).setDeviceModel(DeviceInfo.getModel())
                .setOsValue(DeviceInfo.getPlatformType())
                .setOsVer(DeviceInfo.getOsVersion()).setSdkVer(DeviceInfo.getSdkVersion())
                .setWpi(DeviceInfo.getScreenWidth(context)).setHpi(DeviceInfo.getScreenHeight(context))
                .setMemtotal(DeviceInfo.getTotalMemory()).setCpuArchitecture(DeviceInfo.getCpuAbi())
                .setNet(DeviceInfo.getNetworkTypeName(context))
                .setAppVer(DeviceInfo.getAppVersionName(context))
                .setAppVersionCode(DeviceInfo.getAppVersionCode(context))
                .setTimeZone(DeviceInfo.getTimeZoneId()).setLanguage("" + DeviceInfo.getLocale())
                .setDisk(DeviceInfo.getReserved()).setCarrierInfo(DeviceInfo.getSimOperatorName(context))
                .setCountryCode(DeviceInfo.getCountryCode(context)).setAppleDeviceInfo(pbAppleDeviceInfo).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr(EncodeUtils.base64Encode2String(deviceActiveInfo.toByteArray()));
        repo.setGyroInfoStr("");
        repo.setTrackEvent("active");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        // Always replaces the shared store, even one a public method already created, so later
        // reports use this instance.
        storage = new TrackUploader2(context);
        storage.reportStoredTracks();
        reportDeviceInit(context, repo, storage, true, 60);
    }

    /**
     * 确保 OAID 的信息已经被获取到
     */
    public static void ensureOaid(final Context context, final RastarTrackResult result) {
        //oaid变量为空或者为"0"的时候，重新调用方法赋值
        if (TextUtils.isEmpty(PrefsStore.getOaid(context)) || PrefsStore.getOaid(context).equals("0")) {
            // Only an empty or "0" stored OAID leads here. Any other stored value calls back at
            // once through the else branch.
            boolean needDelay = false;
            // The lookup runs only on API 21 and above. Older devices skip straight to the
            // callback with needDelay false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // The boolean returned by getDeviceOAID decides whether to wait. The listener
                    // may fire later, and it only overwrites the stored OAID with a non-empty
                    // value.
                    needDelay = MittApiFactory.getInstance().setContext(context).createApi().getDeviceOAID(context, new MittApi.OaidListener() {
                        @Override
                        public void onOaidReceived(String oaid) {

                            String result = "";
                            try {
                                if (!TextUtils.isEmpty(oaid)) {
                                    result = oaid;
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            //更新 oaid
                            if (!TextUtils.isEmpty(result)) {
                                PrefsStore.setOaid(context, result);
                            }
                        }
                    });
                } catch (Throwable throwable) {
                    // Any error while creating the API or starting the lookup falls back to
                    // calling back at once.
                    throwable.printStackTrace();
                    needDelay = false;
                }
            }
            // With a wait requested, the result is posted 500 ms later on the shared handler.
            // Nothing checks that the listener has fired by then, so the stored OAID may still be
            // empty or "0" when onResult runs.
            if (!needDelay) {
                if (result != null) {
                    result.onResult();
                }
            } else {
                //延时返回
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            result.onResult();
                        }
                    }
                }, 500);
            }

        } else {
            if (result != null) {
                result.onResult();
            }
        }
    }

    /**
     * 初始化统计，获取 APP 的配置信息
     */
    public static synchronized void init(Context context, String appId, String cchId, String mdId, String aKey, boolean enableLog) {
        TrackManager.appContext = context;
        // The key is stored before the ids, so it is saved even if the parsing below throws.
        PrefsStore.setAKey(context, aKey);
        TrackManager.appId = appId;
        TrackManager.cchId = cchId;
        if (logConfig == null) {
            logConfig = new TrackLog.Builder().setDebug(enableLog).build();
        }
        // The run id is the MD5 of the device id followed by the current service time, so it
        // changes on every init call. This call has not yet synced the server clock at this point.
        PrefsStore.setSdkRunId(context, DeviceInfo.md5(DeviceIdProvider.getInstance().getDeviceId(context) + TimeUtil.getCurrentServiceTime()));
        // appId and cchId must be numeric after trimming. Otherwise Integer.parseInt throws
        // NumberFormatException and init stops here, leaving basicInfo as it was (null on a first
        // call), so later reports are refused.
        basicInfo = PbComm.PbBasicInfo.newBuilder().setAppId(Integer.parseInt(appId.trim()))
                .setCchId(Integer.parseInt(cchId.trim())).setMdId(mdId.trim()).setDeviceId(DeviceIdProvider.getInstance().getDeviceId(context)).build();
        // When DeviceInfo.newInstanceOf returns an instance of the named class, activation is
        // reported at once without a clock sync. Otherwise ServerTimeCallback reports it after the
        // server-time request, whatever its outcome.
        if(DeviceInfo.newInstanceOf("com.dalterio.msdk.SJoyMSDK") != null){
            reportDeviceActive(context, appId, cchId, mdId);
        }else{
            //先同步服务器时间，再进行激活上报
            HttpRequester.httpGet("https://gamesdk.tracker.example/sdk/v1/hybrid/servertime", new HashMap<String, String>(), null, new ServerTimeCallback(context, appId, cchId, mdId));
        }

    }

    /**
     * 追加 SDK 内部打点行为：上报节点信息
     */
    public static synchronized void reportNode(String node) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        // The node string goes into the payload as given; there is no emptiness check.
        PbSdkDotOuterClass.PbSdkDot sdkDotInfoStr = PbSdkDotOuterClass.PbSdkDot.newBuilder().setBasic(basicInfo).setNode(node).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("sdkDot");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr(EncodeUtils.base64Encode2String(sdkDotInfoStr.toByteArray()));
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        // Node records go through reportSdkDot with caching on the first 11000 reply and 60
        // attempts.
        reportSdkDot(appContext, repo, storage, true, 60);
    }

    /**
     * 上报角色信息
     */
    public static void reportRoleEvent(RoleParams roleParams, String rastarId, RastarEventType eventType) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        // This is written before validation, so submitType changes even when the event is then
        // rejected for missing fields.
        submitType = eventType.getSubmitType();
        // roleType becomes the action value in the role payload: 0 for entering the game, 1 for
        // create, 2 for level up, 3 for update.
        int roleType = 0;
        // Every case requires role id, name and level, server id and name, VIP and party name.
        // Create, enter and level-up also check create time, and level-up also checks level-up
        // time. An event type with no case here keeps roleType 0 and is sent without checks.
        switch (eventType) {
            case ROLE_CREATE:
                if (!TextUtils.isEmpty(roleParams.getRoleId()) && !TextUtils.isEmpty(roleParams.getRoleName()) &&
                        !TextUtils.isEmpty(roleParams.getRoleLevel()) && !TextUtils.isEmpty(roleParams.getServerId()) &&
                        !TextUtils.isEmpty(roleParams.getServerName()) && !TextUtils.isEmpty(roleParams.getVip()) &&
                        !TextUtils.isEmpty(roleParams.getPartyName()) && !TextUtils.isEmpty(String.valueOf(roleParams.getCreateTime()))) {
                    roleType = 1;
                } else {
                    TrackLog.debug("RoleParams 参数不完整");
                    return;
                }
                break;
            case ENTER_GAME:
                if (!TextUtils.isEmpty(roleParams.getRoleId()) && !TextUtils.isEmpty(roleParams.getRoleName()) &&
                        !TextUtils.isEmpty(roleParams.getRoleLevel()) && !TextUtils.isEmpty(roleParams.getServerId()) &&
                        !TextUtils.isEmpty(roleParams.getServerName()) && !TextUtils.isEmpty(roleParams.getVip()) &&
                        !TextUtils.isEmpty(roleParams.getPartyName()) && !TextUtils.isEmpty(String.valueOf(roleParams.getCreateTime()))) {
                    roleType = 0;
                } else {
                    TrackLog.debug("RoleParams 参数不完整");
                    return;
                }
                break;
            case ROLE_LEVELUP:
                if (!TextUtils.isEmpty(roleParams.getRoleId()) && !TextUtils.isEmpty(roleParams.getRoleName()) &&
                        !TextUtils.isEmpty(roleParams.getRoleLevel()) && !TextUtils.isEmpty(roleParams.getServerId()) &&
                        !TextUtils.isEmpty(roleParams.getServerName()) && !TextUtils.isEmpty(roleParams.getVip()) &&
                        !TextUtils.isEmpty(roleParams.getPartyName()) && !TextUtils.isEmpty(String.valueOf(roleParams.getCreateTime())) &&
                        !TextUtils.isEmpty(String.valueOf(roleParams.getLevelUpTime()))) {
                    roleType = 2;
                } else {
                    TrackLog.debug("RoleParams 参数不完整");
                    return;
                }
                break;
            case ROLE_UPDATE:
                if (!TextUtils.isEmpty(roleParams.getRoleId()) && !TextUtils.isEmpty(roleParams.getRoleName()) &&
                        !TextUtils.isEmpty(roleParams.getRoleLevel()) && !TextUtils.isEmpty(roleParams.getServerId()) &&
                        !TextUtils.isEmpty(roleParams.getServerName()) && !TextUtils.isEmpty(roleParams.getVip()) &&
                        !TextUtils.isEmpty(roleParams.getPartyName())) {
                    roleType = 3;
                } else {
                    TrackLog.debug("RoleParams 参数不完整");
                    return;
                }
                break;
        }
        // This ensures sendRoleInfo, which uses the static store directly, has one.
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        sendRoleInfo(roleParams, rastarId, roleType);
    }

    /**
     * 追加 SDK 内部打点行为：上报错误信息，debug方式
     */
    public static synchronized void reportRunErrorWithMessage(String action, String errorMessage) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        PbSdkRunErrOuterClass.PbSdkRunErr sdkRunErrInfoStr = PbSdkRunErrOuterClass.PbSdkRunErr.newBuilder().setBasic(basicInfo).setRunId(PrefsStore.getSdkRunId(appContext)).setAction(action).setErrMsg(errorMessage).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("sdkRunError");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr(EncodeUtils.base64Encode2String(sdkRunErrInfoStr.toByteArray()));
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        reportRunError(appContext, repo, storage, true, 60);
    }

    /**
     * 上报角色信息
     */
    private static void sendRoleInfo(RoleParams roleParams, String rastarId, int type) {
        // rastarId, VIP and role level are parsed with Integer.parseInt. A non-numeric value
        // throws NumberFormatException out through reportRoleEvent after the stored records were
        // already flushed.
        PbRoleOuterClass.PbRole roleinfo = PbRoleOuterClass.PbRole.newBuilder().setBasic(basicInfo).setUid(Integer.parseInt(rastarId)).setActionValue(type).setRoleName(roleParams.getRoleName()).setRoleId(roleParams.getRoleId())
                .setServerName(roleParams.getServerName()).setServerId(roleParams.getServerId()).setPartyName(roleParams.getPartyName()).setVipLevel(Integer.parseInt(roleParams.getVip()))
                .setRoleLevel(Integer.parseInt(roleParams.getRoleLevel())).setCreateTime(roleParams.getCreateTime())
                .setRealServerId(roleParams.getRealServerId()).setRealServerName(roleParams.getRealServerName()).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("role");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr(EncodeUtils.base64Encode2String(roleinfo.toByteArray()));
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        // The role sender also creates the test hook on first use, and RoleCallback notifies it of
        // every first-attempt reply.
        reportRole(appContext, repo, storage, true, 60);
    }

    /**
     * 追加 SDK 内部打点行为：上报渠道 SDK 打点事件
     */
    public static synchronized void reportChannelSdkDotEvent(String sdkType, int evnetType, String actionId, String action, String actionData) {
        // This guard checks only context and basic info, not appId or cchId, so the record may
        // carry empty ids.
        if (appContext == null || basicInfo == null) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        PbChannelSdkDotOuterClass.PbChannelSdkDot channelSdkDotInfoStr = PbChannelSdkDotOuterClass.PbChannelSdkDot.newBuilder().setBasic(basicInfo).setSdkType(sdkType).setEvnetType(evnetType).setActionId(actionId).setAction(action)
                .setActionData(actionData).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("channel_sdk_dot");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        // The channel dot payload is the only one set here, and the sender ignores the caching
        // flag.
        repo.setChannelSdkDotStr(EncodeUtils.base64Encode2String(channelSdkDotInfoStr.toByteArray()));
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        reportChannelSdkDot(appContext, repo, storage, true, 60);
    }

    /**
     * 上报当次启动游戏的陀螺仪信息
     *
     * @参见 PbGyroOuterClass.PbGyro
     */
    public static void reportGyroChange(String xyz) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }

        // xyz is stored as given, with no format check.
        PbGyroOuterClass.PbGyro pbGyro = PbGyroOuterClass.PbGyro.newBuilder().setBasic(basicInfo).setXyz(xyz).build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        // The event name starts with a space; ParamBuilder trims it before signing and sending.
        repo.setTrackEvent(" gyroChange");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr(EncodeUtils.base64Encode2String(pbGyro.toByteArray()));
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        // Gyro records go through reportGyro, whose 11000 retries are immediate rather than
        // delayed and are dropped once exhausted.
        reportGyro(appContext, repo, storage, true, 60);
    }

    /**
     * 上报角色任务信息
     */
    public static void reportRoleTaskEvent(RoleParams roleParams, String userId) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        // userId is checked before the role fields because it is parsed as a number below.
        if (TextUtils.isEmpty(userId)) {
            TrackLog.debug("userId can not be null");
            return;
        }
        // Role-task events need role id, name and level, server id and name, and the parent task,
        // task id and task name. VIP and party name are not required here.
        if (TextUtils.isEmpty(roleParams.getRoleId()) || TextUtils.isEmpty(roleParams.getRoleName()) ||
                TextUtils.isEmpty(roleParams.getRoleLevel()) || TextUtils.isEmpty(roleParams.getServerId()) ||
                TextUtils.isEmpty(roleParams.getServerName()) || TextUtils.isEmpty(roleParams.getTaskParentId()) ||
                TextUtils.isEmpty(roleParams.getTaskId()) || TextUtils.isEmpty(roleParams.getTaskName())) {
            TrackLog.debug("RoleParams 参数不完整");
            return;
        }

        // userId is parsed as an int and role level as a long. A non-numeric value throws
        // NumberFormatException before anything is flushed or sent.
        PbRoleTaskOuterClass.PbRoleTask sdkRoleTaskInfoStr = PbRoleTaskOuterClass.PbRoleTask.newBuilder().setBasic(basicInfo).setUid(Integer.parseInt(userId)).setRoleName(roleParams.getRoleName()).setRoleId(roleParams.getRoleId())
                .setRoleLevel(Long.parseLong(roleParams.getRoleLevel())).setServerName(roleParams.getServerName()).setServerId(roleParams.getServerId()).setTaskParentId(roleParams.getTaskParentId()).setTaskId(roleParams.getTaskId())
                .setTaskName(roleParams.getTaskName()).setCoastTime(roleParams.getCoastTime()).setTaskType(roleParams.getTaskType()).setRealServerId(roleParams.getRealServerId()).setRealServerName(roleParams.getRealServerName()).build();
        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("roleTask");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr(EncodeUtils.base64Encode2String(sdkRoleTaskInfoStr.toByteArray()));
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        reportRoleTask(appContext, repo, storage, true, 60);
    }

    /**
     * 次日平台日志上报
     */
    public static void reportTomorrowLoginEvent(String userId, String name, String ext) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        // userId has no emptiness check here. Integer.parseInt throws on an empty or non-numeric
        // value before anything is sent.
        PbTomorrowLoginLog.PbTomorrowLgoinLog sdkTomorrowLoginLogStr = PbTomorrowLoginLog.PbTomorrowLgoinLog.newBuilder()
                .setBasic(basicInfo)
                .setUid(Integer.parseInt(userId))
                .setUname(name)
                .setExt(ext)
                .build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("tomorrow_login");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr(EncodeUtils.base64Encode2String(sdkTomorrowLoginLogStr.toByteArray()));
        repo.setSdkClientNetworkSonarStr("");
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        reportTomorrowLogin(appContext, repo, storage, true, 60);
    }

    /**
     * 客户端上报网络数据日志
     */
    public static void reportNetworkSonarEvent(String rastarId, float min, float max, float avg,
                                               float stddev, float packetLoss, String ext) {
        if (appContext == null || basicInfo == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId)) {
            TrackLog.debug("please init sdk first...");
            return;
        }
        // uid is parsed from rastarId with Integer.parseInt. isVpn takes its value from
        // NetworkUtils.isWifiProxy(), and the delay and loss figures are copied as given.
        PbClientNetworkSonar.PbClientNetWorkSonar sdkNetStr = PbClientNetworkSonar.PbClientNetWorkSonar.newBuilder()
                .setBasic(basicInfo)
                .setUid(Integer.parseInt(rastarId))
                .setDeviceBrand(DeviceInfo.getBrand())
                .setDeviceModel(DeviceInfo.getModel())
                .setIsVpn(NetworkUtils.isWifiProxy() ? 1 : 0)
                .setNetwork(DeviceInfo.getNetworkTypeName(appContext))
                .setMinDelay(min)
                .setMaxDelay(max)
                .setAverageDelay(avg)
                .setDelayStd(stddev)
                .setPacketLossRate(packetLoss)
                .setExt(ext)
                .build();

        // 传递收集参数
        TrackInfos repo = new TrackInfos();
        repo.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        repo.setTrackEvent("network_sonar");
        repo.setTime(TimeUtil.getCurrentServiceTime() + "");
        repo.setSdkRunLogInfoStr("");
        repo.setSdkRunErrInfoStr("");
        repo.setSdkDotInfoStr("");
        repo.setRoleInfoStr("");
        repo.setDeviceActiveInfoStr("");
        repo.setGyroInfoStr("");
        repo.setSdkRoleTaskStr("");
        repo.setSdkTomorrowLoginLogStr("");
        repo.setSdkClientNetworkSonarStr(EncodeUtils.base64Encode2String(sdkNetStr.toByteArray()));
        repo.setAppId(appId);
        repo.setCchId(cchId);
        repo.setChannelSdkDotStr("");
        if (storage == null) {
            storage = new TrackUploader2(appContext);
        }
        storage.reportStoredTracks();
        reportNetworkSonar(appContext, repo, storage, true, 60);
    }


    /**
     * 上报设备信息
     */
    public static void cacheDeviceInfo(final Context context, final int retryTime) {
        // Does nothing until reportDeviceActive has built deviceActiveInfo, so an 11000 reply
        // before activation sends no device snapshot.
        if (basicInfo == null || deviceActiveInfo == null || (TextUtils.isEmpty(appId) || TextUtils.isEmpty(cchId))) {
            return;
        }
        TrackInfos rep = new TrackInfos();
        rep.setTime(TimeUtil.getCurrentServiceTime() + "");
        rep.setBasicInfoStr(EncodeUtils.base64Encode2String(basicInfo.toByteArray()));
        rep.setSdkRunLogInfoStr("");
        rep.setSdkRunErrInfoStr("");
        rep.setSdkDotInfoStr("");
        rep.setRoleInfoStr("");
        rep.setDeviceActiveInfoStr(EncodeUtils.base64Encode2String(deviceActiveInfo.toByteArray()));
        rep.setGyroInfoStr("");
        // The snapshot reuses the activation payload under its own event name.
        rep.setTrackEvent("cacheDeviceInfo");
        rep.setSdkRoleTaskStr("");
        rep.setSdkTomorrowLoginLogStr("");
        rep.setSdkClientNetworkSonarStr("");
        rep.setAppId(appId);
        rep.setCchId(cchId);

        try {
            TrackLog.debug("device report collect:" + PbDeviceActiveOuterClass.PbDeviceActive.parseFrom(EncodeUtils.base64Decode(rep.getDeviceActiveInfoStr())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        TrackUploader.reportSdkDevice(context, rep, new RastarTrackHttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    if (jb.has("code") && jb.getInt("code") == 200) {
                        TrackLog.debug("device report success!");
                    } else {
                        // Any non-200 reply, including one without a code, resends at once with
                        // one fewer. The test uses the count before decrementing, so a call with 5
                        // sends with 5, 4, 3, 2, 1, 0 and -1, seven times in all.
                        int remaining = retryTime - 1;
                        if (retryTime >= 0) {
                            TrackLog.debug("device report fail! 重复次数：" + remaining);
                            cacheDeviceInfo(context, remaining);
                        }
                    }
                } catch (Exception e) {
                    // A reply that is not JSON stops the resend chain.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // Transport failures are only logged. The snapshot is neither resent nor stored.
                TrackLog.debug("device report onFail-->code:" + code + " errorMsg:" + errorMsg);
            }
        });
    }

}
