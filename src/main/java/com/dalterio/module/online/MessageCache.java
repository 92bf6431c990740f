package com.dalterio.module.online;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages sent over the online socket and not yet acknowledged, by msg_id. The senders send
 * every cached message again on each call; the server's ack for a msg_id takes it out.
 * Filled on the main thread and emptied on the socket thread, so the map is concurrent.
 */
public class MessageCache<K, V> {

    private final Map<K, V> map = new ConcurrentHashMap<K, V>();

    public void put(K key, V value) {
        map.put(key, value);
    }

    public V get(K key) {
        return map.get(key);
    }

    /**
     * Returns the live map, not a copy. ConcurrentHashMap iteration tolerates the socket thread
     * removing acknowledged entries while the senders loop over it.
     */
    public Map<K, V> getMap() {
        return map;
    }

    /**
     * The server acknowledged this chat message: it is not sent again.
     */
    public void cacheChat(K msgId) {
        // A null msg_id is ignored; ConcurrentHashMap.remove(null) would throw.
        if (msgId != null) {
            map.remove(msgId);
        }
    }

    /**
     * The server acknowledged this level-up report: it is not sent again.
     */
    public void cacheLevelUp(K msgId) {
        if (msgId != null) {
            map.remove(msgId);
        }
    }
}
