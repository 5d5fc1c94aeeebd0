/*
 * Supplies ReactiveReaderManagementListener objects to Dagger through the Factory interface. get()
 * delegates to newInstance(), which calls the no-argument constructor. create() hands out one
 * shared factory kept in a lazily loaded nested class. The factory keeps no state, so each get()
 * yields a fresh listener unless something outside this class caches it.
 */
package com.stripe.core.hardware.reactive.management;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReactiveReaderManagementListener_Factory implements Factory<ReactiveReaderManagementListener> {
  @Override
  public ReactiveReaderManagementListener get() {
    return newInstance();
  }

  public static ReactiveReaderManagementListener_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReactiveReaderManagementListener newInstance() {
    return new ReactiveReaderManagementListener();
  }

  private static final class InstanceHolder {
    private static final ReactiveReaderManagementListener_Factory INSTANCE = new ReactiveReaderManagementListener_Factory();
  }
}
