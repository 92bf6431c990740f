/*
 * Builds chat messages from a map of string fields and sends them through
 * OnLineManager.getInstance().sendMessage. A single lazily created instance keeps the Context from
 * its first getInstance call. sendChat stores each new message in the static cache under its id,
 * then builds and sends the JSON of every cached entry. cacheChat builds the same message but does
 * not put it in that cache.
 */
package com.dalterio.module.chat;

import android.content.Context;

import com.dalterio.module.online.MessageCache;
import com.dalterio.module.online.MessageStore;
import com.dalterio.module.online.OnLineManager;

import java.util.HashMap;
import java.util.Set;

public class ChatManager {

    private static volatile ChatManager instance;

    private MessageStore queue;

    /**
     * Static, so every ChatManager and any other code that reaches it share one cache; sendChat
     * both adds to it and reads all of its keys.
     */
    public static MessageCache<String, ChatMessage> cache =
            new MessageCache<String, ChatMessage>();

    private Context context;

    private ChatManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. The first call's
     * context is kept for every send, and the context given to any later call is ignored.
     */
    public static ChatManager getInstance(Context context) {
        if (null == instance) {
            synchronized (ChatManager.class) {
                if (null == instance) {
                    instance = new ChatManager(context);
                }
            }
        }
        return instance;
    }

    public void cacheChat(HashMap<String, String> param) {
        ChatMessage chatMessage = new ChatMessage();
        // The id is "chat" plus the current Unix second, e.g. chat1000 at second 1000; here the id
        // is not checked against the cache.
        String msgID = ChatMessage.ACTION  + System.currentTimeMillis() / 1000;
        chatMessage.setMsgId(msgID);
        ChatMessage.ChatInfo data = new ChatMessage.ChatInfo();
        data.setWhere(param.get("where"));
        data.setChatTimestamp(param.get("chat_timestamp"));
        data.setGuildId(param.get("guild_id"));
        data.setMessage(param.get("message"));
        data.setPay(param.get("pay"));
        data.setRoleLevel(param.get("role_level"));
        data.setVip(param.get("vip"));
        chatMessage.setData(data);
        HashMap<String,ChatMessage> messages = new HashMap<String, ChatMessage>();
        messages.put(chatMessage.getMsgId(), chatMessage);
    }

    public boolean sendChat(HashMap<String, String> param) {
        ChatMessage chatMessage = new ChatMessage();
        // If chat1000 is already cached, the loop tries chat1001, chat1002 and so on until it
        // finds a free id, so two sends within one second get distinct ids.
        long msgSeconds = System.currentTimeMillis() / 1000;
        String msgID = ChatMessage.ACTION  + msgSeconds;
        while (cache.get(msgID) != null) {
            msgID = ChatMessage.ACTION  + (++msgSeconds);
        }
        chatMessage.setMsgId(msgID);
        ChatMessage.ChatInfo data = new ChatMessage.ChatInfo();
        // A key missing from param leaves that field null, because HashMap.get returns null.
        data.setWhere(param.get("where"));
        data.setChatTimestamp(param.get("chat_timestamp"));
        data.setGuildId(param.get("guild_id"));
        data.setMessage(param.get("message"));
        data.setPay(param.get("pay"));
        data.setRoleLevel(param.get("role_level"));
        data.setVip(param.get("vip"));
        chatMessage.setData(data);
        boolean re = false;
        // An id already held in the cache is never reused, so every message keeps its own entry.
        cache.put(chatMessage.getMsgId(), chatMessage);
        // Every cached message is sent; the result is the one of the last send.
        Set<String> msgIds = cache.getMap().keySet();
        // Cached messages leave the cache only on the server's ack (OnLineManager), so each call sends
        // every unacknowledged earlier message again.
        for (String key : msgIds) {
            ChatMessage message = cache.get(key);
            String json = message.buildJson(message, message.getData(), context);
            re = OnLineManager.getInstance().sendMessage(context, json);
        }
        return re;
    }

}
