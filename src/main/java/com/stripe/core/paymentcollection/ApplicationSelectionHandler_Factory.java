/*
 * Supplies ApplicationSelectionHandler objects, each built around a CoroutineScope taken from the
 * stored provider when get runs.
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
public final class ApplicationSelectionHandler_Factory implements Factory<ApplicationSelectionHandler> {
  /**
   * Held from construction or create and read on every get; it is not queried before then.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ApplicationSelectionHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ApplicationSelectionHandler get() {
    // Each call constructs a fresh handler, since this class keeps no instance despite the
    // Singleton scope metadata.
    return newInstance(coroutineScopeProvider.get());
  }

  public static ApplicationSelectionHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new ApplicationSelectionHandler_Factory(coroutineScopeProvider);
  }

  public static ApplicationSelectionHandler newInstance(CoroutineScope coroutineScope) {
    return new ApplicationSelectionHandler(coroutineScope);
  }
}
