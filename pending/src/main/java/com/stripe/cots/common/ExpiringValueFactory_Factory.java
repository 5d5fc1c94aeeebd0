/*
 * Builds ExpiringValueFactory from an app-level CoroutineScope and a Clock for Dagger. get() reads
 * one value from each provider and passes both to newInstance, which is the only place here that
 * calls the constructor. Both create overloads end in the same constructor: one wraps javax.inject
 * providers first, the other takes Dagger providers as they are.
 */
package com.stripe.cots.common;

import com.stripe.time.Clock;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineScope;

/**
 * The qualifier metadata records a qualifier used among this binding's dependencies. The empty
 * scope metadata leaves the binding unscoped.
 */
@ScopeMetadata
@QualifierMetadata("com.stripe.jvmcore.dagger.AppScope")
@DaggerGenerated
public final class ExpiringValueFactory_Factory implements Factory<ExpiringValueFactory> {
  private final Provider<CoroutineScope> appScopeProvider;

  private final Provider<Clock> clockProvider;

  public ExpiringValueFactory_Factory(Provider<CoroutineScope> appScopeProvider,
      Provider<Clock> clockProvider) {
    this.appScopeProvider = appScopeProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public ExpiringValueFactory get() {
    // Both providers are read on every call, and the factory keeps no instance between calls.
    return newInstance(appScopeProvider.get(), clockProvider.get());
  }

  public static ExpiringValueFactory_Factory create(
      javax.inject.Provider<CoroutineScope> appScopeProvider,
      javax.inject.Provider<Clock> clockProvider) {
    // asDaggerProvider adapts each javax.inject provider, so the constructor only ever sees
    // Dagger's Provider type.
    return new ExpiringValueFactory_Factory(Providers.asDaggerProvider(appScopeProvider), Providers.asDaggerProvider(clockProvider));
  }

  public static ExpiringValueFactory_Factory create(Provider<CoroutineScope> appScopeProvider,
      Provider<Clock> clockProvider) {
    return new ExpiringValueFactory_Factory(appScopeProvider, clockProvider);
  }

  /**
   * Lets callers build the value directly from ready dependencies, with no providers involved.
   */
  public static ExpiringValueFactory newInstance(CoroutineScope appScope, Clock clock) {
    return new ExpiringValueFactory(appScope, clock);
  }
}
