/*
 * Chooses a MittApi implementation at runtime. createApi first tries HonorMittApi when the brand
 * check passes and that implementation reports itself available. It then probes three listener
 * class names with Class.forName, returning the singleton paired with the first one found, and
 * otherwise returns a new base MittApi. setContext must run before createApi, because the stored
 * context is what the availability check receives.
 */
package com.dalterio.module.trackcore.util;

import android.content.Context;

import com.dalterio.module.trackcore.msa.CoreMittApi;
import com.dalterio.module.trackcore.msa.HonorMittApi;
import com.dalterio.module.trackcore.msa.InterfacesMittApi;
import com.dalterio.module.trackcore.msa.MittApi;
import com.dalterio.module.trackcore.msa.SupplierMittApi;

public class MittApiFactory {

    private static MittApiFactory instance;
    private Context appContext;

    public static MittApiFactory getInstance() {
        if (instance == null) {
            synchronized (MittApiFactory.class) {
                if (instance == null) {
                    instance = new MittApiFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each step catches Throwable, so a missing class or linkage error moves on to the next
     * candidate instead of failing; every miss prints a stack trace.
     */
    public MittApi createApi() {

        //荣耀设备优先使用其自身的实现
        try {
            if (DeviceInfo.isHonor() && HonorMittApi.getInstance().isAvailable(appContext)) {
                return HonorMittApi.getInstance();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            Class.forName("com.bun.supplier.IIdentifierListener");
            return SupplierMittApi.getInstance();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            return InterfacesMittApi.getInstance();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            Class.forName("com.bun.miitmdid.core.IIdentifierListener");
            return CoreMittApi.getInstance();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return new MittApi();
    }

    /**
     * Returns this so the call can be chained before createApi.
     */
    public MittApiFactory setContext(Context appContext) {
        this.appContext = appContext;
        return this;
    }
}
