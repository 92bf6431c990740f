/*
 * Gets the device OAID from the hihonor AdvertisingIdClient. getDeviceOAID stores the listener,
 * starts fetchOaid on a new single-thread executor, and returns true at once. fetchOaid then
 * passes the ID to the listener. It passes an empty string instead when the info is null, when ad
 * tracking is limited, or when the lookup throws. isAvailable can be checked first; a null context
 * counts as unsupported.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.util.Log;

import com.hihonor.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HonorMittApi extends MittApi {
    private static HonorMittApi instance;
    /**
     * One field shared by all calls: a second getDeviceOAID replaces it, and a lookup still
     * running then reports to the newer listener.
     */
    private OaidListener callback;

    public HonorMittApi() {
        Log.d("AppTrackLog", "call sdk honor AdvertisingId.");
    }

    /**
     * @param context : {@link Context}.
     * @return true: support.
     * false: not support.
     */
    public boolean isAvailable(final Context context) {
        if (context == null) {
            return false;
        }
        return AdvertisingIdClient.isAdvertisingIdAvailable(context);
    }


    @Override
    public boolean getDeviceOAID(final Context context, OaidListener callback) {
        this.callback = callback;
        // The lookup runs on its own thread, so the caller's thread does not wait for the ID.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                fetchOaid(context);
            }
        });
        // True only means the lookup was started; the result arrives later, on the executor's
        // thread.
        return true;
    }


    public static HonorMittApi getInstance() {
        if (instance == null) {
            synchronized (HonorMittApi.class) {
                if (instance == null) {
                    instance = new HonorMittApi();
                }
            }
        }
        return instance;
    }


    private void fetchOaid(Context context) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info == null) {
                System.out.println("honor Advertising identifier info is null");
                if (callback != null) {
                    callback.onOaidReceived("");
                }
            } else {
                // A limited ID is not passed on; the listener gets the same empty string as in the
                // null and exception cases.
                if (info.isLimit) {
                    System.out.println("honor User has disabled advertising identifier, info id is 000..0");
                    if (callback != null) {
                        callback.onOaidReceived("");
                    }
                } else {
                    if (callback != null) {
                        callback.onOaidReceived(info.id);
                        System.out.println("--->honor o a i d:" + info.id);
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (callback != null) {
                callback.onOaidReceived("");
            }
        }
    }

}
