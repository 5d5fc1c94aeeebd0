/*
 * Creates CoroutinesDispatcherProvider objects, which need no dependencies. The factory has no
 * state, so create hands out one shared factory from InstanceHolder, while get and newInstance
 * still build a new provider on each call.
 */
package com.fenvevo.core.system.concurrency;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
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

  public static final class InstanceHolder {
    /**
     * Java initializes InstanceHolder only on first access, and runs that initialization once even
     * across threads. INSTANCE is therefore built lazily and exactly once.
     */
    private static final CoroutinesDispatcherProvider_Factory INSTANCE = new CoroutinesDispatcherProvider_Factory();

    private InstanceHolder() {}
  }
}
