/*
 * Keeps track records waiting for upload in a map keyed by each record's time string, and mirrors
 * the whole map into one encrypted JSON file under the app's files directory. It sends records to
 * the server through TrackUploader, choosing the call and the response callback by event name.
 * File writes and the resend pass are Runnables put on a queue and run one at a time, each on a
 * new thread, with the running flag marking that one is in progress. Response callbacks call
 * removeTrackInfo, which changes the map and queues a rewrite of the file. reportStoredTracks
 * merges the file into memory before sending, so records kept from an earlier run are sent again.
 */
package com.dalterio.module.trackcore.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dalterio.module.trackcore.RastarTrackHttpCallback;
import com.dalterio.module.trackcore.bean.PbChannelSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.PbClientNetworkSonar;
import com.dalterio.module.trackcore.bean.PbDeviceActiveOuterClass;
import com.dalterio.module.trackcore.bean.PbRoleOuterClass;
import com.dalterio.module.trackcore.bean.PbSdkDotOuterClass;
import com.dalterio.module.trackcore.bean.PbSdkRunErrOuterClass;
import com.dalterio.module.trackcore.bean.PbSdkRunLogOuterClass;
import com.dalterio.module.trackcore.bean.PbTomorrowLoginLog;
import com.dalterio.module.trackcore.bean.TrackInfos;
import com.dalterio.module.trackcore.util.TrackCipher;
import com.dalterio.module.trackcore.util.TrackLog;
import com.dalterio.open.common.EncodeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 数据上报
 */
public final class TrackUploader2 implements Handler.Callback {

    /**
     * Directory under Context.getFilesDir() that holds the store file.
     */
    private final static String trackDirName = "rastar_track";
    /**
     * Name of the store file. It is also the second argument to both TrackCipher.encrypt in
     * saveToFile and TrackCipher.decrypt in loadFromStorage, so writing and reading use the same
     * value.
     */
    private final static String configFileName = "track.config";
    /**
     * Unbounded queue of pending tasks. Both the enqueue in postTask and the check-and-take in
     * runNextTask lock on this object.
     */
    private final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Pending records keyed by TrackInfos.getTime(). Adds, removes, the lookup and the list
     * snapshot lock on this map. A second record with a time already present is ignored, not
     * overwritten.
     */
    private final HashMap<String, TrackInfos> trackInfoMap = new HashMap();
    /**
     * Application context set in the constructor. The response callbacks read it to make their
     * device-report calls.
     */
    Context appContext;
    /**
     * True while a queued task's thread is working. It is set under the taskQueue lock in
     * runNextTask and cleared by the task itself at its end. It is volatile so that the write made
     * on the task thread is seen by the next caller.
     */
    private volatile boolean running = false;
    private TrackInfos cachedInfo;

    public TrackUploader2(Context context) {
        // Holding the application context rather than the given one keeps a short-lived context,
        // such as an Activity, from being retained by the uploader.
        appContext = context.getApplicationContext();
    }

    /**
     * Starts at most one queued task. It is called from postTask and at the end of each task, so a
     * task that waits in the queue starts as soon as running goes false.
     */
    private void runNextTask() {
        Runnable task;
        synchronized (taskQueue) {
            // Checking running and setting it inside the same synchronized block means two callers
            // cannot both start a thread.
            if (running) return;
            if (!taskQueue.isEmpty()) {
                running = true;
                task = taskQueue.poll();
                // Each task runs on a new thread that ends when the Runnable returns. The task's
                // own last lines clear running and start the next task.
                Thread thread = new Thread(task);
                thread.start();
            } else {
                return;
            }
        }

    }

