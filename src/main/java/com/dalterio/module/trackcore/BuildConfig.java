package com.dalterio.module.trackcore;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalterio.module.trackcore";
  public static final String BUILD_TYPE = "release";
  public static final String SDK_VERSION_TAG = "6.2.5";

  public static final String API_SERVICE_TIME = "https://api.tracking-service.example/sdk/v1/hybrid/servertime";
  public static final String API_SERVICE_TIME2 = "https://api2.tracking-service.example/sdk/v1/hybrid/servertime";
  public static final String DATA_COLLECT = "https://collect.tracking-service.example/v1/event-data/do";
}
