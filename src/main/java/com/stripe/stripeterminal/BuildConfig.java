package com.stripe.stripeterminal;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.stripe.stripeterminal";
  public static final String BUILD_TYPE = "publish";

  public static final String SDK_VERSION_NAME = "2.23.3";

  public static final int TARGET_SDK_VERSION = 30;

  public static final int MIN_SDK_VERSION = 21;
}
