package tv.danmaku.android.log;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "tv.danmaku.android.log";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG_LOG = false;
}
