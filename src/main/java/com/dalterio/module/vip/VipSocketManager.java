package com.dalterio.module.vip;

import android.content.Context;

import com.dalterio.module.floatwindow.FloatWindowManager;

/**
 * State of the VIP customer-service chat. The customer-service and live-chat pages set
 * connected/ready while they are open and clear them when they close; the red-dot bridge
 * calls read them.
 */
public class VipSocketManager {

    /**
     * A customer-service page (customer service or live chat) is open.
     */
    public static boolean connected;

    /**
     * The live chat itself is open, so a new customer-service message needs no red dot.
     */
    public static boolean ready;

    /**
     * volatile lets the double-checked creation below publish a fully built instance.
     */
    private static volatile VipSocketManager instance;

    private FloatWindowManager floatWindowManager;

    private VipSocketManager() {
    }

    public static VipSocketManager getInstance() {
        if (instance == null) {
            synchronized (VipSocketManager.class) {
                if (instance == null) {
                    instance = new VipSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * The float window whose ball shows the chat's red dot.
     */
    public void setChat(FloatWindowManager floatWindowManager) {
        this.floatWindowManager = floatWindowManager;
    }

    /**
     * Ends the chat state on logout, switch and exit.
     */
    public void stop(Context context) {
        // The flags are static, so this clears them for every user of the class. The float window
        // is dropped until setChat is called again.
        connected = false;
        ready = false;
        floatWindowManager = null;
    }
}
