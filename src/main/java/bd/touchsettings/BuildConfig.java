package bd.touchsettings;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "bd.touchsettings";
  public static final String BUILD_TYPE = "release";
  public static final Boolean BETA_OPTIONS = false;
  public static final Boolean DEV_LOG = BuildConfig.BETA_OPTIONS;
  public static final Boolean IDE_RUN = BuildConfig.DEV_LOG;
  public static final Boolean STATISTICS = BuildConfig.IDE_RUN;
  public static final Boolean TEST_OPTIONS = BuildConfig.STATISTICS;
}
