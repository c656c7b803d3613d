package io.mimi.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.mimi.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "headphones";
  public static final int VERSION_CODE = 910;
  public static final String VERSION_NAME = "0.9.10-headphones";
}
