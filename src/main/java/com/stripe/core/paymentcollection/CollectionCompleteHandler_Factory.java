/*
 * Produces CollectionCompleteHandler objects, wiring each to a CoroutineScope obtained from a
 * provider at the moment get is called.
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
public final class CollectionCompleteHandler_Factory implements Factory<CollectionCompleteHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CollectionCompleteHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CollectionCompleteHandler get() {
    // The provider lookup and the construction both repeat on every call, so two calls give two
    // distinct handlers.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Equivalent to the constructor; it stores the provider without querying it.
   */
  public static CollectionCompleteHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CollectionCompleteHandler_Factory(coroutineScopeProvider);
  }

  public static CollectionCompleteHandler newInstance(CoroutineScope coroutineScope) {
    return new CollectionCompleteHandler(coroutineScope);
  }
}
