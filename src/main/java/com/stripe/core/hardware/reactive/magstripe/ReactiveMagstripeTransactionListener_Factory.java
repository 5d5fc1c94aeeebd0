/*
 * Supplies ReactiveMagstripeTransactionListener objects for Dagger. get() calls newInstance(),
 * which builds a new listener with the no-argument constructor each time. create() shares one
 * stateless factory.
 */
package com.stripe.core.hardware.reactive.magstripe;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ReactiveMagstripeTransactionListener_Factory implements Factory<ReactiveMagstripeTransactionListener> {
  @Override
  public ReactiveMagstripeTransactionListener get() {
    return newInstance();
  }

  public static ReactiveMagstripeTransactionListener_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReactiveMagstripeTransactionListener newInstance() {
    return new ReactiveMagstripeTransactionListener();
  }

  /**
   * The JVM initialises this holder class only on the first use of create(), so the shared factory
   * is created lazily, and only once, under the class-initialisation lock.
   */
  private static final class InstanceHolder {
    private static final ReactiveMagstripeTransactionListener_Factory INSTANCE = new ReactiveMagstripeTransactionListener_Factory();
  }
}
