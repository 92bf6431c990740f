// Stand-in for the Honor advertising-id SDK class com.hihonor.ads.identifier.AdvertisingIdClient
// (no registry serves it). Honor's id service is not on this device: the id is not available and
// no info is returned.
package com.hihonor.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {

    public static boolean isAdvertisingIdAvailable(Context context) {
        return false;
    }

    /** null: the service is not there to ask. */
    public static Info getAdvertisingIdInfo(Context context) {
        return null;
    }

    public static class Info {
        public String id;
        public boolean isLimit;
    }
}
