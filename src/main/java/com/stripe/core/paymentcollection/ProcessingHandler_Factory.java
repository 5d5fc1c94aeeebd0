/*
 * Builds ProcessingHandler objects: get fetches a CoroutineScope from the provider held since
 * construction and passes it to newInstance.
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
public final class ProcessingHandler_Factory implements Factory<ProcessingHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public ProcessingHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public ProcessingHandler get() {
    // Each call yields a distinct handler, because this class stores none, Singleton scope
    // metadata notwithstanding.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Wraps the provider without calling it.
   */
  public static ProcessingHandler_Factory create(Provider<CoroutineScope> coroutineScopeProvider) {
    return new ProcessingHandler_Factory(coroutineScopeProvider);
  }

  /**
   * Constructs directly from a supplied scope.
   */
  public static ProcessingHandler newInstance(CoroutineScope coroutineScope) {
    return new ProcessingHandler(coroutineScope);
  }
}
