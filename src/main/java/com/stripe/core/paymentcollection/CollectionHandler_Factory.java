/*
 * Makes CollectionHandler objects by asking the stored CoroutineScope provider for a scope and
 * passing it to the CollectionHandler constructor through newInstance.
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
public final class CollectionHandler_Factory implements Factory<CollectionHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CollectionHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CollectionHandler get() {
    // Builds a new handler per call; the Singleton scope is recorded only as annotation metadata
    // here.
    return newInstance(coroutineScopeProvider.get());
  }

  public static CollectionHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new CollectionHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Usable without a factory when the scope is already at hand.
   */
  public static CollectionHandler newInstance(CoroutineScope coroutineScope) {
    return new CollectionHandler(coroutineScope);
  }
}
