/*
 * Produces OnlineConfirmationHandler objects, each built with the CoroutineScope that the stored
 * provider yields at the time get is called.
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
public final class OnlineConfirmationHandler_Factory implements Factory<OnlineConfirmationHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public OnlineConfirmationHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public OnlineConfirmationHandler get() {
    // Constructs a new handler on every call; the Singleton scope appears only as annotation
    // metadata.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Same as the constructor: the provider is stored, not queried.
   */
  public static OnlineConfirmationHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new OnlineConfirmationHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Direct construction for callers that already hold a scope.
   */
  public static OnlineConfirmationHandler newInstance(CoroutineScope coroutineScope) {
    return new OnlineConfirmationHandler(coroutineScope);
  }
}
