/*
 * Builds LanguageSelectionHandler objects, each receiving the CoroutineScope that the stored
 * provider returns when get runs.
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
public final class LanguageSelectionHandler_Factory implements Factory<LanguageSelectionHandler> {
  private final Provider<CoroutineScope> coroutineScopeProvider;

  public LanguageSelectionHandler_Factory(Provider<CoroutineScope> coroutineScopeProvider) {
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  @Override
  public LanguageSelectionHandler get() {
    // The provider call and the construction happen on every invocation, so this class never hands
    // the same handler to two callers.
    return newInstance(coroutineScopeProvider.get());
  }

  /**
   * Stores the provider without querying it; same effect as the public constructor.
   */
  public static LanguageSelectionHandler_Factory create(
      Provider<CoroutineScope> coroutineScopeProvider) {
    return new LanguageSelectionHandler_Factory(coroutineScopeProvider);
  }

  public static LanguageSelectionHandler newInstance(CoroutineScope coroutineScope) {
    return new LanguageSelectionHandler(coroutineScope);
  }
}
