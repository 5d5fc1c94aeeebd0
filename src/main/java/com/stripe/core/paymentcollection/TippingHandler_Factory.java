/*
 * Dagger factory that builds a TippingHandler around a CoroutineScope: each get() pulls a scope
 * from the provider and passes it to newInstance, so every call makes a new handler. The Singleton
 * scope in the metadata is not applied here; caching is left to the holder of the factory.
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
public final class TippingHandler_Factory implements Factory<TippingHandler> {
  /**
   * Read only when get() runs, never in the constructor.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public TippingHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public TippingHandler get() {
    return newInstance(coroutineScopeProvider.get());
  }

  public static TippingHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new TippingHandler_Factory(coroutineScopeProvider);
  }

  public static TippingHandler newInstance(CoroutineScope coroutineScope) {
    return new TippingHandler(coroutineScope);
  }
}
