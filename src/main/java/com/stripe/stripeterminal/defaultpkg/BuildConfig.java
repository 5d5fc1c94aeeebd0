package com.stripe.stripeterminal.defaultpkg;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.stripe.stripeterminal.defaultpkg";
  public static final String BUILD_TYPE = "publish";
}
