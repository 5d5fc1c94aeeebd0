/*
 * Creates RemoveCardHandler objects, each constructed with the CoroutineScope that the stored
 * provider returns when get is called.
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
public final class RemoveCardHandler_Factory implements Factory<RemoveCardHandler> {
  /**
   * Set once from the constructor or create and consulted on every get.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public RemoveCardHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public RemoveCardHandler get() {
    // A new RemoveCardHandler is returned on every call; the factory keeps no earlier one.
    return newInstance(coroutineScopeProvider.get());
  }

  public static RemoveCardHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new RemoveCardHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Direct construction, with no provider, for callers that already own a scope.
   */
  public static RemoveCardHandler newInstance(CoroutineScope coroutineScope) {
    return new RemoveCardHandler(coroutineScope);
  }
}
