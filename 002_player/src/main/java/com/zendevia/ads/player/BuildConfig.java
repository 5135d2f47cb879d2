package com.zendevia.ads.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.zendevia.ads.player";
  public static final String BUILD_TYPE = "release";
}
