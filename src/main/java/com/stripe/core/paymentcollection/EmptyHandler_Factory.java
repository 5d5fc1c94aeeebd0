/*
 * Creates EmptyHandler objects; get obtains a CoroutineScope from the stored provider and hands it
 * to newInstance, which calls the constructor.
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
public final class EmptyHandler_Factory implements Factory<EmptyHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public EmptyHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public EmptyHandler get() {
    // Every call yields a separate EmptyHandler, as no instance is cached here.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Only wraps the provider; it is not queried until get runs.
   */
  public static EmptyHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new EmptyHandler_Factory(coroutineScopeProvider);
  }

  public static EmptyHandler newInstance(CoroutineScope coroutineScope) {
    return new EmptyHandler(coroutineScope);
  }
}
