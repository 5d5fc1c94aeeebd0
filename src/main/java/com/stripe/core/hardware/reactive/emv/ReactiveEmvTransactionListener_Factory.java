/*
 * Supplies ReactiveEmvTransactionListener objects through Dagger's Factory interface. get()
 * delegates to newInstance(), which calls the no-argument constructor, so every call returns a
 * fresh listener; the singleton scope annotation is only metadata. create() returns a single
 * stateless factory kept in a nested holder class.
 */
package com.stripe.core.hardware.reactive.emv;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReactiveEmvTransactionListener_Factory implements Factory<ReactiveEmvTransactionListener> {
  @Override
  public ReactiveEmvTransactionListener get() {
    return newInstance();
  }

  public static ReactiveEmvTransactionListener_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReactiveEmvTransactionListener newInstance() {
    return new ReactiveEmvTransactionListener();
  }

  private static final class InstanceHolder {
    private static final ReactiveEmvTransactionListener_Factory INSTANCE = new ReactiveEmvTransactionListener_Factory();
  }
}
