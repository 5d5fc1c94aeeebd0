/*
 * Dagger factory that builds a TimeoutHandler around a CoroutineScope: each get() pulls a scope
 * from the provider and passes it to newInstance, so every call makes a new handler. The Singleton
 * scope in the metadata is not applied inside this class, so any caching is up to whatever holds
 * the factory.
 */
package com.stripe.core.paymentcollection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TimeoutHandler_Factory implements Factory<TimeoutHandler> {
  /**
   * Read only when get() runs, never in the constructor.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public TimeoutHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TimeoutHandler get() {
    return newInstance(coroutineScopeProvider.get());
  }

  public static TimeoutHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new TimeoutHandler_Factory(coroutineScopeProvider);
  }

  public static TimeoutHandler newInstance(CoroutineScope coroutineScope) {
    return new TimeoutHandler(coroutineScope);
  }
}
