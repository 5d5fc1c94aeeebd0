package com.stripe.stripeterminal.internal.common;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.stripe.stripeterminal.internal.common";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "publish";

  public static final String SDK_VERSION_NAME = "2.9.0";
}
