package com.calvalio.floatball;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.calvalio.floatball";
  public static final String LIBRARY_PACKAGE_NAME = "com.calvalio.floatball";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bili";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String SDK_TYPE = "1";
}
