package com.dalterio.module.testcore;

import android.app.Activity;

import java.util.HashMap;

/**
 * Base of the optional test plug-in (com.dalterio.module.test.RastarTestCore), which is loaded by
 * reflection when it is packaged. The SDK reports its life cycle, API calls and role replies to it.
 */
public abstract class RastarTestAbs {

    public abstract void init(Activity activity);

    public abstract void startTest(Activity activity);

    public abstract void stopTest();

    /**
     * method is the name of the SDK call being reported.
     */
    public abstract void notifyChange(String method);

    public abstract void notifyRoleChange(String method, HashMap<String, String> roleInfos);

    /**
     * submitType is a RastarEventType submit type such as roleCreate.
     */
    public abstract void notifyRoleResultChange(String submitType, String result);
}
