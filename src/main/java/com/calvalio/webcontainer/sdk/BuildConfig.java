package com.calvalio.webcontainer.sdk;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.calvalio.webcontainer.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bili";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.calvalio.webcontainer.sdk";
  public static final String SDK_TYPE = "1";
}