    /**
     * Merges the decrypted file contents into the in-memory map; records already in memory are
     * kept. A missing file, empty file, empty decrypt result or bad JSON leaves the map as it was.
     */
    private void loadFromStorage() {
        File configFile = getConfigFile();
        // getConfigFile creates an empty file when none exists, so this return is reached only if
        // that creation failed. A newly created empty file is caught by the empty-string check
        // further down.
        if (!configFile.exists()) return;

        String readString = "";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(getConfigFile()));
            String line;
            // Lines are joined without separators, so every line break in the file is dropped from
            // the string passed to decrypt.
            while ((line = bufferedReader.readLine()) != null) {
                readString += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // An empty file, such as the one getConfigFile has just created, holds no records.
        if (readString.equals("")) return;
        try {
            String json = TrackCipher.decrypt(readString, configFileName);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            Map<String, TrackInfos> stored = fromJson(jsonObject);
            // Merge under one lock, so other threads never see a half-loaded map.
            synchronized (trackInfoMap) {
                for (Map.Entry<String, TrackInfos> entry : stored.entrySet()) {
                    if (!trackInfoMap.containsKey(entry.getKey())) {
                        trackInfoMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 补报
     */
    public void reportStoredTracks() {
        // This runs as a queued task, so loading and sending never overlap a file write from
        // persistAsync. Writes queued by callbacks during the pass wait until this task clears
        // running.
        postTask(new Runnable() {
            @Override
            public void run() {
                loadFromStorage();
                // The loop walks a copy because response callbacks call removeTrackInfo, and that
                // changes the map while the pass may still be going.
                List<TrackInfos> trackInfosList = snapshotTrackInfos();
                TrackLog.debug("read storage trackInfo size:"+trackInfosList.size());
                if(trackInfosList.size()!=0){
                    for (TrackInfos info : trackInfosList) {
                        // Each record is sent inside its own try, so one record that throws does
                        // not stop the rest of the pass.
                        try {
                            reportTrackInfo(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Clearing running and then calling runNextTask is what starts the next queued
                // task. Without these two lines the queue would stay blocked.
                running = false;
                runNextTask();
            }
        });
    }

    /**
     * Copies the values under the map lock. The returned list is separate from the map, so later
     * adds and removes do not change it.
     */
    private List<TrackInfos> snapshotTrackInfos() {
        synchronized (trackInfoMap) {
            return new ArrayList<>(trackInfoMap.values());
        }
    }

    /**
     * Builds filesDir/rastar_track and creates it, with any missing parents, when it does not
     * exist yet. Returns the absolute path, or null if an exception is thrown.
     */
    private String getTrackDir() {
        File file = new File(appContext.getFilesDir() + File.separator + trackDirName);
        try {
            if (!file.exists() && !file.isFile()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Stores one record under its time string and queues a rewrite of the store file. A null
     * record is ignored. If the time is already a key, the old record stays in place, though the
     * file is still rewritten. For example, adding two records that both have time t keeps only
     * the first.
     */
    public void addTrackInfo(final TrackInfos info) {
        if (info == null) {
            return;
        }

        synchronized (trackInfoMap) {
            if (!trackInfoMap.containsKey(info.getTime())) {
                trackInfoMap.put(info.getTime(), info);
                TrackLog.debug("input TrackInfo");
            }
            // persistAsync only queues the write. The file is written later, on the task thread,
            // from a copy of the map.
            persistAsync();
        }
    }


    /**
     * Queues a task that copies the whole map and writes it to the store file, replacing what the
     * file held. addTrackInfo, addTrackInfos and removeTrackInfo each call this, so every change
     * leads to one full rewrite. Several changes in a row queue several writes, which run one
     * after another.
     */
    private void persistAsync() {
        postTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The local copy shadows the field, hence the qualified TrackUploader2.this.
                    // saveToFile then works on this copy while the map itself keeps changing.
                    HashMap<String, TrackInfos> trackInfoMap = new HashMap<>(TrackUploader2.this.trackInfoMap);
                    TrackLog.debug("storage trackInfo size:"+trackInfoMap.size());
                    TrackUploader2.this.saveToFile(trackInfoMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This must run even when the write fails, which is why the write sits inside a
                // catch. Otherwise later tasks would never start.
                TrackUploader2.this.running = false;
                runNextTask();
            }
        });
    }


    /**
     * Adds a batch under one lock and queues a single file rewrite for the whole batch. A null or
     * empty collection returns without writing. Each element must be non-null, since getTime is
     * called on it. Duplicate times follow the first-one-wins rule of addTrackInfo, also within
     * the batch itself.
     */
    public void addTrackInfos(final Collection<TrackInfos> infos) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        synchronized (trackInfoMap) {
            for (TrackInfos info : infos) {
                String time = info.getTime();
                if (!trackInfoMap.containsKey(time)) {
                    trackInfoMap.put(time, info);
                }
            }
            persistAsync();
        }
    }


    /**
     * Sends one record according to its trackEvent value, choosing the TrackUploader method and
     * the callback that may later remove the record. The event must be non-null, because a switch
     * on a null String throws NullPointerException. A value that matches no case sends nothing and
     * leaves the record stored. In each case with a try block, the payload is first Base64-decoded
     * and parsed as a protobuf only to log it; a decode failure is printed and the record is still
     * sent.
     */
    public void reportTrackInfo(final TrackInfos infos) {
        if (infos == null) return;
        String event = infos.getTrackEvent();

        switch (event) {
            case "role":
                try {
                    PbRoleOuterClass.PbRole pbRole = PbRoleOuterClass.PbRole.parseFrom(EncodeUtils.base64Decode(infos.getRoleInfoStr()));
                    TrackLog.debug("role report:"+pbRole);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackUploader.reportSubmitRoleInfos(appContext, infos, new RoleReportCallback(this, infos));
                break;
            case "active":
                try {
                    PbDeviceActiveOuterClass.PbDeviceActive pbDeviceActive = PbDeviceActiveOuterClass.PbDeviceActive.parseFrom(EncodeUtils.base64Decode(infos.getDeviceActiveInfoStr()));
                    TrackLog.debug("init collect:"+pbDeviceActive);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackUploader.reportInitCollect(appContext, infos, new InitReportCallback(this, infos));
                break;
            case "sdkRuning":
                try {
                    PbSdkRunLogOuterClass.PbSdkRunLog pbSdkRunLog = PbSdkRunLogOuterClass.PbSdkRunLog.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunLogInfoStr()));
                    TrackLog.debug("Running collect:"+pbSdkRunLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackUploader.reportSdkRunLog(appContext, infos, new RunLogReportCallback(this, infos));
                break;
            case "sdkRunError":
                try {
                    PbSdkRunErrOuterClass.PbSdkRunErr pbSdkRunErr = PbSdkRunErrOuterClass.PbSdkRunErr.parseFrom(EncodeUtils.base64Decode(infos.getSdkRunErrInfoStr()));
                    TrackLog.debug("Runrror collect:"+pbSdkRunErr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackUploader.reportSdkRunError(appContext, infos, new RunErrReportCallback(this, infos));
                break;
            case "sdkDot":
                try {
                    PbSdkDotOuterClass.PbSdkDot pbSdkDot = PbSdkDotOuterClass.PbSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getSdkDotInfoStr()));
                    TrackLog.debug("node collect:"+pbSdkDot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackUploader.reportSdkNodeLog(appContext, infos, new SdkDotReportCallback(this, infos));
                break;
            case "tomorrow_login":
                try {
                    PbTomorrowLoginLog.PbTomorrowLgoinLog pbTomorrowLgoinLog = PbTomorrowLoginLog.PbTomorrowLgoinLog.parseFrom(EncodeUtils.base64Decode(infos.getSdkTomorrowLoginLogStr()));
                    TrackLog.debug("Tomorrow login collect:"+pbTomorrowLgoinLog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TrackUploader.reportSdkTomorrowLoginLog(appContext, infos, new TomorrowLoginReportCallback(this, infos));
                break;
            case "network_sonar":
                try {
                    PbClientNetworkSonar.PbClientNetWorkSonar pbClientNetWorkSonar = PbClientNetworkSonar.PbClientNetWorkSonar.parseFrom(EncodeUtils.base64Decode(infos.getSdkClientNetworkSonarStr()));
                    TrackLog.debug("PbClientNetworkSonar collect:"+pbClientNetWorkSonar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike the earlier events, network sonar records are removed whatever the
                // outcome: code 200, any other code and a failed request all call removeTrackInfo.
                // Only a reply that is not JSON reaches the catch and keeps the record.
                TrackUploader.reportSdkNetworkSonar(appContext, infos, new RastarTrackHttpCallback() {
                    @Override
                    public void onSuccess(String content) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                removeTrackInfo(infos);
                                TrackLog.debug("PbClientNetworkSonar collect: report success!");
                            } else {
                                removeTrackInfo(infos);
                                TrackLog.debug("PbClientNetworkSonar report onFail-->删除数据");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        removeTrackInfo(infos);
                        TrackLog.debug("PbClientNetworkSonar report onFail-->code:" + code + " errorMsg:" + errorMsg + "删除数据");

                    }
                });
                break;
            case "channel_sdk_dot":
                try {
                    PbChannelSdkDotOuterClass.PbChannelSdkDot pbChannelSdkDot = PbChannelSdkDotOuterClass.PbChannelSdkDot.parseFrom(EncodeUtils.base64Decode(infos.getChannelSdkDotStr()));
                    TrackLog.debug("channel sdk dot collect:"+pbChannelSdkDot);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Channel SDK dot records follow the same remove-on-any-outcome rule as network
                // sonar. Only content that fails to parse as JSON leaves the record stored.
                TrackUploader.reportChannelSdkDot(appContext, infos, new RastarTrackHttpCallback() {
                    @Override
                    public void onSuccess(String content) throws JSONException {
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                                removeTrackInfo(infos);
                                TrackLog.debug("reqChannelSdkDot collect: report success!");
                            } else {
                                removeTrackInfo(infos);
                                TrackLog.debug("reqChannelSdkDot report onFail-->删除数据");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {
                        removeTrackInfo(infos);
                        TrackLog.debug("reqChannelSdkDot report onFail-->code:" + code + " errorMsg:" + errorMsg + "删除数据");

                    }
                });
                break;
            // Records stored by the role task, gyro and device-info senders are resent the same way.
            case "roleTask":
                TrackUploader.reportSdkRoleTask(appContext, infos, new InitReportCallback(this, infos));
                break;
            case " gyroChange":
                TrackUploader.reportSdkGyroscope(appContext, infos, new InitReportCallback(this, infos));
                break;
            case "cacheDeviceInfo":
                TrackUploader.reportSdkDevice(appContext, infos, new InitReportCallback(this, infos));
                break;

        }
    }


    /**
     * Returns trackDir/track.config, first creating it empty if it is missing. A creation failure
     * is printed and the File is returned anyway.
     */
    private File getConfigFile() {
        File file = new File(getTrackDir() + File.separator + configFileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Removes the record stored under info's time and queues a file rewrite. Only the time string
     * is compared, so any TrackInfos with that time removes the entry. A time that is not present
     * still triggers the rewrite. The response callbacks call this on the codes they accept.
     */
    public void removeTrackInfo(TrackInfos info) {
        if (info == null) {
            return;
        }
        synchronized (trackInfoMap) {
            trackInfoMap.remove(info.getTime());
            TrackLog.debug("delete trackInfo");
            persistAsync();
        }
    }

    private TrackInfos getTrackInfo(String time) {
        synchronized (trackInfoMap) {
            return trackInfoMap.get(time);
        }

    }

    /**
     * Adds a task and tries to start it. runNextTask is called after the queue lock is released.
     * If a task is already running, the new one waits until that task calls runNextTask at its
     * end.
     */
    private void postTask(Runnable runnable) {
        if (runnable == null) return;
        synchronized (taskQueue) {
            try {
                this.taskQueue.put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        runNextTask();
    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Turns the map into a JSON object whose keys are the map keys and whose values hold only the
     * non-empty string fields of each record. An empty map gives an empty string rather than an
     * empty object, so after the last record is removed saveToFile passes an empty string to
     * encrypt.
     */
    private String toJson(HashMap<String, TrackInfos> trackInfoMap) {
        if (trackInfoMap == null || trackInfoMap.isEmpty()) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : trackInfoMap.keySet()) {
                TrackInfos trackInfos = trackInfoMap.get(key);
                // A single null value makes the result for the whole map an empty string.
                if(trackInfos==null){
                    return "";
                }
                JSONObject infoObject = new JSONObject();
                // Empty fields are left out. fromJson restores only keys that are present, so an
                // empty field comes back unset.
                if (!TextUtils.isEmpty(trackInfos.getTrackEvent())) {
                    infoObject.put("trackEvent", trackInfos.getTrackEvent());
                }
                if (!TextUtils.isEmpty(trackInfos.getGyroInfoStr())) {
                    infoObject.put("gyroInfoStr", trackInfos.getGyroInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getBasicInfoStr())) {
                    infoObject.put("basicInfoStr", trackInfos.getBasicInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getDeviceActiveInfoStr())) {
                    infoObject.put("deviceActiveInfoStr", trackInfos.getDeviceActiveInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getRoleInfoStr())) {
                    infoObject.put("roleInfoStr", trackInfos.getRoleInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getSdkDotInfoStr())) {
                    infoObject.put("sdkDotInfoStr", trackInfos.getSdkDotInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getSdkRunErrInfoStr())) {
                    infoObject.put("sdkRunErrInfoStr", trackInfos.getSdkRunErrInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getSdkRunLogInfoStr())) {
                    infoObject.put("sdkRunLogInfoStr", trackInfos.getSdkRunLogInfoStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getTime())) {
                    infoObject.put("time", trackInfos.getTime());
                }
                if (!TextUtils.isEmpty(trackInfos.getSdkTomorrowLoginLogStr())) {
                    infoObject.put("sdkTomorrowLoginLogStr", trackInfos.getSdkTomorrowLoginLogStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getSdkClientNetworkSonarStr())) {
                    infoObject.put("sdkClientNetworkSonarStr", trackInfos.getSdkClientNetworkSonarStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getAppId())) {
                    infoObject.put("appId", trackInfos.getAppId());
                }
                if (!TextUtils.isEmpty(trackInfos.getCchId())) {
                    infoObject.put("cchId", trackInfos.getCchId());
                }
                if (!TextUtils.isEmpty(trackInfos.getChannelSdkDotStr())) {
                    infoObject.put("channelSdkDotStr", trackInfos.getChannelSdkDotStr());
                }
                if (!TextUtils.isEmpty(trackInfos.getSdkRoleTaskStr())) {
                    infoObject.put("sdkRoleTaskStr", trackInfos.getSdkRoleTaskStr());
                }
                jsonObject.put(key, infoObject);
            }
        } catch (Exception e) {
            // An exception part way through still returns the JSON built so far, which holds only
            // the records added before the failing one.
            e.printStackTrace();
        }
        return jsonObject.toString();

    }

    /**
     * Rebuilds one TrackInfos for each top-level key, setting only the fields present in its
     * object. The map key is the top-level key, while the record's time comes from its own time
     * field. A value that is not a JSON object ends the loop, and the records parsed before it are
     * returned.
     */
    private Map<String, TrackInfos> fromJson(JSONObject jsonObject) {
        Iterator<String> iterable = jsonObject.keys();
        HashMap<String, TrackInfos> map = new HashMap<>();
        try {
            while (iterable.hasNext()) {
                // A new object is made for each key, so fields never carry over from one record to
                // the next.
                TrackInfos trackInfos = new TrackInfos();
                String key = iterable.next();
                JSONObject object = jsonObject.getJSONObject(key);
                if (object.has("trackEvent")) {
                    trackInfos.setTrackEvent(object.getString("trackEvent"));
                }
                if (object.has("gyroInfoStr")) {
                    trackInfos.setGyroInfoStr(object.getString("gyroInfoStr"));
                }
                if (object.has("basicInfoStr")) {
                    trackInfos.setBasicInfoStr(object.getString("basicInfoStr"));
                }
                if (object.has("deviceActiveInfoStr")) {
                    trackInfos.setDeviceActiveInfoStr(object.getString("deviceActiveInfoStr"));
                }
                if (object.has("roleInfoStr")) {
                    trackInfos.setRoleInfoStr(object.getString("roleInfoStr"));
                }
                if (object.has("sdkDotInfoStr")) {
                    trackInfos.setSdkDotInfoStr(object.getString("sdkDotInfoStr"));
                }
                if (object.has("sdkRunErrInfoStr")) {
                    trackInfos.setSdkRunErrInfoStr(object.getString("sdkRunErrInfoStr"));
                }
                if (object.has("sdkRunLogInfoStr")) {
                    trackInfos.setSdkRunLogInfoStr(object.getString("sdkRunLogInfoStr"));
                }
                if (object.has("time")) {
                    trackInfos.setTime(object.getString("time"));
                }
                if (object.has("sdkTomorrowLoginLogStr")) {
                    trackInfos.setSdkTomorrowLoginLogStr(object.getString("sdkTomorrowLoginLogStr"));
                }
                if (object.has("sdkClientNetworkSonarStr")) {
                    trackInfos.setSdkClientNetworkSonarStr(object.getString("sdkClientNetworkSonarStr"));
                }
                if (object.has("appId")) {
                    trackInfos.setAppId(object.getString("appId"));
                }
                if (object.has("cchId")) {
                    trackInfos.setCchId(object.getString("cchId"));
                }
                if (object.has("channelSdkDotStr")) {
                    trackInfos.setChannelSdkDotStr(object.getString("channelSdkDotStr"));
                }
                if (object.has("sdkRoleTaskStr")) {
                    trackInfos.setSdkRoleTaskStr(object.getString("sdkRoleTaskStr"));
                }
                map.put(key, trackInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;

    }

    /**
     * Serialises the given copy, encrypts it and overwrites the file, since append is false. The
     * file therefore holds the full set from the latest snapshot, not a list of changes.
     */
    private void saveToFile(HashMap<String, TrackInfos> trackInfoMap) {
        try {
            String content = toJson(trackInfoMap);
            String encryptContent = TrackCipher.encrypt(content, configFileName);
            File file = getConfigFile();
            // getConfigFile has just created the file if it was missing, so this check skips the
            // write only when that creation failed.
            if(file.exists()){
                FileWriter fileWriter = new FileWriter(file.getAbsolutePath(),false);
                fileWriter.write(encryptContent);
                fileWriter.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
