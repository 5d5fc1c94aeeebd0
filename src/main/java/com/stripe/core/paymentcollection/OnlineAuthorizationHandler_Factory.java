/*
 * Supplies OnlineAuthorizationHandler objects by taking a CoroutineScope from a provider and
 * passing it to the handler constructor through newInstance.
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
public final class OnlineAuthorizationHandler_Factory implements Factory<OnlineAuthorizationHandler> {
  /**
   * Final, so the provider chosen at construction serves every later get.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public OnlineAuthorizationHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public OnlineAuthorizationHandler get() {
    // Returns a new handler each time; nothing is cached despite the Singleton scope metadata.
    return newInstance(coroutineScopeProvider.get());
  }

  public static OnlineAuthorizationHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new OnlineAuthorizationHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Skips the provider for callers with a scope already in hand.
   */
  public static OnlineAuthorizationHandler newInstance(CoroutineScope coroutineScope) {
    return new OnlineAuthorizationHandler(coroutineScope);
  }
}
