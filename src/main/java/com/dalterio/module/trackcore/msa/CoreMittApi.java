/*
 * Reads the device OAID through the com.bun.miitmdid core listener types, held as one lazily
 * created instance. getDeviceOAID stores the caller's listener, starts MdidSdkHelper.InitSdk with
 * the shared IIdentifierListener, and maps four listed return codes to false. The id itself
 * arrives through OnSupport, which forwards the OAID, or "" for a null supplier, to the stored
 * listener. initEntry calls JLibrary.InitEntry on API 21 and above and swallows any Throwable.
 */
package com.dalterio.module.trackcore.msa;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;

public class CoreMittApi extends MittApi {
    private static CoreMittApi instance;
    /**
     * Only the latest caller is kept. If getDeviceOAID is called again before a reply, the earlier
     * reply goes to the new listener.
     */
    private OaidListener callback;

    private CoreMittApi() {
        Log.d("AppTrackLog", "call sdk v1.0.10.");
    }

    @Override
    protected int callFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }


    /**
     * Field initializers run before the constructor body, so listener exists before any
     * callFromReflect.
     */
    private IIdentifierListener listener = new IIdentifierListener() {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier _supplier) {
            // A null supplier is reported as "" instead of being dropped. isSupport is not
            // checked, so whatever getOAID returns is forwarded.
            if (_supplier == null) {
                if (callback != null) {
                    callback.onOaidReceived("");
                }
                return;
            }
            String oaid = _supplier.getOAID();
            if (callback != null) {
                callback.onOaidReceived(oaid);
            }
        }
    };

    @Override
    public boolean getDeviceOAID(Context context, OaidListener callback) {
        this.callback = callback;
        int errCode = callFromReflect(context);
        // Only these four codes give false; any other return value gives true.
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
        return true;
    }

    @Override
    public void initEntry(Context context) {
        // Below API 21 nothing is done. Any Throwable, including Errors such as a failed class or
        // library load, is printed and ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Created on the first call. Every later caller gets the same object and therefore shares its
     * single callback field.
     */
    public static CoreMittApi getInstance() {
        if (instance == null) {
            synchronized (CoreMittApi.class) {
                if (instance == null) {
                    instance = new CoreMittApi();
                }
            }
        }
        return instance;
    }
}
