package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.util.Log;

// Fallback used when no OAID SDK is available; subclasses wrap the real SDKs.
public class MittApi {
    public interface OaidListener {
        void onOaidReceived(String oaid);
    }

    /**
     * Always reports failure and never invokes the listener; subclasses override this to deliver
     * the OAID.
     */
    public boolean getDeviceOAID(Context activity, OaidListener callback) {
        Log.d("AppTrackLog", "call msaSDK fail,msaSDK not found");
        return false;
    }

    public void initEntry(Context context) {
    }

    int callFromReflect(Context context) {
        return 0;
    }
}
