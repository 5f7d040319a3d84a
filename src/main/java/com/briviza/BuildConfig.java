package com.briviza;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  /**
   * @deprecated Use {@link #LIBRARY_PACKAGE_NAME} instead, which is equivalent.
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.briviza";
  public static final String LIBRARY_PACKAGE_NAME = "com.briviza";
  public static final String BUILD_TYPE = "release";
  // The version is that of the library.
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String SDK_TYPE = "1";
  public static final String FLAVOR = "bili";
}
