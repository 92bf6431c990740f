package com.dalterio.module.role;

import android.content.Context;

import com.dalterio.module.online.MessageCache;
import com.dalterio.module.online.OnLineManager;

import java.util.HashMap;
import java.util.Set;

/**
 * Process-wide sender of level-up reports, with a cache of the reports not yet acknowledged.
 */
public class LevelUpManager {

    private static volatile LevelUpManager instance;

    public static MessageCache<String, LevelUpMessage> cache =
            new MessageCache<String, LevelUpMessage>();

    private Context context;
    private LevelUpManager(Context context) {
        this.context = context;
    }

    /**
     * The Context passed on the first call is kept; later arguments are ignored.
     */
    public static LevelUpManager getInstance(Context context) {
        if (null == instance) {
            synchronized (LevelUpManager.class) {
                if (null == instance) {
                    instance = new LevelUpManager(context);
                }
            }
        }
        return instance;
    }

    public boolean sendLevelUp(HashMap<String, String> param) {
        LevelUpMessage levelUpMessage = new LevelUpMessage();
        // One-second resolution, e.g. "level_up1700000000"; a report in the same second replaces
        // the cached one.
        String msgID = LevelUpMessage.ACTION  + System.currentTimeMillis() / 1000;
        levelUpMessage.setMsgId(msgID);
        LevelUpMessage.LevelUpData data = new LevelUpMessage.LevelUpData();
        // The caller's map uses the keys "roleLevel" and "timeLevelUp", not the JSON names.
        data.setRoleLevel(param.get("roleLevel"));
        data.setTimestamp(param.get("timeLevelUp"));
        levelUpMessage.setData(data);
        cache.put(levelUpMessage.getMsgId(), levelUpMessage);
        boolean re = false;
        // Every cached message is sent; the result is the one of the last send.
        Set<String> msgIds = cache.getMap().keySet();
        // A report leaves the cache only when the server acknowledges it (OnLineManager), so every
        // call sends every unacknowledged earlier report again.
        for (String key : msgIds) {
            LevelUpMessage message = cache.get(key);
            String json = message.buildJson(message, message.getData(), context);
            re = OnLineManager.getInstance().sendMessage(context, json);
        }
        return re;
    }
}
