/*
 * Creates CoroutinesDispatcherProvider objects for a Dagger graph by calling its no-argument
 * constructor. create() returns the same factory every time, taken from a lazily loaded holder,
 * while get() builds a new CoroutinesDispatcherProvider on each call.
 */
package com.fenvevo.base;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoroutinesDispatcherProvider_Factory implements Factory<CoroutinesDispatcherProvider> {
  @Override
  public CoroutinesDispatcherProvider get() {
    return newInstance();
  }

  public static CoroutinesDispatcherProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutinesDispatcherProvider newInstance() {
    return new CoroutinesDispatcherProvider();
  }

  // The holder's initialisation first runs when create() reads INSTANCE.
  public static final class InstanceHolder {
    private static final CoroutinesDispatcherProvider_Factory INSTANCE = new CoroutinesDispatcherProvider_Factory();

    private InstanceHolder() {
    }
  }
}
