/*
 * Provider that builds a CollectionFallbackHandler from a CoroutineScope. create or the
 * constructor stores the scope Provider, and get resolves a scope and passes it to newInstance,
 * which calls the handler constructor.
 */
package com.stripe.core.paymentcollection;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CollectionFallbackHandler_Factory implements Provider<CollectionFallbackHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public CollectionFallbackHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public CollectionFallbackHandler get() {
    // Each call yields a new handler, because no instance is kept here.
    return newInstance(coroutineScopeProvider.get());
  }

  public static CollectionFallbackHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new CollectionFallbackHandler_Factory(coroutineScopeProvider);
  }

  public static CollectionFallbackHandler newInstance(CoroutineScope coroutineScope) {
    return new CollectionFallbackHandler(coroutineScope);
  }
}
