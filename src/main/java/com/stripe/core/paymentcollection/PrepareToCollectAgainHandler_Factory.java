/*
 * Supplies PrepareToCollectAgainHandler objects, constructing each one with a CoroutineScope
 * fetched from the provider stored at construction.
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
public final class PrepareToCollectAgainHandler_Factory implements Factory<PrepareToCollectAgainHandler> {
  /**
   * Final and set once, so every get uses the same provider.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public PrepareToCollectAgainHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public PrepareToCollectAgainHandler get() {
    // The provider is queried and a new handler built on each call; no instance is cached here.
    return newInstance(coroutineScopeProvider.get());
  }

  public static PrepareToCollectAgainHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new PrepareToCollectAgainHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Lets a caller with a scope already in hand construct a handler directly.
   */
  public static PrepareToCollectAgainHandler newInstance(CoroutineScope coroutineScope) {
    return new PrepareToCollectAgainHandler(coroutineScope);
  }
}
