/*
 * Supplies LocaleUtils to Dagger. Both get and newInstance call the no-argument constructor, so
 * each call yields a new object, and create returns one shared factory.
 */
package com.fenvevo.core.datetime.utils;

import dagger.internal.Factory;

public final class LocaleUtils_Factory implements Factory<LocaleUtils> {
  @Override
  public LocaleUtils get() {
    return newInstance();
  }

  public static LocaleUtils_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocaleUtils newInstance() {
    return new LocaleUtils();
  }

  public static final class InstanceHolder {
    private static final LocaleUtils_Factory INSTANCE = new LocaleUtils_Factory();

    private InstanceHolder() {
    }
  }
}
