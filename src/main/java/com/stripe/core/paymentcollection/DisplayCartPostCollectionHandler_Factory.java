/*
 * Builds DisplayCartPostCollectionHandler objects: the CoroutineScope provider is stored first,
 * then each get call takes a scope from it and constructs a handler through newInstance.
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
public final class DisplayCartPostCollectionHandler_Factory implements Factory<DisplayCartPostCollectionHandler> {
  /**
   * Read only inside get, so building the factory does not query it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public DisplayCartPostCollectionHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public DisplayCartPostCollectionHandler get() {
    // No handler is kept between calls; every call returns a new one.
    return newInstance(coroutineScopeProvider.get());
  }

  public static DisplayCartPostCollectionHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new DisplayCartPostCollectionHandler_Factory(coroutineScopeProvider);
  }

  public static DisplayCartPostCollectionHandler newInstance(CoroutineScope coroutineScope) {
    return new DisplayCartPostCollectionHandler(coroutineScope);
  }
}
