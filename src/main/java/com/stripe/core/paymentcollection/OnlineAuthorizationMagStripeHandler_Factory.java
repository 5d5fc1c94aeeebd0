/*
 * Creates OnlineAuthorizationMagStripeHandler objects: get pulls a CoroutineScope from the stored
 * provider and passes it to newInstance, which invokes the constructor.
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
public final class OnlineAuthorizationMagStripeHandler_Factory implements Factory<OnlineAuthorizationMagStripeHandler> {
  /**
   * Read only inside get, so neither the constructor nor create queries it.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public OnlineAuthorizationMagStripeHandler_Factory(
      Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public OnlineAuthorizationMagStripeHandler get() {
    // Every call queries the provider again and returns a distinct handler; this class holds no
    // instance of its own.
    return newInstance(coroutineScopeProvider.get());
  }

  public static OnlineAuthorizationMagStripeHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new OnlineAuthorizationMagStripeHandler_Factory(coroutineScopeProvider);
  }

  public static OnlineAuthorizationMagStripeHandler newInstance(CoroutineScope coroutineScope) {
    return new OnlineAuthorizationMagStripeHandler(coroutineScope);
  }
}
