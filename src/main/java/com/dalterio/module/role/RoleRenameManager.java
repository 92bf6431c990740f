/*
 * Sends one role-rename message per call through OnLineManager.getInstance().sendMessage and
 * returns that send's result. Unlike the chat and level-up senders, it keeps no cache and resends
 * nothing.
 */
package com.dalterio.module.role;

import android.content.Context;

import com.dalterio.module.online.OnLineManager;

import java.util.HashMap;

public class RoleRenameManager {

    private static volatile RoleRenameManager instance;

    private Context context;

    private RoleRenameManager(Context context) {
        this.context = context;
    }

    /**
     * Created once under the class lock; the first call's context is kept, and the context of any
     * later call is ignored.
     */
    public static RoleRenameManager getInstance(Context context) {
        if (null == instance) {
            synchronized (RoleRenameManager.class) {
                if (null == instance) {
                    instance = new RoleRenameManager(context);
                }
            }
        }
        return instance;
    }

    public boolean sendRoleRename(HashMap<String, String> param) {
        RoleRenameMessage roleRenameMessage = new RoleRenameMessage();
        String msgID = RoleRenameMessage.ACTION  + System.currentTimeMillis() / 1000;
        roleRenameMessage.setMsgId(msgID);
        RoleRenameMessage.RoleRenameData data = new RoleRenameMessage.RoleRenameData();
        data.setRoleName(param.get("roleName"));
        // The rename time is the clock read again, not a value from param, so it can be one second
        // later than the second in the id.
        data.setRenameTimestamp(roleRenameMessage.getTimestamp());
        roleRenameMessage.setData(data);
        return OnLineManager.getInstance().sendMessage(context, roleRenameMessage.buildJson(roleRenameMessage, roleRenameMessage.getData(), context));
    }

}
