package com.zx.puzzlegame.duola;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zx.puzzlegame.duola";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.29";
  public static final int VERSION_CODE = 1029;
}
