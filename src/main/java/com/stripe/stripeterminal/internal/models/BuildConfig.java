package com.stripe.stripeterminal.internal.models;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.stripe.stripeterminal.internal.models";

  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "publish";
}
