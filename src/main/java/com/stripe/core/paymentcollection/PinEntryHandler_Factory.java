/*
 * Makes PinEntryHandler objects: each get call asks the stored CoroutineScope provider for a scope
 * and builds a handler from it via newInstance.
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
public final class PinEntryHandler_Factory implements Factory<PinEntryHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public PinEntryHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public PinEntryHandler get() {
    // No PinEntryHandler is reused; two calls give two separate objects, each with the scope the
    // provider returned for that call.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Keeps the provider for later; nothing is fetched here.
   */
  public static PinEntryHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new PinEntryHandler_Factory(coroutineScopeProvider);
  }

  public static PinEntryHandler newInstance(CoroutineScope coroutineScope) {
    return new PinEntryHandler(coroutineScope);
  }
}
