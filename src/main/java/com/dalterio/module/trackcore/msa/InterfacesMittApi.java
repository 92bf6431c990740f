/*
 * Gets the OAID through MdidSdkHelper. getDeviceOAID stores the listener and starts the library
 * with the IIdentifierListener below. That listener reports the OAID, or an empty string when no
 * IdSupplier is given. The init code sets the return value: four listed codes return false, and
 * any other code returns true, with the result arriving later through the listener.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class InterfacesMittApi extends MittApi {
    private static InterfacesMittApi instance;
    private OaidListener callback;

    public InterfacesMittApi() {
        Log.d("AppTrackLog", "call sdk v1.0.25.");
    }

    @Override
    protected int callFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }


    /**
     * The support flag is not checked, so a non-null supplier's getOAID value is passed on even
     * when support is false.
     */
    private IIdentifierListener listener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean support, IdSupplier supplier) {
            if (supplier == null) {
                if (callback != null) {
                    callback.onOaidReceived("");
                }
                return;
            }
            String oaid = supplier.getOAID();
            if (callback != null) {
                callback.onOaidReceived(oaid);
            }
        }
    };


    @Override
    public boolean getDeviceOAID(Context context, OaidListener callback) {
        this.callback = callback;
        int errCode = callFromReflect(context);
        if (errCode == 1008612) {
            //"不支持的设备"
            System.out.println("不支持的设备");
            return false;
        } else if (errCode == 1008613) {
            //"加载配置文件出错"
            System.out.println("加载配置文件出错");
            return false;
        } else if (errCode == 1008611) {
            //"不支持的设备厂商"
            System.out.println("不支持的设备厂商");
            return false;
        } else if (errCode == 1008615) {
            //"反射调用出错"
            System.out.println("反射调用出错");
            return false;
        }
        // Any code not listed above, including success, returns true.
        return true;
    }

    public static InterfacesMittApi getInstance() {
        if (instance == null) {
            synchronized (InterfacesMittApi.class) {
                if (instance == null) {
                    instance = new InterfacesMittApi();
                }
            }
        }
        return instance;
    }
}
