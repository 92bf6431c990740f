/*
 * Re-exports BuildConfig's two server-time addresses and its data-collection address as constants
 * in the storage package.
 */
package com.dalterio.module.trackcore.storage;

import com.dalterio.module.trackcore.BuildConfig;

public final class ApiUrls {
    public static final String SERVICE_TIME_URL = BuildConfig.API_SERVICE_TIME;
    public static final String SERVICE_TIME_URL_2 = BuildConfig.API_SERVICE_TIME2;
    public static final String DATA_COLLECT_URL = BuildConfig.DATA_COLLECT;
}
