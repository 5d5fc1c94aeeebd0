/*
 * Produces FinishedHandler objects from a CoroutineScope provider: the provider is held in a final
 * field and consulted once per get call.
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
public final class FinishedHandler_Factory implements Factory<FinishedHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public FinishedHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public FinishedHandler get() {
    // A fresh FinishedHandler is built per call, even though the scope metadata names Singleton.
    return newInstance(coroutineScopeProvider.get());
  }

  public static FinishedHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new FinishedHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Constructs directly from a scope the caller already has.
   */
  public static FinishedHandler newInstance(CoroutineScope coroutineScope) {
    return new FinishedHandler(coroutineScope);
  }
}
